/*
 * Runnable that invalidates the owning scroll view so it is redrawn when run.
 */
package com.wellavan.lightapp.kehu.view;

class FloatScrollInvalidator implements Runnable {
    final FloatScrollView owner;

    FloatScrollInvalidator(FloatScrollView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.invalidate();
    }
}
