/*
 * Backs a list that shows a department tree for picking employees or departments. The tree is
 * flattened into allItems in parent-before-child order, and the expanded subset is kept in
 * visibleItems. Department children are fetched lazily from OfflineDataQuery and spliced in right
 * after their parent. Check changes arrive from ItemClickListener and CheckRunnable through
 * applyChecked and updateChildCheck; SelectHandler then recounts via getSelectedNodes and redraws.
 * getView renders each node's check state, indentation, tree icon and avatar.
 */
package com.wellavan.lightwork.directory.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.gaea.client.printer.ImageLoader;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.offlinedata.OfflineDataQuery;
import com.wellavan.base.db.offlinedata.OfflineDataManager.DataScope;
import com.wellavan.base.login.mainview.CircleImageView;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.compons.view.LoadingDialog;
import com.wellavan.lightapp.kehu.share.model.DepartmentNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 根据部门选择员工多选界面的adapter
 */
public class SelectAdapter extends BaseAdapter {

    /**
     * Every node loaded so far, in pre-order: each department is followed by its children and
     * their subtrees, then by its next sibling. insertChildren relies on this order when splicing.
     */
    List<DepartmentNode> allItems = new ArrayList<DepartmentNode>();
    Context context;
    // 公共配置参数
    DirectorySelectParam options;
    /**
     * The rows actually listed; getCount, getItem, getView and toggleExpand index into this list,
     * not allItems.
     */
    private List<DepartmentNode> visibleItems = new ArrayList<DepartmentNode>();
    private LayoutInflater inflater;
    private LoadingDialog loadingDialog;
    OnItemSelectedListener selectListener;
    OnCountChangedListener countListener;
    /**
     * Points at this adapter; SelectHandler calls notifyDataSetChanged through it.
     */
    SelectAdapter adapter = this;

    /**
     * 监听用户选择
     */
    public interface OnItemSelectedListener {
        void onItemSelected(DepartmentNode employee);
    }

    /**
     * 通知已选中人数变化
     */
    public interface OnCountChangedListener {
        void onCountChanged(int count);
    }

    private boolean checkBoxVisible = true;

    /**
     * 设置复选框显示
     *
     * @param visible 显示
     */
    public void setCheckBoxVisible(boolean visible) {
        checkBoxVisible = visible;
    }


    //树状结构图标
    private int expandedIcon = -1;
    /**
     * Each icon field stays -1 until setIconResources runs; getView tests expandedIcon,
     * collapsedIcon and employeeIcon against -1 to decide whether to set an image at all.
     */
    private int collapsedIcon = -1;
    private int expandedCheckedIcon = -1;
    private int collapsedCheckedIcon = -1;
    private int employeeIcon = -1;
    private int employeeCheckedIcon = -1;

    /**
     * Created with Handler's no-argument form, so its messages run on the Looper of the thread
     * that built the adapter; CheckRunnable posts to it from a worker thread.
     */
    Handler handler;

    /**
     * When true, checking a department checks its whole subtree and may check ancestors, and
     * getView hides the box of an unchecked department that has checked descendants.
     */
    boolean cascade = true;

    /**
     * 初始化
     *
     * @param context  上下文
     * @param allNodes 所需要加载的根节点
     * @param options  配置参数
     */
    public SelectAdapter(Context context, List<DepartmentNode> allNodes, DirectorySelectParam options) {
        this.context = context;
        this.options = options;
        // A null options falls back to a default DirectorySelectParam, so no other method tests
        // options for null.
        if (this.options == null) {
            this.options = new DirectorySelectParam();
        }
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Seeds both lists with the given roots and any children they already hold, all shown at
        // first.
        collectNodes(allNodes);

        // Built after options is settled, so the handler's count filter reads the same options
        // object as the adapter.
        handler = new SelectHandler(this, this.options);
    }

    /**
     * 获取选中的节点
     */
    public List<DepartmentNode> getSelectedNodes() {
        List<DepartmentNode> nodes = new ArrayList<DepartmentNode>();
        // In flat mode only the topmost checked nodes are returned: a checked node whose parent is
        // also checked is covered by that parent. A checked node with id "-1" contributes its
        // children instead of itself.
        if (options.flatList) {
            for (int i = 0; i < allItems.size(); i++) {
                DepartmentNode node = allItems.get(i);
                if (node.checked && "-1".equals(node.id)) {
                    nodes.addAll(node.getChildren());
                } else if (node.checked && node.parent == null) {
                    nodes.add(node);
                } else if (node.checked && !node.parent.checked) {
                    nodes.add(node);
                }
            }
        } else {
            // Outside flat mode every checked node counts, departments included, except state 13
            // nodes, which getView draws checked yet disabled.
            for (int i = 0; i < allItems.size(); i++) {
                DepartmentNode node = allItems.get(i);
                // 13：不可选
                if (node.checked && node.state != 13) {
                    nodes.add(node);
                }
            }
        }


        return nodes;
    }

