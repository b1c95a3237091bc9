/*
 * Shows a department tree as an expandable flat list and lets the user pick one employee from it.
 * Every known node is kept in allNodes in depth-first order, with each node's children placed
 * right after it. visibleNodes holds the rows currently drawn, and refreshVisible and
 * filterByLevel rebuild it from allNodes. Sub-departments and employees are read from the offline
 * database the first time a department is bound or expanded by level, and are spliced into
 * allNodes after their parent. Tapping a department flips its expanded state; tapping an employee
 * copies it into a ContactInfo and closes the host activity with it as the result.
 */
package com.wellavan.lightwork.directory.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.offlinedata.OfflineDataManager;
import com.wellavan.base.db.offlinedata.OfflineDataQuery;
import com.wellavan.base.login.mainview.CircleImageView;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.kehu.share.model.ContactInfo;
import com.wellavan.lightapp.kehu.share.model.DepartmentNode;
import com.wellavan.lightapp.view.event.EventCenter;
import com.wellavan.lightapp.view.event.SelectionEvent;
import com.wellavan.lightwork.directory.DirectoryDepartmentSelectSingleModeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * desc:通讯录部门选中模式适配器<br/>
 */
public class DepartmentSelectAdapter extends BaseAdapter
{

    /**
     * Every node the adapter knows, in depth-first order. A node's children follow it directly,
     * and insertChildren relies on this when it splices new children in.
     */
    private List <DepartmentNode> allNodes = new ArrayList <DepartmentNode>();
    /**
     * The rows behind getCount, getItem and getView. Apart from the initial fill in addNodes, it
     * is only ever rebuilt from allNodes.
     */
    private List <DepartmentNode> visibleNodes = new ArrayList <DepartmentNode>();
    private SelectOptions options;
    private LayoutInflater inflater;
    private Context context;

    private DepartmentSelectAdapter self = this;

    /**
     * -1 means no icon was set, and getView then leaves the icon view's current image unchanged.
     */
    private int expandedIcon = -1;
    private int collapsedIcon = -1;

    public DepartmentSelectAdapter(Context context, List <DepartmentNode> nodes,
            SelectOptions options)
    {
        this.context = context;
        this.options = options;
        // A null options falls back to a default SelectOptions, so loadChildren can read dataScope
        // and applyScopeToDepts without null checks.
        if (this.options == null) {
            this.options = new SelectOptions();
        }
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Every node passed in starts visible, nested children included and whatever its expanded
        // flag, until refreshVisible or filterByLevel runs.
        addNodes(nodes);
    }

    /**
     * Keeps each top-level node and each child whose parent reports as expanded, in allNodes
     * order. Children not yet loaded are absent from allNodes, so they can never show.
     */
    private void refreshVisible()
    {

        visibleNodes.clear();

        for (int i = 0; i < allNodes.size(); i++) {

            DepartmentNode dep = allNodes.get(i);

            if (!dep.isChild() || dep.isParentExpanded()) {
                visibleNodes.add(dep);
            }

        }
    }

    private void loadChildren(DepartmentNode node)
    {
        // Only departments with no children yet are queried, so a subtree that is already loaded
        // or was passed in is not fetched again.
        if (!node.isEmployee && node.getChildren().size() == 0) {
            List <DepartmentNode> childList = new ArrayList <DepartmentNode>();
            // Employees are added before sub-departments, so a department's people are listed
            // above its sub-departments.
            childList.addAll(OfflineDataQuery.getInstance(context)
                    .listEmployeesOfDept(node, options.dataScope, options.applyScopeToDepts));
            // Sub-departments use the chosen dataScope only when applyScopeToDepts is set;
            // otherwise they are listed with the SELF scope.
            childList.addAll(OfflineDataQuery.getInstance(context)
                    .listDeptChildren(
                            node,
                            options.applyScopeToDepts ? options.dataScope
                                    : OfflineDataManager.DataScope.SELF));
            // Linking each child to its parent lets refreshVisible decide the child's visibility
            // from the parent's expanded flag.
            for (int i = 0; i < childList.size(); i++) {
                childList.get(i).lazyLoaded = true;
                childList.get(i).parent = node;
            }
            insertChildren(childList, node);

        }

    }

