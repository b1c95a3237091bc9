/*
 * Opens CameraPreviewActivity on the user's stored head picture. It passes a single-entry photo
 * list with image_id "0" and position 0, and marks the source as "person_head".
 */
package com.wellavan.base.login;

import android.content.Intent;
import android.view.View;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.R;
import com.wellavan.compons.camera.CameraPreviewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class LoginMainHeadClickListener implements View.OnClickListener
{
    final LoginMainActivity activity;
    
    LoginMainHeadClickListener(LoginMainActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(activity, CameraPreviewActivity.class);
        String srcPath = AppHelper.getString2(activity, "cuslogin_mydata_data_pic", "");
        // Every "_small" is removed from the stored path; for example, "head_small.jpg" becomes
        // "head.jpg". An empty stored value gives an empty path.
        srcPath = srcPath.replace("_small", "");
        List<Map<String, String>> photoList = new ArrayList<Map<String, String>>();
        Map<String, String> map = new HashMap<String, String>();
        map.put("image_id", "0");
        map.put("path", srcPath);
        photoList.add(map);
        
        intent.putExtra("from", "person_head");
        intent.putExtra("position", 0);
        // The cast holds because photoList was built as an ArrayList, which lets it travel as a
        // Serializable extra.
        intent.putExtra("photolist", (ArrayList<Map<String, String>>) photoList);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }
}
