/*
 * Parses the visit plan list reply into one VisitDetail per user, each holding that user's
 * VisitPlan items, plus the page limit and an optional header map. Top-level code, message and
 * limit are overwritten only when present. accepts returns true after the whole reply is read and
 * false on any exception, keeping whatever was filled in before it.
 */
package com.wellavan.lightapp.visit.request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.lightapp.visit.model.VisitDetail;
import com.wellavan.lightapp.visit.model.VisitPlan;
import com.wellavan.lightapp.visit.network.Response2;

public class VisitPlanListResponse extends Response2 {
    public String code = "";
    public String message = "";
    public int limit;
    /**
     * Appended to on each accepts call; earlier users are never cleared.
     */
    public ArrayList<VisitDetail> users = new ArrayList<VisitDetail>(0);
    /**
     * Null unless the reply carries "header_data".
     */
    public HashMap<String, String> headers;

    public VisitPlanListResponse() {
        super(802);
    }

    @Override
    public boolean accepts(String str) {
        try {
            JSONObject json = new JSONObject(str);
            if (json.has("code")) {
                code = json.getString("code");
            }
            if (json.has("message")) {
                message = json.getString("message");
            }
            if (json.has("limit")) {
                limit = json.getInt("limit");
            }
            if (json.has("data")) {
                JSONArray dataArray = json.getJSONArray("data");
                // getJSONArray throws if "data" is not an array, and the method then returns false
                // with the users added so far.
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject group = dataArray.getJSONObject(i);
                    VisitDetail visitDetail = new VisitDetail();
                    // VisitDetail fields are reused for other data here: "userId" goes into name,
                    // "userName" into address and "cycle_num" into id.
                    if (group.has("userId")) {
                        visitDetail.name = group.getString("userId");
                    }
                    if (group.has("userName")) {
                        visitDetail.address = group.getString("userName");
                    }
                    if (group.has("cycle_num")) {
                        visitDetail.id = group.getString("cycle_num");
                    }
                    // visitDetail.items is used without being assigned here, so the list comes
                    // from VisitDetail itself.
                    if (group.has("plans")) {
                        JSONArray planArray = group.getJSONArray("plans");
                        for (int j = 0; j < planArray.length(); j++) {
                            JSONObject plan = planArray.getJSONObject(j);
                            VisitPlan item = new VisitPlan();
                            if (plan.has("id")) {
                                // Every plan field is optional; an absent key leaves the VisitPlan
                                // default untouched rather than writing an empty string.
                                item.id = plan.getString("id");
                            }
                            if (plan.has("customer")) {
                                item.customer = plan.getString("customer");
                            }
                            if (plan.has("approvalStatus")) {
                                // optString with fallback "0" never throws, unlike the getString
                                // calls around it, so this key cannot make accepts fail.
                                item.approvalStatus = plan.optString("approvalStatus", "0");
                            }

                            if (plan.has("customerName")) {
                                item.customerName = plan.getString("customerName");
                            }
                            if (plan.has("visitDate")) {
                                item.visitDate = plan.getString("visitDate");
                            }
                            if (plan.has("visitStatus")) {
                                item.visitStatus = plan.getString("visitStatus");
                            }
                            if (plan.has("visitType")) {
                                item.visitType = plan.getString("visitType");
                            }
                            if (plan.has("planContent")) {
                                item.planContent = plan.getString("planContent");
                            }
                            if (plan.has("active")) {
                                item.active = plan.getString("active");
                            }

                            if (plan.has("isFinished")) {
                                item.isFinished = plan.getString("isFinished");
                            }

                            if (plan.has("locationC")) {
                                item.locationC = plan.getString("locationC");
                            }

                            if (plan.has("locationA")) {
                                item.locationA = plan.getString("locationA");
                            }

                            if (plan.has("remindTime")) {
                                item.remindTime = plan.getString("remindTime");
                            }

                            visitDetail.items.add(item);
                        }
                    }
                    // A user is added even without a "plans" key, giving a VisitDetail with no new
                    // items.
                    users.add(visitDetail);
                }
            }
            // Keeps only keys whose value CommonUtils.parseIntOr reads as above zero (fallback 0).
            // Each kept key is stored with hyphens removed, as both key and value. For example,
            // key "visit-type" with value "1" becomes the entry visittype to visittype.
            if (json.has("header_data")) {
                JSONObject headerDetail = json.getJSONObject("header_data");
                Iterator<String> iter = headerDetail.keys();
                headers = new HashMap<String, String>();
                while(iter.hasNext()){
                    String key = iter.next();
                    if(CommonUtils.parseIntOr(headerDetail.getString(key), 0)>0){
                        headers.put(key.replaceAll("-", ""), key.replaceAll("-", ""));
						
					}
				}
			}
			return true;
		} catch (Exception e) {
		}
		return false;
	}

}