    /**
     * Adds nodes depth-first: each node, then its whole subtree, before the next sibling. Example:
     * roots A (with child A1) and B give A, A1, B in both lists.
     */
    private void addNodes(List <DepartmentNode> nodes)
    {

        for (int i = 0; i < nodes.size(); i++) {
            visibleNodes.add(nodes.get(i));
            allNodes.add(nodes.get(i));
            addNodes(nodes.get(i).getChildren());
        }
    }

    private void insertChildren(List <DepartmentNode> children,
            DepartmentNode node)
    {
        // A null argument, or a node not found in allNodes, is ignored and the tree stays
        // unchanged.
        if (children == null || node == null) {
            return;
        }

        int indexOfNode = allNodes.indexOf(node);

        if (indexOfNode == -1) {
            return;
        }

        node.setChildren(children);

        // Inserting at the parent's index plus one keeps the depth-first order. The new nodes are
        // not added to visibleNodes here, so they show only after the next refreshVisible or
        // filterByLevel.
        allNodes.addAll(indexOfNode + 1, children);

    }

    public class DepartmentViewHolder
    {
        TextView name;
        ImageView icon;
        CircleImageView avatar;
        ImageView arrow;
    }

    /**
     * Returns the chosen employee in two ways. If the host activity has a returnTo, observers
     * get it through EventCenter. The activity always gets RESULT_OK with the "EmpInfo" extra and
     * is finished. context must be an Activity, or the cast throws ClassCastException.
     */
    private void back(ContactInfo result)
    {
        Intent intent = new Intent();
        intent.putExtra("EmpInfo", result);
        if(context instanceof DirectoryDepartmentSelectSingleModeActivity) {
        	DirectoryDepartmentSelectSingleModeActivity theCon = ((DirectoryDepartmentSelectSingleModeActivity) context);
        	if(!TextUtils.isEmpty(theCon.params.returnTo)) {
        		
        		SelectionEvent mEvent = new SelectionEvent();
        		mEvent.returnTo=theCon.params.returnTo;
        		mEvent.data=result;
        		EventCenter.getInstance().notifyObservers(mEvent);
        	}
        }
        ((Activity) context).setResult(Activity.RESULT_OK, intent);
        ((Activity) context).finish();
        ((Activity) context).overridePendingTransition(
                R.anim.slide_left_in, R.anim.slide_right_out);
    }
    
    /**
     * Shows every node at or above the given depth. Shallower nodes are expanded and loaded, nodes
     * at that depth are collapsed, and deeper ones are hidden. Children spliced in by loadChildren
     * land after the current index, and the loop re-reads the size, so they are visited in the
     * same pass. Example with level 2: a root gets its children loaded, those level-1 children are
     * then loaded in turn, and the level-2 nodes show collapsed.
     */
    public void filterByLevel(int level)
    {
        visibleNodes.clear();

        for (int i = 0; i < allNodes.size(); i++) {
            DepartmentNode dep = allNodes.get(i);
            if (dep.getLevel() <= level) {
                if(dep.getLevel() < level) {
                    dep.expanded = true;
                    loadChildren(dep);
                } else {
                    dep.expanded = false;
                }
                visibleNodes.add(dep);
            }
        }
        
        notifyDataSetChanged();
    }

    public void setIcons(int expandedIcon, int collapsedIcon)
    {
        this.expandedIcon = expandedIcon;
        this.collapsedIcon = collapsedIcon;
    }
    
    /**
     * position indexes visibleNodes, so it must be below getCount. A non-leaf node toggles and the
     * visible rows are rebuilt; an employee is returned through back, which finishes the activity.
     */
    public void toggleItem(int position)
    {
        DepartmentNode node = visibleNodes.get(position);

        if (node != null) {

            if (!node.isLeaf()) {
                node.expanded = !node.expanded;
                refreshVisible();
                notifyDataSetChanged();
            }

            if (node.isEmployee) {
                // Copies the employee's fields into the result that back places under the
                // "EmpInfo" extra.
                ContactInfo result = new ContactInfo();
                result.id = node.id;
                result.name = node.name;
                result.account = node.account;
                result.mobile = node.mobile;
                result.officePhone = node.officePhone;
                result.email = node.email;
                result.deptId = node.deptId;
                result.position = node.position;
                result.gender = node.gender;
                result.status = node.status;
                result.adminFlag = node.adminFlag;
                result.faceTimestamp = node.faceTimestamp;
                result.remark = node.remark;
                result.spell = node.spell;
                result.sortLetter = node.sortLetter;
                back(result);
            }

        }

    }

