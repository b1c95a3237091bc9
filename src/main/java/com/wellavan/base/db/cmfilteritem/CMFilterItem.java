/*
 * Tree node for a filter list. CMFilterItemDao persists four fields: id, expanded flag, name and
 * ancestor names. Parent, children, parentIds and the UI flags live only in memory. Links are set
 * one side at a time: addChild fills the child list and setParent sets the back link, and neither
 * sets the other side. getLevel and isVisible walk up the parent chain recursively.
 */
package com.wellavan.base.db.cmfilteritem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CMFilterItem implements Serializable{

	private String id;
	private boolean isExpanded;
	private String name;
	/**
	 * 祖先的名称，每两个相邻祖先名称的关系为  “上级-下级”
	 */
	private String parentNames;
	
	public CMFilterItem() {
	}
	

	/**
	 * Used by CMFilterItemDao.readEntity to rebuild an item from one row; all other fields keep
	 * their defaults.
	 */
	public CMFilterItem(String id, boolean isExpanded, String name, String parentNames) {
		super();
		this.id = id;
		this.isExpanded = isExpanded;
		this.name = name;
		this.parentNames = parentNames;
	}


	public String getId() {
		return id;
	}
	
	/**父节点*/
	private CMFilterItem parent;
	/**子节点*/
	public ArrayList<CMFilterItem> children = new ArrayList<CMFilterItem>();
	
	public boolean loaded = false;
	/**是否高亮显示*/
	public boolean highlighted;
	/**是否被选中*/
	public boolean selected;
	/**是否选择状态*/
	public boolean enabled;
	/**说明*/
	public String description;
	
	public boolean disabled;

	

	/**
	 * 设置父节点
	 * @param parent
	 */
	public void setParent(CMFilterItem parent) {
		// Does not add this item to the parent's children; also call addChild on the parent so
		// both directions agree.
		this.parent = parent;
	}


	public void setId(String id) {
		this.id = id;
	}


	public void setExpanded(boolean isExpanded) {
		this.isExpanded = isExpanded;
	}
	
	/**
	 * 添加一个子节点
	 * @param child
	 */
	public void addChild(CMFilterItem child)
	{
		// contains uses equals, which this class does not override, so only the very same object
		// counts as a duplicate.
		if(!children.contains(child))
		children.add(child);
	}


	public void setName(String name) {
		this.name = name;
	}


	public void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
	}


	public boolean isExpanded() {
		return isExpanded;
	}


	public String getName() {
		return this.name;
	}


	public void setParentNames(String parentNames) {
		this.parentNames = parentNames;
	}


	public String getParentNames() {
		return parentNames;
	}
	
	
	/**
	 * 获取父节点
	 * @return 父节点
	 */
	public CMFilterItem getParent() {
		return parent;
	}
	
	/**
	 * 判断是否为根节点
	 * @return 是否为根节点
	 */
	public boolean isRoot() {
		return parent == null;
	}
	
	/**
	 * 获取子节点列表
	 * @return 子节点列表
	 */
	public List<CMFilterItem> getChildren() {
		// Returns the live list, so changes made through it change this node's children.
		return children;
	}
	
	/**
	 * 判断当前节点的层级
	 * @return 当前节点层级
	 */
	public int getLevel() {
		// Counts the steps to the root: a root gives 0, its child 1, a grandchild 2.
		if(parent == null)
			return 0;
		else
			return parent.getLevel() + 1;
	}
	
	/**
	 * 判断是否包含子节点
	 * @return 是否包含子节点
	 */
	public boolean hasNoChildren()
	{
		return this.children.size()<1?true:false;
	}
	
	/**
	 * 判断节点的可见性
	 * @return
	 */
	public boolean isVisible() {
		// Example: a child of an expanded root gets false || root.isVisible(), which is false
		// because an expanded root is not visible. A child of a collapsed root gets true.
		if (parent == null) {// 根节点：未展开时可见
			return !isExpanded;
		} else {
			// 父节点未展开时可见，否则取决于父节点的可见性
			return !parent.isExpanded() || parent.isVisible();
		}
	}

	/**
	 * The ids of the item's ancestors, "1,2," for an item under "2," under "1,".
	 */
	private String parentIds = "";

	/**
	 * Not written by CMFilterItemDao, so an item loaded from the database starts with the empty
	 * string.
	 */
	public String getParentIds() {
		return parentIds;
	}

	public void setParentIds(String parentIds) {
		this.parentIds = parentIds;
	}
}
