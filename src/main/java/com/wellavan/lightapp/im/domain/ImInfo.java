package com.wellavan.lightapp.im.domain;

import java.io.Serializable;

/**
 *@Comments IM好友、职员对象
 */
public class ImInfo implements Serializable {
	/**
	 * 姓名
	 */
	public String title = "";
	/**
	 * 用户头像URL
	 */
	public String url = "";
	/**
	 * 大小
	 */
	public int size = 0;

}
