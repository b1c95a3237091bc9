/*
 * Scanner front for documents. It opens CaptureActivity and, on a non-empty scan, delivers the
 * text two ways at once: as a RESULT_OK result for the caller and as a SelectionEvent for
 * EventCenter observers, tagged with the launcher's returnTo extra. Both carry the same Intent,
 * whose qrResult bundle holds the text under result. A cancelled or empty scan just closes the
 * activity.
 */
package com.wellavan.base.qr;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.view.event.EventCenter;
import com.wellavan.lightapp.view.event.SelectionEvent;
import com.zbar.lib.temp.CaptureActivity;

/**
 * 单据扫描处理
 */
public final class OrderCaptureActivity extends WqBaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Color 0 is fully transparent, so this activity shows nothing of its own while the
        // scanner opens.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        Intent goIntent = new Intent(mContext, CaptureActivity.class);
        goIntent.putExtra("title", getResources().getText(R.string.order_scan));
        goIntent.putExtra("tips", getResources().getText(R.string.order_scan_tips));
        startActivityForResult(goIntent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        if(resultCode == RESULT_OK) {
            if(data != null && !TextUtils.isEmpty(data.getStringExtra("result"))) {
                Intent i = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("result",data.getStringExtra("result"));
                // Readers have to unwrap two levels: first the qrResult bundle, then the result
                // string inside it.
                i.putExtra("qrResult",bundle);
                this.setResult(RESULT_OK, i);
				SelectionEvent event = new SelectionEvent();
				event.returnTo = getIntent().getStringExtra("returnTo");
				event.data = i;
				EventCenter.getInstance().notifyObservers(event);

			}
        }
        // Runs on every path; without a successful scan the caller gets the default
        // RESULT_CANCELED and no event is sent.
        finish();
    }
}
