package com.iboxpay.cashbox.minisdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.iboxpay.cashbox.minisdk.callback.IAuthCallback;
import com.iboxpay.cashbox.minisdk.callback.ITradingCallback;
import com.iboxpay.cashbox.minisdk.exception.ConfigErrorException;
import com.iboxpay.cashbox.minisdk.model.Config;
import com.iboxpay.cashbox.minisdk.model.ErrorMsg;
import com.iboxpay.cashbox.minisdk.model.ParcelableMap;

/**
 * Stand-in for the iBoxPay cash-box SDK's CashboxProxy (no registry serves the SDK). There is no
 * payment terminal or iBoxPay service here, so nothing is authorised and nothing is paid: a
 * complete configuration is answered with an authorisation failure (unless a test grants it), a
 * trade with "unpaid". A missing configuration throws ConfigErrorException as the SDK does.
 */
public class CashboxProxy {
    private static CashboxProxy instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Set only by a test's own call (grantAuthorisation): a terminal that authorises this app. */
    private boolean authorised;

    private CashboxProxy() {
    }

    public static synchronized CashboxProxy getInstance(Context context) {
        if (instance == null) {
            instance = new CashboxProxy();
        }
        return instance;
    }

    public void initAppInfo(Config config, final IAuthCallback callback) throws ConfigErrorException {
        if (config == null || TextUtils.isEmpty(config.getAppCode())) {
            throw new ConfigErrorException("应用配置不完整");
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (authorised) {
                    callback.onAuthSuccess();
                } else {
                    callback.onAuthFail(new ErrorMsg("未连接收银终端，授权失败"));
                }
            }
        });
    }

    /** A test's own call: the cash box authorises the app from now on (trades still answer unpaid). */
    public void grantAuthorisation() {
        authorised = true;
    }

    public void startTrading(PayType payType, String amount, String orderNo, String transactionId,
            SignType signType, String sign, ParcelableMap extras, final ITradingCallback callback)
            throws ConfigErrorException {
        if (Config.config == null) {
            throw new ConfigErrorException("应用未初始化");
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onTradeFail(new ErrorMsg("未支付"));
            }
        });
    }
}
