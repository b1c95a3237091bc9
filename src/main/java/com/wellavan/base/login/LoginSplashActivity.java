/*
 * Entry screen that prepares the app, then either logs in automatically with saved credentials or
 * opens the login home. onCreate builds the loading dialog and handler, then starts
 * LoginSplashStartupTask on a background thread; the other methods are package-private so helper
 * classes can call back into this activity. After startApp, enterTask runs enter once, which picks
 * trial login, account login or the home screen from the saved login type. Request threads report
 * to handler, and the finish, reload and lease paths each end by starting the next screen and
 * finishing this one.
 */
package com.wellavan.base.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.gaea.client.paths.PathConstants;
import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.entity.LoginInfo;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.base.login.request.RequestThread;
import com.wellavan.base.login.request2.LoginRequest;
import com.wellavan.base.login.request2.LoginResponse;
import com.wellavan.base.login.util.LoginUtils;
import com.wellavan.base.triallogin.b.TrialRequestThread;
import com.wellavan.base.triallogin.b.a.StartExperienceRequest;
import com.wellavan.base.triallogin.net.cmd.StartExperienceResult;
import com.wellavan.compons.view.LoadingDialog;
import com.wellavan.compons.view.TipDialog;

import java.io.File;

/**
 * 启动页：初始化资源和配置后，有保存的登录信息时自动登录（企业账号、手机号或试用），否则进入登录页
 */
public class LoginSplashActivity extends Activity {
    /**
     * Receives results from the request threads and runs enterTask; created in onCreate before the
     * startup thread is started.
     */
    LoginSplashHandler handler;
    TipDialog tipDialog;
    LoadingDialog progressDialog;
    LoginResponse loginResponse;
    StartExperienceResult trialLoginResponse;
    /**
     * Chooses which request login() sends; set by enter before login runs.
     */
    boolean isTrialLogin = false;
    /**
     * While true, onKeyDown swallows the back key.
     */
    boolean installing = false;

