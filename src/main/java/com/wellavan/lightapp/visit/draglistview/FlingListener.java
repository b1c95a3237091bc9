/*
 * Turns a fling into an animated swipe-out of the controller's slide view, but only while swiping
 * is enabled, a fling is pending and the horizontal speed passes the threshold.
 */
package com.wellavan.lightapp.visit.draglistview;

import android.view.GestureDetector;
import android.view.MotionEvent;

class FlingListener
    extends GestureDetector.SimpleOnGestureListener {

    final SwipeController controller;


    FlingListener(SwipeController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float vX, float vY) {
        if (controller.swipeEnabled && controller.flingPending) {
            // The limit is a fifth of the view width; e.g. width 500 gives 100, so a right fling
            // animates out only while slideOffset is above -100.
            int i = controller.slideView.getWidth() / 5;
            if (vX > controller.flingVelocity) {
                if (controller.slideOffset > -i) {
                    controller.slideView.animateOut(true, vX);
                }
            } else if (vX < (-controller.flingVelocity) && controller.slideOffset < i) {
                controller.slideView.animateOut(true, vX);
            }
            controller.flingPending = false;
        }
        return false;
    }
}
