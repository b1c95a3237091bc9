/*
 * Holds one schedule entry as seven strings, the entity that ScheduleTXDao stores. It is filled
 * through the all-field constructor or the setters and read back through the getters.
 * ScheduleTXManager matches key for single lookups and deletes, and owner together with type for
 * listings. Serializable lets an instance travel wherever Java serialization is required.
 */
package com.wellavan.base.db.scheduletx;

import java.io.Serializable;

public class ScheduleTXRecord implements Serializable{

	private String key;
	private String title;
	private String content;
	private String date;
	private String time;
	private String type;
	private String owner;
	
	/**
	 * Leaves every field null; the setters are needed before saving a record built this way.
	 */
	public ScheduleTXRecord(){
		
	}
	
	public ScheduleTXRecord(String key, String title, String content,String date, String time, String type, String owner) {
		this.key = key;
		this.title = title;
		this.content = content;
		this.date = date;
		this.time = time;
		this.type = type;
		this.owner = owner;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}
	
}
