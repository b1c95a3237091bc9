/*
 * Holds one department row as a serializable bean with an id, code, name, parent id, sort value
 * and self flag. It is filled either all at once through the full constructor or field by field
 * through the setters. The query helper fills one with setters before an insert-or-replace. It
 * reads the name and parent id back when it resolves names and climbs the department chain.
 */
package com.wellavan.base.db.offlinedata;

import java.io.Serializable;

public class DeptRecord
  implements Serializable
{
  private String id;
  private String code;
  private String name;
  private String parentId;
  /**
   * Boxed Double, so it can hold null as well as a number.
   */
  private Double sortValue;
  private String selfFlag;
  
  public DeptRecord() {}
  
  public DeptRecord(String id, String code, String name, String parentId, Double sortValue, String selfFlag)
  {
    this.id = id;
    this.code = code;
    this.name = name;
    this.parentId = parentId;
    this.sortValue = sortValue;
    this.selfFlag = selfFlag;
  }
  
  public String getId()
  {
    return this.id;
  }
  
  public void setSortValue(Double sortValue)
  {
    this.sortValue = sortValue;
  }
  
  public void setId(String id)
  {
    this.id = id;
  }
  
  public String getCode()
  {
    return this.code;
  }
  
  public void setCode(String code)
  {
    this.code = code;
  }
  
  public String getName()
  {
    return this.name;
  }
  
  public void setName(String name)
  {
    this.name = name;
  }
  
  public String getParentId()
  {
    return this.parentId;
  }
  
  public void setParentId(String parentId)
  {
    this.parentId = parentId;
  }
  
  public Double getSortValue()
  {
    return this.sortValue;
  }
  
  public void setSelfFlag(String selfFlag)
  {
    this.selfFlag = selfFlag;
  }
  
  public String getSelfFlag()
  {
    return this.selfFlag;
  }
}
