/*
 * Runnable posted after a menu expand animation; it reports the item's current list index, or -1
 * if gone, to the adapter's position listener.
 */
package com.wellavan.lightapp.visit.model;

class ExpandEndTask2 implements Runnable {

	final VisitPlanAdapter2 adapter;
	final VisitInfo item;

	ExpandEndTask2(VisitPlanAdapter2 adapter, VisitInfo item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void run() {
		if (adapter.positionListener != null) {
			adapter.positionListener.onClick(adapter.items.indexOf(item));
		}
	}
}
