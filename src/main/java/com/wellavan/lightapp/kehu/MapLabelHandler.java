/*
 * Handles the result of saving a customer's map location; message 7 carries a
 * LocationSaveResponse. On a successful response with code "1" it puts the new location and
 * address into the activity's intent, updates the offline cache unless labelFlag is "1", records
 * labelType, and returns the intent with result code 116. A code other than "1" shows the reason
 * in a long toast, and a failed response shows its errorMsg. Each path dismisses the progress
 * dialog before showing its toast.
 */
package com.wellavan.lightapp.kehu;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.offlinedata.OfflineDataCache;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.kehu.api.LocationSaveResponse;
import com.wellavan.lightapp.view.CustomerToast;

class MapLabelHandler extends Handler
{
    final CMAddCustomerMapLableActivity activity;
    
    MapLabelHandler(CMAddCustomerMapLableActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        
        case 7:
            
            LocationSaveResponse locationSaveResponse = (LocationSaveResponse) msg.obj;
            if (locationSaveResponse.isSuccess()) {
                if ("1".equals(locationSaveResponse.code)) {
                    // The activity's own launching intent is reused as the result intent, so the
                    // extras added here travel back to the caller.
                    Intent intent = activity.getIntent();
                    intent.putExtra("location", locationSaveResponse.location);
                    intent.putExtra("location_a", locationSaveResponse.address);
                    // When labelFlag is not "1", the offline cache takes the new location. It
                    // takes the address only if the cached customer has none.
                    if (!"1".equals(locationSaveResponse.labelFlag)) {
                        
                        OfflineDataCache.getInstance(activity)
                            .updateLocation(activity.customerId, locationSaveResponse.location);
                        CustomerInfo info = OfflineDataCache.getInstance(activity)
                            .getCustomer(activity.customerId);
                        // A cached address that is not blank is kept, and a customer missing from
                        // the cache skips the address update entirely.
                        if (info != null && (info.address == null
                            || info.address.trim().length() == 0)) {
                            OfflineDataCache.getInstance(activity)
                                .updateAddress(activity.customerId, locationSaveResponse.address);
                        }
                        
                        // labelType 0 marks that this handler updated the cache. labelType 1 marks
                        // that labelFlag was "1" and the cache was left untouched.
                        activity.labelType = 0;
                    } else {
                        activity.labelType = 1;
                    }
                    intent.putExtra("labelType", activity.labelType);
                    // The activity's customerData is serialized with toJson and sent back
                    // alongside the location extras.
                    intent.putExtra("json", activity.customerData.toJson());
                    
                    activity.dismissProgressDialog();
                    CustomerToast.showToastWithDuration(activity,
                        activity.getString(R.string.cm_str_submit_success),
                        Toast.LENGTH_SHORT);
                    // The same intent is set as the result with code 116 and then passed to
                    // finishWithResult.
                    activity.setResult(116, intent);
                    activity.finishWithResult(intent);
                } else {
                    activity.dismissProgressDialog();
                    CustomerToast.showToastWithDuration(activity,
                        activity.getString(R.string.cm_str_submit_failreason)
                            + locationSaveResponse.reason,
                        Toast.LENGTH_LONG);
                }
            } else {
                activity.dismissProgressDialog();
                CustomerToast.showToast(activity, locationSaveResponse.errorMsg);
            }
            
            break;
        
        default:
            break;
        }
    }
    
}
