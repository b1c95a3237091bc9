/*
 * Holds a picked id and display name for each of five filters; every field defaults to an empty
 * string, so an unset filter is never null. It is Serializable so it can travel in an Intent or
 * Bundle.
 */
package com.wellavan.lightapp.kehu;

import java.io.Serializable;

/**
 * The filter of the customer map sketch and roster: visitor, route, customer type and asset.
 */
class MapFilterParams implements Serializable {

	public String visitorId = "";
	public String visitorName = "";
	public String routeId = "";
	public String routeName = "";
	public String typeId = "";
	public String typeName = "";
	public String customerTypeId = "";
	public String customerTypeName = "";
	public String assetId = "";
	public String assetName = "";
}
