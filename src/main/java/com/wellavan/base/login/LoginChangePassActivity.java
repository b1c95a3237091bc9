/*
 * Runs the first-login flow inside one container. The password layout is added first,
 * changePassView holds the phone-binding layout and bindPhoneView the avatar layout, and showStep
 * highlights one of three step labels. Password change, code sending and phone binding run as
 * requests on RequestThread given the ChangePassHandler stored in countdownHandler, while avatar
 * uploads go to AvatarUploadHandler. resendCode and startCountdown manage a daemon Timer driving
 * CountdownTask, and dismissAllDialogs closes whichever dialogs are open.
 */
package com.wellavan.base.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.request.RequestThread;
import com.wellavan.base.login.request2.BindMobileRequest;
import com.wellavan.base.login.request2.ModifyPasswordRequest;
import com.wellavan.base.login.request2.SendCodeRequest;
import com.wellavan.base.login.request2.UploadFaceRequest;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.compons.view.TipDialog;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.view.ToastHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Timer;

/**
 * 首次登录：第一步修改初始密码，第二步绑定手机，第三步设置头像后进入首页
 */
public class LoginChangePassActivity extends WqBaseActivity implements View.OnClickListener {
    ViewGroup container;
    View changePassView;
    View bindPhoneView;
    TextView stepOneView;
    TextView stepTwoView;
    TextView stepThreeView;
    View currentView;
    View stepIndicator;
    EditText newPasswordInput;
    EditText originalPasswordInput;
    Button submitButton;
    EditText phoneInput;
    EditText codeInput;
    Button resendButton;
    ImageView avatarView;
    String avatarUrl;
    /** 修改后的新密码 */
    String password;
    String phone;
    int countdownSeconds = 60;
    ConfirmDialog errorDialog;
    ConfirmDialog confirmDialog;
    TipDialog tipDialog;
    Handler countdownHandler;

    private String oldPassword;
    private Timer countdownTimer;
    private Handler avatarHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.requestNoTitle(this);
        setContentView(R.layout.login_change_pass);
        // The current password comes from the "password" extra and is sent as the old value in
        // ModifyPasswordRequest.
        oldPassword = getIntent().getStringExtra("password");

        container = (ViewGroup) findViewById(R.id.login_change_pass_container);
        stepOneView = (TextView) findViewById(R.id.login_change_pass_step1);
        stepTwoView = (TextView) findViewById(R.id.login_change_pass_step2);
        stepThreeView = (TextView) findViewById(R.id.login_change_pass_step3);
        stepIndicator = findViewById(R.id.login_change_pass_indicator);
        LayoutInflater inflater = LayoutInflater.from(this);
        View passwordView = inflater.inflate(R.layout.login_change_pass_password, container, false);
        changePassView = inflater.inflate(R.layout.login_change_pass_phone, container, false);
        // changePassView gets the phone-binding layout and bindPhoneView the avatar layout. Only
        // passwordView is added to the container here.
        bindPhoneView = inflater.inflate(R.layout.login_change_pass_finish, container, false);
        container.addView(passwordView);
        // currentView starts at the step-one label and moves to the step-three label on skip.
        currentView = stepOneView;
        showStep(1);

        newPasswordInput = (EditText) passwordView.findViewById(R.id.login_change_pass_new);
        // originalPasswordInput is bound to the confirm field, so submit compares the new password
        // with its repeat.
        originalPasswordInput = (EditText) passwordView.findViewById(R.id.login_change_pass_confirm);
        submitButton = (Button) passwordView.findViewById(R.id.login_change_pass_submit);
        // Starts disabled, and onCreate itself never enables it.
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(this);
        newPasswordInput.addTextChangedListener(new ChangePassWatcherO(this));
        originalPasswordInput.addTextChangedListener(new ChangePassWatcherP(this));

        phoneInput = (EditText) changePassView.findViewById(R.id.login_change_pass_phone);
        codeInput = (EditText) changePassView.findViewById(R.id.login_change_pass_code);
        resendButton = (Button) changePassView.findViewById(R.id.login_change_pass_send);
        resendButton.setOnClickListener(this);
        changePassView.findViewById(R.id.login_change_pass_bind).setOnClickListener(this);
        changePassView.findViewById(R.id.login_change_pass_skip).setOnClickListener(this);

        avatarView = (ImageView) bindPhoneView.findViewById(R.id.login_change_pass_avatar);
        avatarView.setOnClickListener(this);
        bindPhoneView.findViewById(R.id.login_change_pass_enter).setOnClickListener(this);