    /**
     * 选中并遍历其子节点
     */
    void applyChecked(DepartmentNode node, boolean checked) {

        // Children are loaded first so a department that was never expanded still gets its
        // employees and sub-departments set; this can run one query per department in the subtree.
        loadChildren(node);

        node.setChecked(checked);
        for (int i = 0; i < node.getChildren().size(); i++) {
            applyChecked(node.getChildren().get(i), checked);
        }
    }

    /**
     * 将部门下的部门和员工预先插入节点下
     */
    private void insertChildren(List<DepartmentNode> length, DepartmentNode node) {
        // 列表或节点为空时不执行
        if (length != null && node != null) {
            // Children go directly after the parent so allItems keeps its pre-order; a node not
            // found in allItems is left without children.
            int index = allItems.indexOf(node);
            if (index != -1) {
                node.setChildren(length);
                allItems.addAll(index + 1, length);
            }
        }
    }

    /**
     * 为Item加载子元素
     */
    private void loadChildren(DepartmentNode node) {

        // Only departments with no children yet are queried; a department whose query returns
        // nothing stays empty and is queried again on the next call.
        if (!node.isEmployee) {

            // 加载下级部门
            if (node.getChildren().size() == 0) {

                List<DepartmentNode> m = new ArrayList<DepartmentNode>();

                // Employees are fetched only when picking people; with showDepartments or flatList
                // the tree holds departments alone. Employees come before sub-departments in the
                // combined list.
                if (!options.showDepartments && !options.flatList) {
                    // 添加员工
                    m.addAll(OfflineDataQuery.getInstance(context)
                            .listEmployeesOfDept(node, options.dataScope,
                                    options.useScope));
                }

                // 添加部门
                m.addAll(OfflineDataQuery.getInstance(context).listDeptChildren(node,
                        options.useScope ? options.dataScope : DataScope.SELF));

                // Each fetched node is made selectable and linked to this department;
                // updateChildCheck and flat-mode getSelectedNodes walk these parent links.
                for (int i = 0; i < m.size(); i++) {
                    m.get(i).selectable = true;
                    // 设置父子关系
                    m.get(i).parent = node;

                }
                // preselectedKeys is a comma-separated id list: "a,b" checks the fetched children
                // whose id is a or b and unchecks the rest of this batch.
                if (!TextUtils.isEmpty(options.preselectedKeys)) {
                    String[] encodes = options.preselectedKeys.split(",");

                    if (encodes != null && encodes.length > 0) {

                        List<String> list = Arrays.asList(encodes);

                        if (list != null && list.size() > 0) {
                            markChecked(m, list);
                        }
                    }
                }
                insertChildren(m, node);

            }
        }

    }

    /**
     * 遍历所有部门、员工
     */
    private void collectNodes(List<DepartmentNode> nodes) {
        // Depth-first, so each node is added before its descendants, matching the order
        // insertChildren keeps.
        for (int i = 0; i < nodes.size(); i++) {
            visibleItems.add(nodes.get(i));
            allItems.add(nodes.get(i));

            collectNodes(nodes.get(i).getChildren());
        }
    }

    /**
     * 根据节点状态重新计算可见条目
     */
    private void refreshVisible() {
        visibleItems.clear();

        for (int i = 0; i < allItems.size(); i++) {
            DepartmentNode node = allItems.get(i);
            // Keeps allItems order; a node is listed unless it reports being hidden by a parent,
            // and a forced-visible node is listed even then.
            if (!node.isHiddenByParent() || node.isForcedVisible()) {
                visibleItems.add(node);
            }
        }
    }

    /**
     * 展开到指定层级
     *
     * @param level 层级
     */
    public void expandToLevel(int level) {

        visibleItems.clear();

        // Nodes above the target level are expanded and get their children loaded, nodes at the
        // level are shown collapsed, and deeper ones are left out. Children inserted by
        // loadChildren land just after index i, so this same loop visits them and sorts them by
        // their own level.
        for (int i = 0; i < allItems.size(); i++) {
            DepartmentNode node = allItems.get(i);
            if (node.getLevel() <= level) {
                if (node.getLevel() < level) {
                    node.expanded = true;
                    // 加载子节点
                    loadChildren(node);
                } else {
                    node.expanded = false;
                }
                visibleItems.add(node);
            }
        }

        // 刷新视图
        notifyDataSetChanged();
    }

