/*
 * Opens PayCodeActivity for the receiver ID found in the first plugin argument, which must be a
 * JSON object string. An empty argument does nothing, and a missing "receiveID" key passes an
 * empty string as the "receiveId" extra.
 */
package com.wellavan.h5.util;

import android.content.Intent;
import android.text.TextUtils;

import com.wellavan.lightapp.pay.PayCodeActivity;

import org.json.JSONException;
import org.json.JSONObject;

class PayCodeTask implements Runnable {
	final PayTask payTask;

	PayCodeTask(PayTask task) {
		payTask = task;
	}

	@Override
	public void run() {
		try {
			String argsStr = payTask.args.getString(0);
			if (!TextUtils.isEmpty(argsStr)) {
				JSONObject argsJson = new JSONObject(argsStr);
				String receiveId = argsJson.optString("receiveID", "");

				Intent intent = new Intent(payTask.pay.activity,
						PayCodeActivity.class);
				intent.putExtra("receiveId", receiveId);
				payTask.pay.activity.startActivity(intent);
			}
		} catch (JSONException e) {

		}
	}

}
