/*
 * Parses an ordered customer list reply into paging strings, an order type and CustomerInfo
 * records. Each field is copied only when its key is present, so absent ones keep CustomerInfo's
 * defaults. Distance text with a km, 公里, m or 米 suffix is reduced to whole meters in
 * distanceMeters, with kmToMeters handling kilometre values. Any exception during parsing, not
 * only a JSON error, makes parse return false.
 */
package com.wellavan.lightapp.kehu.api;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.lightapp.kehu.net.ApiResponse;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;

public class CustomerOrderedResponse extends ApiResponse {

    /**
     * Starts as an empty string, so a reply without code still leaves a non-null value; the other
     * header fields stay null when absent.
     */
    public String code = "";
    public String count;
    public String curPage;
    public String totalPage;
    public String orderType;
    public ArrayList<CustomerInfo> customers;

    public CustomerOrderedResponse() {
        super(121);
    }

    @Override
    public boolean parse(String result) {
        boolean success = false;
        try {
            JSONObject json = new JSONObject(result);
            if (json.has("code")) {
                code = json.getString("code");
            }

            if (json.has("count")) {
                count = json.getString("count");
            }

            if (json.has("curPage")) {
                curPage = json.getString("curPage");
            }

            if (json.has("totalPage")) {
                totalPage = json.getString("totalPage");
            }

            if (json.has("ordertype")) {
                orderType = json.getString("ordertype");
            }

            if (json.has("data")) {
                JSONArray itemArray = json.getJSONArray("data");
                // customers is assigned only when data exists; without it the field stays null
                // even though parse returns true.
                customers = new ArrayList<CustomerInfo>(1);
                for (int i = 0; i < itemArray.length(); i++) {
                    JSONObject object = itemArray.getJSONObject(i);

                    CustomerInfo customerInfo = new CustomerInfo();

                    if (object.has("id"))
                        customerInfo.id = object.getString("id");
                    if (object.has("name"))
                        customerInfo.name = object.getString("name");
                    if (object.has("py"))
                        customerInfo.namePy = object.getString("py");
                    if (object.has("approval_status")) {
                        customerInfo.approvalStatus = object.getString("approval_status");
                    }
                    if (object.has("cooperate_status")) {
                        customerInfo.cooperateStatus = object.getString("cooperate_status");
                    }
                    if (object.has("asset_count")) {
                        // Reduced to a flag: any asset_count above 0 gives "1", otherwise "0"; a
                        // non-integer value throws and fails the whole parse.
                        customerInfo.hasAsset = (object.getInt("asset_count") > 0) ? "1" : "0";
                    }
                    if (object.has("has_cuxiaodisplay")) {
                        customerInfo.hasCuxiaodisplay = object.getString("has_cuxiaodisplay");
                    }
                    if (object.has("has_visit_line")) {
                        customerInfo.hasVisitLine = object.getString("has_visit_line");
                    }
                    if (object.has("last_visit_days")) {
                        customerInfo.daysSinceVisit = object.getInt("last_visit_days");
                    }
                    if (object.has("type_name")) {
                        customerInfo.typeName = object.getString("type_name");
                    }
                    if (object.has("create_time")) {
                        customerInfo.createTime = object.getString("create_time");
                    }
                    if (object.has("location_c")) {
                        customerInfo.locationC = object.getString("location_c");
                    }
                    if (object.has("location_a")) {
                        customerInfo.addr = object.getString("location_a");
                    }
                    if (object.has("trade_type")) {
                        customerInfo.tradeType = object.getString("trade_type");
                    }


                    // The code is kept only when it is non-empty and not the literal text "null".
                    if (object.has("code") && !TextUtils.isEmpty(object.getString("code")) && !"null".equals(object.getString("code"))) {
                        customerInfo.code = object.getString("code");
                    }

                    String distance = null;
                    // When present, "addr" replaces the location_a value assigned above.
                    if (object.has("addr"))
                        customerInfo.addr = object.getString("addr");
                    if (object.has("distance")) {
                        distance = object.getString("distance");
                        boolean inKm = false;
                        // The two-character suffixes km and 公里 are cut with length - 2, and the
                        // one-character suffixes m and 米 with length - 1; km is tested first
                        // because "km" also ends with m.
                        if (distance.endsWith("km") || distance.endsWith("公里")) {
                            distance = distance.substring(0, distance.length() - 2);
                            inKm = true;
                        } else if (distance.endsWith("米") || distance.endsWith("m")) {
                            distance = distance.substring(0, distance.length() - 1);
                        }
                        // An empty number with coordinates present gets 600000 meters. This check
                        // reads location_c with getString, which throws when the key is absent, so
                        // the whole parse then returns false.
                        if (TextUtils.isEmpty(distance) && !TextUtils.isEmpty(object.getString("location_c"))) {
                            customerInfo.distanceMeters = 600000;
                        } else {
                            // For example, "1.5km" becomes "1.5" and then 1500; "300米" becomes
                            // "300" and is handed to parseIntOr with Integer.MAX_VALUE as the
                            // fallback.
                            customerInfo.distanceMeters = inKm ? kmToMeters(distance) : CommonUtils.parseIntOr(distance, Integer.MAX_VALUE);
                        }
                    }


                    customers.add(customerInfo);

                }
            }
            // Reached only if no exception occurred; the empty catch swallows every failure
            // silently and keeps any customers already added.
            success = true;
        } catch (Exception e) {

        }

        return success;
    }

    /**
     * Converts a kilometre string to meters rounded to the nearest integer, for example "2.35" to
     * 2350 or "0.5" to 500; text that Double.parseDouble cannot read gives Integer.MAX_VALUE.
     */
    private static int kmToMeters(String km) {
        try {
            return (int) Math.round(Double.parseDouble(km) * 1000);
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }
}
