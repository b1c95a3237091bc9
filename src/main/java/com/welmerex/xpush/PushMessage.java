package com.welmerex.xpush;

/**
 * 推送消息：标题、类型、打开地址或目标菜单及附加内容
 */
public class PushMessage {
	public String title;
	public String url;
	public String type;
	public String target;
	public String extra;
}
