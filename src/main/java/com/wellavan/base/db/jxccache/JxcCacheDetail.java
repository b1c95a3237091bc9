/*
 * Lets callers read any cached line's production and due dates as strings.
 */
package com.wellavan.base.db.jxccache;

/**
 * A cached line with its batch dates (the store report's batch rows read the first line of each
 * production date).
 */
public interface JxcCacheDetail {
	String getProductionDate();

	String getDueDate();
}
