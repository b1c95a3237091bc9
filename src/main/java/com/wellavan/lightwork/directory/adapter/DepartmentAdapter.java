/*
 * Drives a list view that shows a department tree as a flat list. allItems holds every loaded node
 * in depth-first order, and visibleItems holds the rows currently shown, which getView renders. A
 * department's employees and sub-departments are fetched from the offline database when its row is
 * drawn or a level filter expands it, then spliced into allItems right after it. onItemClick
 * either toggles a department and rebuilds visibleItems, or opens the detail screen for an
 * employee. The context must be an Activity, because onItemClick casts it to set the screen
 * transition.
 */
package com.wellavan.lightwork.directory.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.gaea.client.printer.ImageLoader;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.offlinedata.OfflineDataManager;
import com.wellavan.base.db.offlinedata.OfflineDataQuery;
import com.wellavan.base.login.mainview.CircleImageView;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.kehu.share.model.DepartmentNode;
import com.wellavan.lightwork.directory.DirectoryPersonnelDetailsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 部门/人员 列表
 */
public class DepartmentAdapter extends BaseAdapter {
	
	/** 所有的数据 */
	private List<DepartmentNode> allItems = new ArrayList<>();
	/** 指定层级后可视的数据 */
	private List<DepartmentNode> visibleItems = new ArrayList<>();

	private LayoutInflater inflater;
	private Context context;

	/**
	 * Both icon ids start at -1, meaning unset, and getView then skips setImageResource, so the
	 * row keeps whatever image its layout or a recycled row left.
	 */
	private int expandedIconRes; // 展开时图标
	private int collapsedIconRes; // 折叠时图标
	private DepartmentAdapter self;

	/**
	 * Every node passed in, with its nested children, lands in both lists, so at first all of them
	 * are visible whatever their expanded state.
	 */
	public DepartmentAdapter(Context context, List<DepartmentNode> items) {
		this.context = context;
		this.self = this;
		this.expandedIconRes = -1;
		this.collapsedIconRes = -1;
		this.inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		addItems(items);
	}

	/**
	 * Keeps top-level nodes and sub nodes whose isParentExpanded() is true; callers must call
	 * notifyDataSetChanged themselves.
	 */
	private void refreshVisible() {
		visibleItems.clear();
		for (int i = 0; i < allItems.size(); i ++) {
			DepartmentNode node = allItems.get(i);
			if (!node.isSubNode() || node.isParentExpanded()) {
				visibleItems.add(node);
			}
		}
	}
	
	/*
	 * 递归添加节点及其下级节点
	 */
	private void addItems(List<DepartmentNode> subnode) {
		// Pre-order walk: each node is followed directly by its whole subtree, e.g. [A[A1,A2],B]
		// becomes A, A1, A2, B, the layout insertChildren relies on.
		for (int i = 0; i < subnode.size(); i ++) {
			visibleItems.add(subnode.get(i));
			allItems.add(subnode.get(i));
			addItems(subnode.get(i).getChildren());
		}
	}
	
	/**
	 * 加载部门直属员工和子部门
	 * @param node
	 */
	private void loadChildren(DepartmentNode node) {
		// Only departments whose children list is still empty are queried, so one with no
		// employees and no sub-departments is queried again on each later call.
		if (!node.isEmployee && node.getChildren().size() == 0) {
			List<DepartmentNode> nodes = new ArrayList<DepartmentNode>();
			List<DepartmentNode> nodesEmp = OfflineDataQuery.getInstance(
					context).listEmployeesOfDept(node, OfflineDataManager.DataScope.ALL, false);
			List<DepartmentNode> nodesDept = OfflineDataQuery.getInstance(
					context).listDeptChildren(node, OfflineDataManager.DataScope.SELF);
			// Employees come before sub-departments, and each one is marked as a sub node with
			// this parent so refreshVisible can hide it while the parent is collapsed.
			nodes.addAll(nodesEmp);
			nodes.addAll(nodesDept);
			for (int i=0; i<nodes.size(); i++) {
				nodes.get(i).subNode = true;
				nodes.get(i).parent = node;
			}
			insertChildren(nodes, node);
		}
	}
	
