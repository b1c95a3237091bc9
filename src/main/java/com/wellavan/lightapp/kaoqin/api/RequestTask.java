/*
 * Runs one attendance request on its own thread. createResponse picks the reply class from the
 * request code, and the request is posted as a form to the configured server. The reply parses the
 * body and records whether it succeeded. Failed replies get the network error text and error kind
 * 1, and explain submissions get their row details copied over. The reply is then posted to the
 * handler, with the request code as the message's what.
 */
package com.wellavan.lightapp.kaoqin.api;

import android.os.Handler;
import android.os.Message;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.shennongke.client.R;
import com.wellavan.compons.http.HttpHelper;
import com.wellavan.compons.settings.ResultHolder;
import com.wellavan.compons.settings.Setting;
import com.wellavan.lightapp.kaoqin.net.protocol.DetailRequest;
import com.wellavan.lightapp.kaoqin.net.protocol.SubmitResponse;

/**
 * Sends one attendance request off the main thread and posts its reply to the handler: what is
 * the request's code, obj the reply (isSuccess false when the request failed or the body could not
 * be read).
 */
public class RequestTask extends Thread {

	private final Handler handler;
	private final ResultHolder request;

	public RequestTask(Handler handler, ResultHolder request) {
		this.handler = handler;
		this.request = request;
	}

	/**
	 * The reply type that reads the answer to a request code.
	 */
	static Setting createResponse(int code) {
		switch (code) {
		case 1:
			return new com.wellavan.lightapp.kaoqin.response.ReminderListResponse();
		case 2:
			return new com.wellavan.lightapp.kaoqin.response.RgSubmitResponse();
		case 3:
			return new com.wellavan.lightapp.kaoqin.response.RequestResult();
		case 8:
			return new com.wellavan.lightapp.kaoqin.response.AttendanceSettingResponse();
		case 10:
			return new com.wellavan.lightapp.kaoqin.response.RgStatusResponse();
		case 11:
			return new com.wellavan.lightapp.kaoqin.api.record.ClockRecordsResponse();
		case 13:
			return new com.wellavan.lightapp.kaoqin.data.attendance.RgSupplyResponse();
		case 23:
			return new com.wellavan.lightapp.kaoqin.network.response.BusinessTripResult();
		case 30:
			return new com.wellavan.lightapp.kaoqin.net.result.DataResult();
		case 31:
			return new com.wellavan.lightapp.kaoqin.net.result.SubmitResult();
		case 32:
			return new com.wellavan.lightapp.kaoqin.net.protocol.KaoQinListResponse();
		case 33:
			return new com.wellavan.lightapp.kaoqin.net.protocol.SubmitResponse();
		case 34:
		case 35:
		case 37:
		case 45:
			// Several codes share this class, so it receives its type explicitly; code 34 gives
			// type 134.
			return new com.wellavan.lightapp.kaoqin.network.response.ApplyListResult(100 + code);
		case 36:
		case 38:
			return new com.wellavan.lightapp.kaoqin.network.response.ApplyResult();
		case 39:
			return new com.wellavan.lightapp.kaoqin.api.response.CheckInStatusResponse();
		case 40:
			return new com.wellavan.lightapp.kaoqin.data.checkin.CheckInSupplyResponse();
		case 41:
			return new com.wellavan.lightapp.kaoqin.api.response.CalendarResponse();
		case 42:
			return new com.wellavan.lightapp.kaoqin.api.response.ScheduleInfoResponse();
		case 43:
			return new com.wellavan.lightapp.kaoqin.api.response.AttendanceRecordsResponse();
		case 44:
			return new com.wellavan.lightapp.kaoqin.api.response.ScheduleTxResponse();
		default:
			return null;
		}
	}

	@Override
	public void run() {
		// The reply object exists before the request is sent, so even a failed request still posts
		// a reply.
		Setting response = createResponse(request.getCode());
		String error = "";
		try {
			// The full URL is the configured server URL followed by the request's path; the
			// request's extras and params maps are sent with it.
			String result = HttpHelper.postForm(AppConfig.getServerUrl() + request.getMessage(), request.getExtras(),
					request.getParams());
			// Success means the reply's parse accepted the body.
			response.setEnabled(response.accepts(result));
		} catch (Exception e) {
			// Any exception, whether from the network or from parsing, counts as failure.
			response.setEnabled(false);
		}
		// Every failure gets the same text, the app's net_error string, whatever its cause.
		if (!response.isSuccess()) {
			error = ExmobiApp.getInstance().getString(R.string.net_error);
		}
		// Both reply base classes get error kind 1; the one in the net package also gets state 1.
		if (response instanceof BaseResponse && !response.isSuccess()) {
			((BaseResponse) response).errorType = 1;
			((BaseResponse) response).errorMessage = error;
		} else if (response instanceof com.wellavan.lightapp.kaoqin.net.BaseResponse && !response.isSuccess()) {
			((com.wellavan.lightapp.kaoqin.net.BaseResponse) response).errorType = 1;
			((com.wellavan.lightapp.kaoqin.net.BaseResponse) response).state = 1;
			((com.wellavan.lightapp.kaoqin.net.BaseResponse) response).errorMessage = error;
		}
		if (request instanceof DetailRequest && response instanceof SubmitResponse) {
			// The reply names the row and punch it explains, as the request did.
			((SubmitResponse) response).position = ((DetailRequest) request).position;
			((SubmitResponse) response).childId = request.getParams().get("conditions.id");
			((SubmitResponse) response).explain = request.getParams().get("conditions.remarks");
		}
		// Without a handler the request is still sent, but the reply is dropped.
		if (handler == null) {
			return;
		}
		// what is the request's code, not the reply's type: ScheduleInfoRequest posts 42 even
		// though its reply's type is 142.
		Message msg = handler.obtainMessage(request.getCode(), response);
		handler.sendMessage(msg);
	}
}