        // The same ChangePassHandler instance is given to all three request kinds through
        // countdownHandler.
        ChangePassHandler handler = new ChangePassHandler(this);
        countdownHandler = handler;
        avatarHandler = new AvatarUploadHandler(this);
        // errorDialog is built once with an empty message, and every validation failure sets its
        // message and shows it again.
        errorDialog = new ConfirmDialog(this, getString(R.string.res_msg_tip), "", ConfirmDialog.STYLE_ONE_BUTTON, null);
        tipDialog = new TipDialog(this, getString(R.string.res_msg_tip), getString(R.string.login_first_change_hint),
                TipDialog.SINGLE_BUTTON, new LoginChangePassDialogListener(this));
        // The first-login hint appears as soon as the screen is created.
        tipDialog.show();
    }

    @Override
    protected void onDestroy() {
        // startCountdown cancels any running timer, so CountdownTask stops firing once the
        // activity is gone.
        startCountdown();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.login_change_pass_submit) {
            String newPassword = newPasswordInput.getText().toString();
            // For example, "abc123" against "abc124" stops here with the mismatch message and
            // nothing is sent. password is stored only once both fields match.
            if (!newPassword.equals(originalPasswordInput.getText().toString())) {
                errorDialog.setMessage(getString(R.string.login_password_differ));
                errorDialog.show();
                return;
            }
            password = newPassword;
            showProgressDialog(getString(R.string.login_submitting));
            new RequestThread(countdownHandler, new ModifyPasswordRequest(oldPassword, newPassword)).start();
        } else if (id == R.id.login_change_pass_send) {
            phone = phoneInput.getText().toString().trim();
            // Only length is checked, after trimming. " 12345678901 " passes as 11 characters,
            // while "12345" fails.
            if (phone.length() != 11) {
                errorDialog.setMessage(getString(R.string.login_phone_invalid));
                errorDialog.show();
                return;
            }
            showProgressDialog(getString(R.string.sending_msg));
            new RequestThread(countdownHandler, new SendCodeRequest(11, phone, "86", 1, "bind")).start();
        } else if (id == R.id.login_change_pass_bind) {
            String code = codeInput.getText().toString().trim();
            // phone is set only in the send branch, so binding before a code was requested fails
            // here even if a code was typed.
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
                errorDialog.setMessage(getString(R.string.login_empty_code));
                errorDialog.show();
                return;
            }
            showProgressDialog(getString(R.string.login_submitting));
            new RequestThread(countdownHandler, new BindMobileRequest(12, phone, "86", code)).start();
        } else if (id == R.id.login_change_pass_skip) {
            // Skip goes straight to step three without a bind request, and everything in the
            // container is removed.
            container.removeAllViews();
            container.addView(bindPhoneView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
            showStep(3);
            currentView = stepThreeView;
        } else if (id == R.id.login_change_pass_avatar) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, 7);
        } else if (id == R.id.login_change_pass_enter) {
            // Calling finish after starting LoginMainActivity keeps this flow off the back stack.
            startActivity(new Intent(this, LoginMainActivity.class));
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 7 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            avatarUrl = copyPicture(data.getData());
            // A failed copy sends 2002 to avatarHandler. A successful copy has its path uploaded
            // with the same handler.
            if (avatarUrl == null) {
                avatarHandler.sendEmptyMessage(2002);
            } else {
                new RequestThread(avatarHandler, new UploadFaceRequest(avatarUrl)).start();
            }
        }
    }

    /** 选中的图片复制到本地后上传 */
    private String copyPicture(Uri uri) {
        try {
            File dir = new File(AppConfig.getInstance().getDataRoot() + "data/face/");
            dir.mkdirs();
            // Writes a millisecond-named copy under data/face/ in 4096-byte chunks, and any
            // exception returns null.
            File file = new File(dir, "face_" + System.currentTimeMillis() + ".jpg");
            InputStream in = getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.close();
            in.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    /** 头像处理失败 */
    final void resetUpload() {
        // Clearing avatarUrl drops the failed path so it is not reused.
        avatarUrl = null;
        ToastHelper.show(this, getString(R.string.head_img_set_failure));
    }

    /** 验证码已发送，开始倒计时 */
    final void resendCode() {
        // Stops any earlier timer first so that two never tick at once, then restarts the count
        // from 60.
        startCountdown();
        countdownSeconds = 60;
        countdownTimer = new Timer(true);
        // The first tick comes after one second and then every second. The daemon flag keeps this
        // timer thread from holding the process alive.
        countdownTimer.schedule(new CountdownTask(this), 1000, 1000);
    }

    /** 停止倒计时 */
    final void startCountdown() {
        // Does nothing when no timer runs, so repeated calls are harmless.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    /**
     * For steps 1 to 3 exactly one label is selected, and any other value clears all three.
     */
    final void showStep(int step) {
        stepOneView.setSelected(step == 1);
        stepTwoView.setSelected(step == 2);
        stepThreeView.setSelected(step == 3);
    }

    final void dismissAllDialogs() {
        if (errorDialog.isShowing()) {
            errorDialog.dismiss();
        }
        // confirmDialog is never assigned in this class, so it is null-checked, while errorDialog
        // and tipDialog always exist after onCreate.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        if (tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }
}
