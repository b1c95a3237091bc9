/*
 * Applies server responses for the delivery address list on the handler's thread: the list load
 * (31), a delete (36) and a set-default (37). Each case updates the activity's addresses and
 * adapter or shows an error, then dismisses the progress dialog. Delete and set-default rely on
 * selectedPosition still naming the row the user acted on when the response arrives.
 */
package com.wellavan.lightapp.kehu;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.wellavan.lightapp.kehu.api.CodeMessageAckResponse;
import com.wellavan.lightapp.kehu.api.DeliveryDeleteResponse;
import com.wellavan.lightapp.kehu.api.DeliveryListResponse;
import com.wellavan.lightapp.view.CustomerToast;

class DeliveryListMessageHandler extends Handler {
	final DeliveryListActivity activity;

	DeliveryListMessageHandler(DeliveryListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
         // Case 31 checks only code "1", not isSuccess(); on success the fetched list replaces
         // addresses and the content is shown, otherwise the content is hidden and the no-net view
         // offers a retry that reloads the addresses.
         case 31:
            DeliveryListResponse response = (DeliveryListResponse) msg.obj;
            String code = response.code;

            if ("1".equals(code)) {
               activity.addresses = response.addresses;
               activity.adapter.setData(activity.addresses);
               activity.contentLayout.setVisibility(View.VISIBLE);

               activity.noNetView.setVisibility(View.GONE);
            } else {
               String failMessage = response.errorMessage;
               String failMsgDetail = response.message;
               // A null detail message becomes an empty string before it reaches showError.
               if (failMsgDetail == null) {
                  failMsgDetail = "";
               }
               activity.contentLayout.setVisibility(View.GONE);
               activity.noNetView.showError(failMessage, failMsgDetail, new NoNetRetryListener(this));
               activity.noNetView.setVisibility(View.VISIBLE);
            }

            activity.dismissProgressDialog();
            break;

         case 36:
            DeliveryDeleteResponse response2 = (DeliveryDeleteResponse) msg.obj;
            if (response2.isSuccess()) {
               if ("1".equals(response2.code)) {
                  // Removes the row by position, then re-marks defaults from the server's
                  // defaultId: the address whose id matches gets "1" and every other gets "0". For
                  // example, deleting default row 0 of [A*, B, C] with defaultId B leaves [B*, C].
                  activity.addresses.remove(activity.selectedPosition);
                  for (int i = 0; i < activity.addresses.size(); i++) {
                     if (activity.addresses.get(i).id.equals(response2.defaultId)) {
                        activity.addresses.get(i).defaultFlag = "1";
                     } else {
                        activity.addresses.get(i).defaultFlag = "0";
                     }
                  }
                  activity.adapter.notifyDataSetChanged();
               } else {
                  CustomerToast.showToast(activity, response2.message);
               }
            } else {
               CustomerToast.showToast(activity, response2.errorMessage);
            }
            activity.dismissProgressDialog();
            break;

         case 37:
            CodeMessageAckResponse response4 = (CodeMessageAckResponse) msg.obj;
            if (response4.isSuccess()) {
               if ("1".equals(response4.code)) {
                  // Clears every flag, then sets only the selected row, so exactly one address is
                  // marked default locally.
                  for (int i = 0; i < activity.addresses.size(); i++) {
                     activity.addresses.get(i).defaultFlag = "0";
                  }
                  activity.addresses.get(activity.selectedPosition).defaultFlag = "1";
                  activity.adapter.notifyDataSetChanged();
               } else {
                  CustomerToast.showToast(activity, response4.message);
               }
            } else {
               CustomerToast.showToast(activity, response4.errorMessage);
            }
            activity.dismissProgressDialog();
            break;
      }
   }
}
