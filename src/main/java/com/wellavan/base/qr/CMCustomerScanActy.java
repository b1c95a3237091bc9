/*
 * Opens the CaptureActivity scanner right away and turns the scanned text into a customer id for
 * whoever started this activity. The id is whatever follows wq_cm_id= in the text, returned in the
 * cmId extra with RESULT_OK. A cancelled or empty scan closes the activity without setting a
 * result.
 */
package com.wellavan.base.qr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.zbar.lib.temp.CaptureActivity;

public class CMCustomerScanActy extends WqBaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent goIntent = new Intent(mContext, CaptureActivity.class);
        goIntent.putExtra("title", getResources().getText(R.string.scan_cm));
        goIntent.putExtra("tips", getResources().getText(R.string.cuslogin_scan_tips));
        startActivityForResult(goIntent, 100);

    }

    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data){
        if(resultCode == Activity.RESULT_OK) {
            if(data != null && !TextUtils.isEmpty(data.getStringExtra("result"))) {
                String result = data.getStringExtra("result");
                String cmid = "";
                if(!TextUtils.isEmpty(result) && result.contains("wq_cm_id=")) {
                    // 9 is the length of wq_cm_id=, so the id is everything after the marker,
                    // including any later parameters; for example, a text ending in ?wq_cm_id=42
                    // yields 42. Without the marker, cmId stays empty but RESULT_OK is still
                    // returned.
                    cmid = result.substring(result.indexOf("wq_cm_id=") + 9);
                }

                Intent intent = new Intent();
                intent.putExtra("cmId", cmid);
                setResult(Activity.RESULT_OK, intent);
            }
        }

        // Runs on every path, so after a cancelled scan the caller receives the default
        // RESULT_CANCELED.
        finish();
    }
}
