package com.welmerex.gaea.client.printer;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.print.PrintManager2;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.product.model.ProductDetail;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * Members of CommonUtils that need ExmobiApp, AppConfig, the print classes and the product model;
 * they move into CommonUtils.java when those are in the build.
 */
public class CommonUtils {

    /**
     * Prints the text on the paired printer, connecting first when needed. The states go to
     * PrintHandler as the printer reports them: connecting, then connected (the text prints and
     * the callback runs) or connect failed.
     */
    public static void printContent(Context context, String text) {
        PrintHandler handler = new PrintHandler(text, context);
        if (ExmobiApp.printHelper == null) {
            ExmobiApp.printHelper = new PrintManager2();
        }
        if (!ExmobiApp.printHelper.isConnected()) {
            handler.obtainMessage(1, 2, 0).sendToTarget();
            String address = AppHelper.getString2(context, "print_paired_address", "");
            if (isBlank(address) || ExmobiApp.printHelper.connect(address) == null) {
                handler.sendEmptyMessage(6);
                return;
            }
        }
        handler.obtainMessage(1, 3, 0).sendToTarget();
    }

    public static void showNotFoundDialog(Context context) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new ConfirmDialog(context, context.getString(R.string.res_msg_tip),
                context.getString(R.string.print_not_found), ConfirmDialog.TYPE_TWO_BUTTONS,
                new PrintDialogListener(context));
        dialog.show();
    }

    /**
     * Number of different products in the lines; a product with a sale line and a gift line
     * counts once.
     */
    public static int countDistinctKeys(List<ProductDetail> items) {
        HashSet<String> keys = new HashSet<String>();
        if (items != null) {
            for (ProductDetail item : items) {
                keys.add(String.valueOf(item.getId()));
            }
        }
        return keys.size();
    }

    /**
     * The language chosen in the app, else the device's, e.g. "zh_CN".
     */
    public static String getLocaleName() {
        Locale locale = AppConfig.locale != null ? AppConfig.locale : Locale.getDefault();
        return locale.toString();
    }

    /**
     * "wifi", "mobile" or "none".
     */
    public static String getNetworkStatus() {
        ConnectivityManager cm = (ConnectivityManager) ExmobiApp.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }
}
