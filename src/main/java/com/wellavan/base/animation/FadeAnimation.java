/*
 * Scale animation that can also resize a target view's layout height each frame, stepping linearly
 * from a start height to an end height as interpolatedTime goes from 0 to 1; setStartHeight,
 * setEndHeight and setTargetView only forward to the plain setters.
 */
package com.wellavan.base.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;

public class FadeAnimation extends ScaleAnimation {
	private View target;
	private int topFrom;
	private int bottomFrom;
	private int topTo;
	private int bottomTo;
	
	public FadeAnimation(float fromX, float toX, float fromY, float toY) {
		super(fromX, toX, fromY, toY);
	}

	public void setBottomFrom(int bottomFrom) {
		this.bottomFrom = bottomFrom;
	}
	public void setTarget(View target) {
		this.target = target;
	}
	
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
			super.applyTransformation(interpolatedTime, t);
			if(target!=null){
				ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
				
				if (topTo - topFrom != 0) {
					layoutParams.height = (int) (topFrom + (topTo - topFrom) * interpolatedTime);
					target.setLayoutParams(layoutParams);
				}
				
				if (bottomTo - bottomFrom != 0) {
					// Height is bottomFrom plus the interpolated share of the change, e.g. from 0
					// to 300 at time 0.5 gives 150; setting the params requests a relayout of the
					// target.
					layoutParams.height = (int) (bottomFrom + (bottomTo - bottomFrom) * interpolatedTime);
					target.setLayoutParams(layoutParams);
				}
			}
	}

	public void setBottomTo(int bottomTo) {
		this.bottomTo = bottomTo;
	}


	public void setTargetView(View target) {
		setTarget(target);
	}

	public void setStartHeight(int height) {
		setBottomFrom(height);
	}

	public void setEndHeight(int height) {
		setBottomTo(height);
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}

	
}
