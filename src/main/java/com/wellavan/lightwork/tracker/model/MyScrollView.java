/*
 * ScrollView that intercepts a touch stream only when its own interception logic agrees and the
 * gesture is more vertical than horizontal. Fading edges are turned off in the constructor.
 */
package com.wellavan.lightwork.tracker.model;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
    /**这里用来判断手势方向**/
    private GestureDetector gestureDetector = new GestureDetector(new VerticalScrollDetector());
    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setFadingEdgeLength(0);
    }
    //这里把touch事件拦截，只处理垂直滚动的方法
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && evaluates super first, so the gesture detector only receives events that
        // ScrollView already wants to intercept.
        return super.onInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev); 
    }

    class VerticalScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                float distanceY) {
            // With distanceX 3 and distanceY 10 this returns true. With 10 and 3 it returns false,
            // and equal magnitudes also return false.
            return Math.abs(distanceY) > Math.abs(distanceX); 
        }
    } 

}
