package com.wellavan.lightapp.im.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.squareup.picasso.Transformation;
import com.wellavan.compons.camera.bitmap.BitmapFileUtil;
import com.wellavan.lightapp.im.domain.IMPhoto;

import uk.co.senab.photoview.PhotoView;

class PhotoScaleTransform implements Transformation
{
    final PhotoPagerAdapter adapter;
    final PhotoView view;
    final IMPhoto photo;

    PhotoScaleTransform(PhotoPagerAdapter adapter, IMPhoto photo, PhotoView view)
    {
        this.adapter = adapter;
        this.photo = photo;
        this.view  = view ;
    }

    @Override
    public String key()
    {
        return "transformation desiredWidth";
    }

    /**
     * The unscaled source is saved first, to savePath if set, otherwise to the url path.
     */
    @Override
    public Bitmap transform(Bitmap source)
    {
        if (!TextUtils.isEmpty(photo.savePath))
        {
            BitmapFileUtil.saveBitmap(source, 100, photo.savePath);
        }
        else if(!TextUtils.isEmpty(photo.url))
        {
            BitmapFileUtil.saveBitmap(source, 100, photo.url);
        }

        // The bitmap is scaled to the view's width at the same aspect ratio. For example, 800x600
        // with width 400 gives 400x300. If the view has no width yet, the source is returned
        // unscaled, because createScaledBitmap rejects 0.
        int targetWidth = view.getWidth();
        if (targetWidth <= 0)
        {
            return source;
        }
        double aspectRatio = (double) source.getHeight() / (double) source.getWidth();
        int targetHeight = (int) (targetWidth * aspectRatio);
        Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
        // The source is recycled only when a new bitmap was created, since the returned bitmap
        // must stay valid.
        if (result != source && source != null)
        {
            source.recycle();
        }
        return result;
    }
}
