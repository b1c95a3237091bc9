/*
 * Scans a login QR code and routes the text one of two ways. Text starting with WQH5_TEST becomes
 * a page URL opened in WqCordovaActivity; any other text goes to CodeLoginActivity as qrCode. In
 * the second case the activity registers with the MessageObservable singleton so that a
 * closeLoginCaptureActivity message can finish it, and onDestroy unregisters it. The activity
 * finishes right after handling any result.
 */
package com.wellavan.base.qr;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.CodeLoginActivity;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.im.utils.MessageObservable;
import com.zbar.lib.temp.CaptureActivity;

import java.util.Date;
import java.util.Observable;
import java.util.Observer;

import org.apache.cordova.WqCordovaActivity;
import org.apache.cordova.util.Util;

/**
 * 登录二维码扫描入口
 */
public final class LoginCaptureActivity extends WqBaseActivity implements Observer {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent ittLoginCode = new Intent(mContext, CaptureActivity.class);
        ittLoginCode.putExtra("title", getResources().getText(R.string.cuslogin_scan));
        ittLoginCode.putExtra("tips", getResources().getText(R.string.cuslogin_scan_tips_login));
        startActivityForResult(ittLoginCode, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        if(resultCode == RESULT_OK) {
            if(data != null && !TextUtils.isEmpty(data.getStringExtra("result"))) {
                String result = data.getStringExtra("result");
                if(result.startsWith("WQH5_TEST")) {
                    // String.replace removes every occurrence of the marker, not only the leading
                    // one.
                    result = result.replace("WQH5_TEST", "");

                    //for test
                    Intent intent = new Intent(this, WqCordovaActivity.class);
                    // A relative path gets the AppConfig server URL in front, while an absolute
                    // http or https URL is kept as is. Either way, a t parameter with the current
                    // time in milliseconds is appended, joined with & when a query already exists.
                    // For example, WQH5_TESTpage.html?a=1 becomes the server URL plus
                    // page.html?a=1&t= followed by the time.
                    if(!result.startsWith("http://") && !result.startsWith("https://")) {
                        if(result.contains("?")) {
                            result = AppConfig.getServerUrl() + result + "&t=" + new Date().getTime();
                        }else {
                            result = AppConfig.getServerUrl() + result + "?t=" + new Date().getTime();
                        }
                    }else {
                        if(result.contains("?")) {
                            result = result + "&t=" + new Date().getTime();
                        }else {
                            result = result + "?t=" + new Date().getTime();
                        }
                    }

                    result = Util.addLanguageFormatForUrl(result);
                    intent.putExtra("url", result);
                    startActivity(intent);
                }else {
                    Intent ittLoginCode = new Intent(this, CodeLoginActivity.class);
                    ittLoginCode.putExtra("qrCode", result);
                    startActivity(ittLoginCode);
                    // Registered after the login screen is started, so a closeLoginCaptureActivity
                    // message from that flow can reach this activity.
                    MessageObservable.getInstance().addObserver(this);
                }
            }
        }

        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregisters so the shared Observable stops keeping and notifying a destroyed activity.
        MessageObservable.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    @Override
    public void update(Observable observable, Object data) {
        // String.valueOf turns null into the text "null", so null data cannot throw here; any
        // other message is ignored.
        String dataStr = String.valueOf(data);
        if("closeLoginCaptureActivity".equals(dataStr)) {
            //关闭扫码界面
            finish();
        }
    }
}
