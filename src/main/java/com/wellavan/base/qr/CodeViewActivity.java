/*
 * Opens the scanner on creation. On a non-empty scan, it publishes the scanner's own result Intent
 * to EventCenter as a SelectionEvent tagged with the returnTo extra from its launcher, instead of
 * returning it through setResult. It then closes with a slide transition; a cancelled or empty
 * scan just closes it.
 */
package com.wellavan.base.qr;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.view.event.EventCenter;
import com.wellavan.lightapp.view.event.SelectionEvent;
import com.zbar.lib.temp.CaptureActivity;

import java.util.Observer;

/**
 * 二维码入口
 */
public final class CodeViewActivity extends WqBaseActivity implements Observer {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent ittLoginCode = new Intent(mContext, CaptureActivity.class);
        ittLoginCode.putExtra("title", getResources().getText(R.string.order_qr));
        ittLoginCode.putExtra("tips", getResources().getText(R.string.cuslogin_scan_tips));
        // Request code 100 is not checked when the result comes back; every result is handled the
        // same way.
        startActivityForResult(ittLoginCode, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        if(resultCode == RESULT_OK) {
            if(data != null && !TextUtils.isEmpty(data.getStringExtra("result"))) {
                SelectionEvent event = new SelectionEvent();
                // Read from the Intent that launched this activity, so it is null when the
                // launcher set no returnTo.
                event.returnTo = getIntent().getStringExtra("returnTo");
                // Observers get the scanner's Intent unchanged, so the text sits under its result
                // extra.
                event.data = data;
                EventCenter.getInstance().notifyObservers(event);
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
            }
        }

        // Also reached after the success branch; on a failed scan this call alone closes the
        // screen, with no transition override.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
