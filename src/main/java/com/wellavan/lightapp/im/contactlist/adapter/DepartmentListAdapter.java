/*
 * Adapter for an expandable department and employee tree drawn as a flat list. allNodes holds
 * every known node in depth-first order with children right after their parent, and visibleNodes
 * is the subset the list shows; getCount, getItem and getView read only visibleNodes. A department
 * with no children yet loads its employees and sub-departments from the offline data when it is
 * bound or opened by showLevel, and those children are spliced into allNodes after it. toggleItem
 * flips a department open or closed and rebuilds visibleNodes; tapping an employee starts a
 * private chat through RongIM instead.
 */
package com.wellavan.lightapp.im.contactlist.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.event.EventBus;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.offlinedata.OfflineDataManager;
import com.wellavan.base.db.offlinedata.OfflineDataQuery;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.im.contactlist.ContactListActivity;
import com.wellavan.lightapp.im.contactlist.ContactListSelectByDepartmentActivity;
import com.wellavan.lightapp.kehu.share.model.DepartmentNode;
import com.wellavan.lightapp.view.CustomerToast;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

public class DepartmentListAdapter extends BaseAdapter
{
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Every node in depth-first order; splices in insertChildNodes keep children directly after
     * their parent.
     */
    private List<DepartmentNode> allNodes = new ArrayList<DepartmentNode>();
    /**
     * Rows currently shown, always in allNodes order, rebuilt by rebuildVisibleNodes or showLevel.
     */
    private List<DepartmentNode> visibleNodes = new ArrayList<DepartmentNode>();
    private DepartmentListAdapter self = this;
    /**
     * -1 means unset; the arrow image is then left as the layout or recycled row had it.
     */
    private int openIconRes = -1;
    private int closeIconRes = -1;
    
    public DepartmentListAdapter(Context c, List<DepartmentNode> treeNodes)
    {
        // Initial nodes and all their attached descendants go into both lists, so everything
        // passed in is shown until showLevel or a toggle rebuilds visibleNodes.
        context = c;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //初始化allNodes visibleNodes
        addNodes(treeNodes);
    }

    /**
     * 数据重新更新时，重新生成 visibleNodes
     */
    private void rebuildVisibleNodes()
    {
        //生成显示的子节点
        visibleNodes.clear();
        // A node is kept when hasParent() is false or isParentExpanded() is true; the scan follows
        // allNodes order, so visible rows keep tree order.
        for (int i = 0; i < allNodes.size(); i++)
        {
            DepartmentNode node = allNodes.get(i);
            if (!(node.hasParent() && !node.isParentExpanded())) {
            	 visibleNodes.add(node);
            }
        }
    }

    /**
     * 展开时，动态加载子节点
     */
    private void expandNode(DepartmentNode node){
        // Only departments with no children are loaded, so a department is queried once if it gets
        // results; an empty result leaves it childless, and it is queried again on the next call.
        if(!node.isEmployee && node.getChildren().size() == 0 ){
            //查询 部门及员工子节点列表
            List<DepartmentNode> allChilds = new ArrayList<DepartmentNode>();
            
            // Employees are added before sub-departments, so a department's staff appear above its
            // sub-departments in the list.
            List<DepartmentNode> employees = OfflineDataQuery.getInstance(context).listEmployeesOfDept(node, OfflineDataManager.DataScope.ALL, false);
            List<DepartmentNode> childDepts = OfflineDataQuery.getInstance(context).listDeptChildren(node, OfflineDataManager.DataScope.SELF);
            
            allChilds.addAll(employees);
            allChilds.addAll(childDepts);
            
            for (int i = 0; i < allChilds.size(); i++)
            {
                // Each loaded child is marked as a child node and linked to node before insertion.
                allChilds.get(i).isChildNode = true;
                allChilds.get(i).parent = node;
            }
            // 在待显示节点中插入子节点
            insertChildNodes(allChilds, node);
        }
    }
    
    /** 将结点及结点的下层结点平铺到树上所有结点的列表中 */
    private void addNodes(List<DepartmentNode> someNodes)
    {
        // Recursion flattens depth first: roots R1 with children C1 and C2, then R2, give the
        // order R1, C1, C2, R2.
        for (int i = 0; i < someNodes.size(); i++)
        {
            visibleNodes.add(someNodes.get(i));
            allNodes.add(someNodes.get(i));
            addNodes(someNodes.get(i).getChildren());
        }
    }

    /** 在待显示结点中插入子节点 */
    private void insertChildNodes(List<DepartmentNode> childs, DepartmentNode parent)
    {
        if (childs == null || parent == null)
            return;
        // If parent is not found in allNodes, nothing is attached, not even to the parent's own
        // children.
        int pos = allNodes.indexOf(parent);
        if (pos != -1)
        {
            // 为一个节点添加子节点
            parent.addChildren(childs);
            // Only allNodes changes here; visibleNodes gains the new children on the next
            // rebuildVisibleNodes or showLevel.
            allNodes.addAll(pos + 1, childs);
        }
    }
    
