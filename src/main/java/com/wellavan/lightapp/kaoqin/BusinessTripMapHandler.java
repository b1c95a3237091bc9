/*
 * Handles the outcome of submitting a business-trip record, sent as message code 23 with a
 * BusinessTripResult in msg.obj. On a valid result with code "1" it writes an upload parameter row
 * built from the result through the activity's uploadDao and starts UpLoadService with a RUN
 * action. It then closes the screen with result code 7 and the returned opcodes. A failed code
 * shows the server tips when present, otherwise the error message; an invalid result shows only
 * the error message.
 */
package com.wellavan.lightapp.kaoqin;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import android.widget.Toast;
import com.welmerex.upload.UpLoadService;
import com.wellavan.lightapp.kaoqin.network.response.BusinessTripResult;
import com.wellavan.lightapp.kehu.adapter.CustomerUploadParam;
import com.wellavan.lightapp.view.CustomerToast;

class BusinessTripMapHandler extends Handler {

	final NewKaoQinBusinesstripMapActy activity;
	
	BusinessTripMapHandler(NewKaoQinBusinesstripMapActy newkaoqinbusinesstripmapacty)
	{
		activity = newkaoqinbusinesstripmapacty;
	}

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.dismissProgressDialog();
        switch (msg.what) {
        case 23:
            activity.dismissProgressDialog();
            // The cast is unchecked, so the sender of code 23 must attach a BusinessTripResult.
            BusinessTripResult btresult = (BusinessTripResult) msg.obj;
            if (btresult.isValid()) {
                // The code is compared without regard to case, and a null code counts as failure.
                if (btresult.getResultCode() != null
                        && "1".equalsIgnoreCase(btresult.getResultCode())) {
                    // Record id, record code and upload location are copied from the result;
                    // typeId is a fixed constant.
                    CustomerUploadParam customeruploadparam = new CustomerUploadParam();
                    customeruploadparam.recordId = btresult.recordId;
                    customeruploadparam.recordCode = btresult.recordCode;
                    customeruploadparam.uploadUrl = btresult.uploadUrl;
                    customeruploadparam.uploadDir = btresult.uploadDir;
                    customeruploadparam.typeId = "6014697364812946406";
                    // The row is inserted before startService, so it is already stored when the
                    // service starts.
                    activity.uploadDao.insert(customeruploadparam);
                    Intent bustriptintent = new Intent(
                            "android.intent.action.RUN");
                    bustriptintent.setClass(activity,
                            UpLoadService.class);
                    activity.startService(bustriptintent);
                    
                	String opcodes = btresult.getOpcodes();
                	// A null or empty opcodes value becomes "", so the caller always gets a
                	// non-null opcodes extra.
                	if(TextUtils.isEmpty(opcodes))
                		opcodes = "";
                	
                	//返回结果。
    				Intent retunintent = new Intent();    		
    				retunintent.putExtra("opcodes", opcodes);
    				// Result code 7 is used instead of RESULT_OK, so the caller has to test for 7.
    				activity.setResult(7, retunintent);
                	// back() runs after setResult, so the result is already attached when the
                	// screen closes.
                	activity.back();
                } else if (!TextUtils.isEmpty(btresult.getTips()))
                {
                    String tips = btresult.getTips();
                    CustomerToast.showToastWithDuration(activity,  tips,Toast.LENGTH_SHORT);
                }
                else {
                	CustomerToast.showToast(
                            activity.mContext,
                            btresult.errorMessage);
                }
            } else {
            	// For an invalid result the tips are not shown, only errorMessage.
            	CustomerToast.showToast(
                        activity.mContext,
                        btresult.errorMessage);
            }
            break;
        }
    }
}
