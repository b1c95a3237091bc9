/*
 * A serializable record of one customer visit, built from a server reply by fromJson. fromJson
 * first copies every public String field whose name is a non-null key of the reply. It then reads
 * expanded and the nested cycleRecord. Last, it builds one CustomerInfo from the nested customer
 * object or, key by key, from flat fields already copied. That CustomerInfo goes into both
 * customerInfo and tradeInfo; the customer field is not filled there.
 */
package com.wellavan.lightapp.visit.model;

import com.wellavan.lightapp.kehu.adapter.CustomerInfo;

import org.json.JSONObject;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * One visit of a customer as the plan, record and map screens show it. Status fields hold the
 * server's codes as text ("0"/"1"...), so they compare with equals.
 */
public class SeniorVisitInfo implements Serializable {
	public CustomerInfo tradeInfo;
	public String cmId = "";
	/** Van-route visit records: execution, stay, visitor, amounts and location flags. */
	public String finishFlag = "";
	public String executeFlag = "";
	public String stayDuration = "";
	public String visitorName = "";
	public String dealAmount = "";
	public String paidAmount = "";
	public String locationFlag = "";
	public String editFlag = "";
	public String status = "";
	public String cmName = "";
	public String visitType = "";
	public String visitStatus = "";
	public String isFinished = "";
	public String planContent = "";
	public String lostReason = "";
	public String planDate = "";
	public String canEdit = "";
	public String sortKey = "";
	public String location = "";
	public String id = "";
	public String userName = "";
	public String cycleNum = "";
	public String planType = "";
	public String approvalStatus = "";
	public String startTime = "";
	public String endTime = "";
	public String radius = "";
	public String remark = "";
	public String createTime = "";
	public String tradeType = "";
	public String customerId = "";
	public CycleRecord cycleRecord;
	public String cmLocation = "";
	public String customerExtra = "";
	public String visitFinished = "";
	public String visitSummary = "";
	public String visitRemark = "";
	public String lostReasonDetail = "";
	public boolean expanded;
	public String customerName = "";
	public String planFlag = "";
	public CustomerInfo customer;
	public String visitState = "";
	public String checkState = "";
	public String otherDistance = "";
	public String otherLocation = "";
	public String otherAddress = "";
	public String arriveDistance = "";
	public String leaveDistance = "";
	public String arriveLocation = "";
	public String leaveLocation = "";
	public String arriveAddress = "";
	public String leaveAddress = "";
	public String customerLocation = "";
	public String visited = "";
	public String finished = "";
	public String inProgress = "";
	public String visitDay = "";
	public String completeFlag = "";
	public CustomerInfo customerInfo;
	public String visitContent = "";
	public String address = "";
	public String visitId = "";
	public String routeId = "";
	public String visitor = "";
	public String signStatus = "";
	public String visitorNames = "";
	public String submitTime = "";
	public String lostRemark = "";
	public String arriveTime = "";
	public String leaveTime = "";
	public String useTime = "";
	public String showLocOffset = "";
	public String summary = "";
	public String finishedWork = "";
	public String photoIds = "";

	/**
	 * Reads every text field of the same name from a reply object; "customer" (id, name, tradeType,
	 * address, location) fills customerInfo as well. Absent keys keep "".
	 */
	public static SeniorVisitInfo fromJson(JSONObject json) {
		SeniorVisitInfo info = new SeniorVisitInfo();
		// getFields returns public fields only, and the type test keeps only text fields, so the
		// CustomerInfo, CycleRecord and boolean fields are handled below. A key holding JSON null
		// is skipped and the field keeps "". A number is stored as its text, so "stayDuration": 15
		// becomes "15".
		for (Field field : SeniorVisitInfo.class.getFields()) {
			if (field.getType() == String.class && !Modifier.isStatic(field.getModifiers())
					&& json.has(field.getName()) && !json.isNull(field.getName())) {
				// A field that cannot be set keeps its "" default, and the error is dropped.
				try {
					field.set(info, json.optString(field.getName()));
				} catch (IllegalAccessException e) {
				}
			}
		}
		info.expanded = json.optBoolean("expanded", false);
		// A cycleRecord that is missing or is not an object leaves the field null. Inside it,
		// missing counts read as 0 and a missing remainDays as -1.
		if (json.has("cycleRecord")) {
			JSONObject cycle = json.optJSONObject("cycleRecord");
			if (cycle != null) {
				info.cycleRecord = new CycleRecord();
				info.cycleRecord.id = cycle.optString("id");
				info.cycleRecord.title = cycle.optString("title");
				info.cycleRecord.finishedCount = cycle.optInt("finishedCount");
				info.cycleRecord.totalCount = cycle.optInt("totalCount");
				info.cycleRecord.remainDays = cycle.optInt("remainDays", -1);
			}
		}
		// This must come after the field loop, because the fallbacks read cmId, customerId, cmName
		// and the other fields already copied. A missing nested customer acts as an empty object,
		// so every value then comes from a fallback.
		CustomerInfo customer = new CustomerInfo();
		JSONObject nested = json.optJSONObject("customer");
		if (nested == null) {
			nested = new JSONObject();
		}
		// id and cmId get one value: the nested id, else cmId when it is not empty, else
		// customerId. With no nested id, cmId "" and customerId "C9", both become "C9". The name
		// is chosen the same way from cmName and customerName.
		customer.id = customer.cmId = nested.optString("id", info.cmId.length() > 0 ? info.cmId : info.customerId);
		customer.name = customer.cmName = nested.optString("name", info.cmName.length() > 0 ? info.cmName : info.customerName);
		customer.tradeType = nested.optString("tradeType", info.tradeType);
		customer.address = nested.optString("address", info.address);
		// The customer's location falls back to cmLocation, not to the location field.
		customer.location = nested.optString("location", info.cmLocation);
		info.customerInfo = customer;
		// Both fields point to the same object, so a change made through either shows in both.
		info.tradeInfo = customer;
		return info;
	}
}
