/*
 * A single click handler whose action depends on flags held by LoginMainActivity, checked in a
 * fixed order. First is the campaign bar. Next is a refused location task set by
 * LoginMainReceiver. Then comes a location-task receiver that cannot be enabled, then GPS off with
 * the hint still pending. Otherwise the account-safety page opens if the mobile is not bound. Only
 * the first matching branch runs.
 */
package com.wellavan.base.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.keyvalue.KeyValueItem;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.base.login.util.LocTaskHelper;
import com.wellavan.base.login.fragment.PageNavigator;
import com.wellavan.compons.location.LocationUtils;

import java.util.ArrayList;
import java.util.Date;

import org.apache.cordova.WqCordovaActivity;
import org.apache.cordova.util.Util;

class LoginMainCampaignClickListener implements View.OnClickListener
{
    final LoginMainActivity activity;
    
    LoginMainCampaignClickListener(LoginMainActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onClick(View v)
    {
        if (activity.isCampaignBar)
        {
            // Both click flags, keyed by the user id, are saved as true before the URL is read. So
            // the banner counts as clicked even when no URL is stored.
            ArrayList<KeyValueItem> items = new ArrayList<KeyValueItem>();
            KeyValueItem keyValueItem1 = new KeyValueItem(
            		"login_light_wall_image_click_" + LoginSettings.getInstance().getUserId(activity.mContext), true);
            KeyValueItem keyValueItem2 = new KeyValueItem(
                    "login_light_wall_tab_click_" + LoginSettings.getInstance().getUserId(activity.mContext), true);
            items.add(keyValueItem1);
            items.add(keyValueItem2);
            AppHelper.saveKeyValues(activity.mContext, items);

            // Both url and title come from per-user keys with a default of "", so a missing key
            // skips the launch below.
            String url = AppHelper.getString2(activity.mContext, 
                    "login_light_wall_url_" +LoginSettings.getInstance().getUserId(activity.mContext), "");
            String title = AppHelper.getString2(activity.mContext, 
                    "login_light_wall_title_" +LoginSettings.getInstance().getUserId(activity.mContext), "");
            
            if (!TextUtils.isEmpty(url))
            {
                Intent intent = new Intent(activity.mContext, WqCordovaActivity.class);
                // A relative URL gets AppConfig.getServerUrl() in front of it. In both cases "t="
                // plus the current millis is appended, after "&" if a query already exists and
                // after "?" otherwise. For example, "page.html" becomes the server URL +
                // "page.html?t=" + millis, and this gives every open a distinct query.
                if(!url.startsWith("http://") && !url.startsWith("https://"))
                {
                    if(url.contains("?"))
                        url = AppConfig.getServerUrl() + url + "&" + "t=" + new Date().getTime();
                    else
                        url = AppConfig.getServerUrl() + url + "?" + "t=" + new Date().getTime();
                }
                else
                {
                    if(url.contains("?"))
                        url = url + "&" + "t=" + new Date().getTime();
                    else
                        url = url + "?" + "t=" + new Date().getTime();
                }
                // The language formatting is applied after the timestamp, so it sees the full URL.
                url = Util.addLanguageFormatForUrl(url);
                intent.putExtra("url", url);
                intent.putExtra("title", title);
                activity.mContext.startActivity(intent);
            }
            // Cleared whether or not a URL was opened, so the next click falls through to the
            // later branches.
            activity.isCampaignBar = false;
        }
        else if(activity.isnotallowloc)
        {
            // tempLocTask was stored by LoginMainReceiver on NOTALLOW_LOC. It is handed to
            // handleLoginResult together with true.
            LocTaskHelper LocTaskHelper = new LocTaskHelper(activity);
            LocTaskHelper.handleLoginResult(activity.tempLocTask, true);
        }
        //需要打开签到开关
        else if(activity.hasLocTask && !LocationUtils.ensureLocTaskReceiverEnabled(activity))
        {
            // Reached when a location task exists but ensureLocTaskReceiverEnabled returned false.
            Intent intent = new Intent(activity, LoginSoftforbitActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        }
        //需要打开GPS开关
        else if(activity.hasLocTask && !LocationUtils.isGpsEnabled(activity) && activity.hasGpsHint)
        {
            // Cleared so this GPS branch fires only once; later clicks fall through to the final
            // else.
            activity.hasGpsHint = false;
            
            // The banner is hidden before handleSoftInfoShow decides again what to show.
            activity.softforbitRelative.setVisibility(View.GONE);
            activity.handleSoftInfoShow();
        }
        else 
        {
            // The default is false, so a missing key also opens the account-safety page.
            if(!AppHelper.getBoolean2(activity, "cuslogin_mydata_data_mobileBind", false))
            {
                PageNavigator.openAccountSafe(activity);
            }
        }
    }
}