	/**
	 * 插入下级节点
	 * @param subnode 下级节点
	 * @param parent 父节点
	 */
	private void insertChildren(List<DepartmentNode> subnode, DepartmentNode parent) {
		if (subnode == null || parent == null) {
			return;
		}
		// If the parent is not in allItems, nothing is inserted and its children stay unset;
		// visibleItems is untouched, so new rows appear only after the next refresh or filter.
		int index = allItems.indexOf(parent);
		if (index != -1) {
			parent.setChildren(subnode);
			allItems.addAll(index + 1, subnode);
		}
	}
	
	/**
	 * 按层级过滤节点
	 * @param zoomLevel 
	 */
	public void filterByLevel(int zoomLevel) {
		// Levels below zoomLevel are expanded and loaded, the level itself is collapsed, and
		// deeper nodes are hidden; children inserted after index i are reached later in the same
		// loop, e.g. with zoom 1 a level 0 department loads its level 1 children, which are then
		// added collapsed.
		visibleItems.clear();
		for (int i = 0; i < allItems.size(); i ++) {
			DepartmentNode node = allItems.get(i);
			if (node.getLevel() <= zoomLevel) {
				if (node.getLevel() < zoomLevel) {
					node.expanded = true;
					loadChildren(node);
				} else {
					node.expanded = false;
				}
				visibleItems.add(node);
			}
		}
		notifyDataSetChanged();
	}
	
	/**
	 * 设置展开、折叠的部门图标
	 * @param expandedIconRes
	 * @param collapsedIconRes
	 */
	public void setIcons(int expandedIconRes, int collapsedIconRes) {
		this.expandedIconRes = expandedIconRes;
		this.collapsedIconRes = collapsedIconRes;
	}
	
	/**
	 * 点击事件，折叠、展开子部门；点击人员时打开人员详情
	 * @param position
	 */
	public void onItemClick(int position) {
		// position indexes visibleItems, not allItems.
		DepartmentNode node = visibleItems.get(position);
		if (node != null) {
			if (!node.isLeaf()) {
				node.expanded = !node.expanded;
				refreshVisible();
				notifyDataSetChanged();
			}
			if (node.isEmployee) {
				Intent detail = new Intent(context, DirectoryPersonnelDetailsActivity.class);
				detail.putExtra("id", node.id);
				detail.putExtra("name", node.name);
				detail.putExtra("department", OfflineDataQuery.getInstance(context).getDeptName(node.deptId));
				detail.putExtra("emp_position", node.position);
				detail.putExtra("phone", node.mobile);
				detail.putExtra("tel", node.officePhone);
				detail.putExtra("pic_url", node.faceTimestamp);

				// 本人、未开启消息或对方不可发送时，不能发消息
				String userId = LoginSettings.getInstance().getUserId(context); // 登录员工id
				// sendable is only put when false, so it is absent for anyone who may be messaged:
				// not the logged-in user, IM not "0", and sendFlag "1".
				if (userId.equals(node.id) || "0".equals(LoginSettings.getInstance().getImEnable(context))
						|| !"1".equals(node.sendFlag)) {
					detail.putExtra("sendable", false);
				}
				// Chat name is tenant id, underscore, employee id, e.g. tenant "t1" and id "42"
				// give "t1_42".
				detail.putExtra("toChatUsername", LoginSettings.getInstance().
						getTenantId(context) + "_" + node.id);
				context.startActivity(detail);
				((Activity) context).overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_left_out);
			}
		}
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
		ViewHolder holder = null;
		// Inflated rows keep their ViewHolder in the tag, so recycled rows skip the findViewById
		// lookups.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.directory_directoryselectbydepartment_listview_item, null);
			holder = new ViewHolder();

