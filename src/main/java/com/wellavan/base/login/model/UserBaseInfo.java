/*
 * Holds the logged-in user's profile; strings default to empty and flags to false, so an absent
 * JSON section still leaves usable defaults.
 */
package com.wellavan.base.login.model;

/**
 * 登录人基本信息（登录返回及登录详情的 baseinfo）。status 为 "0"、"2" 时账号不可用。
 */
public class UserBaseInfo {
	public String sex = "";
	public String email = "";
	public String name = "";
	public String deptName = "";
	public boolean mobileBind = false;
	public String pic = "";
	public String code = "";
	public String tenantName = "";
	public String tenantCode = "";
	public String mobile = "";
	public boolean isVip = false;
	public boolean hasChild = false;
	public String status = "";
}
