/*
 * Implementers get their page number, customer id and app id in one setQueryParams call.
 */
package com.wellavan.lightapp.kehu;

/**
 * The dynamic-records tab of the customer details (CRCListFragment): DetailsHandler starts its
 * first query once the details have arrived.
 */
public interface CustomerDynamicFragment {

	void setQueryParams(int pageNo, String cmId, String appId);
}
