/*
 * Scanner front for deliveries. It opens CaptureActivity over a transparent window and returns a
 * non-empty scan to the caller as RESULT_OK, with the text under result inside the qrResult bundle
 * extra. Unlike OrderCaptureActivity, it posts no EventCenter event. A cancelled or empty scan
 * finishes with the default cancelled result.
 */
package com.wellavan.base.qr;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.zbar.lib.temp.CaptureActivity;

/**
 * 配送 二维码扫描入口
 */
public final class PeiSongCaptureActivity extends WqBaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        Intent ittLoginCode = new Intent(mContext, CaptureActivity.class);
        ittLoginCode.putExtra("title", getResources().getText(R.string.order_qr));
        ittLoginCode.putExtra("tips", getResources().getText(R.string.cuslogin_scan_tips));
        // Request code 100 is not checked on return, so every result goes through the same
        // handling.
        startActivityForResult(ittLoginCode, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        if(resultCode == RESULT_OK) {
            if(data != null && !TextUtils.isEmpty(data.getStringExtra("result"))) {
                Intent i = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("result", data.getStringExtra("result"));
                i.putExtra("qrResult",bundle);
                this.setResult(RESULT_OK, i);
            }
        }
        finish();
    }
}
