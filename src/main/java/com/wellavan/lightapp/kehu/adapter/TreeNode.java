/*
 * Tree node with a code, name and id, holding its child nodes in a list.
 */
package com.wellavan.lightapp.kehu.adapter;

import java.util.ArrayList;

public class TreeNode{
	public String code;
	public String name;
	public String id;
	public ArrayList<TreeNode> children;
}
