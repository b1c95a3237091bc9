/*
 * Serializable company record with id, name and logo URL. Its menu list starts out empty rather
 * than null.
 */
package com.wellavan.base.login.model;

import java.io.Serializable;
import java.util.ArrayList;

// 企业信息
public class CompanyInfo implements Serializable {
	public String companyId;
	public String companyName;
	public String logoUrl;
	public ArrayList<AppMenuInfo> menus = new ArrayList<AppMenuInfo>();
}
