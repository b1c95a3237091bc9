/*
 * Holds the visit's order approval status, filled from the visit load reply.
 */
package com.wellavan.lightapp.dms.chepu;

/** Settings of the van-route store visit that the step screens are given. */
class ChepuVisitSettings {
	String orderApprovalStatus = "";
}
