/*
 * Calls loadDetails on the details activity, reached through the callbacks holder, so the load can
 * be scheduled as a Runnable.
 */
package com.wellavan.lightwork.directory;

class PersonnelDetailsRunnable implements Runnable {
	final DirectoryPersonnelDetailsActivity.PersonnelDetailsCallbacks holder;

	PersonnelDetailsRunnable(DirectoryPersonnelDetailsActivity.PersonnelDetailsCallbacks holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		holder.activity.loadDetails();
	}
}
