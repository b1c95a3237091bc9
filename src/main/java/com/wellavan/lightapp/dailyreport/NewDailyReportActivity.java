package com.wellavan.lightapp.dailyreport;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.offlinedata.OfflineDataManager;
import com.wellavan.base.db.offlinedata.OfflineDataQuery;
import com.wellavan.base.voice.VoiceService;
import com.wellavan.compons.camera.CameraAlbumActivity;
import com.wellavan.compons.location.LocationInfo;
import com.wellavan.compons.location.LocationTracker;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dailyreport.cache.ReportCache;
import com.wellavan.lightapp.dailyreport.model.ReportDraft;
import com.wellavan.lightapp.dailyreport.model.ReportItem;
import com.wellavan.lightapp.dailyreport.request.RequestThread;
import com.wellavan.lightapp.dailyreport.request.command.SendBlogRequest;
import com.wellavan.lightapp.dailyreport.util.DailySmileUtils;
import com.wellavan.lightapp.dailyreport.util.ReportUploadHelper;
import com.wellavan.lightapp.im.adapter.EmojiListAdapter;
import com.wellavan.lightapp.kehu.share.model.ContactInfo;
import com.wellavan.lightapp.view.CustomerToast;
import com.wellavan.lightapp.view.event.EventCenter;
import com.wellavan.lightapp.view.event.SelectionEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

/**
 * 新建日报（无模板的日报、周报、月报和分享）。
 * 打开时带 "newtype"（1 日报、5 周报、6 月报、2 分享）和 "visible_range"；正文随时存为草稿，
 * 可加表情、语音输入、照片、位置和抄送人，发布成功后以结果码 30 带回 "newinfo"。
 */
public class NewDailyReportActivity extends WqBaseActivity implements View.OnClickListener {
	/** 抄送人选择的 returnTo */
	static final String COPY_RETURN_TO = "NewDailyReportActivity.copy";
	static final int REQUEST_PHOTO = 1;

	String operateType;
	String visibleRange;
	boolean isSubmitted;

	ConfirmDialog confirmDialog;
	Button submitButton;
	EditText contentEdit;

	View emojiLayout;
	ImageView emojiButton;
	View voiceLayout;
	ImageView voiceButton;
	TextView voiceStateText;
	SurfaceView voiceWaveView;
	View recordHintView;
	View recordButton;
	ArrayList<Integer> volumeList = new ArrayList<Integer>();
	int waveAngle = 360;

	TextView locationText;
	ImageView locationIcon;
	View locationClearButton;
	LocationInfo location;
	LocationTracker tracker;

	TextView copyText;
	ArrayList<ContactInfo> copyPeople = new ArrayList<ContactInfo>();

	ArrayList<String> photos = new ArrayList<String>();
	ArrayAdapter<String> photoAdapter;

