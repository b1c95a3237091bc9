package com.wellavan.lightapp.visit.model;

import java.io.Serializable;

/**
 * Serializable note with title, summary and remark, each defaulting to empty.
 */
public class VisitNote implements Serializable{
	public String title = "";
	public String summary = "";
	public String remark = "";
}
