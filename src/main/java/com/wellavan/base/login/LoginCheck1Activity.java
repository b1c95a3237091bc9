package com.wellavan.base.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.request.RequestThread;
import com.wellavan.base.login.request2.CodeMessageResult;
import com.wellavan.base.login.request2.SendCodeRequest;
import com.wellavan.base.login.util.LoginUtils;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;

/**
 * 手机验证第一步：输入手机号，选择短信或语音验证码。scene：reset 找回密码，register 注册
 */
public class LoginCheck1Activity extends WqBaseActivity implements View.OnClickListener {

    /** 验证码发送结果 */
    interface ResultCallback {
        void onResult(CodeMessageResult result);
    }

    /** 输入的手机号及国家区号 */
    static class PhoneInfo {
        String areaCode = "86";
        String phone = "";

        String getPhone() {
            return phone;
        }
    }

    TextView countryCodeView;
    EditText phoneEdit;
    Button smsButton;
    Button voiceButton;
    ConfirmDialog sendCodeDialog;
    ConfirmDialog registeredDialog;
    /** 1 短信，2 语音 */
    int codeType = 1;
    PhoneInfo phoneInfo = new PhoneInfo();
    String scene;
    Handler handler;

    final ResultCallback callback = new ResultCallback() {
        @Override
        public void onResult(CodeMessageResult result) {
            dismissProgressDialog();
            smsButton.setEnabled(true);
            voiceButton.setEnabled(true);
            if (!result.isSuccess()) {
                showMessage(LoginUtils.getErrorMessage(result.resultCode));
            } else if ("1".equals(result.code)) {
                Intent intent = new Intent(LoginCheck1Activity.this, LoginCheck2Activity.class);
                intent.putExtra("phone", phoneInfo.phone);
                intent.putExtra("areaCode", phoneInfo.areaCode);
                intent.putExtra("codeType", codeType);
                intent.putExtra("scene", scene);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                finish();
            } else if ("2".equals(result.code)) {
                // 手机号已注册：可直接用该手机号登录
                registeredDialog = new ConfirmDialog(LoginCheck1Activity.this, getString(R.string.res_msg_tip),
                        getString(R.string.login_phone_registered), ConfirmDialog.STYLE_TWO_BUTTONS,
                        new RegisteredDialogListener(this, LoginCheck1Activity.this));
                registeredDialog.setOkText(getString(R.string.login_go_login));
                registeredDialog.setCancelText(getString(R.string.cancel));
                registeredDialog.show();
            } else {
                showMessage(result.message);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.requestNoTitle(this);
        setContentView(R.layout.login_check1);
        scene = getIntent().getStringExtra("scene");
        if (TextUtils.isEmpty(scene)) {
            scene = "reset";
        }
        ((TextView) findViewById(R.id.login_check1_title)).setText(
                "register".equals(scene) ? R.string.login_check_register_title : R.string.login_check_reset_title);
        countryCodeView = (TextView) findViewById(R.id.login_check1_country);
        phoneEdit = (EditText) findViewById(R.id.login_check1_phone);
        smsButton = (Button) findViewById(R.id.login_check1_sms);
        voiceButton = (Button) findViewById(R.id.login_check1_voice);
        countryCodeView.setOnClickListener(this);
        smsButton.setOnClickListener(this);
        voiceButton.setOnClickListener(this);
        findViewById(R.id.login_check1_back).setOnClickListener(this);
        phoneEdit.addTextChangedListener(new PhoneInputWatcher(this));
        disableSendButton();
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 4 && !isFinishing()) {
                    callback.onResult((CodeMessageResult) msg.obj);
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.login_check1_back) {
            back();
        } else if (id == R.id.login_check1_country) {
            Intent intent = new Intent(this, LoginSelectCountryActivity.class);
            startActivityForResult(intent, 3100);
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        } else if (id == R.id.login_check1_sms || id == R.id.login_check1_voice) {
            codeType = id == R.id.login_check1_sms ? 1 : 2;
            phoneInfo.phone = phoneEdit.getText().toString().trim();
            phoneInfo.areaCode = countryCodeView.getText().toString().replace("+", "");
            sendCodeDialog = new ConfirmDialog(this, getString(R.string.login_confirm_phone_title),
                    getString(codeType == 1 ? R.string.login_send_sms_to : R.string.login_send_voice_to)
                            + "\n" + countryCodeView.getText() + " " + phoneInfo.phone,
                    ConfirmDialog.STYLE_TWO_BUTTONS, new SendCodeDialogListener(this, v));
            sendCodeDialog.setOkText(getString(R.string.ok_3));
            sendCodeDialog.setCancelText(getString(R.string.cancel));
            sendCodeDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3100 && resultCode == RESULT_OK && data != null) {
            countryCodeView.setText("+" + data.getStringExtra("code"));
            phoneEdit.setText(phoneEdit.getText());
        }
    }

    final void enableSendButton() {
        smsButton.setEnabled(true);
        voiceButton.setEnabled(true);
    }

    final void disableSendButton() {
        smsButton.setEnabled(false);
        voiceButton.setEnabled(false);
    }

    final void sendSmsCode() {
        new RequestThread(handler, new SendCodeRequest(4, phoneInfo.phone, phoneInfo.areaCode, 1, scene)).start();
    }

    final void sendVoiceCode() {
        new RequestThread(handler, new SendCodeRequest(4, phoneInfo.phone, phoneInfo.areaCode, 2, scene)).start();
    }

    private void showMessage(String message) {
        registeredDialog = new ConfirmDialog(this, getString(R.string.res_msg_tip), message,
                ConfirmDialog.STYLE_ONE_BUTTON, new DismissDialogListener(callback, this));
        registeredDialog.show();
    }
}
