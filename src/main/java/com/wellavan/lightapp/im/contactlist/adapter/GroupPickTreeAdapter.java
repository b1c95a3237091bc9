/*
 * Shows a tree of departments and employees as a flat ListView. allNodes holds every loaded node
 * in depth-first order, and visibleNodes holds the rows currently shown. A department's children
 * are read from OfflineDataQuery the first time it is bound, selected recursively or reached by
 * collapseToLevel, and are spliced into allNodes right after it. Expanding or collapsing rebuilds
 * visibleNodes from allNodes and then re-applies excludedIds as each node's selectable flag.
 * CheckBoxClickListener, attached to every row, calls selectRecursive and getCheckedNodes here.
 */
package com.wellavan.lightapp.im.contactlist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.offlinedata.OfflineDataQuery;
import com.wellavan.base.db.offlinedata.OfflineDataManager.DataScope;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.kehu.share.model.DepartmentNode;

import java.util.ArrayList;
import java.util.List;

public class GroupPickTreeAdapter extends BaseAdapter {
	/**
	 * Children are inserted right after their parent while the parent has no descendants yet, so
	 * this list stays in depth-first tree order.
	 */
	private List<DepartmentNode> allNodes = new ArrayList<DepartmentNode>();
    /**
     * Starts out with every node of the constructor's tree, whatever each node's expanded flag
     * says, until a rebuild or collapseToLevel.
     */
    private List<DepartmentNode> visibleNodes = new ArrayList<DepartmentNode>();
    /**
     * Gives CheckBoxClickListener a handle for notifyDataSetChanged.
     */
    GroupPickTreeAdapter self = this;
    private LayoutInflater inflater;
    Context context;
    private boolean checkable = true;   //是否可选中(复选框是否显示)
	private List<String> excludedIds;
	/**
	 * A value of -1 means no icon was set, and the expand ImageView keeps whatever image it had.
	 */
	private int expandedIconRes = -1;   //展开状态图标
    private int collapsedIconRes = -1;  //折叠状态图标
    /**
     * When true, a checkbox click cascades to the whole subtree; when false, only the tapped node
     * changes. It is read by CheckBoxClickListener.
     */
    boolean recursiveSelect = true;
    
