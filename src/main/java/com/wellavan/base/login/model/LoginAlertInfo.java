/*
 * Carries a login notice's text, plus a label and a script for each of two buttons.
 */
package com.wellavan.base.login.model;

/**
 * 登录后弹出的提示（noticemsg）：提示内容和两个按钮的文字及脚本
 */
public class LoginAlertInfo {
	public String msg = "";
	public String noBtn = "";
	public String noJs = "";
	public String yesBtn = "";
	public String yesJs = "";
}
