/*
 * A serializable timeline point whose every value, time and offset included, is text defaulting to
 * "".
 */
package com.wellavan.lightapp.visit.model;

import java.io.Serializable;

/**
 * One point of the visit's timeline: arrive, leave or missed, with time, place and offset.
 */
public class VisitLocation implements Serializable {
	public String kind = "";
	public String title = "";
	public String time = "";
	public String location = "";
	public String offset = "";
	public String position = "";
}
