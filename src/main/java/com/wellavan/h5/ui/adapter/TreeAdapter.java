/*
 * ListView adapter for a department/employee tree flattened into two lists. allNodes holds every
 * node in depth-first order from the constructor, and visibleNodes holds the rows currently shown,
 * rebuilt by refreshVisible or expandToLevel. getView binds each row, choosing the checkbox, icon,
 * indent and avatar from the node's state, leaf and employee flags, and level.
 * CheckBoxClickListener drives checking and calls setCheckedRecursive and propagateCheck when
 * cascade is on. getCheckedItems reports checked nodes that are not locked.
 */
package com.wellavan.h5.ui.adapter;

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
import com.wellavan.base.login.mainview.CircleImageView;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.kehu.share.model.DepartmentNode;

import java.util.ArrayList;
import java.util.List;

public class TreeAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    /**
     * Holds every node in pre-order. It is package-private because CheckBoxClickListener replaces
     * its contents in single-pick mode, which also narrows what getCheckedItems can return.
     */
    List<DepartmentNode> allNodes = new ArrayList<DepartmentNode>();

    /**
     * Holds the rows the ListView shows. Positions passed to getView, getItem and toggleNode index
     * this list, not allNodes.
     */
    private List<DepartmentNode> visibleNodes = new ArrayList<DepartmentNode>();

    /**
     * The icon fields use -1 to mean "not set through setIcons". For branch rows, getView then
     * leaves whatever image the recycled ImageView already had.
     */
    private int expandedIconRes = -1;

    private int collapsedIconRes = -1;

    private int expandedCheckedIconRes = -1;

    private int collapsedCheckedIconRes = -1;

    private int leafIconRes = -1;

    private int leafCheckedIconRes = -1;

    /**
     * When true, a check spreads down to descendants and up to ancestors, and getView hides the
     * box of an unchecked parent that has a checked descendant.
     */
    boolean cascade = true;

    private boolean showCheckBox = true;

    /**
     * When false, only employee nodes count toward maxSelect in CheckBoxClickListener.
     */
    boolean showAll = false;

    /**
     * Stays 0 until setMaxSelect is called. A value of 1 together with a listener switches the
     * click handling to single-pick mode.
     */
    int maxSelect;

    OnSelectListener listener;

    /**
     * Lets the listener classes call notifyDataSetChanged on this adapter.
     */
    TreeAdapter self = this;

    Context context;


    public TreeAdapter(Context context, List<DepartmentNode> node,boolean showAll) {
        this.context = context;
        this.showAll = showAll;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Both lists start out holding every node, so the whole tree shows until refreshVisible or
        // expandToLevel narrows the rows.
        collectNodes(node);
    }

    // 1 if any descendant is checked, 2 if none is, 0 for a null node
    private int getCheckState(DepartmentNode parent) {
        
        // Searches depth-first and stops at the first checked child or descendant. For example, a
        // parent whose only child is unchecked but has a checked grandchild returns 1.
        if (parent != null) {
            
            boolean bool = false;
            for (int i = 0; i < parent.getChildren().size(); i++) {
                
                DepartmentNode child = parent.getChildren().get(i);
                
                bool = bool ? bool : child.checked;
                
                if (bool) {
                    break;
                }
                
                if (child.getChildren().size() > 0) {
                    bool = bool ? bool : getCheckState(child) == 1 ? true : false;
                }
                
            }
            
            return bool ? 1 : 2;
        }
        
        return 0;
    }

    /**
     * Sets the node and every descendant to the same value. The recursion depth equals the height
     * of the subtree.
     */
    void setCheckedRecursive(DepartmentNode node, boolean checked) {
        
        prepareNode(node);
        node.setChecked(checked);
        
        for (int i = 0; i < node.getChildren().size(); i++) {
            setCheckedRecursive(node.getChildren().get(i), checked);
        }
    }

    private void prepareNode(DepartmentNode node) {
    }

    /**
     * Rebuilds visibleNodes from allNodes, keeping their order. It keeps nodes where hasParent is
     * false or isParentExpanded is true, and it does not notify the list itself.
     */
    private void refreshVisible() {
        
        visibleNodes.clear();
        
        for (int i = 0; i < allNodes.size(); i++) {
            
            DepartmentNode node = allNodes.get(i);
            
            if (!node.hasParent() || node.isParentExpanded()) {
                visibleNodes.add(node);
            }
        }
    }

    /**
     * Walks the tree in pre-order, adding each node before its children, so a parent always
     * precedes its subtree in both lists. Every node starts visible, whatever its expanded flag
     * says.
     */
    private void collectNodes(List<DepartmentNode> nodes) {
        for (int i = 0; i < nodes.size(); i++) {
            visibleNodes.add(nodes.get(i));
            allNodes.add(nodes.get(i));
            collectNodes(nodes.get(i).getChildren());
        }
    }

    /**
     * Returns checked nodes in tree order, excluding locked ones (state 13). Locked rows are drawn
     * as checked but are never returned here.
     */
    public List<DepartmentNode> getCheckedItems() {
        
        List<DepartmentNode> list = new ArrayList<DepartmentNode>();

        for (int i = 0; i < allNodes.size(); i++) {
            
            DepartmentNode node = allNodes.get(i);
            
            if (node.checked && node.state != 13) {
                list.add(node);
            }
            
        }
        return list;
    }

    public void setMaxSelect(int max) {
        this.maxSelect = max;
    }

    public void setIcons(int expandedIcon, int collapsedIcon,
            int expandedCheckedIcon, int collapsedCheckedIcon, int leafIcon,
            int leafCheckedIcon) {
        this.expandedIconRes = expandedIcon;
        this.collapsedIconRes = collapsedIcon;
        this.expandedCheckedIconRes = expandedCheckedIcon;
        this.collapsedCheckedIconRes = collapsedCheckedIcon;
        this.leafIconRes = leafIcon;
        this.leafCheckedIconRes = leafCheckedIcon;
    }

    /**
     * Flips the expansion of a non-leaf row, rebuilds the visible rows and redraws. The locked ids
     * are applied again because setLockedValues only marks nodes in visibleNodes, so children that
     * just became visible get their lock.
     */
    public void toggleNode(int position, List<String> lockedValueList) {
        DepartmentNode node = visibleNodes.get(position);
        if (node != null && !node.isLeaf()) {

            node.expanded = !node.expanded;
            refreshVisible();

            notifyDataSetChanged();
        }
        if (null != lockedValueList && lockedValueList.size() > 0) {
            setLockedValues(lockedValueList);
        }
    }
    
    public interface OnSelectListener {
        void onSelect(DepartmentNode node);
    }

    public void setOnSelectListener(OnSelectListener l) {
        this.listener = l;
    }

    /**
     * Checks each visible node whose id is in the list and unchecks the rest. For example,
     * ["a","b"] on rows a and c checks a and unchecks c. Hidden nodes are untouched, and a null or
     * empty list changes nothing but still redraws.
     */
    public void setCheckedValues(List<String> list) {

        if (list != null && list.size() > 0) {
            for (int i = 0; i < visibleNodes.size(); i++) {
                for (int j = 0; j < list.size(); j++) {
                    if (visibleNodes.get(i).id != null
                            && visibleNodes.get(i).id.equals(list.get(j))) {
                        visibleNodes.get(i).setChecked(true);
                        break;
                    } else {
                        visibleNodes.get(i).setChecked(false);
                    }
                }
            }
        }

        notifyDataSetChanged();
    }

    public void setCascade(boolean cascade) {
        this.cascade = cascade;
    }

    /**
     * Shows only nodes at level deepth or shallower, expanding those above the cutoff and
     * collapsing those at it. For example, deepth 1 shows levels 0 and 1, with level-0 nodes
     * expanded and level-1 nodes collapsed. Rows keep the order of allNodes.
     */
    public void expandToLevel(int deepth) {

        visibleNodes.clear();

        for (int i = 0; i < allNodes.size(); i++) {

            DepartmentNode node = allNodes.get(i);

            if (node.getLevel() <= deepth) {

                if (node.getLevel() < deepth) {

                    node.expanded = true;
                    prepareNode(node);

                } else {
                    node.expanded = false;
                }

                visibleNodes.add(node);

            }

        }

        this.notifyDataSetChanged();

    }

    /**
     * Gives visible nodes whose id is in the list state 13. getView draws that state as a checked,
     * disabled, hidden box, and getCheckedItems skips it. Nodes not in the list keep their current
     * state.
     */
    public void setLockedValues(List<String> list) {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < visibleNodes.size(); i++) {
                for (int j = 0; j < list.size(); j++) {
                    if (visibleNodes.get(i).id != null
                            && visibleNodes.get(i).id.equals(list.get(j))) {
                        visibleNodes.get(i).state = 13;
                        break;
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setShowCheckBox(boolean table) {
        this.showCheckBox = table;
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
        // The position doubles as the id, so ids change whenever visibleNodes is rebuilt.
        return position;
    }
    

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Rows are recycled. Each newly inflated row gets its listeners and holder once, and
        // reused rows take the holder back from the view's tag.
        if (convertView == null) {

            convertView = inflater
                    .inflate(
                            R.layout.directory_directoryselectbydepartmentselectmultimode_listview_item,
                            null);
            holder =new ViewHolder();

            holder.checkBox = (CheckBox)convertView.findViewById(R.id.directoryselectbydepartmentselectmultimode_listview_cb);
            holder.checkBox.setOnClickListener(new CheckBoxClickListener(this));
            holder.partClickArea =convertView.findViewById(R.id.cb_part);
           
            holder.partClickArea.setOnClickListener(new PartClickListener(this,holder));
            holder.divider =convertView.findViewById(R.id.item_divier);

            holder.nameText = (TextView)convertView.findViewById(R.id.directoryselectbydepartmentselectmultimode_listview_tv);
            holder.iconView = (ImageView)convertView.findViewById(R.id.directoryselectbydepartmentselectmultimode_listview_iv);
            holder.avatar = (CircleImageView)convertView.findViewById(R.id.directoryselectbydepartmentselectmultimode_listview_iv_pic);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DepartmentNode node = visibleNodes.get(position);
        if (node != null) {
            prepareNode(node);

            // The click listeners read these tags to find which node a recycled row is bound to
            // right now.
            holder.checkBox.setTag(node);
            holder.nameText.setTag(node);
            holder.avatar.setTag(node);

            // status 13: locked as selected, 14: locked as unselected, 12: selectable
            if (node.state == 13) {
                holder.checkBox.setChecked(true);
                holder.checkBox.setEnabled(false);
                holder.partClickArea.setVisibility(View.VISIBLE);
                holder.checkBox.setVisibility(View.INVISIBLE);
            } else if (node.state == 14) {
                holder.checkBox.setChecked(false);
                holder.checkBox.setEnabled(false);
            } else if (node.state == 12) {
                holder.checkBox.setChecked(node.checked);
                holder.checkBox.setEnabled(true);
            }
            // Visibility is decided in order: checkEnabled and showCheckBox gate the box, a
            // non-selectable node hides it, and with cascade an unchecked node with a checked
            // descendant gets an INVISIBLE box that still takes up space.
            if (node.checkEnabled && showCheckBox) {
                holder.checkBox.setVisibility(View.VISIBLE);
                
                if (holder.checkBox.getTag() != null
                        && holder.checkBox.getTag().equals(node)) {
                    
                    if (!node.selectable) {
                        holder.checkBox.setVisibility(View.GONE);
                    } else {
                        holder.checkBox.setVisibility(View.VISIBLE);
                        
                        if (node.checked) {
                             holder.checkBox.setVisibility(View.VISIBLE);
                        } else {
                             holder.checkBox
                             .setVisibility(getCheckState(node) == 1 && cascade ? View.INVISIBLE
                                     : View.VISIBLE);
                            
                        }
                         
                    }
                }

            } else {
                holder.checkBox.setVisibility(View.GONE);
            }

            holder.nameText.setText(node.name);

            if (holder.nameText.getTag() != null
                    && holder.nameText.getTag().equals(node)) {

                if (node.isLeaf() && !node.isEmployee) {
                    convertView.setPadding(CommonUtils.dipToPxRounded(context, 50.0F), 0, 0, 0);
                } else {
                    convertView.setPadding(0, 0, 0, 0);
                }
            }

            // Employee leaves and other rows use different background selectors.
            if (convertView.getTag() != null
                    && convertView.getTag().equals(holder)) {

                if (node.isLeaf() && node.isEmployee) {
                    convertView.setBackgroundResource(R.drawable.share_lv_emp_item_bg_selector);
                } else {
                    convertView
                            .setBackgroundResource(R.drawable.share_lv_dep_item_bg_selector);
                }

            }
            
           
            // On a leaf, the icon is gone for employees or when no leaf icon was set. Otherwise
            // its image follows the checked flag while the view stays INVISIBLE.
            if (node.isLeaf()) {
                if (leafIconRes == -1 || node.isEmployee) {
                    holder.iconView.setVisibility(View.GONE);
                } else {
                    holder.iconView.setVisibility(View.INVISIBLE);
                    if (node.checked) {
                        holder.iconView.setImageResource(leafCheckedIconRes);
                    } else {
                        holder.iconView.setImageResource(leafIconRes);
                    }
                }
                
            } else {
                // Branch rows pick an expanded or collapsed icon, each with a checked variant.
                holder.iconView.setVisibility(View.VISIBLE);
                if (node.expanded) {
                    if (expandedIconRes != -1) {
                        if (node.checked) {
                            holder.iconView
                                    .setImageResource(expandedCheckedIconRes);
                        } else {
                            holder.iconView.setImageResource(expandedIconRes);
                        }
                    }
                } else if (collapsedIconRes != -1) {
                    if (node.checked) {
                        holder.iconView
                                .setImageResource(collapsedCheckedIconRes);
                    } else {
                        holder.iconView.setImageResource(collapsedIconRes);
                    }
                }
            }
            // Indents by 20dp per level, so level 2 gives 40dp converted to pixels, plus 3px on
            // the other sides.
            convertView.setPadding(CommonUtils.dipToPxRounded(context, node.getLevel()*20), 3, 3, 3);
            if (node.getLevel() == 0) {
                holder.divider.setPadding(0, 0, 0, 0);
            } else {
                holder.divider
                        .setPadding(CommonUtils.dipToPxRounded(context, 10.0F), 0, 0, 0);
            }

            if (node.isEmployee) {
                holder.avatar.setVisibility(View.VISIBLE);
                
                // A null, empty or "0" photoTime shows the default head. Otherwise the small face
                // image is loaded from the view URL, with photoTime as the timestamp query so that
                // a changed photo gets a new URL.
                if (null == node.photoTime || "".equalsIgnoreCase(node.photoTime) || "0".equals(node.photoTime)) {
                    holder.avatar.setImageResource(R.drawable.index_more_head_new);
                } else {
                    String filePath = LoginSettings.getInstance().getViewUrl(context) + "/" + node.id +  "/face/" + node.id + "_small.jpg?timestamp=" + node.photoTime;
                    
                    CommonUtils.loadImage(context, holder.avatar, filePath);
                }

            } else {
                holder.avatar.setVisibility(View.GONE);
            }

            // Locked rows are forced again at the end, because the visibility steps above can make
            // the checkbox visible.
            if (node.state == 13) {
                holder.checkBox.setChecked(true);
                holder.checkBox.setEnabled(false);
                holder.partClickArea.setVisibility(View.VISIBLE);
                holder.checkBox.setVisibility(View.INVISIBLE);	
            }

        }

        return convertView;
    }

    /**
     * Sets pNode, then walks upward. Unchecking clears every ancestor. Checking climbs only while
     * every sibling at that level is checked. For example, with parent P and children A and B,
     * checking A while B is unchecked stops at A, and checking B afterwards also checks P.
     */
    final void propagateCheck(DepartmentNode pNode, boolean check) {

        if (pNode != null) {

            pNode.setChecked(check);

            if (pNode.parent != null) {

                if (check) {

                    boolean bool = false;
                    boolean bool2 = false;
                    for (int i = 0; i < pNode.parent.getChildren().size(); i++) {

                        bool2 = pNode.parent.getChildren().get(i).checked == check;

                        bool = bool2;

                        if (!bool2) {

                            break;
                        }

                    }

                    if (bool) {

                        propagateCheck(pNode.parent, check);

                    }

                } else {

                    propagateCheck(pNode.parent, check);
                }

            }

        }

    }

    /**
     * Per-row views kept in the row's tag. Taps on partClickArea are forwarded to checkBox through
     * PartClickListener.
     */
    public class ViewHolder {
    	CheckBox checkBox;
        TextView nameText;
        ImageView iconView;
        CircleImageView avatar;
        View divider,partClickArea;
    }
    
}
