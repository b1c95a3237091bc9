/*
 * Serializable model of a tracker JSON reply and the nested records it contains. parse reads the
 * top-level id and error, the optional params object, then the steps and works arrays, passing
 * each element to StepInfo.parse or WorkInfo.parse. WorkInfo uses DayDetail.parse for its info
 * object and FuncEntry.parse for each funcs element. Each parse method catches all exceptions and
 * returns null, and callers skip null elements. So a failing element drops only itself, while a
 * structural error fails the whole enclosing object.
 */
package com.wellavan.lightwork.tracker.model;

import android.app.Application;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.shennongke.client.R;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrackerResponse implements Serializable {

	/**
	 * Defaults to empty strings, so an absent key reads as "" rather than null.
	 */
	public String id = "", distance = "", locationStatus = "", statusDesc = "",
			mapCenter = "";
	public String error = "";
    public ArrayList<StepInfo> steps;
    public ArrayList<WorkInfo> works;

	public TrackerResponse() {
		// Both lists start empty, so a reply without steps or works gives empty lists.
		this.steps = new ArrayList<StepInfo>(5);
        this.works = new ArrayList<WorkInfo>(5);
	}

	public static TrackerResponse parse(JSONObject jsonObj) {
        TrackerResponse resp;
        try {
            resp = new TrackerResponse();
            // id and error are top-level keys, while distance, location_status, status_desc and
            // map_center sit inside params.
            if (jsonObj.has("id")) {
                resp.id = jsonObj.getString("id");
            }
            if (jsonObj.has("error")) {
                resp.error = jsonObj.getString("error");
            }
            // If present, params must be a JSON object; anything else throws and the whole
            // response becomes null.
            if (jsonObj.has("params")) {
                JSONObject paramsJson = jsonObj.getJSONObject("params");
                if (paramsJson.has("distance")) {
                    resp.distance = paramsJson.getString("distance");
                }
                if (paramsJson.has("location_status")) {
                    resp.locationStatus = paramsJson
                            .getString("location_status");
                }
                if (paramsJson.has("status_desc")) {
                    resp.statusDesc = paramsJson.getString("status_desc");
                }
                if (paramsJson.has("map_center")) {
                    resp.mapCenter = paramsJson.getString("map_center");
                }
            }
            if (jsonObj.has("steps")) {
                JSONArray stepsJson = jsonObj.getJSONArray("steps");
                for (int i = 0; i < stepsJson.length(); i++) {
                    JSONObject singleStepJson = stepsJson.getJSONObject(i);
                    TrackerResponse.StepInfo si = StepInfo
                            .parse(singleStepJson);
                    // StepInfo.parse returns null when its own parsing fails. Such steps are left
                    // out, so steps may be shorter than the JSON array.
                    if (si != null) {
                        resp.steps.add(si);
                    }
                }
            }
            if (jsonObj.has("works")) {
                JSONArray worksJson = jsonObj.getJSONArray("works");
                for (int i = 0; i < worksJson.length(); i++) {
                    // A non-object element makes getJSONObject throw here, which nulls the whole
                    // response, unlike a failing WorkInfo.parse.
                    JSONObject singleWorkJson = worksJson.getJSONObject(i);
                    TrackerResponse.WorkInfo wi = WorkInfo.parse(singleWorkJson);
                    if (wi != null ) {
                        resp.works.add(wi);
                    }
                }
            }
        } catch (Exception e) {
            resp = null;
        }
		return resp;
	}

    /**
     * Pair of stamp and func strings from one element of a work's funcs array; both default to
     * empty.
     */
    public static class FuncEntry implements Serializable {
        public String stamp = "", func = "";

        public static FuncEntry parse(JSONObject json) {
            // The object is created before the try, so a failing getString, or a null json,
            // replaces it with null.
            FuncEntry resp = new FuncEntry();
            try {
                if (json.has("stamp")) {
                    resp.stamp = json.getString("stamp");
                }
                if (json.has("func")) {
                    resp.func = json.getString("func");
                }
            } catch (Exception  e){
                resp = null;
            }
            return resp;
        }
    }

    /**
     * One step of the reply. Its string fields have no initializer and stay null when their key is
     * missing, unlike the empty-string defaults elsewhere.
     */
    public static class StepInfo implements Serializable {
        public String id, step, type, status,
                arrive, leave, hold, func, stamp,
                desc;
        public WorkInfo mark;
        /**
         * Parsed work records from the step's line array, in array order.
         */
        public ArrayList<WorkInfo> line;

        public StepInfo() {
            this.line = new ArrayList<WorkInfo>(2);
        }

        public static StepInfo parse(JSONObject json) {
            StepInfo resp = new StepInfo();
            try {
                if (json.has("id")) {
                    resp.id = json.getString("id");
                }
                if (json.has("step")) {
                    resp.step = json.getString("step");
                }
                if (json.has("type")) {
                    resp.type = json.getString("type");
                }
                if (json.has("status")) {
                    resp.status = json.getString("status");
                }
                if (json.has("arrive")) {
                    resp.arrive = json.getString("arrive");
                }
                if (json.has("leave")) {
                    resp.leave = json.getString("leave");
                }
                if (json.has("hold")) {
                    resp.hold = json.getString("hold");
                }
                if (json.has("func")) {
                    resp.func = json.getString("func");
                }
                if (json.has("stamp")) {
                    resp.stamp = json.getString("stamp");
                }
                if (json.has("desc")) {
                    resp.desc = json.getString("desc");
                }
                // mark stays null when absent or when WorkInfo.parse fails on it. A non-object
                // mark value throws and nulls the whole step.
                if (json.has("mark")) {
                    JSONObject markJson = json.getJSONObject("mark");
                    resp.mark = WorkInfo.parse(markJson);
                }
                if (json.has("line")) {
                    JSONArray lineJson = json.getJSONArray("line");
                    for (int i = 0; i < lineJson.length(); i++) {
                        JSONObject singleJson = lineJson.getJSONObject(i);
                        WorkInfo wi = WorkInfo.parse(singleJson);
                        if (wi != null) {
                            resp.line.add(wi);
                        }
                    }
                }
            } catch (Exception e) {
                resp = null;
            }
            return resp;
        }
	}

    /**
     * Three text fields read from a work's info object. The key names come from string resources,
     * so the expected keys follow the app's resources and locale rather than literals in code.
     */
    public static class DayDetail implements Serializable {
        public String time = "";
        public String event = "";
        public String locate = "";

        public static DayDetail parse(JSONObject json) {
            DayDetail resp = new DayDetail();
            // ExmobiApp.getInstance supplies the Application used to resolve those resource
            // strings.
            Application app = ExmobiApp.getInstance();
            try {
                if (json.has(app
                        .getString(R.string.loc_day_detail_time))) {
                    resp.time = json.getString(app
                            .getString(R.string.loc_day_detail_time));
                }
                if (json.has(app
                        .getString(R.string.loc_day_detail_event))) {
                    resp.event = json.getString(app
                            .getString(R.string.loc_day_detail_event));
                }
                if (json.has(app
                        .getString(R.string.loc_day_detail_locate))) {
                    resp.locate = json.getString(app
                            .getString(R.string.loc_day_detail_locate));
                }
            } catch (Exception e) {
                resp = null;
            }
            return resp;
        }
    }

    /**
     * One work record, used for the top-level works, a step's mark and a step's line entries.
     */
    public static class WorkInfo implements Serializable {
        public static String FIRST_ID = "8821222287792167862",
                SECOND_ID = "7782273732704823937",
                THIRD_ID = "7452503564606001852";
        /**
         * These fields stay null when their key is absent.
         */
        public String id, uid, name, mobile, latlon, accuracy, residual,
                addr, appId, func;
        /** 本段距离、显示文字和占比（日轨迹汇总） */
        public String distance, label, percent;
        public DayDetail info;
        public ArrayList<FuncEntry> funcEntries = new ArrayList<FuncEntry>(2);
        public static WorkInfo parse(JSONObject json) {
            WorkInfo resp = new WorkInfo();
            try {
                if (json.has("id")) {
                    resp.id = json.getString("id");
                }
                if (json.has("uid")) {
                    resp.uid = json.getString("uid");
                }
                if (json.has("name")) {
                    resp.name = json.getString("name");
                }
                if (json.has("mobile")) {
                    resp.mobile = json.getString("mobile");
                }
                if (json.has("latlon")) {
                    resp.latlon = json.getString("latlon");
                }
                if (json.has("accuracy")) {
                    resp.accuracy = json.getString("accuracy");
                }
                if (json.has("residual")) {
                    resp.residual = json.getString("residual");
                }
                if (json.has("addr")) {
                    resp.addr = json.getString("addr");
                }
                if (json.has("app_id")) {
                    resp.appId = json.getString("app_id");
                }
                // optString with a "" default means these three are never null after a successful
                // parse, even when the keys are missing.
                resp.distance = json.optString("distance", "");
                resp.label = json.optString("label", "");
                resp.percent = json.optString("percent", "");
                if (json.has("info")) {
                    JSONObject infoJson = json.getJSONObject("info");
                    resp.info = DayDetail.parse(infoJson);
                }
                // Each funcs element becomes a FuncEntry, and entries whose parse fails are
                // skipped. A non-object element fails the whole work record.
                if (json.has("funcs")) {
                    JSONArray funcsJson = json.getJSONArray("funcs");
                    for (int i = 0; i < funcsJson.length(); i++) {
                        JSONObject singleJson = funcsJson.getJSONObject(i);
                        FuncEntry fe = FuncEntry.parse(singleJson);
                        if (fe != null) {
                            resp.funcEntries.add(fe);
                        }
                    }
                }
                // func is read after funcs and independently of it, so both the single value and
                // the list are kept.
                if (json.has("func")) {
                    resp.func = json.getString("func");
                }
            } catch (Exception e) {
                resp = null;
            }
            return resp;
        }
    }

}
