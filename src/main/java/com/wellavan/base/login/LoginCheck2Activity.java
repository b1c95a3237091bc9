/*
 * Runs the second verification step. It shows the phone number from step one, counts down 60
 * seconds before a new code can be requested, and submits the code with a new password. All
 * background work reports back through one main-thread handler, dispatched by what: 11111 is a
 * countdown tick whose arg1 is the seconds left, 22222 ends the countdown, 4 is a resend result
 * and 12 is a reset result. startCountdown and stopCountdown own the Timer, which is cancelled in
 * onDestroy. On a successful reset the screen broadcasts "com.wellavan.hasregister" with the phone
 * number, which LoginHomeActivity receives.
 */
package com.wellavan.base.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.request.RequestThread;
import com.wellavan.base.login.request2.CodeMessageResult;
import com.wellavan.base.login.request2.ResetPasswordRequest;
import com.wellavan.base.login.request2.SendCodeRequest;
import com.wellavan.base.login.request2.StatusResponse;
import com.wellavan.base.login.util.LoginUtils;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.view.ToastHelper;

import java.util.Timer;

/**
 * 手机验证第二步：输入收到的验证码和新密码，重设密码
 */
public class LoginCheck2Activity extends WqBaseActivity implements View.OnClickListener {
    EditText phoneEdit;
    EditText codeEdit;
    EditText passwordEdit;
    EditText confirmEdit;
    Button resendButton;
    ConfirmDialog exitDialog;
    ConfirmDialog clearDialog;
    /**
     * Reset to 60 each time startCountdown runs. The field is package-visible rather than private.
     */
    int countdown = 60;
    Handler handler;

    /**
     * areaCode, codeType and scene come from the step-one extras and are reused unchanged for
     * every resend.
     */
    private String areaCode;
    private int codeType;
    private String scene;
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.requestNoTitle(this);
        setContentView(R.layout.login_check2);
        phoneEdit = (EditText) findViewById(R.id.login_check2_phone);
        codeEdit = (EditText) findViewById(R.id.login_check2_code);
        passwordEdit = (EditText) findViewById(R.id.login_check2_password);
        confirmEdit = (EditText) findViewById(R.id.login_check2_confirm);
        resendButton = (Button) findViewById(R.id.login_check2_resend);
        resendButton.setOnClickListener(this);
        findViewById(R.id.login_check2_submit).setOnClickListener(this);
        findViewById(R.id.login_check2_back).setOnClickListener(this);

        phoneEdit.setText(getIntent().getStringExtra("phone"));
        areaCode = getIntent().getStringExtra("areaCode");
        // Falls back to 1 (SMS) when the extra is missing.
        codeType = getIntent().getIntExtra("codeType", 1);
        scene = getIntent().getStringExtra("scene");

