/*
 * Report screen built from a template and the shared base. initScreen turns the ReportType extra
 * into dailyTemplet, builds one input field per entry of the template format, restores each
 * field's draft by model id and field id, and reloads cached photo paths whose files still exist.
 * afterCreate requests the work summary shown above the fields. submit joins the filled fields
 * into readable text and a JSON copy of every field, and addTask sends both with the model id;
 * onSubmitted then clears this template's caches. lastFocusedView and getCurrentTextView decide
 * which field counts as the one being edited.
 */
package com.wellavan.lightapp.dailyreport;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.location.LocationInfo;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.dailyreport.cache.ReportCache;
import com.wellavan.lightapp.dailyreport.model.DailyReport;
import com.wellavan.lightapp.dailyreport.model.ModelCacheEntry;
import com.wellavan.lightapp.dailyreport.model.ReportItem;
import com.wellavan.lightapp.dailyreport.model.ReportType;
import com.wellavan.lightapp.dailyreport.request.RequestThread;
import com.wellavan.lightapp.dailyreport.request.command.BlogCommand;
import com.wellavan.lightapp.dailyreport.request.command.SendBlogRequest;
import com.wellavan.lightapp.dailyreport.request.command.SummaryDataResponse;
import com.wellavan.lightapp.dailyreport.util.DailyReportUtil;
import com.wellavan.lightapp.dailyreport.util.DailySmileUtils;
import com.wellavan.lightapp.dailyreport.view.DailyMultilineTextView;
import com.wellavan.lightapp.im.adapter.EmojiListAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 按模板新建日报。打开时带 "dailyItemInfo"（ReportType）；模板格式 model_format 为栏目的 json 数组
 * [{"id":..,"label":..}]，每个栏目一个多行输入框，内容按模板和栏目存为草稿，照片也按模板缓存。
 * 发布成功后以结果码 30 带回 "newinfo"。
 */
public class NewDailyTempletActivity extends NewDailyBaseActivity {
	static final String COPY_RETURN_TO = "NewDailyTempletActivity.copy";

	/**
	 * Its fields stay null when the extra is missing; then the title is null and the model id and
	 * type are sent as "".
	 */
	DailyReport dailyTemplet;

	LinearLayout fieldLayout;
	LinearLayout summaryLayout;
	/**
	 * Kept in template order; submit reads the fields in this order.
	 */
	final ArrayList<DailyMultilineTextView> fieldViews = new ArrayList<DailyMultilineTextView>();
	/**
	 * Set when a field gains focus or is clicked, and kept after focus moves away.
	 */
	DailyMultilineTextView lastFocusedView;

	View locationClearView;

	NewDailyTempletHandler handler;

	@Override
	void initScreen() {
		ReportType type = (ReportType) getIntent().getSerializableExtra("dailyItemInfo");
		dailyTemplet = new DailyReport();
		if (type != null) {
			dailyTemplet.modelId = type.modelId;
			dailyTemplet.modelName = type.modelName;
			dailyTemplet.type = type.blogType;
			dailyTemplet.visibleRange = type.visibleRange;
		}
		handler = new NewDailyTempletHandler(this);
		// The single content box is hidden; the template fields take its place.
		findViewById(R.id.dnr_et_content).setVisibility(View.GONE);
		summaryLayout = (LinearLayout) findViewById(R.id.dnr_ll_summary);
		fieldLayout = (LinearLayout) findViewById(R.id.dnr_ll_fields);
		fieldLayout.setVisibility(View.VISIBLE);
		// A missing type gives "", which fails to parse, so the screen falls back to one field.
		buildFields(type == null ? "" : type.modelFormat);
		locationClearView = findViewById(R.id.dnr_iv_location_clear);
		// 草稿中的照片
		ModelCacheEntry cached = ReportCache.getInstance(this).queryModelCache(dailyTemplet.modelId);
		if (!TextUtils.isEmpty(cached.pic)) {
			for (String path : cached.pic.split(",")) {
				if (new File(path).exists()) {
					photos.add(path);
				}
			}
		}
	}

	@Override
	String getTitleText() {
		return dailyTemplet.modelName;
	}

	@Override
	View findLocationClearView() {
		return locationClearView;
	}