    private ImageView splashImage;
    private TextView skipButton;
    /**
     * Guards enter so the skip button and the timed enterTask can't both navigate.
     */
    private boolean entered = false;
    /**
     * Kept as one instance so that skip and onDestroy remove the same pending task that startApp
     * posted.
     */
    private final Runnable enterTask = new LoginSplashEnterTask(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.requestNoTitle(this);
        setContentView(R.layout.login_splash);
        splashImage = (ImageView) findViewById(R.id.login_splash_image);
        skipButton = (TextView) findViewById(R.id.login_splash_skip);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new LoginSplashSkipTask(LoginSplashActivity.this).run();
            }
        });
        progressDialog = new LoadingDialog(this);
        progressDialog.setMessage(getString(R.string.login_logging_in));
        handler = new LoginSplashHandler(this);
        // Startup work runs off the main thread so the layout can show in the meantime.
        new Thread(new LoginSplashStartupTask(this)).start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 安装资源过程中不允许退出
        if (keyCode == KeyEvent.KEYCODE_BACK && installing) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Drops a pending delayed enterTask so it can't start another screen after this one is
            // destroyed.
            handler.removeCallbacks(enterTask);
        }
        super.onDestroy();
    }

    /** 初始化配置文件信息：屏幕参数、菜单与快捷方式 */
    final void initConfig() {
        AppConfig.getInstance().initDisplayMetrics(this);
        LoginSettings.getInstance().init(getApplicationContext());
    }

    /** Gaea初始化 */
    final void initGaea(Context context) {
        // Only sets the global initialized flag; the context argument is not used.
        ExmobiApp.initialized = true;
    }

    /** 资源初始化完成：有启动页图片时先展示（可跳过），然后进入 */
    final void startApp() {
        // The startup picture is read from a fixed file name under PathConstants.startupPageDir.
        File pic = new File(PathConstants.startupPageDir + "/staruppage.jpg");
        // With a picture, it stays for 3000 ms unless skipped; without one, enterTask is posted to
        // run on the next handler turn.
        if (pic.exists()) {
            splashImage.setImageBitmap(BitmapFactory.decodeFile(pic.getAbsolutePath()));
            skipButton.setVisibility(View.VISIBLE);
            handler.postDelayed(enterTask, 3000);
        } else {
            handler.post(enterTask);
        }
    }

    final void skip() {
        // The timed entry is cancelled first; if it had already fired, the entered flag in enter
        // stops a second run.
        handler.removeCallbacks(enterTask);
        enter();
    }

    /** 按保存的登录方式自动登录：1 企业账号，2 手机号，5 试用；没有保存的登录信息时进入登录页 */
    final void enter() {
        if (entered) {
            return;
        }
        entered = true;
        // Saved values decide the route: type "2" with account and password both non-empty logs
        // in, type "1" with an empty password opens the login home, and type "5" needs neither
        // account nor password.
        String loginType = AppHelper.getString2(this, "_loginType", "");
        String account = AppHelper.getString2(this, "_loginAccount", "");
        String password = AppHelper.getString2(this, "_loginPassword", "");
        if ("5".equals(loginType)) {
            isTrialLogin = true;
            login();
        } else if (("1".equals(loginType) || "2".equals(loginType))
                && !TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
            isTrialLogin = false;
            login();
        } else {
            openLoginHome();
        }
    }

    private void login() {
        // Without a connection, a retry is scheduled 1000 ms later instead of sending anything.
        if (!isNetworkAvailable()) {
            // 网络尚未就绪，稍后重试
            handler.postDelayed(new LoginSplashRetryTask(this), 1000);
            return;
        }
        progressDialog.show(false);
        if (isTrialLogin) {
            // Trial login sends the saved industry and clue ids instead of account details.
            String industryId = AppHelper.getString2(this, "trial_industry_id", "");
            String clueId = AppHelper.getString2(this, "trial_clue_id", "");
            new TrialRequestThread(handler, new StartExperienceRequest(industryId, clueId)).start();
        } else {
            // Values are read from storage again rather than reused from enter, with "" as the
            // fallback for each.
            new RequestThread(handler, new LoginRequest(AppHelper.getString2(this, "_loginType", ""),
                    AppHelper.getString2(this, "_loginCompany", ""),
                    AppHelper.getString2(this, "_loginAccount", ""),
                    AppHelper.getString2(this, "_loginPassword", ""))).start();
        }
    }

    /** 网络未就绪时重试，超过三次提示后退出 */
    final void retry() {
        // recursiveCount is static in LoginUtils and is not reset here, so attempts add up across
        // calls; starting from 0, counts 1 and 2 call login again and count 3 shows the tip
        // dialog.
        LoginUtils.recursiveCount++;
        if (LoginUtils.recursiveCount < 3) {
            login();
        } else {
            // The dialog's single button is handled by LoginSplashConfirmListener.
            tipDialog = new TipDialog(this, getString(R.string.res_msg_tip), getString(R.string.login_network_unavailable),
                    TipDialog.SINGLE_BUTTON, new LoginSplashConfirmListener(this));
            tipDialog.show();
        }
    }

    /** 自动登录失败：回到登录页手动登录 */
    final void reload() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        openLoginHome();
    }

    /** 企业服务到期 */
    final void showErrorDialog(String tenantId, String isAdmin) {
        // No dialog is shown here: LoginLeaseActivity is started with the tenant id and admin flag
        // as extras, and the splash screen closes.
        Intent intent = new Intent(this, LoginLeaseActivity.class);
        intent.putExtra("tenantId", tenantId);
        intent.putExtra("isAdmin", isAdmin);
        startActivity(intent);
        finish();
    }

    final void onLoginFinished() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // A fresh LoginInfo replaces any previous one and holds only the user id taken from
        // LoginSettings.
        AppConfig.loginInfo = new LoginInfo();
        AppConfig.loginInfo.userId = LoginSettings.getInstance().getUserId(this);
        Intent intent;
        // loginResponse must already be set when this runs; firstLogin "1" sends the user to
        // change the password, passing the saved password and the mobileBind flag, and anything
        // else opens the main screen.
        if ("1".equals(loginResponse.firstLogin)) {
            intent = new Intent(this, LoginChangePassActivity.class);
            intent.putExtra("password", AppHelper.getString2(this, "_loginPassword", ""));
            intent.putExtra("mobileBind", loginResponse.userInfo.mobileBind);
        } else {
            intent = new Intent(this, LoginMainActivity.class);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        finish();
    }

    final void onTrialLoginFinished() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Same as onLoginFinished but without a first-login check; trialLoginResponse is not read
        // here.
        AppConfig.loginInfo = new LoginInfo();
        AppConfig.loginInfo.userId = LoginSettings.getInstance().getUserId(this);
        startActivity(new Intent(this, LoginMainActivity.class));
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        finish();
    }

    private void openLoginHome() {
        startActivity(new Intent(this, LoginHomeActivity.class));
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        finish();
    }

    final void exitApp() {
        // Calls the framework-wide finishAll, then also finishes this screen.
        com.welmerex.gaea.client.base.AppHelper.finishAll();
        finish();
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network counts as unavailable, and so does one that is present but not
        // connected.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
