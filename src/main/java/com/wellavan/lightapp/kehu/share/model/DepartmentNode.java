/*
 * Extends ContactInfo into a tree node: parent links up and children link down, and the expanded
 * flags on the ancestors decide whether a node is shown. Level and visibility are not stored but
 * computed by walking the parent links, so they follow any change to the tree at once. Separate
 * flag groups serve the chat and H5 pickers.
 */
package com.wellavan.lightapp.kehu.share.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the department tree: a department, or an employee of it when isEmployee is set.
 */
public class DepartmentNode extends ContactInfo {

	public boolean isEmployee;

	/** 上级节点, null for a top-level node */
	public DepartmentNode parent;
	/**
	 * Never null: setChildren turns null into an empty list, and it keeps the given list itself,
	 * not a copy.
	 */
	private List<DepartmentNode> children = new ArrayList<DepartmentNode>();
	public boolean expanded;
	/**
	 * This boolean hides ContactInfo's String checked; code holding a DepartmentNode reference,
	 * setChecked included, sees this one.
	 */
	public boolean checked;
	/** 12 可选, 13 不可选且选中, 14 不可选未选中 */
	public int state = 12;
	public boolean selectable;
	public boolean hideToggle;
	public boolean showCheckBox = true;
	/** set when the node was loaded under its parent after the tree was built */
	public boolean lazyLoaded;
	public boolean subNode;

	public List<DepartmentNode> getChildren() {
		return children;
	}

	public void setChildren(List<DepartmentNode> children) {
		this.children = children == null ? new ArrayList<DepartmentNode>() : children;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	/** 0 for a top-level node, one more for each parent above it */
	public int getLevel() {
		// e.g. a node whose parent has a parent of its own is at level 2.
		return parent == null ? 0 : parent.getLevel() + 1;
	}

	public boolean isLeaf() {
		// A node whose children have not been read yet also counts as a leaf.
		return children.isEmpty();
	}

	public boolean isSubNode() {
		return subNode || parent != null;
	}

	public boolean isChild() {
		return parent != null;
	}

	/** true when every node above this one is expanded */
	public boolean isParentExpanded() {
		// Walks every ancestor; a single collapsed ancestor hides the node.
		return parent == null || (parent.expanded && parent.isParentExpanded());
	}

	public boolean isHiddenByParent() {
		return !isParentExpanded();
	}

	public boolean isForcedVisible() {
		return false;
	}

	// chat (im) department pickers
	/** set once the node's children have been read */
	public boolean loaded;
	public boolean isChildNode;
	public boolean hasCheckBox = true;

	public void addChildren(List<DepartmentNode> nodes) {
		if (nodes != null) {
			children.addAll(nodes);
		}
	}

	// H5 tree pickers (h5.ui.adapter.TreeAdapter)
	/** the row shows a checkbox */
	public boolean checkEnabled = true;
	/** head photo time of an employee node; empty or "0" shows the default head */
	public String photoTime;

	public boolean hasParent() {
		return parent != null;
	}
}
