/*
 * Plain report screen for daily, weekly and monthly reports and shares, built on the shared base.
 * initScreen reads the type, hides the template areas, restores the draft for that type and
 * rewrites the draft on every edit. submit checks the text and gathers a ReportDraft with location
 * and copy people behind a confirm dialog. submitReport turns a draft into a request whose reply
 * goes to submitHandler, and updateLocalData deletes the draft. Location results arrive through
 * the nested callback and are moved onto the UI thread.
 */
package com.wellavan.lightapp.dailyreport;

import android.content.BroadcastReceiver;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.location.LocationInfo;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.dailyreport.cache.ReportCache;
import com.wellavan.lightapp.dailyreport.model.ReportDraft;
import com.wellavan.lightapp.dailyreport.model.ReportItem;
import com.wellavan.lightapp.dailyreport.request.RequestThread;
import com.wellavan.lightapp.dailyreport.util.DailySmileUtils;
import com.wellavan.lightapp.im.adapter.EmojiListAdapter;

import java.util.ArrayList;

/**
 * 新建日报（无模板的日报、周报、月报和分享）。
 * 打开时带 "newtype"（1 日报、5 周报、6 月报、2 分享）和 "visible_range"；正文随时存为草稿，
 * 可加表情、语音输入、照片、位置和抄送人，发布成功后以结果码 30 带回 "newinfo"。
 */
public class NewDailyReportActivity extends NewDailyBaseActivity {
	/** 抄送人选择的 returnTo */
	static final String COPY_RETURN_TO = "NewDailyReportActivity.copy";

	/**
	 * Falls back to "1" when missing or empty; it chooses the title and the draft key.
	 */
	String operateType;
	/**
	 * May be null, in which case the request sends "".
	 */
	String visibleRange;

	EditText contentEdit;
	View locationClearButton;

	SubmitResultHandler submitHandler;

	@Override
	void initScreen() {
		operateType = getIntent().getStringExtra("newtype");
		if (TextUtils.isEmpty(operateType)) {
			operateType = "1";
		}
		visibleRange = getIntent().getStringExtra("visible_range");
		submitHandler = new SubmitResultHandler(this);
		// The template fields and summary areas are not used by this screen.
		findViewById(R.id.dnr_ll_fields).setVisibility(View.GONE);
		findViewById(R.id.dnr_ll_summary).setVisibility(View.GONE);
		locationClearButton = findViewById(R.id.dnr_iv_location_clear);

		contentEdit = (EditText) findViewById(R.id.dnr_et_content);
		contentEdit.setVisibility(View.VISIBLE);
		// 草稿
		String draft = ReportCache.getInstance(this).queryFormatValue(draftKey(), "content");
		if (!TextUtils.isEmpty(draft)) {
			contentEdit.setText(DailySmileUtils.getSmiledText(this, draft, 0.6f));
			contentEdit.setSelection(contentEdit.length());
		}
		contentEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Every edit saves the whole text as the draft until isSubmitted is set.
				if (!isSubmitted) {
					ReportCache.getInstance(NewDailyReportActivity.this).saveFormatValue(draftKey(),
							"content", s.toString());
				}
			}
		});
		contentEdit.setOnTouchListener(new EmojiTouchListener(this));
		contentEdit.setOnClickListener(new EmojiVoiceClickListener(this));
	}

	@Override
	String getTitleText() {
		// "5" is weekly, "6" monthly and "2" share; any other value, including the default "1", is
		// shown as daily.
		if ("5".equals(operateType)) {
			return getString(R.string.weekreport);
		} else if ("6".equals(operateType)) {
			return getString(R.string.monthreport);
		} else if ("2".equals(operateType)) {
			return getString(R.string.share);
		}
		return getString(R.string.dailyreport);
	}

	@Override
	View findLocationClearView() {
		return locationClearButton;
	}

	@Override
	AdapterView.OnItemClickListener newSmileListener(EmojiListAdapter adapter) {
		return new SmileItemClickListener2(this, adapter);
	}

	@Override
	BroadcastReceiver newVoiceReceiver() {
		return new VoiceStateReceiver(this);
	}

	/**
	 * The interface is written with its full name because the nested LocationCallback class has
	 * the same simple name.
	 */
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
		// Posted to the edit view, so the runnable runs after the current layout pass has been
		// queued.
		contentEdit.post(new DailyReportInitRunnable(this));
	}

	/** 草稿按日报类型保存 */
	String draftKey() {
		// Example: a weekly report uses "newreport_5", so each type keeps its own draft.
		return "newreport_" + operateType;
	}

	/**
	 * 发布前检查正文，再请用户确认
	 */
	@Override
	void submit() {
		// The text is trimmed, so text made only of whitespace counts as empty and only shows the
		// tip.
		String content = contentEdit.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			showConfirmDialog(R.string.daily_content_empty, ConfirmDialog.STYLE_ONE_BUTTON,
					new CancelDialogClickListener(this));
			return;
		}
		// Disabled before the confirm dialog so a second tap cannot open another one.
		submitButton.setEnabled(false);
		ReportDraft draft = new ReportDraft();
		draft.type = operateType;
		draft.content = content;
		draft.visibleRange = visibleRange;
		// Without a location fix, the address and coordinates stay null and are later sent as "".
		if (location != null) {
			draft.location = location.getAddress();
			draft.longitude = String.valueOf(location.getLongitude());
			draft.latitude = String.valueOf(location.getLatitude());
		}
		draft.copyIds = joinCopyPeople(",", true);
		draft.copyNames = joinCopyPeople(",", false);
		showConfirmDialog(R.string.daily_submit_confirm, ConfirmDialog.STYLE_TWO_BUTTONS,
				new SubmitDialogClickListener(this, draft, new ArrayList<String>(photos)));
	}

	/**
	 * 发布日报；结果交给 SubmitResultHandler
	 */
	void submitReport(ReportDraft draft, ArrayList imageList) {
		ReportItem item = new ReportItem();
		item.infoType = draft.type;
		item.content = draft.content;
		item.location = draft.location;
		// The report type is also sent as blog_type.
		new RequestThread(submitHandler, newReportRequest(item, imageList, draft.type, draft.longitude,
				draft.latitude, draft.copyIds, draft.visibleRange)).start();
	}

	/**
	 * 发布成功：删除草稿
	 */
	void updateLocalData() {
		// Removes only this type's draft.
		ReportCache.getInstance(this).deleteFormatValues(draftKey());
	}

	/**
	 * 定位结果回到界面线程更新位置
	 */
	static class LocationCallback implements com.wellavan.compons.location.LocationCallback {
		/**
		 * Static, with an explicit reference to the activity; the tracker may report from another
		 * thread, so both results are posted with runOnUiThread.
		 */
		final NewDailyReportActivity activity;

		LocationCallback(NewDailyReportActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onLocationReceived(LocationInfo locationInfo) {
			activity.runOnUiThread(new LocationSuccessRunnable(this, locationInfo));
		}

		@Override
		public void onLocationFailed() {
			activity.runOnUiThread(new LocationFailRunnable(this));
		}
	}
}
