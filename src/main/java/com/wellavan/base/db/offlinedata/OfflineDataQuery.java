/*
 * Reads and writes the offline department and employee tables through greenDAO. It turns the rows
 * into the ContactInfo, DepartmentNode and CustomerAncestor models used by the contact lists. One
 * shared instance holds the two DAOs, which getInstance takes from OfflineDataManager on every
 * call, so callers go through getInstance before any query. Employee listings build a QueryBuilder
 * from optional filters (data scope, enabled state, department, ids, keyword), order by sort value
 * then spell, and give each row a sort letter by the same rule. Department lookups chain through
 * findDeptNode to build a dash-separated path from the topmost department found down to an
 * employee's department.
 */
package com.wellavan.base.db.offlinedata;

import android.content.Context;
import android.text.TextUtils;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.lightapp.kehu.share.model.ContactInfo;
import com.wellavan.lightapp.kehu.share.model.CustomerAncestor;
import com.wellavan.lightapp.kehu.share.model.DepartmentNode;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class OfflineDataQuery
{
  /**
   * Shared instance; its DAO fields are overwritten on each getInstance call with whatever
   * OfflineDataManager returns at that moment.
   */
  private static OfflineDataQuery instance;
  private DepttabDao deptDao;
  private EmptabDao employeeDao;
  private Context appContext;
  
  /**
   * context must be non-null, since getApplicationContext is called on it; the instance is created
   * lazily on the first call.
   */
  public static OfflineDataQuery getInstance(Context context)
  {
    if (instance == null) {
      instance = new OfflineDataQuery();
    }
    instance.appContext = context.getApplicationContext();
    instance.deptDao = OfflineDataManager.getInstance(context).getDeptDao();
    instance.employeeDao = OfflineDataManager.getInstance(context).getEmpDao();
    
    return instance;
  }
  
  /**
   * Returns null for a null record; otherwise copies each employee column into a new ContactInfo
   * and derives sortLetter. Example: sortValue 10 gives "$"; sortValue 99999999 with spell "wang"
   * gives "W"; the same value with spell "3li" or an empty spell gives "#".
   */
  private ContactInfo toCustomerInfo(EmployeeRecord employeeRecord)
  {
    ContactInfo contactInfo = null;
    if (employeeRecord != null)
    {
      contactInfo = new ContactInfo();
      contactInfo.id = employeeRecord.getId();
      contactInfo.name = employeeRecord.getName();
      contactInfo.spell = employeeRecord.getSpell();
      contactInfo.mobile = employeeRecord.getMobile();
      contactInfo.email = employeeRecord.getEmail();
      contactInfo.position = employeeRecord.getPosition();
      contactInfo.deptId = employeeRecord.getDeptId();
      contactInfo.managerId = employeeRecord.getManagerId();
      contactInfo.officePhone = employeeRecord.getOfficePhone();
      contactInfo.fax = employeeRecord.getFax();
      contactInfo.address = employeeRecord.getAddress();
      contactInfo.title = employeeRecord.getTitle();
      contactInfo.selfFlag = employeeRecord.getSelfFlag();
      contactInfo.remark = employeeRecord.getRemark();
      contactInfo.sortValue = employeeRecord.getSortValue();
      contactInfo.enabled = employeeRecord.isEnabled();
      // the employee table has no chat column: everyone can be sent messages, and the callers
      // check the company's chat switch (LoginSettings.getImEnable) and the user's own id
      contactInfo.sendFlag = "1";
      contactInfo.imStatus = "1";
      
      // First character of spell in upper case, or "" when spell is null or empty, which then
      // falls through to "#".
      String sn = contactInfo.spell == null ? "" : 
        contactInfo.spell.length() > 0 ? contactInfo.spell.substring(0, 1).toUpperCase() : "";
      // explicit sort values in [0, 99999) go to the "$" group, others group by initial letter
      if ((contactInfo.sortValue >= 0.0D) && (contactInfo.sortValue < 99999.0D)) {
        contactInfo.sortLetter = "$";
      } else if (sn.matches("[A-Z]")) {
        contactInfo.sortLetter = sn.toUpperCase();
      } else {
        contactInfo.sortLetter = "#";
      }
    }
    return contactInfo;
  }
  
  /**
   * Returns "" when deptId is null or no row matches; only the first matching row's name is used.
   */
  public String getDeptName(String deptId)
  {
    String deptName = "";
    if (deptId != null)
    {
      QueryBuilder<DeptRecord> queryDeptBuilder = this.deptDao.queryBuilder();
      queryDeptBuilder.where(DepttabDao.Properties.Id.eq(deptId));
      
      List<DeptRecord> deptList = queryDeptBuilder.list();
      if ((deptList != null) && (deptList.size() > 0)) {
        deptName = deptList.get(0).getName();
      }
    }
    return deptName;
  }
  
  /**
   * Filters combine with AND. SELF scope keeps only rows whose SelfFlag is "1". With
   * needFilterEnable false, only rows whose Enabled is true are kept; with true, disabled
   * employees are listed too.
   */
  public synchronized ArrayList<ContactInfo> listEmployees(OfflineDataManager.DataScope dataScope, boolean needFilterEnable)
  {
    ArrayList<ContactInfo> retEList = new ArrayList<>();
    QueryBuilder<EmployeeRecord> qb = this.employeeDao.queryBuilder();
    if (dataScope == OfflineDataManager.DataScope.SELF) {
      qb.where(EmptabDao.Properties.SelfFlag.eq("1"));
    }
    if (!needFilterEnable) {
      qb.where(EmptabDao.Properties.Enabled.eq(true));
    }
    // Smaller sort values come first; rows with equal sort values, such as a shared default, fall
    // back to spell order.
    qb.orderAsc(EmptabDao.Properties.SortValue).orderAsc(EmptabDao.Properties.Spell);
    List<EmployeeRecord> emList = qb.list();
    if (emList != null) {
      for (int i = 0; i < emList.size(); i++)
      {
        ContactInfo customerInfo = toCustomerInfo(emList.get(i));
        if (customerInfo != null) {
          retEList.add(customerInfo);
        }
      }
    }
    return retEList;
  }
  
  /**
   * Same filters and order as listEmployees, plus a name-or-spell substring match whose OR group
   * is ANDed with the other conditions.
   */
  public synchronized ArrayList<ContactInfo> searchEmployees(OfflineDataManager.DataScope dataScope, boolean needFilterEnable, String keyword)
  {
    ArrayList<ContactInfo> retEList = new ArrayList<>();
    
    QueryBuilder<EmployeeRecord> qb = this.employeeDao.queryBuilder();
    if (dataScope == OfflineDataManager.DataScope.SELF) {
      qb.where(EmptabDao.Properties.SelfFlag.eq("1"));
    }
    if (!needFilterEnable) {
      qb.where(EmptabDao.Properties.Enabled.eq(true));
    }
    if (!TextUtils.isEmpty(keyword)) {
      // Single quotes are removed before the keyword goes into the LIKE patterns, e.g. "o'neil"
      // becomes "oneil".
      keyword = keyword.replace("'", "");
    }
    // Example: keyword "li" builds "%li%", which matches a name or spell containing "li" anywhere;
    // a % or _ inside the keyword acts as a LIKE wildcard.
    qb.whereOr(EmptabDao.Properties.Name.like("%" + keyword + "%"), EmptabDao.Properties.Spell.like("%" + keyword + "%"));
    
    qb.orderAsc(EmptabDao.Properties.SortValue).orderAsc(EmptabDao.Properties.Spell);
    List<EmployeeRecord> emList = qb.list();
    if (emList != null) {
      for (int i = 0; i < emList.size(); i++)
      {
        ContactInfo customerInfo = toCustomerInfo(emList.get(i));
        if (customerInfo != null) {
          retEList.add(customerInfo);
        }
      }
    }
    return retEList;
  }
  
  /**
   * deptParent must be non-null, and only its id is read. Returns the direct children only, one
   * level deep, as nodes carrying id and name; SELF scope keeps departments whose SelfFlag is "1".
   */
  public synchronized ArrayList<DepartmentNode> listDeptChildren(DepartmentNode deptParent, OfflineDataManager.DataScope dataScope)
  {
    String parentDeptId = deptParent.id;
    ArrayList<DepartmentNode> retDList = new ArrayList<>();
    
    QueryBuilder<DeptRecord> qb = this.deptDao.queryBuilder();
    qb.where(DepttabDao.Properties.ParentId.eq(parentDeptId));
    if (dataScope == OfflineDataManager.DataScope.SELF) {
      qb.where(DepttabDao.Properties.SelfFlag.eq("1"));
    }
    // Departments with equal SortValue are ordered by name.
    qb.orderAsc(DepttabDao.Properties.SortValue).orderAsc(DepttabDao.Properties.Name);
    List<DeptRecord> deptList = qb.list();
    if (deptList != null) {
      for (int i = 0; i < deptList.size(); i++)
      {
        DepartmentNode customerInfo = new DepartmentNode();
        customerInfo.id = deptList.get(i).getId();
        customerInfo.name = deptList.get(i).getName();
        if (customerInfo != null) {
          retDList.add(customerInfo);
        }
      }
    }
    return retDList;
  }
  
  /**
   * Returns the employees of deptParent's department as DepartmentNode items, so they can share
   * one list with the child departments from listDeptChildren. Scope and enabled filters work as
   * in listEmployees.
   */
  public synchronized ArrayList<DepartmentNode> listEmployeesOfDept(DepartmentNode deptParent, OfflineDataManager.DataScope dataScope, boolean needFilterEnable)
  {
    String parentDeptId = deptParent.id;
    ArrayList<DepartmentNode> retEList = new ArrayList<>();
    
    QueryBuilder<EmployeeRecord> qb = this.employeeDao.queryBuilder();
    qb.where(EmptabDao.Properties.DeptId.eq(parentDeptId));
    if (dataScope == OfflineDataManager.DataScope.SELF) {
      qb.where(EmptabDao.Properties.SelfFlag.eq("1"));
    }
    if (!needFilterEnable) {
      qb.where(EmptabDao.Properties.Enabled.eq(true));
    }
    qb.orderAsc(EmptabDao.Properties.SortValue).orderAsc(EmptabDao.Properties.Spell);
    List<EmployeeRecord> emList = qb.list();
    if (emList != null) {
      for (int i = 0; i < emList.size(); i++)
      {
        DepartmentNode customerInfo = new DepartmentNode();
        customerInfo.id = emList.get(i).getId();
        customerInfo.name = emList.get(i).getName();
        customerInfo.spell = emList.get(i).getSpell();
        customerInfo.mobile = emList.get(i).getMobile();
        customerInfo.email = emList.get(i).getEmail();
        customerInfo.position = emList.get(i).getPosition();
        customerInfo.deptId = emList.get(i).getDeptId();
        customerInfo.managerId = emList.get(i).getManagerId();
        customerInfo.officePhone = emList.get(i).getOfficePhone();
        customerInfo.fax = emList.get(i).getFax();
        customerInfo.address = emList.get(i).getAddress();
        customerInfo.title = emList.get(i).getTitle();
        customerInfo.selfFlag = emList.get(i).getSelfFlag();
        customerInfo.remark = emList.get(i).getRemark();
        customerInfo.sortValue = emList.get(i).getSortValue();
        customerInfo.enabled = emList.get(i).isEnabled();
        // Marks the node as an employee, unlike the department nodes from listDeptChildren, which
        // carry only id and name.
        customerInfo.isEmployee = true;
        
        // Same sort-letter rule as toCustomerInfo, but sendFlag and imStatus are not set on these
        // nodes.
        String sn = customerInfo.spell == null ? "" : 
          customerInfo.spell.length() > 0 ? customerInfo.spell.substring(0, 1).toUpperCase() : "";
        if ((customerInfo.sortValue >= 0.0D) && (customerInfo.sortValue < 99999.0D)) {
          customerInfo.sortLetter = "$";
        } else if (sn.matches("[A-Z]")) {
          customerInfo.sortLetter = sn.toUpperCase();
        } else {
          customerInfo.sortLetter = "#";
        }
        if (customerInfo != null) {
          retEList.add(customerInfo);
        }
      }
    }
    return retEList;
  }
  
  /**
   * employeeIds is a comma-separated list; null or empty returns an empty list without touching
   * the database. Ids are not trimmed, so "a, b" looks up "a" and " b".
   */
  public synchronized ArrayList<ContactInfo> listEmployeesByIds(String employeeIds, OfflineDataManager.DataScope dataScope, boolean needFilterEnable)
  {
    ArrayList<ContactInfo> retEList = new ArrayList<>();
    QueryBuilder<EmployeeRecord> qb = this.employeeDao.queryBuilder();
    if (!TextUtils.isEmpty(employeeIds))
    {
      String[] ids = employeeIds.split(",");
      // Duplicate ids such as "a,a" still return the row once, since IN matches each row at most
      // once.
      qb.where(EmptabDao.Properties.Id.in(ids));
      if (dataScope == OfflineDataManager.DataScope.SELF) {
        qb.where(EmptabDao.Properties.SelfFlag.eq("1"));
      }
      if (!needFilterEnable) {
        qb.where(EmptabDao.Properties.Enabled.eq(true));
      }
      qb.orderAsc(EmptabDao.Properties.SortValue).orderAsc(EmptabDao.Properties.Spell);
      List<EmployeeRecord> emList = qb.list();
      if (emList != null) {
        for (int i = 0; i < emList.size(); i++)
        {
          ContactInfo customerInfo = toCustomerInfo(emList.get(i));
          if (customerInfo != null) {
            retEList.add(customerInfo);
          }
        }
      }
    }
    return retEList;
  }
  
  /**
   * Builds a full EmployeeRecord from contactInfo and updates the row with the same key, writing
   * every column from the object, so fields left null on contactInfo are stored as null. Any
   * exception is caught and dropped, and the method returns normally either way.
   */
  public synchronized void updateEmployee(ContactInfo contactInfo)
  {
    if (contactInfo != null) {
      try
      {
        EmployeeRecord employee = new EmployeeRecord(contactInfo.id, contactInfo.name, contactInfo.spell, contactInfo.mobile, contactInfo.email, contactInfo.position, contactInfo.deptId, contactInfo.managerId, contactInfo.officePhone, contactInfo.fax, contactInfo.address, contactInfo.title, contactInfo.selfFlag, contactInfo.remark, contactInfo.sortValue, contactInfo.enabled);
        this.employeeDao.update(employee);
      }
      catch (Exception e) {}
    }
  }
  
  /**
   * Inserts or replaces one department row in its own transaction. The sort text goes to
   * CommonUtils.parseDoubleOr together with 99999999.0; a department stored with that value sorts
   * after those with a smaller SortValue in listDeptChildren.
   */
  public void saveDept(String id, String code, String name, String parentId, String sort, String selfFlag)
  {
    DeptRecord deptInfo = new DeptRecord();
    deptInfo.setId(id);
    deptInfo.setCode(code);
    deptInfo.setName(name);
    deptInfo.setParentId(parentId);
    deptInfo.setSortValue(Double.valueOf(CommonUtils.parseDoubleOr(sort, 99999999.0D)));
    deptInfo.setSelfFlag(selfFlag);
    this.deptDao.insertOrReplaceInTx(new DeptRecord[] { deptInfo });
  }
  
  /**
   * Returns null for a null id or when no row matches; otherwise it returns the id, name and
   * parent id of the first match. getDeptPath relies on the null result to stop climbing.
   */
  public CustomerAncestor findDeptNode(String deptId)
  {
    if (deptId == null) {
      return null;
    }
    QueryBuilder<DeptRecord> queryDeptBuilder = this.deptDao.queryBuilder();
    queryDeptBuilder.where(DepttabDao.Properties.Id.eq(deptId));
    
    CustomerAncestor ancestor = null;
    List<DeptRecord> deptList = queryDeptBuilder.list();
    if ((deptList != null) && (deptList.size() > 0))
    {
      ancestor = new CustomerAncestor();
      ancestor.id = deptId;
      ancestor.name = deptList.get(0).getName();
      ancestor.parentId = deptList.get(0).getParentId();
    }
    return ancestor;
  }
  
  /**
   * Does the same as saveDept: 9.9999999E+07 is the same number, 99999999.0.
   */
  public void saveDeptRow(String id, String code, String name, String parentId, String sort, String selfFlag)
  {
    DeptRecord deptInfo = new DeptRecord();
    deptInfo.setId(id);
    deptInfo.setCode(code);
    deptInfo.setName(name);
    deptInfo.setParentId(parentId);
    deptInfo.setSortValue(Double.valueOf(CommonUtils.parseDoubleOr(sort, 9.9999999E+07D)));
    deptInfo.setSelfFlag(selfFlag);
    this.deptDao.insertOrReplaceInTx(new DeptRecord[] { deptInfo });
  }
  
  /**
   * Returns "" for an empty id or when no department is found for the employee. Example: Sales has
   * parent HQ, and HQ's parent is not stored. The loop yields "Sales-", then "HQ-Sales-".
   * findDeptNode for HQ's parent returns null, and the trailing dash is cut, giving "HQ-Sales".
   */
  public String getDeptPath(String employeeId)
  {
    String deptPath = "";
    ContactInfo contactInfo = findEmployee(employeeId);
    if (contactInfo == null) {
      return deptPath;
    }
    // walk up the department chain, prepending each name
    CustomerAncestor deptNode = findDeptNode(contactInfo.deptId);
    while (deptNode != null)
    {
      deptPath = deptNode.name + "-" + deptPath;
      deptNode = findDeptNode(deptNode.parentId);
    }
    // Each pass adds "-" after the name, so one trailing dash remains whenever at least one
    // department was found.
    if (deptPath.endsWith("-")) {
      deptPath = deptPath.substring(0, deptPath.length() - 1);
    }
    return deptPath;
  }
  
  /**
   * Returns "" when no row matches; otherwise returns the title as stored.
   */
  public synchronized String getEmployeeTitle(String employeeId)
  {
    QueryBuilder<EmployeeRecord> queryEmpBuilder = this.employeeDao.queryBuilder();
    queryEmpBuilder.where(EmptabDao.Properties.Id.eq(employeeId));
    List<EmployeeRecord> empList = queryEmpBuilder.list();
    if ((empList != null) && (empList.size() > 0)) {
      return empList.get(0).getTitle();
    }
    return "";
  }
  
  /**
   * Three outcomes: null for a null or empty id, "" when no employee has that id, otherwise the
   * stored name.
   */
  public synchronized String getEmployeeName(String employeeId)
  {
    String employeeName = null;
    if (!TextUtils.isEmpty(employeeId))
    {
      employeeName = "";
      QueryBuilder<EmployeeRecord> queryEmpBuilder = this.employeeDao.queryBuilder();
      queryEmpBuilder.where(EmptabDao.Properties.Id.eq(employeeId));
      
      List<EmployeeRecord> empList = queryEmpBuilder.list();
      if ((empList != null) && (empList.size() > 0)) {
        employeeName = empList.get(0).getName();
      }
    }
    return employeeName;
  }
  
  /**
   * Returns null only for a null or empty id. An unknown id returns a fresh ContactInfo with no
   * row fields copied, so callers should test a field such as id rather than the reference.
   */
  public synchronized ContactInfo findEmployee(String employeeId)
  {
    if (TextUtils.isEmpty(employeeId)) {
      return null;
    }
    ContactInfo contactInfo = new ContactInfo();
    QueryBuilder<EmployeeRecord> queryEmpBuilder = this.employeeDao.queryBuilder();
    queryEmpBuilder.where(EmptabDao.Properties.Id.eq(employeeId));
    
    List<EmployeeRecord> empList = queryEmpBuilder.list();
    if ((empList != null) && (empList.size() > 0))
    {
      contactInfo.id = empList.get(0).getId();
      contactInfo.name = empList.get(0).getName();
      contactInfo.spell = empList.get(0).getSpell();
      contactInfo.mobile = empList.get(0).getMobile();
      contactInfo.email = empList.get(0).getEmail();
      contactInfo.position = empList.get(0).getPosition();
      contactInfo.deptId = empList.get(0).getDeptId();
      contactInfo.managerId = empList.get(0).getManagerId();
      contactInfo.officePhone = empList.get(0).getOfficePhone();
      contactInfo.fax = empList.get(0).getFax();
      contactInfo.address = empList.get(0).getAddress();
      contactInfo.title = empList.get(0).getTitle();
      contactInfo.selfFlag = empList.get(0).getSelfFlag();
      contactInfo.remark = empList.get(0).getRemark();
      contactInfo.sortValue = empList.get(0).getSortValue();
      contactInfo.enabled = empList.get(0).isEnabled();
      // as in toCustomerInfo: no chat column, the callers check the company's chat switch
      contactInfo.sendFlag = "1";
      contactInfo.imStatus = "1";
      
      String sn = contactInfo.spell == null ? "" : 
        contactInfo.spell.length() > 0 ? contactInfo.spell.substring(0, 1).toUpperCase() : "";
      // Same sort-letter rule as toCustomerInfo.
      if ((contactInfo.sortValue >= 0.0D) && (contactInfo.sortValue < 99999.0D)) {
        contactInfo.sortLetter = "$";
      } else if (sn.matches("[A-Z]")) {
        contactInfo.sortLetter = sn.toUpperCase();
      } else {
        contactInfo.sortLetter = "#";
      }
    }
    return contactInfo;
  }
  
  /**
   * Looks up the employee's managerId, then that manager's name. Returns "" if either row is
   * missing or any exception is thrown; when the employee is not found, the second query runs with
   * id "".
   */
  public String getManagerName(String employeeId)
  {
    String managerId = "";
    String managerName = "";
    try
    {
      QueryBuilder<EmployeeRecord> queryEmpBuilder = this.employeeDao.queryBuilder();
      queryEmpBuilder.where(EmptabDao.Properties.Id.eq(employeeId));
      
      List<EmployeeRecord> empList = queryEmpBuilder.list();
      if ((empList != null) && (empList.size() > 0)) {
        managerId = empList.get(0).getManagerId();
      }
      QueryBuilder<EmployeeRecord> queryEmpBuilder1 = this.employeeDao.queryBuilder();
      queryEmpBuilder1.where(EmptabDao.Properties.Id.eq(managerId));
      
      List<EmployeeRecord> empList1 = queryEmpBuilder1.list();
      if ((empList1 != null) && (empList1.size() > 0)) {
        managerName = empList1.get(0).getName();
      }
    }
    catch (Exception e) {}
    return managerName;
  }
  
  /**
   * True when at least one employee row has this deptId, counting disabled employees and ignoring
   * data scope; false for an empty id.
   */
  public synchronized boolean hasEmployeesInDept(String deptId)
  {
    boolean has = false;
    if (!TextUtils.isEmpty(deptId))
    {
      QueryBuilder<EmployeeRecord> queryEmpBuilder = this.employeeDao.queryBuilder();
      queryEmpBuilder.where(EmptabDao.Properties.DeptId.eq(deptId));
      
      List<EmployeeRecord> empList = queryEmpBuilder.list();
      if ((empList != null) && (empList.size() > 0)) {
        has = true;
      }
    }
    return has;
  }
}
