/*
 * Reads the H5 page's JSON options and opens a multi-select directory screen for them. With
 * allCanSelectIds given, the by-ids activity is used and receives that raw string. Otherwise the
 * general multi-select activity opens. The selected ids, disabled ids, empty-department flag, data
 * scope, window mode and the plugin's return token are packed into one DirectorySelectParam under
 * the "param" extra.
 */
package com.wellavan.h5.contacts;

import android.content.Intent;
import android.text.TextUtils;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.offlinedata.OfflineDataManager;
import com.wellavan.h5.contacts.acty.DirectorySelectMultiModeByIdsActivity;
import com.wellavan.lightwork.directory.DirectorySelectMultiModeActivity;
import com.wellavan.lightwork.directory.adapter.DirectorySelectParam;

import java.util.Arrays;

import org.apache.cordova.CordovaArgs;
import org.json.JSONException;
import org.json.JSONObject;

class EmployeeSelectMoreTask implements Runnable {
    final WqEmployeeSelectMore plugin;
    final CordovaArgs args;

    EmployeeSelectMoreTask(WqEmployeeSelectMore plugin, CordovaArgs args) {
        this.plugin = plugin;
        this.args = args;
    }

    @Override
    public void run() {
        String strData = "";
        String strSelIds = "";
        String unEnable = "";
        String isOpenNoPersonDept = "0";//是否开启无人部门，0关闭，1开启
        String aclType = "1";
        boolean isWindowMode = false;
        try {
            // A missing or blank argument, or malformed JSON, leaves every default above in place;
            // the JSONException is only printed.
            if (args != null && !args.isNull(0)) {
                String params = args.getString(0);
                if (!TextUtils.isEmpty(params)) {
                    JSONObject param = new JSONObject(params);
                    strData = param.optString("allCanSelectIds", "");
                    strSelIds = param.optString("selectedIds", "");
                    unEnable = param.optString("unEnableIds", "");
                    isOpenNoPersonDept = param.optString("departmentWithoutMan", "0");
                    aclType = param.optString("aclType", "1");
                    // Only the presence of the key matters, so {"windowMode": false} still turns
                    // window mode on.
                    isWindowMode = param.has("windowMode");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Intent it = null;
        if (TextUtils.isEmpty(strData)) {
            it = new Intent(plugin.activity, DirectorySelectMultiModeActivity.class);
        } else {
            it = new Intent(plugin.activity, DirectorySelectMultiModeByIdsActivity.class);
            it.putExtra("allCanSelectIds", strData);
        }
        DirectorySelectParam param = new DirectorySelectParam();
        if(!TextUtils.isEmpty(unEnable)){
            // Splits on commas, so "a,b,c" becomes [a, b, c]. An empty string leaves unEnableIds
            // at the param's own default.
            param.unEnableIds = Arrays.asList(unEnable.split(","));
        }
        param.returnTo = plugin.returnToken;
        param.selectedIds = strSelIds;
        param.windowMode = isWindowMode;
        // Only the exact string "1" enables departments without staff; "0", "true" or anything
        // else disables them.
        if (!TextUtils.isEmpty(isOpenNoPersonDept) && "1".equals(isOpenNoPersonDept)) {
            param.departmentWithoutMan = true;
        } else {
            param.departmentWithoutMan = false;
        }
        // Only "0" limits the data to SELF; any other value, such as "1" or "2", gives ALL.
        if(!TextUtils.isEmpty(aclType) && "0".equals(aclType)){
            param.dataScope = OfflineDataManager.DataScope.SELF;
        }else{
            param.dataScope = OfflineDataManager.DataScope.ALL;
        }
        it.putExtra("param", param);

        plugin.activity.startActivity(it);
        // The slide animation is set right after startActivity so it applies to this screen
        // change.
        plugin.activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

}
