/*
 * Implements the login screen, with two modes switched by tabs. Company mode sends company code,
 * account and password as loginType "1"; phone mode sends phone number and password as loginType
 * "2". login validates only the visible mode, checks connectivity, disables the button and starts
 * LoginRequest on a background thread that posts to LoginHomeHandler. onLoginSuccess,
 * handleLoginError and retryLogin are package-visible, and onLoginSuccess depends on loginResult
 * being set before it is called. onCreate restores the last mode and account from stored values
 * and keeps a receiver registered until onDestroy. When a phone number is reported as registered,
 * that receiver switches the screen to phone login.
 */
package com.wellavan.base.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.entity.LoginInfo;
import com.wellavan.base.login.mainview.LoginInputView;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.base.login.request.RequestThread;
import com.wellavan.base.login.request2.LoginRequest;
import com.wellavan.base.login.request2.LoginResponse;
import com.wellavan.base.triallogin.TrialLoginActivity;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.compons.view.LoadingDialog;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.view.ToastHelper;

/**
 * 登录页：企业代码+账号+密码，或手机号+密码
 */
public class LoginHomeActivity extends WqBaseActivity implements View.OnClickListener {
    LoginInputView companyInput;
    LoginInputView accountInput;
    LoginInputView passwordInput;
    LoginInputView phoneInput;
    LoginInputView phonePasswordInput;
    Button loginButton;
    LoadingDialog progressDialog;
    ConfirmDialog errorDialog;
    ConfirmDialog retryDialog;
    ConfirmDialog networkDialog;
    /** company：企业账号登录，phone：手机号登录 */
    String loginMode = "company";
    /**
     * Read by onLoginSuccess for firstLogin and userInfo.mobileBind, so it must be assigned before
     * that method runs.
     */
    LoginResponse loginResult;
    Handler handler;
    /**
     * Points to the same LoginHomeHandler instance as handler.
     */
    Handler upgradeHandler;

    private View companyLayout;
    private View phoneLayout;
    private TextView companyTab;
    private TextView phoneTab;

    /**
     * Switches to phone mode and fills in the "_phone" extra. Registered in onCreate and
     * unregistered in onDestroy, so it only acts while this screen exists.
     */
    private final BroadcastReceiver registeredReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 已注册的手机号直接用手机号登录
            switchMode("phone");
            phoneInput.setText(intent.getStringExtra("_phone"));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.requestNoTitle(this);
        setContentView(R.layout.login_home);

        companyLayout = findViewById(R.id.login_home_company_layout);
        phoneLayout = findViewById(R.id.login_home_phone_layout);
        companyTab = (TextView) findViewById(R.id.login_home_tab_company);
        phoneTab = (TextView) findViewById(R.id.login_home_tab_phone);
        companyInput = (LoginInputView) findViewById(R.id.login_home_company);
        accountInput = (LoginInputView) findViewById(R.id.login_home_account);
        passwordInput = (LoginInputView) findViewById(R.id.login_home_password);
        phoneInput = (LoginInputView) findViewById(R.id.login_home_phone);
        phonePasswordInput = (LoginInputView) findViewById(R.id.login_home_phone_password);
        loginButton = (Button) findViewById(R.id.login_home_login);

        companyInput.setup(R.drawable.login_icon_company, getString(R.string.login_hint_company), false, false);
        accountInput.setup(R.drawable.login_icon_account, getString(R.string.login_hint_account), false, false);
        passwordInput.setup(R.drawable.login_icon_password, getString(R.string.login_hint_password), true, false);
        phoneInput.setup(R.drawable.login_icon_phone, getString(R.string.login_hint_phone), false, true);
        phonePasswordInput.setup(R.drawable.login_icon_password, getString(R.string.login_hint_password), true, false);

        companyInput.getEditText().setOnFocusChangeListener(new LoginHomeCompanyFocusListener(this));
        accountInput.getEditText().setOnFocusChangeListener(new LoginHomeAccountFocusListener(this));
        passwordInput.getEditText().setOnFocusChangeListener(new LoginHomePasswordFocusListener(this));
        phoneInput.getEditText().setOnFocusChangeListener(new LoginHomePhoneFocusListener(this));
        phonePasswordInput.getEditText().setOnFocusChangeListener(new LoginHomePhonePasswordFocusListener(this));

        companyTab.setOnClickListener(this);
        phoneTab.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        findViewById(R.id.login_home_forget).setOnClickListener(this);
        findViewById(R.id.login_home_other).setOnClickListener(this);
        findViewById(R.id.login_home_trial).setOnClickListener(this);

        // Receives the result of the background LoginRequest started in login.
        handler = new LoginHomeHandler(this);
        upgradeHandler = handler;
        progressDialog = new LoadingDialog(this);
        progressDialog.setMessage(getString(R.string.login_logging_in));
        // Created once with an empty message and kept for reuse instead of being rebuilt for each
        // error.
        errorDialog = new ConfirmDialog(this, getString(R.string.res_msg_tip), "", ConfirmDialog.STYLE_ONE_BUTTON,
                new LoginHomeDialogCloseListener(this));
        retryDialog = new ConfirmDialog(this, getString(R.string.res_msg_tip), "", ConfirmDialog.STYLE_TWO_BUTTONS,
                new LoginHomeRetryClickListener(this));
        retryDialog.setOkText(getString(R.string.login_retry));
        retryDialog.setCancelText(getString(R.string.cancel));
        // Shown by login when no connected network is found.
        networkDialog = new ConfirmDialog(this, getString(R.string.res_msg_tip), getString(R.string.login_network_unavailable),
                ConfirmDialog.STYLE_TWO_BUTTONS, new LoginHomeSettingsClickListener(this));
        networkDialog.setOkText(getString(R.string.login_network_setting));
        networkDialog.setCancelText(getString(R.string.cancel));