    /**
     * 设置图标
     *
     * @param expandedIcon  展开时图标
     * @param collapsedIcon 收起时图标
     */
    public void setIconResources(int expandedIcon, int collapsedIcon, int expandedCheckedIcon, int collapsedCheckedIcon,
                                 int employeeIcon, int employeeCheckedIcon) {

        this.expandedIcon = expandedIcon;
        this.collapsedIcon = collapsedIcon;
        this.expandedCheckedIcon = expandedCheckedIcon;
        this.collapsedCheckedIcon = collapsedCheckedIcon;
        this.employeeIcon = employeeIcon;
        this.employeeCheckedIcon = employeeCheckedIcon;
    }

    /**
     * 设置选中监听回调
     */
    public void setSelectListener(OnItemSelectedListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * 设置人数监听回调
     */
    public void setCountListener(OnCountChangedListener countListener) {
        this.countListener = countListener;
    }

    public void checkKeys(List<String> s) {
        // Only currently visible rows are matched; rows that are not shown keep their check state.
        markChecked(visibleItems, s);
    }

    /**
     * 通过关键字，选择指定员工
     */
    public void markChecked(List<DepartmentNode> lusts, List<String> keys) {
        // Each listed node ends up checked exactly when its id is among keys: every non-matching
        // key unchecks it, and a matching key checks it and stops the scan. With keys [a, b], a
        // node with id b is unchecked then checked; one with id c is unchecked. A null or empty
        // keys list changes nothing.
        if (keys != null && keys.size() > 0) {
            for (int i = 0; i < lusts.size(); i++) {
                for (int j = 0; j < keys.size(); j++) {
                    // 执行选中
                    if (lusts.get(i).id != null && lusts.get(i).id.equals(keys.get(j))) {
                        lusts.get(i).setChecked(true);
                        break;
                    } else {
                        lusts.get(i).setChecked(false);
                    }
                }
            }
        }
    }

    /**
     * 设置是否级联选中下级
     */
    public void setCascade(boolean b) {
        cascade = b;
    }

    /**
     * 判断部门下是否有节点被选中：1有选中，2无选中，0节点为空
     */
    private int getSelectState(DepartmentNode parent) {
        boolean flag;
        if (parent != null) {
            flag = false;
            // Children are scanned depth first, stopping at the first checked descendant; an
            // unchecked child with a checked grandchild still yields 1. A department with no
            // children yields 2, and only a null node yields 0.
            for (int i = 0; i < parent.getChildren().size(); i++) {
                DepartmentNode node = parent.getChildren().get(i);
                if (flag || node.checked) {
                    flag = true;
                } else {
                    flag = false;
                }
                // 有一个选中则退出循环
                if (flag) {
                    break;
                } else {
                    // 递归检查下级
                    if (node.getChildren().size() > 0) {
                        flag = flag || getSelectState(node) == 1;
                    }
                }
            }
            return flag ? 1 : 2;
        } else {
            return 0;
        }
    }

    /**
     * 选中节点并向上更新父节点
     */
    final void updateChildCheck(DepartmentNode node, boolean checked) {
        if (node != null) {
            node.setChecked(checked);
            // 向上遍历选择父节点
            if (node.parent != null) {

                // 父节点的状态判断一下
                boolean a = false;
                boolean b = false;

                // Unchecking always climbs to the root, unchecking every ancestor; checking climbs
                // only while all siblings are checked too.
                if (checked) {
                    // 根据配置，支持部门选中
                    if (options.flatList) {

                        if (!OfflineDataQuery.getInstance(context).hasEmployeesInDept(node.parent.id)) {
                            a = true;
                        } else {
                            a = false;
                        }
                    } else {
                        a = true;
                    }

                    // 检测同级节点是否都已同样选中
                    for (int i = 0; i < node.parent.getChildren().size(); i++) {
                        if (node.parent.getChildren().get(i).checked == checked && a) {
                            b = true;
                        } else {
                            b = false;
                            break;
                        }
                    }

                    if (b) {
                        updateChildCheck(node.parent, checked);
                    }
                } else {
                    updateChildCheck(node.parent, checked);
                }
            }
        }
    }

    final void showLoading() {
        // Replaces any earlier dialog reference; hideLoading dismisses this one only when it is
        // showing, then clears the reference.
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setMessage("");
        loadingDialog.setBackCancelable(false);
    }

    final void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 展开指定节点
     */
    public void toggleExpand(int position) {

        // position indexes visibleItems; leaf nodes do not toggle, and after the flag flips the
        // visible list is rebuilt from allItems.
        DepartmentNode node = visibleItems.get(position);
        if (node != null && !node.isLeaf()) {
            node.expanded = !node.expanded;
            refreshVisible();
            notifyDataSetChanged();
        }
    }

    /**
     * 禁止指定员工选择
     *
     * @param disables 禁止选择的员工id
     */
    public void markDisabled(List<String> disables) {
        // Only visible rows are matched; a matched node gets state 13, which getView draws checked
        // and disabled and getSelectedNodes skips.
        if (disables != null && disables.size() > 0) {

            for (int i = 0; i < visibleItems.size(); i++) {
                for (int j = 0; j < disables.size(); j++) {
                    if (visibleItems.get(i).id != null && visibleItems.get(i).id.equals(disables.get(j))) {
                        visibleItems.get(i).state = 13;
                        break;
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return visibleItems.size();
    }

    @Override
    public Object getItem(int position) {
        return visibleItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // Listeners are attached only when a row is first inflated; they find their node through
        // the CheckBox tag set on each bind, so they follow the row through reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.directory_directoryselectbydepartmentselectmultimode_listview_item, null);
            holder = new ViewHolder();
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.directoryselectbydepartmentselectmultimode_listview_cb);
            holder.checkBox.setOnClickListener(new ItemClickListener(this));
            holder.checkBoxArea = convertView.findViewById(R.id.cb_part);
            holder.checkBoxArea.setOnClickListener(new HolderClickListener(this, holder));
            holder.divider = convertView.findViewById(R.id.item_divier);
            holder.nameView = (TextView) convertView.findViewById(R.id.directoryselectbydepartmentselectmultimode_listview_tv);
            holder.iconView = (ImageView) convertView.findViewById(R.id.directoryselectbydepartmentselectmultimode_listview_iv);
            holder.avatarView = (CircleImageView) convertView.findViewById(R.id.directoryselectbydepartmentselectmultimode_listview_iv_pic);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 获取当前数据
        final DepartmentNode node = visibleItems.get(position);

        if (node != null) {
            // Children are fetched while binding, so a department row is queried from the database
            // the first time it is drawn.
            loadChildren(node);
            // ItemClickListener reads the node from this tag, so it must be reset on every bind of
            // a reused row.
            holder.checkBox.setTag(node);
            holder.nameView.setTag(node);
            holder.avatarView.setTag(node);

            // 13：不可选，选中
            if (node.state == 13) {
                //不可选
                holder.checkBox.setChecked(true);
                holder.checkBox.setEnabled(false);

            } else if (node.state == 14) {//不可选 不选中
                //不可选
                holder.checkBox.setChecked(false);
                holder.checkBox.setEnabled(false);

            } else if (node.state == 12) { //可选
                //可选
                holder.checkBox.setChecked(node.checked);
                // Any state other than 12, 13 or 14 leaves the reused CheckBox's checked and
                // enabled values as they were.
                holder.checkBox.setEnabled(true);
            }

            //隐藏复选区域
            if (node.hideToggle) {
                holder.checkBoxArea.setVisibility(View.GONE);
            } else {
                holder.checkBoxArea.setVisibility(View.VISIBLE);
            }

            // The box shows only for selectable nodes while checkBoxVisible is on and hideToggle
            // is off; within that, showCheckBox off still hides it.
            if (node.selectable && checkBoxVisible && !node.hideToggle) {
                holder.checkBox.setVisibility(View.VISIBLE);

                if (holder.checkBox.getTag() != null && holder.checkBox.getTag().equals(node)) {

                    if (!node.showCheckBox) {
                        holder.checkBox.setVisibility(View.GONE);
                    } else {
                        holder.checkBox.setVisibility(View.VISIBLE);

                        // 选中时显示；自身未选中但有下级选中时占位隐藏
                        if (node.checked) {
                            holder.checkBox.setVisibility(View.VISIBLE);
                        } else if ((getSelectState(node)) == 1 && cascade) {
                            // INVISIBLE, unlike GONE, keeps the box's space, so the row layout
                            // does not shift.
                            holder.checkBox.setVisibility(View.INVISIBLE);
                        } else {
                            holder.checkBox.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }

            holder.nameView.setText(node.name);

            // 复用前，重置缩进@UI
            if (holder.nameView.getTag() != null && holder.nameView.getTag().equals(node)) {
                // A leaf department gets a 50dp left inset and other rows none, though the
                // level-based padding set further down replaces it.
                if (node.isLeaf() && !node.isEmployee) {
                    convertView.setPadding(CommonUtils.dipToPxRounded(context, 50.0F), 0, 0, 0);
                } else {
                    convertView.setPadding(0, 0, 0, 0);
                }
            }

            // 复用前，重置背景@UI
            if (convertView.getTag() != null && convertView.getTag().equals(holder)) {
                // Employee leaves get the employee background selector, every other row the
                // department one; both are reset on each bind because views are reused.
                if (node.isLeaf()
                        && node.isEmployee) {
                    convertView.setBackgroundResource(R.drawable.share_lv_emp_item_bg_selector);
                } else {
                    convertView.setBackgroundResource(R.drawable.share_lv_dep_item_bg_selector);
                }
            }

            if (node.isLeaf()) {

                // Leaf departments use the employee icons once employeeIcon is set; employees
                // themselves get no icon and show the avatar instead.
                if (employeeIcon != -1 && !node.isEmployee) {
                    holder.iconView.setVisibility(View.VISIBLE);
                    if (node.checked) {
                        holder.iconView.setImageResource(employeeCheckedIcon);
                    } else {
                        holder.iconView.setImageResource(employeeIcon);
                    }
                } else {
                    holder.iconView.setVisibility(View.GONE);
                }
            } else {
                holder.iconView.setVisibility(View.VISIBLE);

                // With no expanded or collapsed icon set, the reused ImageView keeps whatever
                // image it showed last.
                if (node.expanded) {
                    if (expandedIcon != -1) {
                        if (node.checked) {
                            holder.iconView.setImageResource(expandedCheckedIcon);
                        } else {
                            holder.iconView.setImageResource(expandedIcon);
                        }
                    }
                } else {
                    if (collapsedIcon != -1) {
                        if (node.checked) {
                            holder.iconView.setImageResource(collapsedCheckedIcon);
                        } else {
                            holder.iconView.setImageResource(collapsedIcon);
                        }
                    }
                }
            }

            // 处理Layout属性，由于对象复用，特殊处理@UI
            convertView.setPadding(CommonUtils.dipToPxRounded(context, node.getLevel() * 20), 3, 3, 1);

            // The padding set above indents 20dp per level, so level 2 starts 40dp in; top-level
            // dividers span the full width, deeper ones start 10dp in.
            if (node.getLevel() == 0) {
                holder.divider.setPadding(0, 0, 0, 0);
            } else {
                holder.divider.setPadding(CommonUtils.dipToPxRounded(context, 10.0F), 0, 0, 0);
            }

            // 加载图片
            if (node.isEmployee) {
                holder.avatarView.setVisibility(View.VISIBLE);
                String avatarTs = node.faceTimestamp;
                // A missing, empty or "0" timestamp means the default head image; the pending
                // request is cancelled first so an earlier load for this reused view cannot
                // overwrite it.
                if (avatarTs == null || "".equalsIgnoreCase(avatarTs) || "0".equals(avatarTs)) {
                    ImageLoader.getInstance(context).getLoader().cancelRequest(holder.avatarView);
                    holder.avatarView.setImageResource(R.drawable.index_more_head_new);
                } else {
                    String prefix = LoginSettings.getInstance().getViewUrl(context);
                    String uid = node.id;
                    // Builds prefix + "/" + id + "/face/" + id + "_small.jpg?timestamp=" +
                    // timestamp; id 42 with timestamp 7 ends in
                    // "/42/face/42_small.jpg?timestamp=7".
                    String fullUrl = prefix + "/" + uid + "/face/" + uid
                            + "_small.jpg?timestamp=" + avatarTs;
                    CommonUtils.loadImage(context, holder.avatarView, fullUrl);
                }
            } else {
                holder.avatarView.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * 视图控件的容器
     */
    public class ViewHolder {
        /**
         * Stored in convertView's tag, so the findViewById lookups run once per inflated row.
         */
        CheckBox checkBox;
        CircleImageView avatarView;
        TextView nameView;
        ImageView iconView;
        View divider;
        View checkBoxArea;
    }

}
