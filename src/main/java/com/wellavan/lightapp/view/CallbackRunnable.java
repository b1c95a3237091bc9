/*
 * Runnable that dismisses its ActionSheet when run, so the dismissal can be scheduled as a task.
 */
package com.wellavan.lightapp.view;

class CallbackRunnable implements Runnable{
	CallbackRunnable(ActionSheet owner) {
		super();
		this.owner = owner;
	}
	private final ActionSheet owner;
	public void run() {
		owner.dismiss();
	}
}
