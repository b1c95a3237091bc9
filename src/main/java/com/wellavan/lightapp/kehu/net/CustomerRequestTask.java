/*
 * Runs one ApiRequest on its own thread. createResponse picks the reply reader from the request
 * code; run posts the form to the server URL plus the request path, lets the reader parse the
 * text, and hands the response to the Handler as a Message whose what is the code. The request's
 * code thus decides both the parser and which branch of the handler receives the result. The
 * Handler is the only way results leave the thread.
 */
package com.wellavan.lightapp.kehu.net;

import android.os.Handler;
import android.os.Message;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.shennongke.client.R;
import com.wellavan.compons.http.HttpHelper;
import com.wellavan.lightapp.kehu.api.AgencyListResponse;
import com.wellavan.lightapp.kehu.api.ApprovalListResponse;
import com.wellavan.lightapp.kehu.api.AreaListResponse;
import com.wellavan.lightapp.kehu.api.AssetTypeListResponse;
import com.wellavan.lightapp.kehu.api.CRCMapInfoResponse;
import com.wellavan.lightapp.kehu.api.CRCMapListResponse;
import com.wellavan.lightapp.kehu.api.CRCMapLocateResponse;
import com.wellavan.lightapp.kehu.api.CodeMessageAckResponse;
import com.wellavan.lightapp.kehu.api.CodeMessageQuietResponse;
import com.wellavan.lightapp.kehu.api.CodeMessageResponse;
import com.wellavan.lightapp.kehu.api.CreditSearchResponse;
import com.wellavan.lightapp.kehu.api.CustomerDeleteResult;
import com.wellavan.lightapp.kehu.api.CustomerDetailResult;
import com.wellavan.lightapp.kehu.api.CustomerDistrictListResponse;
import com.wellavan.lightapp.kehu.api.CustomerListResponse3;
import com.wellavan.lightapp.kehu.api.CustomerOrderedResponse;
import com.wellavan.lightapp.kehu.api.CustomerPageResponse;
import com.wellavan.lightapp.kehu.api.CustomerSearchResponse;
import com.wellavan.lightapp.kehu.api.CustomerStatusResponse;
import com.wellavan.lightapp.kehu.api.CustomerSubmitResult;
import com.wellavan.lightapp.kehu.api.DeliveryDeleteResponse;
import com.wellavan.lightapp.kehu.api.DeliveryListResponse;
import com.wellavan.lightapp.kehu.api.DynamicListResponse;
import com.wellavan.lightapp.kehu.api.FilterFieldsResponse;
import com.wellavan.lightapp.kehu.api.LinkManSaveResponse;
import com.wellavan.lightapp.kehu.api.LocationSaveResponse;
import com.wellavan.lightapp.kehu.api.RelationMapResponse;
import com.wellavan.lightapp.kehu.api.ResultResponse;
import com.wellavan.lightapp.kehu.api.SaveResponse;
import com.wellavan.lightapp.kehu.api.TradingAreaListResponse;
import com.wellavan.lightapp.kehu.api.TradingAreaSearchResponse;

/**
 * Sends one request of the customer module off the main thread and posts its response to the
 * handler: what is the request's code, obj the response (isSuccess false on failure).
 */
public class CustomerRequestTask extends Thread {

	private final Handler handler;
	private final ApiRequest request;

	public CustomerRequestTask(Handler handler, ApiRequest request) {
		this.handler = handler;
		this.request = request;
	}

	/**
	 * The response type that reads the answer to a request code.
	 */
	static ApiResponse createResponse(ApiRequest request) {
		// The code is the only link between a request class and its reader, so a new request needs
		// a case here; e.g. code 33 from CommentClickListener gets CustomerListResponse3, and 46
		// gets TradingAreaListResponse. Several codes share a reader (1 and 2; 9 and 10; 24, 28,
		// 30 and 35), and any code without a case, such as 5, falls to CodeMessageResponse.
		switch (request.getCode()) {
		case 1:
			return new CustomerSubmitResult();
		case 2:
			return new CustomerSubmitResult();
		case 3:
			return new CustomerDetailResult();
		case 4:
			return new LinkManSaveResponse();
		case 6:
			return new ResultResponse();
		case 7:
			return new LocationSaveResponse();
		case 9:
			return new CustomerSearchResponse();
		case 10:
			return new CustomerSearchResponse();
		case 11:
			return new DynamicListResponse();
		case 12:
			return new CustomerDeleteResult();
		case 13:
			return new CreditSearchResponse();
		case 17:
			return new CustomerPageResponse();
		case 18:
			return new FilterFieldsResponse();
		case 19:
			return new AreaListResponse();
		case 20:
			return new SaveResponse();
		case 21:
			return new CustomerOrderedResponse();
		case 23:
			return new AgencyListResponse();
		case 24:
			return new CodeMessageResponse();
		case 26:
			return new CustomerStatusResponse();
		case 27:
			return new ApprovalListResponse();
		case 28:
			return new CodeMessageResponse();
		case 30:
			return new CodeMessageResponse();
		case 31:
			return new DeliveryListResponse();
		case 32:
			return new CustomerDistrictListResponse();
		case 33:
			return new CustomerListResponse3();
		case 34:
			return new AssetTypeListResponse();
		case 35:
			return new CodeMessageResponse();
		case 36:
			return new DeliveryDeleteResponse();
		case 37:
			return new CodeMessageAckResponse();
		case 38:
			return new CodeMessageQuietResponse();
		case 40:
			return new RelationMapResponse();
		case 42:
			return new CRCMapInfoResponse();
		case 43:
			return new CRCMapListResponse();
		case 44:
			return new CRCMapLocateResponse();
		case 46:
			return new TradingAreaListResponse();
		case 47:
			return new TradingAreaSearchResponse();
		default:
			return new CodeMessageResponse();
		}
	}

	@Override
	public void run() {
		// The reader is created before the call, so a response object reaches the handler even
		// when the network fails.
		ApiResponse response = createResponse(request);
		try {
			String result = HttpHelper.postForm(AppConfig.getServerUrl() + request.getPath(), request.headers,
					request.params);
			// success only means the reply parsed as this reader expects; a server refusal can
			// still parse and is reported through the response's own fields.
			response.success = response.parse(result);
		} catch (Exception e) {
			// Any exception, from the network or from parse, counts as a failure instead of ending
			// the thread.
			response.success = false;
		}
		// On every failure both error texts are replaced by the net_error string and errorCode is
		// set to 1001, so a reader's own message does not survive.
		if (!response.success) {
			response.errorMessage = ExmobiApp.getInstance().getString(R.string.net_error);
			response.errorMsg = response.errorMessage;
			response.errorCode = 1001;
		}
		// obtainMessage tags the message with the request code and carries the response as obj;
		// the handler's own thread then handles it.
		Message msg = handler.obtainMessage(request.getCode(), response);
		handler.sendMessage(msg);
	}
}
