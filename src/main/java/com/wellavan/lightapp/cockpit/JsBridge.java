/*
 * Object exposed to page scripts under the name cockpit; it declares no callable methods.
 */
package com.wellavan.lightapp.cockpit;

class JsBridge {

	final CockpitFullDetailActivity activity;
	
	JsBridge(CockpitFullDetailActivity activity) {
		this.activity = activity;
	}
}
