/*
 * Collects search inputs as strings and serialises them into one JSON object text under the
 * server's key names.
 */
package com.wellavan.lightapp.dailyreport.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * Conditions of a report search: searchType "1" a keyword search, "2" an advanced search (dates,
 * positions, people, report type).
 */
public class SearchCondition implements Serializable {
	public String keyword = "";
	public String searchType = "1";
	/** yyyy-MM-dd, empty for no bound. */
	public String startDate = "";
	public String endDate = "";
	/** Comma-separated position ids. */
	public String remarkIds = "";
	/** Comma-separated publisher ids. */
	public String personIds = "";
	public String blogType = "";

	/**
	 * The filter the server's getBlogByFilter takes.
	 */
	public String toFilter() {
		JSONObject o = new JSONObject();
		try {
			// searchType goes in as is; every other field falls back to empty text when null, so
			// those six keys are always present.
			o.put("search_type", searchType);
			o.put("keyword", keyword == null ? "" : keyword);
			o.put("start_date", startDate == null ? "" : startDate);
			o.put("end_date", endDate == null ? "" : endDate);
			o.put("position_ids", remarkIds == null ? "" : remarkIds);
			o.put("publish_ids", personIds == null ? "" : personIds);
			o.put("blog_type", blogType == null ? "" : blogType);
		} catch (Exception e) {
			// put on a fresh object with non-null keys does not fail
		}
		// A default condition with keyword "abc" gives search_type "1", keyword "abc" and every
		// other key empty; key order in the text is not fixed.
		return o.toString();
	}
}
