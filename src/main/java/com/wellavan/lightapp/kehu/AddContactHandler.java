/*
 * Processes the result of saving a contact on the main thread, copying the response's code and
 * message into the add-contact activity and showing success or failure. On code "1" it also
 * removes the cached "linkman" key-value entry and stores the approval status and extra data
 * before reporting the new contact id.
 */
package com.wellavan.lightapp.kehu;

import android.os.Handler;
import android.os.Message;

import com.welmerex.gaea.client.printer.AppHelper;
import com.wellavan.lightapp.kehu.api.LinkManSaveResponse;

import java.util.UUID;

class AddContactHandler extends Handler
{
    final CMAddNewContactActivity activity;

    AddContactHandler(CMAddNewContactActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
	super.handleMessage(msg);
	switch (msg.what) {
	    // Message 4 carries a LinkManSaveResponse in obj. A response that is not a success skips
	    // straight to dismissing the progress dialog.
	    case 4:
		LinkManSaveResponse response = (LinkManSaveResponse) msg.obj;
		if (response.isSuccess()) {
		    // Each successful response gives the activity a new random request id, whatever its
		    // code.
		    activity.requestId = UUID.randomUUID().toString();

		    activity.resultCode = response.code;

		    activity.resultMessage = response.message;
		    if (activity.resultCode != null && "1".equals(activity.resultCode)) {

                AppHelper.removeKeyValue(activity, "linkman");

			    activity.dismissProgressDialog();
			    activity.contactData.put("approval_status", response.approvalStatus);
			    activity.approvalExtra = response.approvalExtra;
			    activity.showSaveResult(activity.resultMessage, response.contactId, true);

		    } else {
			    activity.dismissProgressDialog();
			    // A result code other than "1", including a null one, is shown as a failure with
			    // "0" as the contact id.
			    activity.showSaveResult(activity.resultMessage, "0", false);
		    }

	    }
		// This runs for both outcomes, so the progress dialog is closed even when isSuccess is
		// false.
		activity.dismissProgressDialog();
		break;
	    default:
		break;
	}

    }

}
