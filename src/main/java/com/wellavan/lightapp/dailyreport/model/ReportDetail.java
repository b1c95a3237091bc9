/*
 * Pairs a report with its comment list; neither field is initialised here.
 */
package com.wellavan.lightapp.dailyreport.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 日报详情：日报及其评论
 */
public class ReportDetail implements Serializable {
	public ReportItem item;
	public ArrayList<CommentInfo> comments;
}
