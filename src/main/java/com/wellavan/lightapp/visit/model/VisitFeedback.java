package com.wellavan.lightapp.visit.model;

import java.io.Serializable;

/**
 * Serializable holder for a feedback's title, summary and remark, initially null.
 */
public class VisitFeedback implements Serializable {
	public String title;
	public String summary;
	public String remark;
}
