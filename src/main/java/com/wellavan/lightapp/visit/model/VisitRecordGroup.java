/*
 * Serializable titled group of visit records, with an id and an int count.
 */
package com.wellavan.lightapp.visit.model;

import java.io.Serializable;
import java.util.List;

public class VisitRecordGroup implements Serializable {

	public String id;
	public String title;
	public int count;

	public List<VisitInfo> records;

}
