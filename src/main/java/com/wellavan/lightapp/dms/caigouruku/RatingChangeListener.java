/*
 * Rating bar listener that keeps the evaluation rating at one star or higher.
 */
package com.wellavan.lightapp.dms.caigouruku;

import android.widget.RatingBar;

class RatingChangeListener implements RatingBar.OnRatingBarChangeListener{

	final DMSCGRKAddQianShouPingJiaActivity activity;
	
	RatingChangeListener(DMSCGRKAddQianShouPingJiaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar,
			float rating, boolean fromUser) {
		// Any value below 1 is lifted to 1, so moving the bar to 0 or 0.5 ends at 1.0.
		if (rating < 1.0f) {
            ratingBar.setRating(1.0f);
        }
	}

}
