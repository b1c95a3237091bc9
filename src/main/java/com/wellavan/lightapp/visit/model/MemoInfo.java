/*
 * Serializable record of one memo: its text, its reminder time, when it was created and who
 * created it.
 */
package com.wellavan.lightapp.visit.model;

import java.io.Serializable;

public class MemoInfo implements Serializable {
	public String content; //内容
	public String noticeTime; //提醒时间
	public String createTime;
	public String creator;
}
