/*
 * Drives the splash screen from handler messages. 1000 starts the app, 1 and 4 carry normal and
 * trial login results, and 10000 calls the finish method that matches isTrialLogin. 2000 and 3000
 * show dialogs that exit the app, and 10005 reloads. Both login results follow one path: copy the
 * latest client version info into AppConfig and treat code "0" as a refusal. Otherwise the
 * response is kept on the activity, UpdateManager starts when a URL begins with "http", and login
 * finishes unless the upgrade takes over. Failures close the progress dialog and map the numeric
 * error code to text.
 */
package com.wellavan.base.login;

import android.os.Handler;
import android.os.Message;

import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.keyvalue.KeyValueItem;
import com.wellavan.base.login.request2.LoginResponse;
import com.wellavan.base.login.util.LoginUtils;
import com.wellavan.base.triallogin.net.cmd.StartExperienceResult;
import com.wellavan.compons.http.UpdateManager;
import com.wellavan.compons.view.TipDialog;
import com.wellavan.lightapp.view.ToastHelper;

import java.util.ArrayList;

class LoginSplashHandler extends Handler {
    final LoginSplashActivity activity;

    LoginSplashHandler(LoginSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000: // 启动APP界面
                activity.startApp();
                break;
            case 1:
                // msg.obj must be a LoginResponse; it is cast without a check.
                LoginResponse rsp = (LoginResponse) msg.obj;
                // The dialog is built before the result is read, so this case always replaces
                // activity.tipDialog even when it is never shown; its button goes to
                // LoginSplashErrorListener, which reloads.
                activity.tipDialog = new TipDialog(activity, activity.getString(R.string.res_msg_tip), TipDialog.SINGLE_BUTTON, new LoginSplashErrorListener(this));
                if (rsp.isSuccess()) {
                    // Version info is copied on every successful reply, including code "0", so
                    // versionInfo must be non-null whenever isSuccess is true.
                    AppConfig.getInstance().latestClientVersion = rsp.versionInfo.clientVersion;
                    AppConfig.getInstance().latestClientUrl = rsp.versionInfo.clientUrl;
                    AppConfig.getInstance().latestClientMessage = rsp.versionInfo.message;
                    // isSuccess only means a reply arrived; code "0" is the server refusing the
                    // login, which stops here with a dialog instead of going on.
                    if ("0".equals(rsp.code)) {
                        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                            activity.progressDialog.dismiss();
                        }
                        // Error code E001 passes tenantId and isAdmin to a dedicated dialog; any
                        // other refusal shows the server message in the reload dialog.
                        if ("E001".equals(rsp.errorCode)) {
                            activity.showErrorDialog(rsp.tenantId, rsp.isAdmin);
                        } else {
                            activity.tipDialog.setMessage(rsp.message);
                            activity.tipDialog.show();
                        }
                    } else {
                        // Stored before the update check, so onLoginFinished can read it whether
                        // it runs here or later through message 10000.
                        activity.loginResponse = rsp;
                        boolean hasAppUpdate = false;
                        boolean hasDataUpdate = false;
                        // A URL counts as an update only when it starts with "http"; null or any
                        // other text means no update, e.g. an empty clientUrl leaves hasAppUpdate
                        // false.
                        if ((rsp.versionInfo.clientUrl != null) && rsp.versionInfo.clientUrl.startsWith("http")) {
                            hasAppUpdate = true;
                        }
                        if (rsp.versionInfo.appUrl != null && rsp.versionInfo.appUrl.startsWith("http")) {
                            hasDataUpdate = true;
                        }
                        if (hasAppUpdate || hasDataUpdate) {
                            // startUpgrade gets the activity's handler and progress dialog; a
                            // false return finishes login at once, while true leaves the dialog
                            // open and does nothing more here.
                            boolean resume = UpdateManager.getInstance().startUpgrade(activity.handler, activity,
                                    activity.progressDialog, rsp.versionInfo, hasAppUpdate, hasDataUpdate);
                            if (!resume) {
                                activity.onLoginFinished();
                            }

                        } else {
                            // With no update the progress dialog is closed before finishing,
                            // unlike the upgrade path, which leaves it to UpdateManager.
                            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                                activity.progressDialog.dismiss();
                            }
                            activity.onLoginFinished();
                        }
                    }
                } else { // 登录失败
                    if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                        activity.progressDialog.dismiss();
                    }
                    // A positive resultCode maps to a specific message; zero or negative shows the
                    // connection timeout text, e.g. resultCode 0 gives connect_timeout.
                    int errCode = rsp.resultCode;
                    if (errCode > 0) {
                        String errMsg = LoginUtils.getErrorMessage(errCode);
                        activity.tipDialog.setMessage(errMsg);
                    } else {
                        activity.tipDialog.setMessage(activity.getString(R.string.connect_timeout));
                    }
                    // 弹出重新登录的小窗口
                    activity.tipDialog.show();
                }

                break;
            case 4:
                // Trial login reply, handled like case 1, except that refusals and failures appear
                // as toasts instead of the reload dialog.
                StartExperienceResult eeResp = (StartExperienceResult) msg.obj;
                if (eeResp.isSuccess()) {

                    AppConfig.getInstance().latestClientVersion = eeResp.versionInfo.clientVersion;
                    AppConfig.getInstance().latestClientUrl = eeResp.versionInfo.clientUrl;
                    AppConfig.getInstance().latestClientMessage = eeResp.versionInfo.message;

                    if ("0".equals(eeResp.code)) {

                        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                            activity.progressDialog.dismiss();
                        }

                        String msgError = eeResp.message;
                        // An empty or null refusal message falls back to the connect_timeout text.
                        if (msgError == null || msgError.length() == 0) {
                            msgError = activity.getString(R.string.connect_timeout);
                        }
                        ToastHelper.show(activity, msgError);
                    } else {
                        // 登录自定义参数
                        ArrayList<KeyValueItem> extraParams = new ArrayList<KeyValueItem>();
                        // Before a trial login finishes, the stored company, account and password
                        // are blanked and _loginType is set to "5"; this also happens when an
                        // upgrade is started next.
                        extraParams.add(new KeyValueItem(
                                "_loginCompany", ""));
                        extraParams.add(new KeyValueItem(
                                "_loginAccount", ""));
                        extraParams.add(new KeyValueItem(
                                "_loginPassword", ""));
                        extraParams.add(new KeyValueItem(
                                "_loginType", "5"));
                        AppHelper.saveKeyValues(activity, extraParams);
                        // Kept on the activity for onTrialLoginFinished, which may run here or
                        // later through message 10000.
                        activity.trialLoginResponse = eeResp;
                        boolean hasAppUpdate = false;
                        boolean hasDataUpdate = false;
                        if ((eeResp.versionInfo.clientUrl != null) && eeResp.versionInfo.clientUrl.startsWith("http")) {
                            hasAppUpdate = true;
                        }
                        if (eeResp.versionInfo.appUrl != null && eeResp.versionInfo.appUrl.startsWith("http")) {
                            hasDataUpdate = true;
                        }
                        if (hasAppUpdate || hasDataUpdate) {
                            boolean resume = UpdateManager.getInstance().startUpgrade(activity.handler, activity,
                                    activity.progressDialog, eeResp.versionInfo, hasAppUpdate, hasDataUpdate);
                            if (!resume) {
                                activity.onTrialLoginFinished();
                            }
                        } else {
                            if (activity.progressDialog != null
                                    && activity.progressDialog.isShowing()) {
                                activity.progressDialog.dismiss();
                            }
                            activity.onTrialLoginFinished();
                        }
                    }
                } else {
                    if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                        activity.progressDialog.dismiss();
                    }
                    // 登录失败
                    int errCode = eeResp.errorCode;
                    // Here errorCode, not resultCode, is the numeric code; zero or less again
                    // falls back to connect_timeout.
                    if (errCode > 0) {
                        String errMsg = LoginUtils.getErrorMessage(errCode);
                        ToastHelper.show(activity, errMsg);
                    } else {
                        ToastHelper.show(activity, activity.getString(R.string.connect_timeout));
                    }
                }

                break;
            case 10000:
                // isTrialLogin picks which finish method resumes, so it must match the login that
                // led to this message.
                if (activity.isTrialLogin) {
                    activity.onTrialLoginFinished();
                } else {
                    activity.onLoginFinished();
                }

                break;

            case 2000:
                // Sent by LoginSplashStartupTask when installPreloadApps fails; the only button
                // exits the app through LoginSplashInstallFailListener.
                activity.tipDialog = new TipDialog(activity, activity
                        .getString(R.string.res_msg_tip), activity
                        .getString(R.string.install_fail), TipDialog.SINGLE_BUTTON,
                        new LoginSplashInstallFailListener(this));
                activity.tipDialog.show();
                break;

            case 3000:
                // Sent by LoginSplashStartupTask when the data root path is rejected;
                // LoginSplashCrackHintListener then exits the app.
                activity.tipDialog = new TipDialog(activity, activity
                        .getString(R.string.res_msg_tip), activity
                        .getString(R.string.app_crack_hint), TipDialog.SINGLE_BUTTON,
                        new LoginSplashCrackHintListener(this));
                activity.tipDialog.show();
                break;

            case 10005:

                activity.reload();
                break;
            default:
                break;
        }
    }
}