	ReportUploadHelper uploadHelper;
	SubmitResultHandler submitHandler;
	private VoiceStateReceiver voiceReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.daily_activity_new_report);
		operateType = getIntent().getStringExtra("newtype");
		if (TextUtils.isEmpty(operateType)) {
			operateType = "1";
		}
		visibleRange = getIntent().getStringExtra("visible_range");
		uploadHelper = new ReportUploadHelper(this);
		submitHandler = new SubmitResultHandler(this);
		initViews();
		EventCenter.getInstance().addObserver(this);
		voiceReceiver = new VoiceStateReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.example.wqvoiceplugin.begin_of_speech");
		filter.addAction("com.example.wqvoiceplugin.end_of_speech");
		filter.addAction("com.example.wqvoiceplugin.error");
		filter.addAction("com.example.wqvoiceplugin.parser_result");
		filter.addAction("com.example.wqvoiceplugin.volume");
		registerReceiver(voiceReceiver, filter);
		startLocating();
		contentEdit.post(new DailyReportInitRunnable(this));
	}

	private void initViews() {
		TextView titleView = (TextView) findViewById(R.id.dnr_tv_title);
		titleView.setText(getTitleText());
		findViewById(R.id.dnr_ib_back).setOnClickListener(this);
		submitButton = (Button) findViewById(R.id.dnr_bt_submit);
		submitButton.setOnClickListener(this);
		findViewById(R.id.dnr_ll_fields).setVisibility(View.GONE);
		findViewById(R.id.dnr_ll_summary).setVisibility(View.GONE);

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
				if (!isSubmitted) {
					ReportCache.getInstance(NewDailyReportActivity.this).saveFormatValue(draftKey(),
							"content", s.toString());
				}
			}
		});
		contentEdit.setOnTouchListener(new EmojiTouchListener(this));
		contentEdit.setOnClickListener(new EmojiVoiceClickListener(this));

		emojiLayout = findViewById(R.id.dnr_ll_emoji);
		emojiButton = (ImageView) findViewById(R.id.dnr_ib_emoji);
		emojiButton.setOnClickListener(this);
		GridView emojiGrid = (GridView) findViewById(R.id.dnr_gv_emoji);
		EmojiListAdapter emojiAdapter = new EmojiListAdapter(this, 0, DailySmileUtils.getSmileNames());
		emojiGrid.setAdapter(emojiAdapter);
		emojiGrid.setOnItemClickListener(new SmileItemClickListener2(this, emojiAdapter));

		voiceLayout = findViewById(R.id.dnr_ll_voice);
		voiceButton = (ImageView) findViewById(R.id.dnr_ib_voice);
		voiceButton.setOnClickListener(this);
		voiceStateText = (TextView) findViewById(R.id.dnr_tv_voice_state);
		voiceWaveView = (SurfaceView) findViewById(R.id.dnr_sv_wave);
		recordHintView = findViewById(R.id.dnr_tv_record_hint);
		recordButton = findViewById(R.id.dnr_bt_record);
		recordButton.setOnClickListener(this);

		locationText = (TextView) findViewById(R.id.dnr_tv_location);
		locationIcon = (ImageView) findViewById(R.id.dnr_iv_location);
		locationClearButton = findViewById(R.id.dnr_iv_location_clear);
		locationText.setOnClickListener(this);
		locationClearButton.setOnClickListener(this);

		copyText = (TextView) findViewById(R.id.dnr_tv_copy);
		copyText.setOnClickListener(this);

		findViewById(R.id.dnr_iv_add_photo).setOnClickListener(this);
		GridView photoGrid = (GridView) findViewById(R.id.dnr_gv_photos);
		photoAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, photos);
		photoGrid.setAdapter(photoAdapter);
		photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 点照片移除
				photos.remove(position);
				photoAdapter.notifyDataSetChanged();
			}
		});
	}

	String getTitleText() {
		if ("5".equals(operateType)) {
			return getString(R.string.weekreport);
		} else if ("6".equals(operateType)) {
			return getString(R.string.monthreport);
		} else if ("2".equals(operateType)) {
			return getString(R.string.share);
		}
		return getString(R.string.dailyreport);
	}

	/** 草稿按日报类型保存 */
	String draftKey() {
		return "newreport_" + operateType;
	}

	void startLocating() {
		if (tracker != null) {
			tracker.stop();
		}
		locationText.setText(getString(R.string.locating_tips));
		locationText.setEnabled(false);
		tracker = new LocationTracker(new LocationCallback(this));
		tracker.loadProviderSetting(this);
		tracker.start(this);
		tracker.startLocating();
	}

	/**
	 * 地址前没有省份时加上省份
	 */
	String formatAddress(String province, String address) {
		if (TextUtils.isEmpty(province) || address.startsWith(province)) {
			return address;
		}
		return province + address;
	}

	/**
	 * 按音量画出语音波形
	 */
	void drawVolumeWave(List<Integer> volumes) {
		SurfaceHolder holder = voiceWaveView.getHolder();
		Canvas canvas = holder.lockCanvas();
		if (canvas == null) {
			return;
		}
		canvas.drawColor(Color.WHITE);
		Paint paint = new Paint();
		paint.setColor(Color.rgb(82, 143, 235));
		int width = voiceWaveView.getWidth();
		int height = voiceWaveView.getHeight();
		int count = Math.min(volumes.size(), Math.max(1, width / 6));
		for (int i = 0; i < count; i++) {
			int volume = volumes.get(volumes.size() - count + i);
			float barHeight = height * Math.min(30, volume) / 30f;
			canvas.drawRect(i * 6, (height - barHeight) / 2, i * 6 + 4, (height + barHeight) / 2, paint);
		}
		holder.unlockCanvasAndPost(canvas);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.dnr_ib_back) {
			back();
		} else if (id == R.id.dnr_bt_submit) {
			submit();
		} else if (id == R.id.dnr_ib_emoji) {
			voiceLayout.setVisibility(View.GONE);
			voiceButton.setImageResource(R.drawable.daily_voice_selector);
			if (emojiLayout.getVisibility() == View.VISIBLE) {
				emojiLayout.setVisibility(View.GONE);
				emojiButton.setImageResource(R.drawable.daily_emoji_selector);
			} else {
				emojiLayout.setVisibility(View.VISIBLE);
				emojiButton.setImageResource(R.drawable.daily_emoji_p);
			}
		} else if (id == R.id.dnr_ib_voice) {
			emojiLayout.setVisibility(View.GONE);
			emojiButton.setImageResource(R.drawable.daily_emoji_selector);
			if (voiceLayout.getVisibility() == View.VISIBLE) {
				voiceLayout.setVisibility(View.GONE);
				voiceButton.setImageResource(R.drawable.daily_voice_selector);
			} else {
				voiceLayout.setVisibility(View.VISIBLE);
				voiceButton.setImageResource(R.drawable.daily_voice_p);
			}
		} else if (id == R.id.dnr_bt_record) {
			volumeList.clear();
			Intent service = new Intent(this, VoiceService.class);
			service.putExtra("voiceErrorTips", getString(R.string.label_daily_43));
			startService(service);
		} else if (id == R.id.dnr_tv_location) {
			startLocating();
		} else if (id == R.id.dnr_iv_location_clear) {
			location = null;
			locationText.setText(getString(R.string.my_location));
			locationText.setTextColor(Color.rgb(128, 128, 128));
			locationIcon.setImageResource(R.drawable.daily_position_fail);
			locationClearButton.setVisibility(View.GONE);
		} else if (id == R.id.dnr_tv_copy) {
			selectCopyPeople();
		} else if (id == R.id.dnr_iv_add_photo) {
			Intent intent = new Intent(this, CameraAlbumActivity.class);
			intent.putExtra("nums", 9 - photos.size());
			startActivityForResult(intent, REQUEST_PHOTO);
		}
	}

	void selectCopyPeople() {
		ArrayList<ContactInfo> all = OfflineDataQuery.getInstance(this).listEmployees(
				OfflineDataManager.DataScope.ALL, true);
		ArrayList<String> selected = new ArrayList<String>();
		for (ContactInfo people : copyPeople) {
			selected.add(people.id);
		}
		Intent intent = new Intent(this, SimpleSelectMultActivity.class);
		intent.putExtra("list", all);
		intent.putExtra("selected", selected);
		intent.putExtra("title", getString(R.string.daily_copy_to));
		intent.putExtra("returnTo", COPY_RETURN_TO);
		startActivity(intent);
	}

	@Override
	public void update(Observable observable, Object data) {
		super.update(observable, data);
		if (data instanceof SelectionEvent && COPY_RETURN_TO.equals(((SelectionEvent) data).returnTo)) {
			copyPeople.clear();
			Object picked = ((SelectionEvent) data).data;
			if (picked instanceof List) {
				for (Object o : (List<?>) picked) {
					if (o instanceof ContactInfo) {
						copyPeople.add((ContactInfo) o);
					}
				}
			}
			showCopyPeople();
		}
	}

	void showCopyPeople() {
		StringBuilder names = new StringBuilder();
		for (ContactInfo people : copyPeople) {
			if (names.length() > 0) {
				names.append("，");
			}
			names.append(people.name);
		}
		copyText.setText(names.length() > 0 ? names.toString() : getString(R.string.daily_copy_to));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_PHOTO && data != null) {
			ArrayList<String> selected = data.getStringArrayListExtra("selectedList");
			String dir = data.getStringExtra("dir");
			for (int i = 0; selected != null && i < selected.size(); i++) {
				String path = selected.get(i);
				if (!new File(path).isAbsolute() && dir != null) {
					path = new File(dir, path).getPath();
				}
				photos.add(path);
			}
			photoAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 发布前检查正文，再请用户确认
	 */
	void submit() {
		String content = contentEdit.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			confirmDialog = new ConfirmDialog(this, getString(R.string.daily_tips),
					getString(R.string.daily_content_empty), ConfirmDialog.STYLE_ONE_BUTTON,
					new CancelDialogClickListener(this));
			confirmDialog.show();
			return;
		}
		submitButton.setEnabled(false);
		ReportDraft draft = new ReportDraft();
		draft.type = operateType;
		draft.content = content;
		draft.visibleRange = visibleRange;
		if (location != null) {
			draft.location = location.getAddress();
			draft.longitude = String.valueOf(location.getLongitude());
			draft.latitude = String.valueOf(location.getLatitude());
		}
		StringBuilder ids = new StringBuilder();
		StringBuilder names = new StringBuilder();
		for (ContactInfo people : copyPeople) {
			if (ids.length() > 0) {
				ids.append(",");
				names.append(",");
			}
			ids.append(people.id);
			names.append(people.name);
		}
		draft.copyIds = ids.toString();
		draft.copyNames = names.toString();
		confirmDialog = new ConfirmDialog(this, getString(R.string.daily_tips),
				getString(R.string.daily_submit_confirm), ConfirmDialog.STYLE_TWO_BUTTONS,
				new SubmitDialogClickListener(this, draft, new ArrayList<String>(photos)));
		confirmDialog.show();
	}

	/**
	 * 发布日报；结果交给 SubmitResultHandler
	 */
	void submitReport(ReportDraft draft, ArrayList imageList) {
		uploadHelper.clear();
		StringBuilder picNames = new StringBuilder();
		for (Object path : imageList) {
			if (picNames.length() > 0) {
				picNames.append(",");
			}
			picNames.append(uploadHelper.addPicture(String.valueOf(path)));
		}
		ReportItem item = new ReportItem();
		item.infoType = draft.type;
		item.content = draft.content;
		item.location = draft.location;
		String localId = String.valueOf(System.currentTimeMillis());
		SendBlogRequest request = new SendBlogRequest(item, localId);
		request.getParams().put("blog_type", draft.type);
		request.getParams().put("content", draft.content);
		request.getParams().put("location_a", draft.location == null ? "" : draft.location);
		request.getParams().put("longitude", draft.longitude == null ? "" : draft.longitude);
		request.getParams().put("latitude", draft.latitude == null ? "" : draft.latitude);
		request.getParams().put("copy_ids", draft.copyIds == null ? "" : draft.copyIds);
		request.getParams().put("visible_range", draft.visibleRange == null ? "" : draft.visibleRange);
		request.getParams().put("pic_names", picNames.toString());
		request.getParams().put("terminal_type", "2");
		request.getParams().put("local_id", localId);
		new RequestThread(submitHandler, request).start();
	}

	/**
	 * 发布成功：删除草稿
	 */
	void updateLocalData() {
		ReportCache.getInstance(this).deleteFormatValues(draftKey());
	}

	@Override
	protected void onDestroy() {
		if (tracker != null) {
			tracker.stop();
		}
		EventCenter.getInstance().deleteObserver(this);
		try {
			unregisterReceiver(voiceReceiver);
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	/**
	 * 定位结果回到界面线程更新位置
	 */
	static class LocationCallback implements com.wellavan.compons.location.LocationCallback {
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
