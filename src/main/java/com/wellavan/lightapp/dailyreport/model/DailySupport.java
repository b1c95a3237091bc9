/*
 * A Serializable record linking one liker, by id and name, to a report.
 */
package com.wellavan.lightapp.dailyreport.model;

import java.io.Serializable;

/**
 * 给一条日报点赞的人
 */
public class DailySupport implements Serializable {
	/** 所属日报id */
	public String tweetId;
	public String staffId;
	public String staffName;
}