	@Override
	AdapterView.OnItemClickListener newSmileListener(EmojiListAdapter adapter) {
		return new SmileItemClickListener(this, adapter);
	}

	@Override
	BroadcastReceiver newVoiceReceiver() {
		return new TempletVoiceReceiver(this);
	}

	@Override
	com.wellavan.compons.location.LocationCallback newLocationCallback() {
		return new LocationCallback(this);
	}

	@Override
	String copyReturnTo() {
		return COPY_RETURN_TO;
	}

	@Override
	void afterCreate() {
		// The summary request starts first, then the init runnable is posted to the field layout.
		loadSummaryData();
		fieldLayout.post(new TempletInitRunnable(this));
	}

	/**
	 * 按模板格式建立栏目，并填入草稿；格式无法解析时只有一个正文栏目
	 */
	void buildFields(String modelFormat) {
		ArrayList<String[]> fields = new ArrayList<String[]>();
		try {
			// Example: [{"id":"done","label":"完成"}] gives one field with key "done". "id" is
			// required and a missing label or hint becomes "", and any bad entry clears the whole
			// list.
			JSONArray array = new JSONArray(modelFormat);
			for (int i = 0; i < array.length(); i++) {
				JSONObject field = array.getJSONObject(i);
				fields.add(new String[] { field.getString("id"), field.optString("label"),
						field.optString("hint") });
			}
		} catch (Exception e) {
			fields.clear();
		}
		if (fields.isEmpty()) {
			// The fallback field uses key "content" with the template name as its label, so
			// fieldViews is never empty after this method.
			fields.add(new String[] { "content", dailyTemplet.modelName, "" });
		}
		for (String[] field : fields) {
			final DailyMultilineTextView view = new DailyMultilineTextView(this);
			view.setLabel(field[1]);
			view.setHint(field[2]);
			// The draft is looked up by template id and field id, so fields of different templates
			// never share text.
			String draft = ReportCache.getInstance(this).queryFormatValue(dailyTemplet.modelId, field[0]);
			if (!TextUtils.isEmpty(draft)) {
				view.setText(DailySmileUtils.getSmiledText(this, draft, 0.6f));
			}
			view.setCacheKey(dailyTemplet.modelId, field[0]);
			view.setOnInputFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						lastFocusedView = view;
					}
				}
			});
			view.setOnInputClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					lastFocusedView = view;
					// Clicking a field also closes the emoji panel and resets its icon.
					emojiLayout.setVisibility(View.GONE);
					emojiButton.setImageResource(R.drawable.daily_emoji_selector);
				}
			});
			fieldViews.add(view);
			fieldLayout.addView(view);
		}
	}

	/**
	 * 正在输入的栏目（没有时为第一个栏目）
	 */
	DailyMultilineTextView getCurrentTextView() {
		// Never null after initScreen, because buildFields always adds at least one field.
		DailyMultilineTextView focused = getFocusedTextView();
		if (focused != null) {
			return focused;
		}
		return fieldViews.isEmpty() ? null : fieldViews.get(0);
	}

	/**
	 * 有焦点或最后输入的栏目，没有时为空
	 */
	DailyMultilineTextView getFocusedTextView() {
		// A field that holds focus now takes priority over the one remembered in lastFocusedView.
		for (DailyMultilineTextView view : fieldViews) {
			if (view.hasInputFocus()) {
				return view;
			}
		}
		return lastFocusedView;
	}

	void loadSummaryData() {
		BlogCommand command = new BlogCommand(23);
		// Null model id and type are sent as "".
		command.getParams().put("model_id", dailyTemplet.modelId == null ? "" : dailyTemplet.modelId);
		command.getParams().put("blog_type", dailyTemplet.type == null ? "" : dailyTemplet.type);
		new RequestThread(handler, command).start();
	}

	/**
	 * 工作统计显示在栏目之上
	 */
	void parseSummaryData(SummaryDataResponse response) {
		// Any reply other than code "1", or no reply at all, hides the summary area.
		if (response == null || !"1".equals(response.code)) {
			summaryLayout.setVisibility(View.GONE);
			return;
		}
		DailyReportUtil.showSummaryItems(this, summaryLayout, response.sumFlds, 80, 40);
	}

	/**
	 * 地址前没有省份时加上省份
	 */
	String getshowAddr(Context context, String province, String address) {
		// Passes province and address to formatAddress; the context argument is not used.
		return formatAddress(province, address);
	}

	@Override
	void onPhotosChanged() {
		savePhotoDraft();
	}

	void savePhotoDraft() {
		// Saves the comma-joined paths with the current time; an empty list saves "".
		ReportCache.getInstance(this).saveModelCache(dailyTemplet.modelId, TextUtils.join(",", photos), "",
				new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
	}

	/**
	 * 所有栏目都为空时提示；否则拼成正文后请用户确认
	 */
	@Override
	void submit() {
		// values keeps every field, empty ones included, while content holds only filled fields as
		// label：value lines. Example: 完成="写代码" and 计划="" give content "完成：写代码", with both fields
		// in values.
		JSONArray values = new JSONArray();
		StringBuilder content = new StringBuilder();
		try {
			for (DailyMultilineTextView view : fieldViews) {
				String value = view.getContent().toString().trim();
				JSONObject field = new JSONObject();
				field.put("id", view.getFieldKey());
				field.put("label", view.getLabel().toString());
				field.put("value", value);
				values.put(field);
				if (value.length() > 0) {
					if (content.length() > 0) {
						content.append("\n");
					}
					content.append(view.getLabel()).append("：").append(value);
				}
			}
		} catch (Exception e) {
		}
		// When every field is empty after trimming, only the tip is shown.
		if (content.length() == 0) {
			showConfirmDialog(R.string.daily_content_empty, ConfirmDialog.STYLE_ONE_BUTTON,
					new DismissDialogClickListener(this));
			return;
		}
		submitButton.setEnabled(false);
		DailyReport report = new DailyReport();
		report.modelId = dailyTemplet.modelId;
		report.modelName = dailyTemplet.modelName;
		report.type = dailyTemplet.type;
		report.visibleRange = dailyTemplet.visibleRange;
		report.content = content.toString();
		report.formatValues = values.toString();
		if (location != null) {
			report.location = location.getAddress();
			report.longitude = String.valueOf(location.getLongitude());
			report.latitude = String.valueOf(location.getLatitude());
		}
		// Only the ids of the copied people are sent.
		report.copyIds = joinCopyPeople(",", true);
		showConfirmDialog(R.string.daily_submit_confirm, ConfirmDialog.STYLE_TWO_BUTTONS,
				new DailyTempletSubmitClickListener(this, report, new ArrayList<String>(photos)));
	}

	/**
	 * 发布日报；结果交给 NewDailyTempletHandler
	 */
	void addTask(DailyReport report, ArrayList attachments) {
		ReportItem item = new ReportItem();
		item.infoType = report.type;
		item.content = report.content;
		item.location = report.location;
		item.modelId = report.modelId;
		// A null template type is sent as blog type "1".
		SendBlogRequest request = newReportRequest(item, attachments, report.type == null ? "1" : report.type,
				report.longitude, report.latitude, report.copyIds, report.visibleRange);
		request.getParams().put("model_id", report.modelId == null ? "" : report.modelId);
		// format_values carries the JSON array built in submit, so the server gets each field's
		// id, label and value.
		request.getParams().put("format_values", report.formatValues);
		new RequestThread(handler, request).start();
	}

	/**
	 * 发布成功：删除本模板的草稿和照片缓存
	 */
	void onSubmitted() {
		// Removes both the field drafts and the photo cache for this template.
		ReportCache.getInstance(this).deleteFormatValues(dailyTemplet.modelId);
		ReportCache.getInstance(this).deleteModelCache(dailyTemplet.modelId);
	}

	static class LocationCallback implements com.wellavan.compons.location.LocationCallback {
		final NewDailyTempletActivity activity;

		LocationCallback(NewDailyTempletActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onLocationReceived(LocationInfo locationInfo) {
			// Both results are posted to the UI thread, since the tracker may call back from
			// another thread.
			activity.runOnUiThread(new LocationUpdateTask(this, locationInfo));
		}

		@Override
		public void onLocationFailed() {
			activity.runOnUiThread(new LocateFailureTask(this));
		}
	}
}
