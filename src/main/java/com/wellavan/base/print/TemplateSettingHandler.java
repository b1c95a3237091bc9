/*
 * Handles result messages for DMSPrintTemplateSettingActivity. A message with what 103 carries a
 * RequestResult from saving the template, and 104 carries a TemplateResponse from loading it. Both
 * cases dismiss the progress dialog first and then report through a toast. A confirmed save closes
 * the screen, and a loaded template replaces printHelper and is applied.
 */
package com.wellavan.base.print;

import android.os.Handler;
import android.os.Message;

import android.widget.Toast;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.print.api.response.RequestResult;
import com.wellavan.base.print.api.response.TemplateResponse;
import com.wellavan.lightapp.view.CustomerToast;

class TemplateSettingHandler extends Handler {

    final DMSPrintTemplateSettingActivity activity;

    /**
     * The no-argument Handler constructor binds to the looper of the creating thread, so this must
     * be built on the UI thread for the activity calls below to be allowed.
     */
    TemplateSettingHandler(DMSPrintTemplateSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String message = "";
        TemplateResponse response;
        RequestResult result;
        // Messages with any other what value are ignored.
        switch (msg.what) {
            case 103:
                activity.dismissProgressDialog();
                result = (RequestResult) msg.obj;
                // 保存成功
                if (result != null && result.isSuccess()) {
                    if ("1".equals(result.code)) {
                        CustomerToast.showToastWithDuration(activity, activity.getString(R.string.save_success), Toast.LENGTH_SHORT);
                        activity.finish();
                    } else {
                        CustomerToast.showToastWithDuration(activity, activity.getString(R.string.save_failure), Toast.LENGTH_SHORT);
                    }
                } else {
                    CustomerToast.showToastWithDuration(activity, activity.getString(R.string.connect_timeout), Toast.LENGTH_SHORT);
                }
                break;
                // 获取打印模板
            case 104:
                activity.dismissProgressDialog();
                // msg.obj must be a non-null TemplateResponse here, since unlike case 103 there is
                // no null check.
                response = (TemplateResponse) msg.obj;
                message = response.message;
                if (response.isSuccess()) {
                    if ("1".equals(response.code) && response.template != null) {
                        activity.printHelper = response.template;
                        // template_type comes from the launching intent (default 0) and overrides
                        // the loaded template's value before applyTemplate runs.
                        activity.printHelper.templateType = activity.getIntent().getIntExtra("template_type", 0);
                        activity.applyTemplate();
                    } else {
                        // A success without code "1" or without a template closes the screen,
                        // because there is nothing to edit.
                        CustomerToast.showToastWithDuration(activity, activity.getString(R.string.get_template_faliure), Toast.LENGTH_SHORT);
                        activity.finish();
                    }
                } else {
                    // The server's message is shown when present; otherwise connect_timeout is
                    // shown.
                    if (CommonUtils.isBlank(message)) {
                        message = activity.getString(R.string.connect_timeout);
                    }

                    CustomerToast.showToastWithDuration(activity, message, Toast.LENGTH_SHORT);
                }
        }
    }
}