    public GroupPickTreeAdapter(Context context, List<DepartmentNode> allNodes,List<String> excludedIds) {
        this.context	 = context;
        inflater 		= (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // addNodes must fill visibleNodes, and excludedIds must be set, before markDisabled runs,
        // because markDisabled reads both.
        addNodes(allNodes);
        this.excludedIds = excludedIds;
        markDisabled();
    }
    
    private void loadChildren(DepartmentNode n) {
        // Runs only for a department that has no children yet, so each department is queried once.
        // A department whose query returns nothing is queried again on every later call, including
        // each bind of its row.
        if (!n.isEmployee && n.getChildren().size() == 0) {
            List<DepartmentNode> children = new ArrayList<DepartmentNode>();
            // Employees are added before sub-departments, so they are listed first under the
            // parent.
            children.addAll(OfflineDataQuery.getInstance(this.context).listEmployeesOfDept(n, DataScope.ALL, false));//员工
            children.addAll(OfflineDataQuery.getInstance(this.context).listDeptChildren(n, DataScope.SELF));
            for (int i = 0; i < children.size(); i++) {
            	// Loaded children always get a checkbox and a link back to their parent.
            	children.get(i).hasCheckBox = true;
            	children.get(i).parent = n;
            }
			// If the parent is not in allNodes, insertChildren attaches nothing.
			insertChildren(children, n);
        }
    }
	
	void selectRecursive(DepartmentNode n, boolean newChecked) {
		// Loading first lets the cascade reach departments that were never expanded, so checking a
		// top department reads its whole subtree from offline data.
		this.loadChildren(n);
		// && binds tighter than ||, so this tests for an employee who either lacks IM status "1"
		// or is the current user. For example, checking department D with employee A (status "1")
		// and employee B (status "2") leaves D and A checked and B unchecked.
		if(n.isEmployee && !"1".equals(n.imStatus) || n.isEmployee && LoginSettings.getInstance().getUserId(this.context).equals(n.id)){
			//noim,自己不可选
			n.setChecked(false);
		}else{
			n.setChecked(newChecked);
		}
		// Excluded ids are forced unchecked whether the node is an employee or a department.
		if(excludedIds != null && excludedIds.size() > 0){
			for (int i = 0; i < excludedIds.size(); i++) {
				if(n.id != null && n.id.equals(excludedIds.get(i))){
					//如果id在过滤的id数组中,则不可选中
					n.setChecked(false);
					break;
				} 
			}
		}
		// Children get newChecked, not this node's final state, so the children of an excluded
		// department are still checked.
		for (int i = 0; i < n.getChildren().size(); i++) {
			DepartmentNode child = n.getChildren().get(i);
			selectRecursive(child, newChecked);
		}
	}
    
    /**
     * 初始化树节点，一次性读取全部树形节点数据
     * @param rollNodes
     */
    private void addNodes(List<DepartmentNode> rollNodes) {
        // Walks the tree in pre-order and adds each node to both lists, flattening any children
        // already attached to the given nodes.
        for (int i = 0; i < rollNodes.size(); i++) {
            visibleNodes.add(rollNodes.get(i));
            allNodes.add(rollNodes.get(i));
            addNodes(rollNodes.get(i).getChildren());
        }
    }
    
    /**
     * 动态展开一个父节点的子节点并插入到全局节点中去
     * @param nodes
     * @param parent
     */
    private void insertChildren(List<DepartmentNode> nodes, DepartmentNode parent) {
        if (nodes == null || parent == null) {
            return;
        }
        // Inserting at index + 1 puts the new children directly under their parent's row in tree
        // order.
        int index = this.allNodes.indexOf(parent);
        if (index != -1) {
            parent.addChildren(nodes);
            this.allNodes.addAll(index + 1, nodes);
        }
    }
    
    private void markDisabled() {
		// With excludedIds null or empty, every selectable flag stays as it was.
		if (excludedIds != null && excludedIds.size() > 0) {
			// Only visible nodes are updated, so hidden nodes keep their old flag until they are
			// shown and this runs again.
			for (int i = 0; i < visibleNodes.size(); i++) {
				for (int j = 0; j < excludedIds.size(); j++) {
					// The inner loop sets true on each id that does not match, then sets false and
					// stops at a match. A node ends up unselectable only if its id is in
					// excludedIds; a null id ends up selectable.
					if (visibleNodes.get(i).id != null && visibleNodes.get(i).id.equals(excludedIds.get(j))) {
						//如果id在过滤的id数组中,则不可选中
						visibleNodes.get(i).selectable = false;
						break;
					} else {
						visibleNodes.get(i).selectable = true;
					}
				}
			}
		}

	}
    
    /**
     * 根据节点的展开状态的改变，重新生成可见节点集合
     */
    private void rebuildVisible() {
        visibleNodes.clear();
        // The rows come out in tree order because allNodes is kept in depth-first order.
        for (int i = 0; i < allNodes.size(); i++) {
            DepartmentNode n = allNodes.get(i);
            if (!n.hasParent() || n.isParentExpanded()) {
                visibleNodes.add(n);
            }
        }
    }
    
    public List<DepartmentNode> getCheckedNodes() {
        // Scans allNodes, so the result includes checked nodes inside collapsed branches, and
        // departments as well as employees.
        List<DepartmentNode> checked = new ArrayList<DepartmentNode>();
        for (int i = 0; i < allNodes.size(); i++) {
            DepartmentNode node = allNodes.get(i);
            if (node.checked) {
                checked.add(node);
            }
        }
        return checked;
    }
    
    public void collapseToLevel(int level) {
        visibleNodes.clear();
        // loadChildren inserts a node's children at i + 1, so this index loop visits them next,
        // which is how it reaches levels that were not loaded yet.
        for (int i = 0; i < allNodes.size(); i++) {
            DepartmentNode node = allNodes.get(i);
            // Nodes above the target level are expanded and loaded, nodes at the level are shown
            // collapsed, and deeper nodes are hidden. With level 1, level-0 nodes are expanded and
            // level-1 nodes are collapsed rows.
            if(node.getLevel() <= level) {
                if (node.getLevel() < level) {
                    node.expanded = true;
                    loadChildren(node);
                } else {
                    node.expanded = false;
                }
                visibleNodes.add(node);
            }
        }
        markDisabled();
        notifyDataSetChanged();
    }

    /**
     * Takes effect on the next bind; each image stays unchanged while its value is -1.
     */
    public void setIcons(int iconExpand, int iconCollapse) {
		this.expandedIconRes = iconExpand;
		this.collapsedIconRes = iconCollapse;
	}

    /**
     * Does not redraw; a caller changing this on a shown list must call notifyDataSetChanged.
     */
    public void setCheckable(boolean isCheckable) {
        this.checkable = isCheckable;
    }

    public void toggleNode(int position) {
        // position indexes visibleNodes, and a leaf tap does nothing.
        DepartmentNode n = visibleNodes.get(position);
        if (n != null && !n.isLeaf()) {
        	n.expanded = !n.expanded;
            rebuildVisible();
            markDisabled();
            notifyDataSetChanged();
        }
	}

	@Override
    public int getCount() {
        return visibleNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return visibleNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TreeViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.im_grouppickcontactslistselectbydepartment_listview_item, null);
            holder = new TreeViewHolder();
            holder.checkBox = (CheckBox)convertView.findViewById(R.id.im_grouppickcontactslistselectbydepartment_listview_cb);
            // One listener is made per inflated row; it finds its node through the checkbox tag,
            // so it stays correct when the row is recycled.
            holder.checkBox.setOnClickListener(new CheckBoxClickListener(this, holder));
            holder.nameView = (TextView)convertView.findViewById(R.id.im_grouppickcontactslistselectbydepartment_listview_tv);
            holder.expandIcon = (ImageView)convertView.findViewById(R.id.im_grouppickcontactslistselectbydepartment_listview_iv);
            holder.avatarView = (ImageView)convertView.findViewById(R.id.im_grouppickcontactslistselectbydepartment_listview_iv_pic);
            holder.sharedIcon = (ImageView)convertView.findViewById(R.id.im_grouppickcontactslistselectbydepartment_listview_iv_shared);
            holder.noImIcon = (ImageView)convertView.findViewById(R.id.im_grouppickcontactslistselectbydepartment_listview_noim);
            convertView.setTag(holder);
        } else {
            holder = (TreeViewHolder)convertView.getTag();
        }
        DepartmentNode node = visibleNodes.get(position);
        if (node != null) {
            // A department's children are fetched as soon as its row is bound, before the leaf
            // checks below.
            loadChildren(node);
            
            //desc:增加View的标记，用于下面赋值的判断
            holder.checkBox.setTag(node);
            holder.sharedIcon.setTag(node);
            holder.nameView.setTag(node);
            holder.avatarView.setTag(node);
            holder.noImIcon.setTag(node);
            //end
            
            holder.checkBox.setChecked(node.checked);
            //判断非最后一层设置checkBox是否显示同时设置了checkbox是否可见
            if (node.hasCheckBox && this.checkable) {
                holder.checkBox.setVisibility(View.VISIBLE);
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }
            // The tag was set to node just above, so this block runs for every bound node, and its
            // result replaces the visibility just chosen: the checkbox ends up shown exactly when
            // selectable is true.
            if(holder.checkBox.getTag() != null && holder.checkBox.getTag().equals(node)){
				if (!node.selectable) {
					holder.checkBox.setVisibility(View.GONE);
				} else {
					holder.checkBox.setVisibility(View.VISIBLE);
				}
            }
            //共享icon
            if(holder.sharedIcon.getTag() != null && holder.sharedIcon.getTag().equals(node)){
				// The shared icon is shown exactly when the checkbox is hidden, that is, for nodes
				// whose id is in excludedIds.
				if (!node.selectable) {
					holder.sharedIcon.setVisibility(View.VISIBLE);
				} else {
					holder.sharedIcon.setVisibility(View.GONE);
				}
            }
            
            holder.nameView.setText(node.name);
            if(holder.nameView.getTag() != null && holder.nameView.getTag().equals(node)){
				//desc:如果是没有子节点的部门,则增加左Padding
				if (node.isLeaf() && !node.isEmployee) {
					// A department with no children gets 52 pixels of left padding; setPadding
					// takes raw pixels, so this is not scaled by screen density.
					holder.nameView.setPadding(52, 0, 0, 0);
				} else {
					holder.nameView.setPadding(0, 0, 0, 0);
				}
            }
            // The row's tag is always this holder, so the background is set on every bind.
            if(convertView.getTag() != null && convertView.getTag().equals(holder)){
				//desc:如果是人员,则使用人员背景
				if (node.isLeaf() && node.isEmployee) {
					convertView.setBackgroundResource(R.drawable.share_lv_emp_item_bg_selector);
				} else {
					convertView.setBackgroundResource(R.drawable.share_lv_dep_item_bg_selector);
				}
            }
            //end
            
            //判断是否是最后一层
            if (node.isLeaf()) {
                holder.expandIcon.setVisibility(View.GONE);
            } else {
                holder.expandIcon.setVisibility(View.VISIBLE);
                if (node.expanded) {
                    if (this.expandedIconRes != -1) {
                        holder.expandIcon.setImageResource(this.expandedIconRes);
                    }
                } else {
                    if (this.collapsedIconRes != -1) {
                        holder.expandIcon.setImageResource(this.collapsedIconRes);
                    }
                }
            }
            
            //设置layout内边距 逐级缩进为显示树状结构
            convertView.setPadding(node.getLevel() * 20, 3, 3, 3);

            if (node.isEmployee) {
                holder.avatarView.setVisibility(View.VISIBLE);
                
                // Same avatar rule as the contact lists: a remote image only when faceTimestamp is
                // non-null, non-empty and not "0".
                if(node.faceTimestamp != null && !"".equalsIgnoreCase(node.faceTimestamp) && !"0".equals(node.faceTimestamp)){
            		String url = LoginSettings.getInstance().getViewUrl(context) + "/" + node.id + "/face/" + node.id + "_small.jpg?timestamp=" + node.faceTimestamp;
            		CommonUtils.loadImage(context, holder.avatarView, url);
            	}else{
            		holder.avatarView.setImageResource(R.drawable.index_more_head_new);
            	}
            } else {
            	holder.avatarView.setVisibility(View.GONE);
            }
            if(holder.noImIcon.getTag() != null && holder.noImIcon.getTag().equals(node)){
				if (node.isEmployee) {
					if ("1".equals(node.imStatus)) {
						holder.noImIcon.setVisibility(View.GONE);
					} else if ("3".equals(node.imStatus)) {
						holder.noImIcon.setImageResource(R.drawable.im_contactlist_listview_iv_lowversion);
						holder.noImIcon.setVisibility(View.VISIBLE);
					} else {
						holder.noImIcon.setImageResource(R.drawable.im_contactlist_listview_iv_noim);
						holder.noImIcon.setVisibility(View.VISIBLE);
					}
				} else {
					// Departments never show the IM badge.
					holder.noImIcon.setVisibility(View.GONE);
				}
            }
        }
        return convertView;
    }

    public class TreeViewHolder {
        CheckBox checkBox;
        TextView nameView;
        ImageView expandIcon;
        ImageView avatarView;
        ImageView sharedIcon;
        ImageView noImIcon;
    }

}
