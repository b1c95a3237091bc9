/*
 * Receives the result of the add-delivery-address request on the handler's thread and either
 * closes the screen with a result or shows a toast.
 */
package com.wellavan.lightapp.kehu;

import android.os.Handler;
import android.os.Message;

import com.wellavan.lightapp.kehu.api.CodeMessageResponse;
import com.wellavan.lightapp.view.CustomerToast;

class DeliveryAddMessageHandler extends Handler {
   final DeliveryAddActivity activity;

   DeliveryAddMessageHandler(DeliveryAddActivity activity) {
      this.activity = activity;
   }

   @Override
   public void handleMessage(Message msg) {
      super.handleMessage(msg);

      switch (msg.what) {
         // Message 35 carries a CodeMessageResponse; a successful call with code "1" finishes with
         // result 101 for the caller, any other code toasts the server message, and a failed call
         // toasts errorMessage.
         case 35:
            CodeMessageResponse response = (CodeMessageResponse) msg.obj;
            if (response.isSuccess()) {
               if ("1".equals(response.code)) {
                  activity.setResult(101);
                  activity.finish();
               } else {
                  CustomerToast.showToast(activity, response.message);
               }
            } else {
               CustomerToast.showToast(activity, response.errorMessage);
            }
            // The progress dialog is dismissed on every path of this case, including after
            // finish().
            activity.dismissProgressDialog();
            break;
      }
   }
}
