/*
 * Opens the report H5 page for the current delivery in WqCordovaActivity. The pay button's text
 * decides between a payment flow and an online refund flow. Both URLs carry the debt amount, the
 * customer id and name, and the bill chosen by sourceType. Both are started for result with
 * request code 1000.
 */
package com.wellavan.lightapp.chexiao;

import android.content.Intent;
import android.view.View;

import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.base.login.model.AppMenuInfo;

import java.util.Date;

import org.apache.cordova.WqCordovaActivity;
import org.apache.cordova.util.Util;

class ReportClickListener implements View.OnClickListener {
    final CXPeiSongDetailActivity activity;

    ReportClickListener(CXPeiSongDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // The branch is picked by comparing the button label with the to_pay string, so changing
        // that label changes which page opens.
        if (activity.getString(R.string.to_pay).equals(activity.payButton.getText().toString())) {
            intent = new Intent(activity.mContext, WqCordovaActivity.class);
            // The title comes from a menu item looked up by a fixed id. When that item is missing,
            // no title extra is set.
            AppMenuInfo appInfo = LoginSettings.getInstance().menuItemsById.get("8906960196638578155");
            if (appInfo != null) {
                intent.putExtra("title", appInfo.title);
            }
            // t is the current time in milliseconds, so each query differs. Only this URL adds
            // needBanlance=1. billId and billType follow sourceType: "1" gives sourceBillId and
            // "2", anything else gives billId and "3".
            intent.putExtra("url", Util.addLanguageFormatForUrl(AppConfig.getServerUrl() + "/app/esss/h5/v2/report.html" + "?t=" + (new Date().getTime()) + "&debt_amount=" + activity.peiSongInfo.debtAmount + "&cmId=" + activity.peiSongInfo.cmId + "&cmName=" + activity.peiSongInfo.cmName + "&billId=" + ("1".equals("" + activity.peiSongInfo.sourceType) ? activity.peiSongInfo.sourceBillId : activity.peiSongInfo.billId) + "&billType=" + ("1".equals("" + activity.peiSongInfo.sourceType) ? "2" : "3") + "&needBanlance=1"));
            activity.startActivityForResult(intent, 1000);
        } else {
            Intent intent1 = new Intent(activity.mContext, WqCordovaActivity.class);
            intent1.putExtra("title", activity.getString(R.string.online_refund));
            // The refund URL adds type=tk and takes its title from online_refund.
            intent1.putExtra("url", Util.addLanguageFormatForUrl(AppConfig.getServerUrl() + "/app/esss/h5/v2/report.html" + "?type=tk" + "&t=" + (new Date().getTime()) + "&debt_amount=" + activity.peiSongInfo.debtAmount + "&cmId=" + activity.peiSongInfo.cmId + "&cmName=" + activity.peiSongInfo.cmName + "&billId=" + ("1".equals("" + activity.peiSongInfo.sourceType) ? activity.peiSongInfo.sourceBillId : activity.peiSongInfo.billId) + "&billType=" + ("1".equals("" + activity.peiSongInfo.sourceType) ? "2" : "3")));
            activity.startActivityForResult(intent1, 1000);
        }
    }
}
