/*
 * Closes the photo viewer on a tap with a slide-out animation; the context must be an
 * ImPhotoListActivity or the cast throws, and the transition is set right after finish so it
 * applies to that close.
 */
package com.wellavan.lightapp.im.adapter;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.im.activity.ImPhotoListActivity;

import uk.co.senab.photoview.PhotoViewAttacher;

class PhotoTapFinishListener implements PhotoViewAttacher.OnPhotoTapListener
{
    final PhotoPagerAdapter adapter;

    PhotoTapFinishListener(PhotoPagerAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onPhotoTap(View view, float x, float y)
    {
        ((ImPhotoListActivity) adapter.context).finish();
        ((ImPhotoListActivity) adapter.context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }
}
