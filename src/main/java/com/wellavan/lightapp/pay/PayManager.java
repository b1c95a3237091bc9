/*
 * Shared entry point for payments: it configures the cashbox SDK, keeps an in-memory token whose
 * age is tracked in stored preferences, and places pre-orders. Callers run ensureAuthorized first;
 * it reports success at once when the token is still valid or authorizes through the SDK, where
 * TokenAuthCallback refreshes the token and timestamp. createOrder then sends a PrepayRequest on a
 * PrepayTask, and PrepayHandler takes the response, starting a card trade or reporting cash
 * success to the PayCallback carried in the request.
 */
package com.wellavan.lightapp.pay;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.gaea.client.printer.LogWriter;
import com.iboxpay.cashbox.minisdk.CashboxProxy;
import com.iboxpay.cashbox.minisdk.exception.ConfigErrorException;
import com.iboxpay.cashbox.minisdk.model.Config;
import com.iboxpay.cashbox.minisdk.model.PrintPreference;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.pay.net.PrepayTask;
import com.wellavan.lightapp.pay.net.entity.PrepayRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PayManager {

    /**
     * Single shared instance; it keeps the context passed when it was first created.
     */
    private static PayManager instance;
    private CashboxProxy proxy;
    Context context;
    /**
     * Null until an authorization succeeds; isTokenValid treats an empty token as expired.
     */
    String token;

    /**
     * Assigns the SDK's static Config, so building the manager replaces any config set there
     * before.
     */
    private PayManager(Context context){
        this.context = context;
        proxy = CashboxProxy.getInstance(context);

        PrintPreference printPreference = new PrintPreference();
        Config.config = new Config(LoginSettings.getInstance().appName, printPreference);
        Config.config.setIboxMchtNo(LoginSettings.getInstance().versionInfo);
    }

    /**
     * Later calls ignore their context argument and return the first instance.
     */
    public static PayManager getInstance(Context context) {
        if (instance == null) {
            instance = new PayManager(context);
        }
        return instance;
    }

    /**
     * check whether token is still valid
     */
    private boolean isTokenValid() {
        LogWriter.logPay("开始验证盒子支付token");

        boolean isValid;
        // Time of the last successful authorization, with a default of 0, so with no stored time
        // the check counts as expired.
        long lastGetTokenTime = AppHelper.getLong(context,
                "last_token_get_time", 0L);
        // the token is reused for 12 hours
        if (System.currentTimeMillis()-lastGetTokenTime<43200000L&&!TextUtils.isEmpty(token)){
            // Both conditions must hold, under 43,200,000 ms since the last authorization and a
            // non-empty token, so a new process with a null token authorizes again even inside the
            // window.
            isValid = true;
            LogWriter.logPay("盒子支付token正常，无需再次验证");
        } else {
            isValid = false;
            LogWriter.logPay("需要重新验证盒子支付token");
        }
        return isValid;
    }

    private void authorize(PayStatusListener listener){
        LogWriter.logPay("现在开始验证盒子支付token");
        try {
            // The SDK reports its result through TokenAuthCallback; only a config error thrown
            // here reaches the listener directly.
            proxy.initAppInfo(Config.config, new TokenAuthCallback(this,listener));
        } catch (ConfigErrorException e) {
            e.printStackTrace();
            LogWriter.logPay("授权认证失败，认证失败的原因"+e.getMessage());
            if (listener!=null){
                listener.onError(e.getMessage());
            }
            LogWriter.logPay("授权认证失败，认证失败的原因==="+e.getMessage());
        }
    }

    public void ensureAuthorized(PayStatusListener listener){
        // With a non-null listener, onStart is called before either the immediate onSuccess or the
        // authorization attempt.
        if (listener!=null){
            listener.onStart();
        }
        if (!isTokenValid()){
            authorize(listener);
        } else {
            if (listener!=null){
                listener.onSuccess();
            }
            Log.e("pay_tag","token=="+token);
        }
    }

    public void createOrder(final String orderNo, String workNo,
                            final String remark, final long amount,
                            final int payBy, int payMode,
                            final PayCallback callback){
        // This local is the login session token and hides the cashbox token field for the rest of
        // the method.
        final String token = LoginSettings.getInstance().getToken(context);
        final String appName = LoginSettings.getInstance().appName;
        final String format = "yyyy-MM-dd HH:mm:ss";
        // The order time comes from the device clock, formatted with the China locale.
        final String orderTime = new SimpleDateFormat(format,Locale.CHINA)
                .format(new Date());
        // payMode 1000 is cash payment
        final String payType = payMode == 1000 ? "2" : "1";
        // The amount is sent as the string form of the long, e.g. 1250 becomes "1250"; payType is
        // "2" for mode 1000 and "1" otherwise.
        final PrepayRequest request = new PrepayRequest(token, workNo, appName,
                "" + amount, "1", payType,
                orderNo, orderTime,remark);
        // These are set on the request, and PrepayHandler later reads callback, amount and payMode
        // from the response it receives.
        request.callback = callback;
        request.amount = amount;
        request.payMode = payMode;
        // PrepayHandler is created here, so it binds to the calling thread's looper;
        // PrepayRunnable makes this call on the UI thread.
        new PrepayTask(new PrepayHandler(this),request).start();
    }

    public interface PayStatusListener{
        // 开始任务
        void onStart();
        // 任务失败
        void onError(String msg);
        // 任务成功
        void onSuccess();
    }

    /**
     * Result of createOrder: onPaySuccess gets the order number, onPayFail a message to show.
     */
    public interface PayCallback{
        void onPaySuccess(String orderNo);
        void onPayFail(String msg);
    }
}
