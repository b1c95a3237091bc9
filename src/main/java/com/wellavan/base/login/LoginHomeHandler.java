/*
 * Receives the login results that LoginHomeActivity's request posts, and turns them into dialog
 * and state changes on that activity. Message 1 carries a LoginResponse. A transport failure shows
 * errorDialog with a network or timeout text. A server rejection leads to handleLoginError,
 * retryDialog or errorDialog. An acceptance saves the entered credentials through AppHelper, keeps
 * the response in activity.loginResult, and then either finishes login or passes control to
 * UpdateManager. Messages 10000 and 10005 only finish login or enable loginButton again.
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
import com.wellavan.compons.http.UpdateManager;

import java.util.ArrayList;

/**
 * logIn handler
 */
class LoginHomeHandler extends Handler
{
    final LoginHomeActivity activity;

    LoginHomeHandler(LoginHomeActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        try
        {
            switch (msg.what)
            {
                case 1: // 登录结果
                    // The cast assumes that any sender of what == 1 puts a LoginResponse in obj.
                    // Any other type, or null, ends in the catch below.
                    LoginResponse loginResponse = (LoginResponse)msg.obj;
                    // A false isSuccess is handled below as a connection problem, using
                    // resultCode. A true one still has to be checked against code, because the
                    // server may have rejected the login.
                    if (loginResponse.isSuccess())
                    {
                        // 保存服务器信息
                        AppConfig.getInstance().latestClientVersion = loginResponse.versionInfo.clientVersion;
                        AppConfig.getInstance().latestClientUrl = loginResponse.versionInfo.clientUrl;
                        AppConfig.getInstance().latestClientMessage = loginResponse.versionInfo.message;
                        
                        // Code "0" is a rejection even though isSuccess was true. The version
                        // fields above have already been stored in both cases.
                        if ("0".equals(loginResponse.code))// 登录失败
                        {
                            activity.progressDialog.dismiss();
                            // "E001" goes to handleLoginError with tenantId and isAdmin. It is the
                            // only rejection branch that enables loginButton here. The two dialog
                            // branches leave that to LoginHomeRetryClickListener and
                            // LoginHomeDialogCloseListener, which both enable it again on click.
                            if ("E001".equals(loginResponse.errorCode))
                            {
                                activity.handleLoginError(loginResponse.tenantId, loginResponse.isAdmin);
                                activity.loginButton.setEnabled(true);
                            }
                            else if(loginResponse.errorType != null)
                            {
                                // 修改界面显示
                                activity.retryDialog.setMessage(loginResponse.message);
                                // retryDialog is used whenever errorType is non-null; errorDialog
                                // covers a rejection with no errorType.
                                activity.retryDialog.show();
                            }
                            else
                            {
                                activity.errorDialog.setMessage(loginResponse.message);
                                activity.errorDialog.show();
                            }
                        }
                        else
                        {
                            //登录成功，保存键值对
                            ArrayList<KeyValueItem> items = new ArrayList<KeyValueItem>();
                            // loginMode chooses which inputs are saved. "company" saves company,
                            // account, password and type "1". "phone" saves an empty company and
                            // type "2". Any other mode saves nothing but still goes on to finish
                            // login below.
                            if("company".equals(activity.loginMode))
                            {
                                KeyValueItem keyValueItem1 = new KeyValueItem("_loginCompany", activity.companyInput.getText());
                                KeyValueItem keyValueItem2 = new KeyValueItem("_loginAccount", activity.accountInput.getText());
                                KeyValueItem keyValueItem3 = new KeyValueItem("_loginPassword", activity.passwordInput.getText());
                                KeyValueItem keyValueItem4 = new KeyValueItem("_loginType", "1"); //1：企业账号登录
                                items.add(keyValueItem1);
                                items.add(keyValueItem2);
                                items.add(keyValueItem3);
                                items.add(keyValueItem4);
                                
                                AppHelper.saveKeyValues(activity, items);
                            }
                            if("phone".equals(activity.loginMode))
                            {
                                KeyValueItem keyValueItem1 = new KeyValueItem("_loginCompany", "");
                                KeyValueItem keyValueItem2 = new KeyValueItem("_loginAccount", activity.phoneInput.getText());
                                KeyValueItem keyValueItem3 = new KeyValueItem("_loginPassword", activity.phonePasswordInput.getText());
                                KeyValueItem keyValueItem4 = new KeyValueItem("_loginType", "2"); //2：手机账号登录
                                items.add(keyValueItem1);
                                items.add(keyValueItem2);
                                items.add(keyValueItem3);
                                items.add(keyValueItem4);
                                
                                AppHelper.saveKeyValues(activity, items);
                            }

                            //保存服务器返回的登陆结果
                            activity.loginResult = loginResponse;
                            
                            //判断是否有客户端和热更新升级包
                            boolean hasClienyFile = false;
                            boolean hasResFile = false;
                            if (loginResponse.versionInfo.clientUrl != null && loginResponse.versionInfo.clientUrl.startsWith("http"))
                            {
                                hasClienyFile = true;
                            }
                            
                            if (loginResponse.versionInfo.appUrl != null && loginResponse.versionInfo.appUrl.startsWith("http"))
                            {
                                hasResFile = true;
                            }
                            
                            //如果升级包不存在，则直接完成登录
                            if (hasClienyFile == false && hasResFile == false)
                            {
                                // With no package to fetch, the progress dialog is closed here. On
                                // the upgrade path it is passed, still showing, to startUpgrade
                                // together with upgradeHandler.
                                activity.progressDialog.dismiss();
                                activity.onLoginSuccess(); //登录成功
                            }
                            else
                            {
                                //进入升级
                                boolean isStarted = UpdateManager.getInstance().startUpgrade(activity.upgradeHandler, activity, activity.progressDialog, loginResponse.versionInfo, hasClienyFile,hasResFile);
                                // When startUpgrade reports that it did not start, login finishes
                                // at once instead of waiting on an upgrade.
                                if (!isStarted)
                                {
                                    activity.onLoginSuccess(); //登录成功
                                }
                            }
                        }
                    }
                    else
                    {
                        activity.progressDialog.dismiss();
                        // A positive resultCode is mapped to text by
                        // LoginUtils.getNetworkErrorMessage. Zero or a negative value falls back
                        // to connect_timeout; for example, resultCode 0 shows the timeout text.
                        int errorCode = loginResponse.resultCode;
                        if (errorCode > 0)
                        {
                            activity.errorDialog.setMessage(LoginUtils.getNetworkErrorMessage(errorCode));
                        }
                        else
                        {
                            activity.errorDialog.setMessage(activity.getString(R.string.connect_timeout));
                        }
                        activity.errorDialog.show();
                    }
                    break;

                // Finishes login without looking at any response object.
                case 10000:
                    activity.onLoginSuccess();
                    break;
                case 10005: // 重新启用登录按钮
                    activity.loginButton.setEnabled(true);
                    break;
                default:
                    break;
            }
        }
        catch (Exception e)
        {
            // Any exception is only printed, and nothing after the failing line runs. For example,
            // a null versionInfo on an accepted response stops before any dialog is changed.
            e.printStackTrace();
        }
        
    }

}
