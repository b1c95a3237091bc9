/*
 * Handles the delete confirm dialog, deleteDialog. button1 closes it and sends a delete request
 * for activity.customerId, signed with the login token, on a CustomerRequestTask. button2 only
 * closes it.
 */
package com.wellavan.lightapp.kehu;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.kehu.net.CustomerRequestTask;
import com.wellavan.lightapp.kehu.api.DeleteCustomerRequest;

class SubmitDialogClickListener implements ConfirmDialog.ButtonClickListener
{
	final CMCustomerBasicInfoEditActivity activity;
	SubmitDialogClickListener(CMCustomerBasicInfoEditActivity basicInfoEditActivity)
	{
		this.activity=basicInfoEditActivity;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId()) {
		case R.id.button1:{
			// 删除操作
			activity.deleteDialog.dismiss();
			String token = LoginSettings.getInstance().getToken(
					activity);
			DeleteCustomerRequest deleteRequest = new DeleteCustomerRequest(
					token, activity.customerId);
			// The task reports to activity.handler. In CMCustomerBasicInfoEditHandler a what 12
			// message with a CustomerDeleteResult leads to the cache cleanup and finish.
			CustomerRequestTask requestTask = new CustomerRequestTask(
					activity.handler, deleteRequest);
			requestTask.start();
			break;
		}
		case R.id.button2:{
			activity.deleteDialog.dismiss();
			break;
		}
		default:
			break;
		}
	}
}
