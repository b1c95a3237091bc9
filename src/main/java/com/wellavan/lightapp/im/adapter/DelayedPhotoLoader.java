/*
 * Loads a photo's remote url into a PhotoView when run, showing a loading drawable meanwhile and a
 * failure drawable on error, and passing the bitmap through the given transformation.
 * PhotoPagerAdapter posts it with a 500 ms delay.
 */
package com.wellavan.lightapp.im.adapter;

import com.welmerex.gaea.client.printer.ImageLoader;
import com.welmerex.shennongke.client.R;
import com.squareup.picasso.Transformation;
import com.wellavan.lightapp.im.domain.IMPhoto;

import uk.co.senab.photoview.PhotoView;

class DelayedPhotoLoader implements Runnable
{
    final PhotoPagerAdapter adapter;
    final IMPhoto photo;
    final Transformation transformation;
    final PhotoView view;

    DelayedPhotoLoader(PhotoPagerAdapter adapter, IMPhoto photo, Transformation transformation, PhotoView view)
    {
        this.adapter = adapter;
        this.photo = photo;
        this.transformation = transformation;
        this.view = view;
    }

    @Override
    public void run()
    {
        ImageLoader.with(adapter.context).load(photo.url)
        .placeholder(R.drawable.image_loading)    // 图片加载期间显示的图片
        .error(R.drawable.image_failed).transform(transformation).into(view);
    }
}
