/*
 * Builds a status-report request of type 1. The constructor fills the query parameters, then turns
 * a status code and time into a record. It merges that record with every record already in the
 * local database and writes the whole list as JSON into the payload. The new record is also saved,
 * so unsent reports build up until a response clears the table. The sender gzips this payload
 * before posting it.
 */
package com.wellavan.lightwork.tracker.request;

import android.content.Context;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.R;
import com.welmerex.xloc.config.XlocGlobal;
import com.wellavan.base.db.statusreport.StatusReportManager;
import com.wellavan.base.db.statusreport.StatusReportRecord;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatusReportRequest extends Request2 {
	private ArrayList<StatusReportRecord> reports = new ArrayList<StatusReportRecord>();
	private SimpleDateFormat df;
	
	public StatusReportRequest(Context ctx, int statusType, Date date) {
		super(1);
		// Must be set before addReports runs, because buildReport formats the report time with it.
		df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		reports.clear();
		
		putHeaders(ctx);
		addReports(ctx, statusType, date);
	}
	
	private void putHeaders(Context ctx) {
		// The signature key is added only when the location config exists and returns a non-null
		// key.
		if (XlocGlobal.getLocConfig() != null &&
		    XlocGlobal.getLocConfig().buildSignatureKey() != null) {
			String key = XlocGlobal.getLocConfig().buildSignatureKey();
			this.params.put("key", key);
		}
		
		this.params.put("cmd", "STATUSREPORT");
		this.params.put("zt", "gzip");
		// clientid is the fixed prefix followed by the seriesnum string resource.
		this.params.put("clientid", String.format("%s%s", "gaeaclient-android-",
		                                                  ctx.getString(R.string.seriesnum)));
		this.params.put("clientver", AppHelper.getVersionName(ctx));
	}
	
	private void addReports(Context ctx, int statusType, Date date) {
		StatusReportRecord statusRecord = buildReport(ctx, statusType, date);
		
		// 读取之前保存的记录
		List<StatusReportRecord> dbReports = StatusReportManager.getInstance(ctx).getStatusReportDao().loadAll();
		
		// 将实时的一条信息加到数据库中
		StatusReportManager.getInstance(ctx).getStatusReportDao().insertOrReplaceInTx(new StatusReportRecord[]{statusRecord});
		
		if (dbReports != null && dbReports.size() > 0) {
			reports.addAll(dbReports);
		}
		
		// The current record goes last, after the stored ones in loadAll order; for example, two
		// stored records give a three-element body.
		reports.add(statusRecord);
		
		JSONArray jsonArray = new JSONArray();
		JSONObject jsonObj = new JSONObject();
		// A JSONException is only printed, and the payload then holds whatever was put before the
		// failure.
		try {
			for (int i = 0; i < reports.size(); i++) {
				JSONObject jObject = new JSONObject();
				jObject.put("time", reports.get(i).getReportDate());
				jObject.put("code", reports.get(i).getStatusText());
				jObject.put("message", reports.get(i).getRemark());
				jsonArray.put(jObject);
			}
			
			// head carries the same signature key that was put into params.
			if (XlocGlobal.getLocConfig() != null &&
				XlocGlobal.getLocConfig().buildSignatureKey() != null) {
				String headsid = XlocGlobal.getLocConfig().buildSignatureKey();
				jsonObj.put("head", headsid);
			}
			
			jsonObj.put("body", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		setPayload(jsonObj.toString());
	}
	
	private StatusReportRecord buildReport(Context ctx, int statusType, Date date) {
		StatusReportRecord record = new StatusReportRecord();
		
		record.setReportDate(df.format(date));
		// Maps the numeric status to a code and its string resource: 1001 to 1005 map to E001 to
		// E005, 1101 to 1107 map to E101 to E107, and any other value, for example 1006, falls to
		// E999.
		switch (statusType) {
		case 1001:
			record.setStatusText("E001");
			record.setRemark(ctx.getResources().getString(R.string.E001));
			break;
		case 1002:
			record.setStatusText("E002");
			record.setRemark(ctx.getResources().getString(R.string.E002));
			break;
		case 1003:
			record.setStatusText("E003");
			record.setRemark(ctx.getResources().getString(R.string.E003));
			break;
		case 1004:
			record.setStatusText("E004");
			record.setRemark(ctx.getResources().getString(R.string.E004));
			break;
		case 1005:
			record.setStatusText("E005");
			record.setRemark(ctx.getResources().getString(R.string.E005));
			break;
		case 1101:
			record.setStatusText("E101");
			record.setRemark(ctx.getResources().getString(R.string.E101));
			break;
		case 1102:
			record.setStatusText("E102");
			record.setRemark(ctx.getResources().getString(R.string.E102));
			break;
		case 1103:
			record.setStatusText("E103");
			record.setRemark(ctx.getResources().getString(R.string.E103));
			break;
		case 1104:
			record.setStatusText("E104");
			record.setRemark(ctx.getResources().getString(R.string.E104));
			break;
		case 1105:
			record.setStatusText("E105");
			record.setRemark(ctx.getResources().getString(R.string.E105));
			break;
		case 1106:
			record.setStatusText("E106");
			record.setRemark(ctx.getResources().getString(R.string.E106));
			break;
		case 1107:
			record.setStatusText("E107");
			record.setRemark(ctx.getResources().getString(R.string.E107));
			break;
		default:
			record.setStatusText("E999");
			record.setRemark(ctx.getResources().getString(R.string.E999));
			break;
		}
		
		return record;
	}
}