			holder.title = (TextView) convertView
					.findViewById(R.id.directory_directoryselectbydepartment_listview_tv);
			holder.expandIcon = (ImageView) convertView
					.findViewById(R.id.directory_directoryselectbydepartment_listview_iv);
			holder.avatar = (CircleImageView) convertView
					.findViewById(R.id.directory_directoryselectbydepartment_listview_iv_pic);
			holder.arrow = (ImageView)convertView
					.findViewById(R.id.directory_directoryselectbydepartment_listview_iv_right);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The row indents the whole view by level times 35 px, e.g. level 2 gives 70 px, and shows
		// the arrow and avatar only for employees.
		DepartmentNode node = visibleItems.get(position);
		if (node != null) {

			// 加载下级节点
			loadChildren(node);

			//箭头
			holder.arrow.setTag(node);
			holder.title.setTag(node);
			holder.avatar.setTag(node);
			if (holder.arrow.getTag()!=null && holder.arrow.getTag().equals(node))
			{
				if(node.isEmployee){
					holder.arrow.setVisibility(View.VISIBLE);
				} else {
					holder.arrow.setVisibility(View.GONE);
				}
			}
			// 名字
			holder.title.setText(node.name);
			if (holder.title.getTag()!=null && holder.title.getTag().equals(node))
			{
				if (!node.isLeaf() || node.isEmployee) {
					holder.title.setPadding(0, 0, 0, 0);
				} else {
					// Leaf rows that are not employees get 62 px of left text padding; every other
					// row gets none.
					holder.title.setPadding(62, 0, 0, 0);
				} 
			}
			if (convertView.getTag()!=null && convertView.getTag().equals(holder))
			{
				// Only leaf employees get the employee background; all other rows get the
				// department one.
				if (node.isLeaf() && node.isEmployee) {
					convertView.setBackgroundResource(R.drawable.share_lv_emp_item_bg_selector);
				} else {
					convertView.setBackgroundResource(R.drawable.share_lv_dep_item_bg_selector);
				} 
			}
			// 只有父部门，设置展开、折叠图标
			if (node.isLeaf()) {
				holder.expandIcon.setVisibility(View.GONE);
			} else {
				holder.expandIcon.setVisibility(View.VISIBLE);
				// 展开
				if (node.expanded) {
					// 展开的图标
					if (expandedIconRes != -1)
						holder.expandIcon.setImageResource(expandedIconRes);
				} else {
					// 折叠的图标
					if (collapsedIconRes != -1)
						holder.expandIcon.setImageResource(collapsedIconRes);
				}
			}

			// 按层级缩进
			convertView.setPadding(node.getLevel() * 35, 3, 3, 3);
			// 头像
			if (node.isEmployee) {
				holder.avatar.setVisibility(View.VISIBLE);
				// With no face timestamp (null, empty or "0"), the loader request for this avatar
				// is cancelled before the default head is shown.
				if (node.faceTimestamp == null || "".equalsIgnoreCase(node.faceTimestamp) || "0".equals(node.faceTimestamp)) {
					ImageLoader.getInstance(context).getLoader().cancelRequest(holder.avatar);
					holder.avatar.setImageResource(R.drawable.index_more_head_new);
				} else {
					String rootURL = LoginSettings.getInstance().getViewUrl(context);
					String id = node.id;
					// e.g. id "42" and timestamp "17" give root/42/face/42_small.jpg?timestamp=17,
					// so a new timestamp yields a new URL.
					String url = rootURL + "/" + id + "/face/" + id + "_small.jpg"
							+ "?timestamp=" + node.faceTimestamp;
					CommonUtils.loadImage(context, holder.avatar, url);
				}
			} else {
				holder.avatar.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	/**
	 * Cached child views of one row, stored in that row's tag.
	 */
	public class ViewHolder {
		TextView title; // 标题
		ImageView expandIcon;
		CircleImageView avatar;// 员工头像
		ImageView arrow;//人员的箭头
	}
}
