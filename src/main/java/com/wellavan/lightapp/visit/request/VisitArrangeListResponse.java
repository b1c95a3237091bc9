/*
 * Turns the visit-arrangement list reply into paging values, a freWeek string, a pending-approval
 * count, cycle-time choices and a flat list of RouteModel lines. The "data" array is grouped by
 * visitor. Each visitor's "lines" are flattened so that every RouteModel carries the visitor
 * fields next to its own line fields and customers. accepts returns true after a full parse and
 * false on a JSONException, keeping the values filled in before it.
 */
package com.wellavan.lightapp.visit.request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.wellavan.base.db.keyvalue.KeyValueItem;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.visit.model.RouteModel;
import com.wellavan.lightapp.visit.network.Response2;

public class VisitArrangeListResponse extends Response2 {
    public String code = "";
    public String message = "";
    public int limit = 0;
    public int page = 0;
    public String freWeek = "";
    public int needApproveNum = 0;
    public ArrayList<KeyValueItem> cycleTimes = new ArrayList<>();
    /**
     * Null until a reply with "data" arrives; each such reply replaces it with a new list.
     */
    public ArrayList<RouteModel> lines;

    public VisitArrangeListResponse() {
        super(901);
    }

    @Override
    public boolean accepts(String str) {
        try {
            JSONObject json = new JSONObject(str);

            code = json.has("code") ? json.getString("code") : "";
            message = json.has("message") ? json.getString("message") : "";
            // getInt throws when the value cannot be read as a number, so a non-numeric "limit" or
            // "page" makes accepts return false.
            limit = json.has("limit") ? json.getInt("limit") : 0;
            page = json.has("page") ? json.getInt("page") : 0;
            freWeek = json.has("freWeek") ? json.getString("freWeek") : "";

            needApproveNum = json.has("needApproveNum") ? json.getInt("needApproveNum") : 0;

            if (json.has("cycleTime")) {
                JSONArray array = json.getJSONArray("cycleTime");
                // Each entry needs "name", "value" and "default", and a "default" of "1" enables
                // it. Entries are appended without clearing those from earlier calls.
                for (int index = 0; index < array.length(); ++index) {
                    JSONObject jsonObject = array.getJSONObject(index);
                    KeyValueItem cycleTime = new KeyValueItem();
                    cycleTime.setKey(jsonObject.getString("name"));
                    cycleTime.setValue(jsonObject.getString("value"));
                    cycleTime.setEnabled("1".equals(jsonObject.getString("default")));
                    cycleTimes.add(cycleTime);
                }
            }

            if (json.has("data")) {
                JSONArray dataArray = json.getJSONArray("data");
                lines = new ArrayList<>();
                // Each inner line gets a new RouteModel, so this variable holds only the latest
                // one while the loops run.
                RouteModel routeModel = null;
                for (int j = 0; dataArray != null && j < dataArray.length(); j++) {
                    JSONObject object = dataArray.getJSONObject(j);
                    // A visitor entry without "lines" adds nothing to the result, even when it
                    // names a visitor.
                    if (object.has("lines")) {
                        JSONArray lineArray = object.getJSONArray("lines");
                        for (int l = 0; lineArray != null && l < lineArray.length(); l++) {
                            routeModel = new RouteModel();
                            // Visitor fields are read from the outer entry for every line. For
                            // example, a visitor with three lines yields three RouteModels sharing
                            // the same visitor and visitorName.
                            routeModel.visitor = object.has("visitor") ? object.getString("visitor") : "";
                            routeModel.visitorName = object.has("visitorName") ? object.getString("visitorName") : "";

                            JSONObject lObject = lineArray.getJSONObject(l);

                            routeModel.id = lObject.has("id") ? lObject.getString("id") : "";
                            routeModel.applyId = lObject.has("applyId") ? lObject.getString("applyId") : "";
                            routeModel.name = lObject.has("name") ? lObject.getString("name") : "";
                            routeModel.remarks = lObject.has("remarks") ? lObject.getString("remarks") : "";

                            // canEdit defaults to true when its key is absent, while canArrange
                            // and needApprove default to false; in all three, only the string "1"
                            // counts as yes.
                            routeModel.canEdit = !lObject.has("canEdit") || "1".equals(lObject.getString("canEdit"));
                            routeModel.canArrange = lObject.has("canArrange") && "1".equals(lObject.getString("canArrange"));
                            routeModel.needApprove = lObject.has("needApprove") && "1".equals(lObject.getString("needApprove"));

                            // Without "customers", the line's customers field keeps whatever
                            // RouteModel gives it by default.
                            if (lObject.has("customers")) {
                                JSONArray customerArray = lObject.getJSONArray("customers");
                                ArrayList<CustomerInfo> customers = new ArrayList<>();
                                for (int i = 0; customerArray != null && i < customerArray.length(); i++) {
                                    CustomerInfo customerInfo = new CustomerInfo();

                                    JSONObject cObject = customerArray.getJSONObject(i);
                                    customerInfo.id = cObject.has("id") ? cObject.getString("id") : "";
                                    customerInfo.code = cObject.has("code") ? cObject.getString("code") : "";
                                    customerInfo.name = cObject.has("name") ? cObject.getString("name") : "";
                                    // The customer objects use the lower-case keys "latlon",
                                    // "addr", "freqname" and "freqvalue", which differ from the
                                    // field names they fill.
                                    customerInfo.latLon = cObject.has("latlon") ? cObject.getString("latlon") : "";
                                    customerInfo.address = cObject.has("addr") ? cObject.getString("addr") : "";
                                    customerInfo.freqName = cObject.has("freqname") ? cObject.getString("freqname") : "";
                                    customerInfo.freqValue = cObject.has("freqvalue") ? cObject.getString("freqvalue") : "";
                                    customers.add(customerInfo);
                                }

                                routeModel.customers = customers;
                            }
                            lines.add(routeModel);
                        }
                    }
                }
            }
            return true;
        } catch (JSONException e) {
        }
        return false;
    }

}