        // 上次登录的信息
        String loginType = AppHelper.getString2(this, "_loginType", "");
        // "2" is the phone loginType written by login. Any other stored value, including the empty
        // default, restores company mode.
        if ("2".equals(loginType)) {
            switchMode("phone");
            // Both modes read "_loginAccount", so phone mode restores it as the phone number.
            phoneInput.setText(AppHelper.getString2(this, "_loginAccount", ""));
        } else {
            switchMode("company");
            companyInput.setText(AppHelper.getString2(this, "_loginCompany", ""));
            accountInput.setText(AppHelper.getString2(this, "_loginAccount", ""));
        }
        // Listens for the broadcast sent after a successful password reset in LoginCheck2Activity.
        registerReceiver(registeredReceiver, new IntentFilter("com.wellavan.hasregister"));
    }

    @Override
    protected void onDestroy() {
        // Must pair with the registerReceiver in onCreate. Unregistering a receiver that was never
        // registered throws.
        unregisterReceiver(registeredReceiver);
        super.onDestroy();
    }

    final void switchMode(String mode) {
        // Only visibility and tab selection change, and field contents are kept. Switching back
        // therefore shows what was typed before.
        loginMode = mode;
        boolean company = "company".equals(mode);
        companyLayout.setVisibility(company ? View.VISIBLE : View.GONE);
        phoneLayout.setVisibility(company ? View.GONE : View.VISIBLE);
        companyTab.setSelected(company);
        phoneTab.setSelected(!company);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.login_home_tab_company) {
            switchMode("company");
        } else if (id == R.id.login_home_tab_phone) {
            switchMode("phone");
        } else if (id == R.id.login_home_login) {
            login();
        } else if (id == R.id.login_home_forget) {
            Intent intent = new Intent(this, LoginCheck1Activity.class);
            // The forgot-password entry always opens step one with scene "reset".
            intent.putExtra("scene", "reset");
            startActivity(intent);
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        } else if (id == R.id.login_home_other) {
            startActivity(new Intent(this, OtherLoginActivity.class));
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        } else if (id == R.id.login_home_trial) {
            startActivity(new Intent(this, TrialLoginActivity.class));
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        }
    }

    /** 检查输入后登录：企业代码、账号、手机号、密码都不能为空 */
    final void login() {
        // The company field is read in both modes, so phone login also sends whatever that hidden
        // field contains.
        String company = companyInput.getText();
        String account;
        String password;
        String loginType;
        if ("company".equals(loginMode)) {
            account = accountInput.getText();
            password = passwordInput.getText();
            loginType = "1";
            // Validation stops at the first empty field, shows a toast and moves focus there.
            if (TextUtils.isEmpty(company)) {
                refuse(companyInput, R.string.login_empty_company);
                return;
            }
            if (TextUtils.isEmpty(account)) {
                refuse(accountInput, R.string.login_empty_account);
                return;
            }
            if (TextUtils.isEmpty(password)) {
                refuse(passwordInput, R.string.login_empty_password);
                return;
            }
        } else {
            account = phoneInput.getText();
            password = phonePasswordInput.getText();
            loginType = "2";
            if (TextUtils.isEmpty(account)) {
                refuse(phoneInput, R.string.login_empty_phone);
                return;
            }
            if (TextUtils.isEmpty(password)) {
                refuse(phonePasswordInput, R.string.login_empty_password);
                return;
            }
        }
        // The connectivity check runs only after every field has passed, so input errors are
        // reported first.
        if (!isNetworkAvailable()) {
            networkDialog.show();
            return;
        }
        // The button stays disabled and the progress dialog stays up until a result is handled.
        // onLoginSuccess undoes both.
        loginButton.setEnabled(false);
        progressDialog.show(false);
        new RequestThread(handler, new LoginRequest(loginType, company, account, password)).start();
    }

    /**
     * Shows the message and moves focus to the field that failed.
     */
    private void refuse(LoginInputView input, int message) {
        ToastHelper.show(this, getString(message));
        input.getEditText().requestFocus();
    }

    final void retryLogin() {
        // Repeats the full validation and network check with the fields' current contents, not the
        // earlier values.
        login();
    }

    /** 企业服务到期 */
    final void handleLoginError(String tenantId, String isAdmin) {
        // Starts LoginLeaseActivity with tenantId and isAdmin without finishing this screen, so
        // back returns to login.
        Intent intent = new Intent(this, LoginLeaseActivity.class);
        intent.putExtra("tenantId", tenantId);
        intent.putExtra("isAdmin", isAdmin);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    /** 登录成功：首次登录先修改密码，否则进入首页 */
    final void onLoginSuccess() {
        // Dismisses the dialog only if it is still showing.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        loginButton.setEnabled(true);
        // Replaces the global loginInfo with a fresh object that holds only the userId read from
        // LoginSettings.
        AppConfig.loginInfo = new LoginInfo();
        AppConfig.loginInfo.userId = LoginSettings.getInstance().getUserId(this);
        Intent intent;
        // firstLogin "1" sends the user to LoginChangePassActivity with the password of the active
        // mode and mobileBind. Any other value opens LoginMainActivity.
        if ("1".equals(loginResult.firstLogin)) {
            intent = new Intent(this, LoginChangePassActivity.class);
            intent.putExtra("password", "company".equals(loginMode) ? passwordInput.getText() : phonePasswordInput.getText());
            intent.putExtra("mobileBind", loginResult.userInfo.mobileBind);
        } else {
            intent = new Intent(this, LoginMainActivity.class);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        // Finishing removes the login screen from the back stack once the next screen starts.
        finish();
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // unavailable here.
        return info != null && info.isConnected();
    }
}
