/*
 * Plain record for one location entry, filled from a JSON object whose keys differ from the field
 * names, such as "latlon" and "addr".
 */
package com.wellavan.lightwork.tracker.model;

import org.json.JSONObject;

public class LocationInfo2 {


	public String time = "";
	public String latLon = "";
	public String address = "";
	public String notes = "";
	public String accuracy = "";
	
	
	/**
	 * A missing key leaves its field at the empty-string default. Any exception, including one
	 * from a null argument, returns null instead of a partly filled record.
	 */
	public static LocationInfo2 fromJson(JSONObject jsonLocation)
	{
		LocationInfo2 info = null;
		try {
			info = new LocationInfo2();
			if( jsonLocation.has("time"))
				info.time = jsonLocation.getString("time");
			if( jsonLocation.has("latlon"))
				info.latLon = jsonLocation.getString("latlon");
			if( jsonLocation.has("addr"))
				info.address = jsonLocation.getString("addr");
			if( jsonLocation.has("accuracy"))
				info.accuracy = jsonLocation.getString("accuracy");
			if( jsonLocation.has("notes"))
				info.notes = jsonLocation.getString("notes");
		} 
		catch (Exception e) 
		{
			info = null;
		}
		
		return info;
	}
	
}
