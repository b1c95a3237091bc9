/*
 * Data for one pushed memo entry: a company name, an address and any number of detail lines.
 */
package com.wellavan.lightapp.visit.model;

import java.util.ArrayList;
import java.util.List;

public class MemoPushInfo {
	public String companyName;
	public String address;
	public List<String> detailLines = new ArrayList<String>();
}
