/*
 * Models one node of a product category tree with its id, name, code, level and leaf flag, and
 * keeps child nodes in a list. hasId searches the whole subtree below this node, depth first, and
 * returns true at the first descendant whose id matches; the node's own id is never compared.
 */
package com.wellavan.lightapp.product.model;

import com.welmerex.gaea.client.printer.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 分类树结构
 */
public class ProductCategoryNode implements Serializable {

	public String id;
	public String name;
	public String code;
	public int level;
	public boolean leaf;
	public List<ProductCategoryNode> children = new ArrayList<ProductCategoryNode>();
	
	// 递归查找子孙节点中是否有该 id
	private boolean hasDescendant(ProductCategoryNode category, String id) {
		
		// Returns false for a missing node, a null child list or a blank id, which also ends each
		// branch of the recursion.
		if (category == null || category.children == null ||
				CommonUtils.isBlank(id)) return false;
		
		Iterator<ProductCategoryNode> iterator = category.children.iterator();
		while (iterator.hasNext()) {
			ProductCategoryNode child = iterator.next();
			if (child.id.equals(id))
				return true;
			// Each child's subtree is searched in full before the next sibling is checked.
			if (hasDescendant(child, id))
				return true;
		}
		
		return false;
	}
	
	public List<ProductCategoryNode> getChildren() {
		return children;
	}
	
	public void setLevel(int i) {
		level = i;
	}
	
	public void setChildren(List<ProductCategoryNode> list) {
		children = list;
	}
	
	public boolean hasId(String id) {
		return hasDescendant(this, id);
	}
}
