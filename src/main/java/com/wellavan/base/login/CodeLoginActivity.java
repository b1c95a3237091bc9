/*
 * Confirms a web login from a scanned QR code. onCreate reads the code from the "qrCode" extra and
 * wires three buttons. Confirm starts a QrCodeLoginRequest on a RequestThread given the handler
 * built in onCreate, and that handler turns the reply into a toast. Success, cancel and close all
 * broadcast "closeLoginCaptureActivity" through MessageObservable before finishing, so any
 * observer listening for that string can close as well.
 */
package com.wellavan.base.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.request.RequestThread;
import com.wellavan.base.login.request2.QrCodeLoginRequest;
import com.wellavan.base.login.request2.ResultResponse;
import com.wellavan.base.login.util.LoginUtils;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.im.utils.MessageObservable;
import com.wellavan.lightapp.view.ToastHelper;

/**
 * 扫码登录网页端：确认后用扫到的二维码登录网页
 */
public class CodeLoginActivity extends WqBaseActivity implements View.OnClickListener {
    private String qrCode;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.requestNoTitle(this);
        setContentView(R.layout.login_code_login);
        // May be null if the extra is absent, and it is passed unchanged to the request.
        qrCode = getIntent().getStringExtra("qrCode");
        findViewById(R.id.login_code_confirm).setOnClickListener(this);
        findViewById(R.id.login_code_cancel).setOnClickListener(this);
        findViewById(R.id.login_code_close).setOnClickListener(this);
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Only what 17 is handled, and it is the only place the progress dialog is
                // dismissed.
                if (msg.what == 17) {
                    dismissProgressDialog();
                    ResultResponse response = (ResultResponse) msg.obj;
                    // There are three outcomes. A failed response shows the message looked up for
                    // its resultCode. Server code "1" means the login went through and the screen
                    // closes. Any other code shows the server's own message and leaves the screen
                    // open for another try.
                    if (!response.isSuccess()) {
                        ToastHelper.show(CodeLoginActivity.this, LoginUtils.getErrorMessage(response.resultCode));
                    } else if ("1".equals(response.code)) {
                        ToastHelper.show(CodeLoginActivity.this, getString(R.string.login_code_success));
                        MessageObservable.getInstance().notifyObservers("closeLoginCaptureActivity");
                        finish();
                    } else {
                        ToastHelper.show(CodeLoginActivity.this, response.message);
                    }
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.login_code_confirm) {
            showProgressDialog(getString(R.string.login_logging_in));
            new RequestThread(handler, new QrCodeLoginRequest(qrCode)).start();
        } else {
            MessageObservable.getInstance().notifyObservers("closeLoginCaptureActivity");
            finish();
        }
    }
}
