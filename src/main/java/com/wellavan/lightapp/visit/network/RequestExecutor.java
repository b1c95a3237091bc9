/*
 * Turns a Request2 into a typed Response2: createResponse picks the response class from the
 * request code, and execute posts the request as a form to the configured server, then lets that
 * response judge the reply text. Failures are not thrown but folded into the response as
 * resultCode values, with locked set for timeouts and unknown hosts so that RequestThread's retry
 * resolves the host. The request's extras become the HTTP headers, and its message, or url when
 * set, is the path appended to the server URL.
 */
package com.wellavan.lightapp.visit.network;

import android.text.TextUtils;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.gaea.client.printer.LogWriter;
import com.wellavan.compons.http.HttpHelper;
import com.wellavan.lightapp.visit.request.VisitRemarkRequest;
import com.wellavan.lightapp.visit.request.PlanModifyResponse;
import com.wellavan.lightapp.visit.network.request.RouteDeleteResponse;
import com.wellavan.lightapp.visit.network.request.WorkNormalResponse;
import com.wellavan.lightapp.visit.network.request.WorkIntelligentResponse;
import com.wellavan.lightapp.visit.network.request.ErrorCorrectionConfigResponse;
import com.wellavan.lightapp.visit.request.VisitResponse;
import com.wellavan.lightapp.visit.request.VisitSyncResponse;
import com.wellavan.lightapp.visit.request.SimpleResponse;
import com.wellavan.lightapp.visit.request.ApproveRecordResponse;
import com.wellavan.lightapp.visit.request.VisitDataReleaseResponse;
import com.wellavan.lightapp.visit.request.VisitTypeListResponse;
import com.wellavan.lightapp.visit.request.VisitPlanListResponse;
import com.wellavan.lightapp.visit.request.CycleConfigResponse;
import com.wellavan.lightapp.visit.request.VisitArrangeListResponse;
import com.wellavan.lightapp.visit.request.PlanListResponse;
import com.wellavan.lightapp.visit.network.request.OverdueConfigResponse;
import com.wellavan.lightapp.visit.network.request.PlanVisitConfigResponse;
import com.wellavan.lightapp.visit.network.request.RouteSaveLimitConfigResponse;
import com.wellavan.lightapp.visit.network.request.RouteInspectionConfigResponse;
import com.wellavan.lightapp.visit.request.VisitDeleteResponse;
import com.wellavan.lightapp.visit.network.request.ApproveVisitCountResponse;
import com.wellavan.lightapp.visit.network.request.PlanConfigResponse;
import com.wellavan.lightapp.visit.request.SaveRouteResponse;
import com.wellavan.lightapp.visit.request.SaveVisitResponse;
import com.wellavan.lightapp.visit.network.request.CheckVisitDataResponse;
import com.wellavan.lightapp.visit.network.request.ApprovalRecordListResponse;
import com.wellavan.lightapp.visit.network.request.SubmitApprovalResponse;
import com.wellavan.lightapp.visit.network.request.CancelApprovalResponse;
import com.wellavan.lightapp.visit.network.request.UnreadApprovalNumResponse;
import com.wellavan.lightapp.visit.network.request.CarStoreRequest;
import com.wellavan.lightapp.visit.network.request.ApplyCarResponse;
import com.wellavan.lightapp.visit.network.request.CarStoreResponse;
import com.wellavan.lightapp.visit.network.request.CarInitIconResponse;
import com.wellavan.lightapp.visit.network.request.CancelCarResponse;
import com.wellavan.lightapp.visit.network.request.TodayConfigResponse;
import com.wellavan.lightapp.visit.network.request.CarDetailResponse;
import com.wellavan.lightapp.visit.network.request.CarOtherPeopleResponse;
import com.wellavan.lightapp.visit.network.request.CarTrainerResponse;
import com.wellavan.lightapp.visit.request.ApprovalDetailResponse;
import com.wellavan.lightapp.visit.network.request.CalendarAlternateDetailResponse;
import com.wellavan.lightapp.visit.network.request.CalendarApprovalDetailResponse;
import com.wellavan.lightapp.visit.network.request.CalendarRevocationResponse;
import com.wellavan.lightapp.visit.network.request.AlternateDetailResponse;
import com.wellavan.lightapp.visit.network.request.DeleteAlternateResponse;
import com.wellavan.lightapp.visit.network.request.NoManagerPositionResponse;
import com.wellavan.lightapp.visit.network.request.SyncCreatedCustomerResponse;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;

public class RequestExecutor {

