/*
 * Runnable that invalidates the owning list view so it is redrawn when run.
 */
package com.wellavan.lightapp.kehu.view;

class ListScrollInvalidator implements Runnable {
    final ListViewInScroller owner;

    ListScrollInvalidator(ListViewInScroller owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.invalidate();
    }
}
