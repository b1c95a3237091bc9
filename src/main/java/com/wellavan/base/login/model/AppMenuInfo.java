/*
 * A menu entry, with text fields defaulting to "" so readers need not check for null. A menu holds
 * its submenus in children.
 */
package com.wellavan.base.login.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 菜单项，由 LoginSettings 从登录返回的 menus 解析。menuType 小于 0 为功能菜单，0 为快捷方式里的“添加”项。
 */
public class AppMenuInfo implements Serializable {
	public String id = "";
	public String title = "";
	public String url = "";
	public String icon = "";
	public String locationMode = "";
	public String visibility = "";
	public String operations = "";
	public String minVersion = "";
	public String maxVersion = "";
	public String parentId = "";
	/** 快捷方式是否固定（服务器下发 force），固定的快捷方式不能删除 */
	public boolean forced = false;
	/**
	 * The adapters treat only 0 as the add entry. The default of -1 shows an icon and a delete
	 * mark.
	 */
	public int menuType = -1;
	public ArrayList<AppMenuInfo> children = new ArrayList<AppMenuInfo>();
}