	/**
	 * Returns a fresh, empty response for the request code, or null for any code without a case;
	 * the handled codes fall in the groups 1 to 8, 50 to 53, 701 to 720 and 801 to 813.
	 */
	public static Response2 createResponse(Request2 request) {
		Response2 response = null;
		switch (request.getCode()) {
		case 1:
			response = new CancelCarResponse();
			break;
		case 2:
			response = new CarDetailResponse();
			break;
		case 3:
			response = new ApplyCarResponse();
			break;
		case 4:
			response = new CarInitIconResponse();
			break;
		case 5:
			response = new TodayConfigResponse();
			break;
		case 6:
			// Code 6 casts the request to CarStoreRequest to hand its data to the response, so a
			// request with this code must be that subclass or a ClassCastException is thrown.
			response = new CarStoreResponse(((CarStoreRequest) request).data);
			break;
		case 7:
			response = new CarTrainerResponse();
			break;
		case 8:
			response = new CarOtherPeopleResponse();
			break;
		
		case 50:
			response = new ApprovalRecordListResponse();
			break;
		case 51:
			response = new SubmitApprovalResponse();
			break;
		case 52:
			response = new CancelApprovalResponse();
			break;
		case 53:
			response = new UnreadApprovalNumResponse();
			break;	
			
		case 701:
			response = new PlanListResponse();
			break;
		case 702:
			response = new VisitPlanListResponse();
			break;
		case 703:
			response = new PlanConfigResponse();
			break;
		case 704:
			response = new PlanModifyResponse();
			break;
		case 705:
			response = new VisitResponse();
			break;
		case 706:
			response = new PlanVisitConfigResponse();
			break;
		case 707:
			response = new OverdueConfigResponse();
			break;
		case 708:
			response = new SaveVisitResponse();
			break;
		case 709:
			response = new ApproveRecordResponse();
			break;
		case 710:
			response = new VisitSyncResponse();
			break;
		case 711:
			response = new ErrorCorrectionConfigResponse();
			break;
		case 712:
			response = new ApproveVisitCountResponse();
			break;
		case 713:
			response = new CheckVisitDataResponse();
			break;
		case 714:
			response = new SimpleResponse();
			break;
		case 715:
			// Likewise code 715 requires a VisitRemarkRequest, whose data is passed into the
			// response.
			response = new VisitDeleteResponse(((VisitRemarkRequest) request).data);
			break;
		case 716:
			response = new VisitDataReleaseResponse();
			break;
		case 717:
			response = new SyncCreatedCustomerResponse();
			break;
		case 718:
			response = new VisitTypeListResponse();
			break;
		case 719:
			response = new WorkNormalResponse();
			break;
		case 720:
			response = new WorkIntelligentResponse();
			break;

		case 801:
			response = new VisitArrangeListResponse();
			break;
		case 802:
			response = new SaveRouteResponse();
			break;
		case 803:
			response = new RouteDeleteResponse();
			break;
		case 804:
			response = new RouteSaveLimitConfigResponse();
			break;
		case 805:
			response = new NoManagerPositionResponse();
			break;
		case 806:
			response = new RouteInspectionConfigResponse();
			break;
		case 807:
			response = new CycleConfigResponse();
			break;
		case 808:
			response = new AlternateDetailResponse();
			break;
		case 809:
			response = new CalendarAlternateDetailResponse();
			break;
		case 810:
			response = new DeleteAlternateResponse();
			break;
		case 811:
			response = new ApprovalDetailResponse();
			break;	
		case 812:
			response = new CalendarRevocationResponse();
			break;	
		case 813:
			response = new CalendarApprovalDetailResponse();
			break;	
			
		default:
			break;
		}

		return response;
	}

	/**
	 * With resolveHost false the request goes to the configured server name; with true it first
	 * resolves that name and sends to the address directly. On success resultCode stays at its
	 * default 0; 1005 means the reply was not accepted, 1002 a timeout, 1001 an unknown host and
	 * 1004 any other exception.
	 */
	public static Response2 execute(Request2 request, boolean resolveHost) {

		ExmobiApp.getInstance().getApplicationContext();
		Response2 response;
		// Headers go into a new map so that adding Host below leaves the request's own extras
		// untouched.
		HashMap<String, String> headers = new HashMap<String, String>();

		if (request.getExtras() != null) {
			headers.putAll(request.getExtras());
		}

		try {

			// Server URL and path are joined with no separator, so for example a server URL ending
			// in "/" followed by "plan/list" yields that URL plus "plan/list"; one side must
			// supply the slash.
			String path = String.format("%s%s", AppConfig.getServerUrl(),
					request.getMessage());

			if (resolveHost) {
				// send to the resolved address and keep the original host in the Host header
				String ip = HttpHelper
						.resolveHost(AppConfig.getSettings().serverIp);

				// If resolution yields nothing, the request goes to the unchanged path and no Host
				// header is added; replace swaps every occurrence of serverIp in the path, not
				// only the host part.
				if (!TextUtils.isEmpty(ip)) {
					headers.put("Host", AppConfig.getSettings().serverIp);
					path = path.replace(AppConfig.getSettings()
							.serverIp, ip);
				}
			}

			// Exceptions from postForm go straight to the catch blocks below, so the response
			// object is created here only once reply text is in hand.
			String text = HttpHelper
					.postForm(path, headers, request.getParams());

			response = createResponse(request);

			// The response checks the text itself; when accepts returns false it is disabled and
			// given code 1005.
			if (response.accepts(text)) {
				response.setEnabled(true);
			} else {
				response.resultCode = 1005;
				response.setEnabled(false);
			}

		} catch (SocketTimeoutException e) {
			// Timeouts and unknown hosts are caught before the generic Exception because both are
			// subclasses of it; only these two set locked, so only they make RequestThread's retry
			// resolve the host.
			LogWriter.logError("客户拜访接口通信超时异常=" + e.getMessage() + " cmdtype:"
					+ request.getCode());
			// Each catch builds a new empty response, since no reply text was obtained for it.
			response = createResponse(request);
			response.setEnabled(false);
			response.resultCode = 1002;
			response.locked = true;
		} catch (UnknownHostException e) {
			LogWriter.logError("客户拜访接口通信位置域名异常=" + e.getMessage()
					+ " cmdtype:" + request.getCode());
			response = createResponse(request);
			response.setEnabled(false);
			response.resultCode = 1001;
			response.locked = true;
		} catch (Exception e) {
			LogWriter.logError("客户拜访接口通信异常=" + e.getMessage() + " cmdtype:"
					+ request.getCode());
			response = createResponse(request);
			// Other failures leave locked as created, so the retry uses the configured host name
			// again.
			response.resultCode = 1004;
			response.setEnabled(false);
		}

		// Applied on every outcome, copying the request's count onto the response.
		response.setLevel(request.getCount());
		return response;
	}
}
