/*
 * A Serializable channel entry of the report home screen, holding its numeric type, its shown name
 * and whether it can be removed.
 */
package com.wellavan.lightapp.dailyreport.model;

import java.io.Serializable;

/**
 * 日报首页的频道：类型（0 总览，-4 关注，-1 ＠我的，-2 我下级，-3 本人，3 评论，其余为日报类型）、名称、能否移出
 */
public class ChannelItem implements Serializable {
	public long type;
	public String name;
	public boolean isDelete;

	public ChannelItem(long type, String name, boolean isDelete) {
		this.type = type;
		this.name = name;
		this.isDelete = isDelete;
	}
}