    @Override
    public int getCount()
    {
        return visibleNodes.size();
    }

    @Override
    public Object getItem(int position)
    {
        return visibleNodes.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Ids are positions, so a row's id changes whenever rows above it expand or collapse.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        DepartmentViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.directory_directoryselectbydepartmentselectsinglemode_listview_item, null);
            holder = new DepartmentViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv);
            holder.avatar=(CircleImageView)convertView.findViewById(R.id.iv_pic);
            holder.arrow=(ImageView)convertView.findViewById(R.id.iv_right);
            convertView.setTag(holder);
        } else {
            holder = (DepartmentViewHolder) convertView.getTag();
        }
        DepartmentNode node = visibleNodes.get(position);
        if(node!=null) {
        	// Binding a department row loads its children the first time it is shown. The loaded
        	// children join visibleNodes only when refreshVisible or filterByLevel next runs.
        	loadChildren(node);
            holder.arrow.setTag(node);
            holder.name.setTag(node);
            holder.avatar.setTag(node);
            if (holder.arrow.getTag() != null
                    && holder.arrow
                            .getTag().equals(node)) {
                // The right-hand arrow appears only on employee rows.
                if (node.isEmployee) {

                    holder.arrow.setVisibility(View.VISIBLE);
                } else {
                    holder.arrow.setVisibility(View.GONE);
                }
            }
            holder.name.setText(node.name);
            if (holder.name.getTag() != null
                    && holder.name.getTag().equals(node)) {
                // Leaf departments have no expand icon, so their name is indented by 24dp.
                // Employees and expandable departments get no name padding.
                if (node.isLeaf() && !node.isEmployee) {
                    holder.name.setPadding(
                            CommonUtils.dipToPxRounded(context, 24), 0, 0, 0);
                } else {
                    holder.name.setPadding(0, 0, 0, 0);
                }
            }
            if (convertView.getTag() != null
                    && convertView.getTag()
                            .equals(holder)) {
                // Employee leaves get the employee selector background; every other row gets the
                // department selector.
                if (node.isLeaf()&& node.isEmployee) {
                    convertView
                            .setBackgroundResource(R.drawable.share_lv_emp_item_bg_selector);
                } else {
                    convertView
                            .setBackgroundResource(R.drawable.share_lv_dep_item_bg_selector);
                }
            }
            if (node.isLeaf()) {
                holder.icon.setVisibility(View.GONE);
            } else {
                holder.icon.setVisibility(View.VISIBLE);
                // The icon image is replaced only when the matching icon was set through setIcons.
                if(node.expanded) {
                    if(expandedIcon != -1) {
                        holder.icon.setImageResource(expandedIcon);
                    }
                } else{
                    if(collapsedIcon != -1) {
                        holder.icon.setImageResource(collapsedIcon);
                    }
                }
            }
            // Indentation grows by 12dp per level: a level-2 node gets 24dp of left padding,
            // converted to pixels.
            convertView.setPadding(
                    CommonUtils.dipToPxRounded(context, 12) * node.getLevel(),
                    3, 3, 3);
            if(node.isEmployee) {
                holder.avatar.setVisibility(View.VISIBLE);
                // The avatar URL joins the view URL, id, "/face/", id, "_small.jpg?timestamp=" and
                // faceTimestamp. For id "u1" and timestamp "5" it ends in
                // "/u1/face/u1_small.jpg?timestamp=5". An image is requested even when the
                // timestamp is empty.
                String url= LoginSettings.getInstance().getViewUrl(context);
                String id=node.id;
                StringBuilder builder=new StringBuilder();
                builder.append(url)
                        .append("/")
                        .append(id)
                        .append("/face/")
                        .append(id)
                        .append("_small.jpg?timestamp=")
                        .append(node.faceTimestamp);
                CommonUtils.loadImage(context,
                                 holder.avatar,
                                  builder.toString());
            } else {
                holder.avatar.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

}