    /**
     * 展开或合并到指定的 level 之下
     */
    public void showLevel(int level)
    {
        //生成显示的子节点
        visibleNodes.clear();
        // The loop reads allNodes.size() on every pass, so children that expandNode inserts after
        // position i are reached later in the same loop and can be expanded in turn.
        for (int i = 0; i < allNodes.size(); i++)
        {
            DepartmentNode node = allNodes.get(i);
            int pos = node.getLevel();

            // For level 1, level-0 nodes are opened and loaded, level-1 nodes are shown closed,
            // and deeper nodes are left out of visibleNodes.
            if (pos <= level)
            {
                if (pos < level)
                {
                    node.expanded = true;
                    expandNode(node);
                }
                else 
                    node.expanded = false;
                
                visibleNodes.add(node);
            }
         
        }
        //刷新列表显示
        this.notifyDataSetChanged();
    }
    
    /** 改变图标 */
    public void setIconRes(int open, int close)
    {
        // Drawable ids for the arrow of expanded and collapsed departments.
        openIconRes = open;
        closeIconRes = close;
    }

    //点击箭头后节点展开/关闭改变
    public void toggleItem(int pos)
    {
        // pos indexes visibleNodes, the same list the ListView draws.
        DepartmentNode node = visibleNodes.get(pos);

           if (node != null)
            {
                //有下级的节点可以展开/闭合
                if (!node.isLeaf()) {
                    node.expanded = !node.expanded; 
                    //重新生成 可显示的列表
                    rebuildVisibleNodes();
                    //刷新列表显示
                    self.notifyDataSetChanged();
                } 
                if(node.isEmployee){//调用聊天窗口通知消息
                	
                	 // The chat target is the tenant id, "_" and the node id, e.g. tenant "t1" and
                	 // node "42" give "t1_42".
                	 String UserId = LoginSettings.getInstance().getTenantId(context);
                	 UserId+="_";
                	 String remoteUserId = node.id;
                	 UserId+=remoteUserId;
                	 String username=node.name;
                	// The node's display name, not its id, is compared with the logged-in
                	// username; a match shows an error toast and no chat is started.
                	if(username.equals(ExmobiApp.getUsername())){
              		  CustomerToast.showToast(context, context.getString(R.string.chat_with_self_error));
              		return;
                	}
                    RongIM.getInstance()
                            .startPrivateChat(context,
                            		UserId,
                            		username);
                    
                    // close_activity is posted for both contact list activity classes only after
                    // the chat has been started.
                    EventBus.getInstance().post("close_activity" ,null,ContactListActivity.class);
                    EventBus.getInstance().post("close_activity" ,null,ContactListSelectByDepartmentActivity.class);
                    ((Activity)context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

                }
            }

    }
    
    @Override
    public int getCount()
    {
        return visibleNodes.size();
    }
    
    @Override
    public Object getItem(int pos)
    {
        return visibleNodes.get(pos);
    }
    
    @Override
    public long getItemId(int pos)
    {
        return pos;
    }
    
    @Override
    public View getView(int pos, View convertView, ViewGroup parent)
    {
        DepartmentViewHolder holder = null;
        
        // A row is inflated only when no recycled view is given; the holder in the tag keeps later
        // binds from calling findViewById.
        if (convertView == null)
        {
            convertView = layoutInflater.inflate(R.layout.im_contactlistselectbydepartment_listview_item, null);
            holder = new DepartmentViewHolder();
            //名字
            holder.nameView = (TextView) convertView.findViewById(R.id.im_contactlistselectbydepartment_listview_tv);
            //后面的箭头
            holder.arrowView = (ImageView) convertView.findViewById(R.id.im_contactlistselectbydepartment_listview_iv);
            //头像
            holder.picView = (ImageView) convertView.findViewById(R.id.im_contactlistselectbydepartment_listview_iv_pic);
            //右侧箭头
            holder.rightView = (ImageView) convertView.findViewById(R.id.im_contactlistselectbydepartment_listview_iv_right);
            //IM 状态图标
            holder.noImView = (ImageView) convertView.findViewById(R.id.im_contactlistselectbydepartment_listview_iv_noim);
            
            convertView.setTag(holder);
        }
        else
        {
            holder = (DepartmentViewHolder) convertView.getTag();
        }
        
        DepartmentNode node = visibleNodes.get(pos);
        // Binding calls expandNode first, so a childless department's children are loaded before
        // its leaf state, arrow and padding are set below; they become rows only after the next
        // rebuild.
        if (node != null)
        {
            //第一次点击时加载员工,点击前可能没有树形结构，点的时候加载
            expandNode(node);
            
            //为了保证是图片和节点是对应的，现在把节点放入图片的tag值去
            holder.rightView.setTag(node);
            holder.nameView.setTag(node);
            holder.picView.setTag(node);
            holder.noImView.setTag(node);
            //右侧箭头
            if((holder.rightView.getTag() != null) && holder.rightView.getTag().equals(node)){
            	  if(node.isEmployee){
            		 holder.rightView.setVisibility(View.VISIBLE);
            	  }else{
            		 holder.rightView.setVisibility(View.GONE);
            	  }
            }
         
            //名字
            holder.nameView.setText(node.name);
            if((holder.nameView.getTag() != null) && holder.nameView.getTag().equals(node)){
            	if (node.isLeaf() && !node.isEmployee)
                {
                    // setPadding takes pixels, so leaf departments get a 62-pixel left inset on
                    // the name; every other row is reset to 0 because rows are recycled.
                    holder.nameView.setPadding(62, 0, 0, 0);
                }
                else
                {
                	holder.nameView.setPadding(0, 0, 0, 0);
                }
            }
           
            if((convertView.getTag() != null) && convertView.getTag().equals(holder)){
            	  // Employee leaves get the employee background and all other rows the department
            	  // background, so a recycled row never keeps the wrong one.
            	  if (node.isLeaf() && node.isEmployee)
                { 
                	convertView.setBackgroundResource(R.drawable.share_lv_emp_item_bg_selector);
                }
                else
                {
                	convertView.setBackgroundResource(R.drawable.share_lv_dep_item_bg_selector);
                    
                }
            }
          
            // Leaves hide the arrow; other nodes show the open or close icon for their expanded
            // flag, and the row is then indented 35 pixels per level, e.g. 70 at level 2.
            if (node.isLeaf())
            {
                holder.arrowView.setVisibility(View.GONE);
            }
            else
            {
                holder.arrowView.setVisibility(View.VISIBLE);
                
                if (node.expanded)
                {
                	 if(openIconRes != -1){
                		 holder.arrowView.setImageResource(openIconRes);
                	 }
                }
                else
                {
                	if(closeIconRes != -1){
                		holder.arrowView.setImageResource(closeIconRes);
                	}
                }
            }
            //按层级缩进，每层 35
            convertView.setPadding(node.getLevel() * 35, 3, 3, 3);
          
            //头像
            if(node.isEmployee){
            	holder.picView.setVisibility(View.VISIBLE);
            	// A null, empty or "0" timestamp means no photo, and the default head is shown.
            	if ( node.photoTimestamp == null ||"".equalsIgnoreCase(node.photoTimestamp) || "0".equals(node.photoTimestamp) ) 
        		{
        			holder.picView.setImageResource(R.drawable.index_more_head_new);
        		} else {
        			
        			// 更改员工头像
        			String photo_url = LoginSettings.getInstance().getViewUrl(context);
        			// For id 42 and timestamp 17, the suffix is
        			// "/42/face/42_small.jpg?timestamp=17".
        			photo_url = photo_url + "/" + node.id + "/face/" +
        					node.id + "_small.jpg?timestamp=" + node.photoTimestamp;
        			CommonUtils.loadImage(context, holder.picView, photo_url);
        		}
            }else{
            	holder.picView.setVisibility(View.GONE);
            }
            
            //IM 状态图标
            if((holder.noImView.getTag() != null) && holder.noImView.getTag().equals(node)){
            	// Departments hide the icon; for employees, imStatus "1" hides it, "3" shows the
            	// low-version icon, and any other value shows the no-IM icon.
            	if(node.isEmployee){
            		if ("1".equals(node.imStatus))
                	{
            			holder.noImView.setVisibility(View.GONE);
                	}
                	else if ("3".equals(node.imStatus))
                	{
                		holder.noImView.setImageResource(R.drawable.im_contactlist_listview_iv_lowversion);
                		holder.noImView.setVisibility(View.VISIBLE);
                	}
                	else
                	{
                		 holder.noImView.setImageResource(R.drawable.im_contactlist_listview_iv_noim);
                 		 holder.noImView.setVisibility(View.VISIBLE);
                	}
            	}else{
            		holder.noImView.setVisibility(View.GONE);
            	}
            }
        }
        return convertView;
    }
    
    /**
     * Caches a tree row's child views; held in the row's tag.
     */
    public class DepartmentViewHolder
    {
    	TextView nameView;
    	ImageView arrowView;
    	ImageView picView;
    	ImageView rightView;
    	ImageView noImView;
    }
}