        // Built once and shown by both the back key and the back button, so leaving this screen
        // always goes through a confirmation.
        exitDialog = new ConfirmDialog(this, getString(R.string.res_msg_tip), getString(R.string.login_check_exit),
                ConfirmDialog.STYLE_TWO_BUTTONS, new BackDialogListener(this));
        exitDialog.setOkText(getString(R.string.ok_3));
        exitDialog.setCancelText(getString(R.string.cancel));

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 11111:
                        // arg1 holds the remaining seconds. For example, arg1 = 42 formats the
                        // label with "42".
                        resendButton.setText(String.format(getString(R.string.login_send_again_after_second), msg.arg1 + ""));
                        break;
                    case 22222:
                        // Cancels the timer before re-enabling the button, so no later tick can
                        // overwrite the "send again" label.
                        stopCountdown();
                        resendButton.setEnabled(true);
                        resendButton.setText(getString(R.string.login_send_again));
                        break;
                    case 4:
                        dismissProgressDialog();
                        CodeMessageResult sendResult = (CodeMessageResult) msg.obj;
                        // Only transport success together with code "1" restarts the 60-second
                        // countdown. Otherwise the button is re-enabled and a toast shows the
                        // server message, or the mapped error for a transport failure.
                        if (sendResult.isSuccess() && "1".equals(sendResult.code)) {
                            startCountdown();
                        } else {
                            resendButton.setEnabled(true);
                            ToastHelper.show(LoginCheck2Activity.this, sendResult.isSuccess() ? sendResult.message
                                    : LoginUtils.getErrorMessage(sendResult.resultCode));
                        }
                        break;
                    case 12:
                        dismissProgressDialog();
                        StatusResponse resetResult = (StatusResponse) msg.obj;
                        // The reset counts as successful only when the call succeeds and the
                        // returned code is "1".
                        if (resetResult.isSuccess() && "1".equals(resetResult.code)) {
                            ToastHelper.show(LoginCheck2Activity.this, getString(R.string.login_reset_success));
                            // The action must match the IntentFilter in LoginHomeActivity. The
                            // trimmed phone number goes under "_phone".
                            Intent intent = new Intent("com.wellavan.hasregister");
                            intent.putExtra("_phone", phoneEdit.getText().toString().trim());
                            sendBroadcast(intent);
                            finish();
                        } else {
                            String message = resetResult.isSuccess() ? resetResult.message
                                    : LoginUtils.getErrorMessage(resetResult.resultCode);
                            // On failure, a one-button dialog with ClearFieldsListener shows the
                            // server message or the mapped error.
                            clearDialog = new ConfirmDialog(LoginCheck2Activity.this, getString(R.string.res_msg_tip),
                                    message, ConfirmDialog.STYLE_ONE_BUTTON, new ClearFieldsListener(LoginCheck2Activity.this));
                            clearDialog.show();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        // The countdown starts at once, because step one has just sent a code.
        startCountdown();
        codeEdit.requestFocus();
        // Posted on the handler, so it runs 300 ms after onCreate returns and after codeEdit has
        // taken focus.
        handler.postDelayed(new ShowKeyboardRunnable(this), 300);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer here stops ticks from reaching a destroyed activity.
        stopCountdown();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and shows the exit dialog instead of finishing directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitDialog.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.login_check2_back) {
            exitDialog.show();
        } else if (id == R.id.login_check2_resend) {
            // Disabled until message 4 arrives, which prevents duplicate resend requests.
            resendButton.setEnabled(false);
            showProgressDialog(getString(R.string.sending_msg));
            // Uses the same message code 4, code type and scene as step one. The phone number
            // comes from the field, trimmed.
            new RequestThread(handler, new SendCodeRequest(4, phoneEdit.getText().toString().trim(), areaCode, codeType, scene)).start();
        } else if (id == R.id.login_check2_submit) {
            submit();
        }
    }

    private void submit() {
        String phone = phoneEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        // Checks run in this order: empty phone or code, short password, mismatched confirmation.
        // The first failure shows a toast and stops the submit.
        if (phone.length() == 0 || code.length() == 0) {
            ToastHelper.show(this, getString(R.string.login_empty_code));
            return;
        }
        // The password is not trimmed, so spaces count. "12345" is rejected and "123456" passes.
        if (password.length() < 6) {
            ToastHelper.show(this, getString(R.string.login_password_short));
            return;
        }
        if (!password.equals(confirmEdit.getText().toString())) {
            ToastHelper.show(this, getString(R.string.login_password_differ));
            return;
        }
        showProgressDialog(getString(R.string.login_submitting));
        // Runs off the main thread. The progress dialog stays up until the handler dismisses it.
        new RequestThread(handler, new ResetPasswordRequest(phone, code, password)).start();
    }

    private void startCountdown() {
        // Stopping first guarantees that only one timer is ever running, even if a resend succeeds
        // while a countdown is still active.
        stopCountdown();
        countdown = 60;
        resendButton.setEnabled(false);
        resendButton.setText(String.format(getString(R.string.login_send_again_after_second), countdown + ""));
        // A daemon Timer whose task first runs after 1000 ms and then every 1000 ms.
        timer = new Timer(true);
        timer.schedule(new ResendCountdownTask(this), 1000, 1000);
    }

    private void stopCountdown() {
        if (timer != null) {
            timer.cancel();
            // Nulling the field makes repeated calls harmless and lets startCountdown call this
            // unconditionally.
            timer = null;
        }
    }

    @Override
    public void back() {
        // Uses the reverse slide animation of the one used when screens are entered.
        finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }
}
