/*
 * Opens the full-screen image preview when a product image is tapped on the detail page. It builds
 * the photo list from the activity's image paths and starts the preview at the tapped image.
 */
package com.wellavan.lightapp.product;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.camera.CameraPreviewActivity;

import java.util.ArrayList;
import java.util.HashMap;

class ProductDetailImageClickListener implements View.OnClickListener {
    final ProductDetailFullViewActivity activity;

    ProductDetailImageClickListener(ProductDetailFullViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ArrayList photolist = new ArrayList();
        ArrayList idlist = new ArrayList();
        // A trailing empty path is not a real image
        int imgcount = TextUtils.isEmpty((CharSequence) activity.imagePaths.get(-1 + activity.imagePaths.size())) ? -1 + activity.imagePaths.size() : activity.imagePaths.size();
        int imgindex = 0;
        // Each image uses its list index as both its image_id and its idList entry. For example,
        // paths ["a","b",""] produce ids "0" and "1" only. The start position is the last path
        // equal to the view's tag, or 0 when no path matches.
        for (int i = 0; i < imgcount; i++) {
            HashMap tempItem = new HashMap();
            tempItem.put("image_id", (new StringBuilder()).append(i).toString());
            tempItem.put("path", activity.imagePaths.get(i));
            idlist.add((new StringBuilder()).append(i).toString());
            photolist.add(tempItem);
            if (activity.imagePaths.get(i).equals(view.getTag())) {
                imgindex = i;
            }
        }

        // The preview opens read-only (isedit false). It receives the photo maps, ids and start
        // position as extras, and a zoom animation pair replaces the default transition.
        Intent intent = new Intent(activity.mContext, CameraPreviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("from", "cm_cameratext");
        intent.putExtra("position", imgindex);
        intent.putExtra("photolist", photolist);
        intent.putExtra("idList", idlist);
        intent.putExtra("isedit", false);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
    }
}
