package com.wellavan.lightapp.dailyreport;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.wellavan.lightapp.dailyreport.util.ReportUploadHelper;
import com.wellavan.lightapp.dailyreport.view.DailyMultilineTextView;
import com.wellavan.lightapp.im.adapter.EmojiListAdapter;
import com.wellavan.lightapp.kehu.share.model.ContactInfo;
import com.wellavan.lightapp.view.event.EventCenter;
import com.wellavan.lightapp.view.event.SelectionEvent;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Observable;

/**
 * 按模板新建日报。打开时带 "dailyItemInfo"（ReportType）；模板格式 model_format 为栏目的 json 数组
 * [{"id":..,"label":..}]，每个栏目一个多行输入框，内容按模板和栏目存为草稿，照片也按模板缓存。
 * 发布成功后以结果码 30 带回 "newinfo"。
 */
public class NewDailyTempletActivity extends WqBaseActivity implements View.OnClickListener {
	static final String COPY_RETURN_TO = "NewDailyTempletActivity.copy";
	static final int REQUEST_PHOTO = 1;

	DailyReport dailyTemplet;
	boolean isSubmitted;

	ConfirmDialog confirmDialog;
	Button submitButton;
	LinearLayout fieldLayout;
	LinearLayout summaryLayout;
	final ArrayList<DailyMultilineTextView> fieldViews = new ArrayList<DailyMultilineTextView>();
	DailyMultilineTextView lastFocusedView;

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
	View locationClearView;
	LocationInfo location;
	LocationTracker tracker;

	TextView copyText;
	ArrayList<ContactInfo> copyPeople = new ArrayList<ContactInfo>();

	ArrayList<String> photos = new ArrayList<String>();
	ArrayAdapter<String> photoAdapter;

	ReportUploadHelper uploadHelper;
	NewDailyTempletHandler handler;
	private TempletVoiceReceiver voiceReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.daily_activity_new_report);
		ReportType type = (ReportType) getIntent().getSerializableExtra("dailyItemInfo");
		dailyTemplet = new DailyReport();
		if (type != null) {
			dailyTemplet.modelId = type.modelId;
			dailyTemplet.modelName = type.modelName;
			dailyTemplet.type = type.blogType;
			dailyTemplet.visibleRange = type.visibleRange;
		}
		uploadHelper = new ReportUploadHelper(this);
		handler = new NewDailyTempletHandler(this);
		initViews(type == null ? "" : type.modelFormat);
		EventCenter.getInstance().addObserver(this);
		voiceReceiver = new TempletVoiceReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.example.wqvoiceplugin.begin_of_speech");
		filter.addAction("com.example.wqvoiceplugin.end_of_speech");
		filter.addAction("com.example.wqvoiceplugin.error");
		filter.addAction("com.example.wqvoiceplugin.parser_result");
		filter.addAction("com.example.wqvoiceplugin.volume");
		registerReceiver(voiceReceiver, filter);
		startLocating();
		loadSummaryData();
		fieldLayout.post(new TempletInitRunnable(this));
	}

	private void initViews(String modelFormat) {
		((TextView) findViewById(R.id.dnr_tv_title)).setText(dailyTemplet.modelName);
		findViewById(R.id.dnr_ib_back).setOnClickListener(this);
		submitButton = (Button) findViewById(R.id.dnr_bt_submit);
		submitButton.setOnClickListener(this);
		findViewById(R.id.dnr_et_content).setVisibility(View.GONE);
		summaryLayout = (LinearLayout) findViewById(R.id.dnr_ll_summary);
		fieldLayout = (LinearLayout) findViewById(R.id.dnr_ll_fields);
		fieldLayout.setVisibility(View.VISIBLE);
		buildFields(modelFormat);

		emojiLayout = findViewById(R.id.dnr_ll_emoji);
		emojiButton = (ImageView) findViewById(R.id.dnr_ib_emoji);
		emojiButton.setOnClickListener(this);
		GridView emojiGrid = (GridView) findViewById(R.id.dnr_gv_emoji);
		EmojiListAdapter emojiAdapter = new EmojiListAdapter(this, 0, DailySmileUtils.getSmileNames());
		emojiGrid.setAdapter(emojiAdapter);
		emojiGrid.setOnItemClickListener(new SmileItemClickListener(this, emojiAdapter));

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
		locationClearView = findViewById(R.id.dnr_iv_location_clear);
		locationText.setOnClickListener(this);
		locationClearView.setOnClickListener(this);

		copyText = (TextView) findViewById(R.id.dnr_tv_copy);
		copyText.setOnClickListener(this);

		findViewById(R.id.dnr_iv_add_photo).setOnClickListener(this);
		GridView photoGrid = (GridView) findViewById(R.id.dnr_gv_photos);
		// 草稿中的照片
		ModelCacheEntry cached = ReportCache.getInstance(this).queryModelCache(dailyTemplet.modelId);
		if (!TextUtils.isEmpty(cached.pic)) {
			for (String path : cached.pic.split(",")) {
				if (new File(path).exists()) {
					photos.add(path);
				}
			}
		}
		photoAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, photos);
		photoGrid.setAdapter(photoAdapter);
		photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				photos.remove(position);
				photoAdapter.notifyDataSetChanged();
				savePhotoDraft();
			}
		});
	}

	/**
	 * 按模板格式建立栏目，并填入草稿；格式无法解析时只有一个正文栏目
	 */
	void buildFields(String modelFormat) {
		ArrayList<String[]> fields = new ArrayList<String[]>();
		try {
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
			fields.add(new String[] { "content", dailyTemplet.modelName, "" });
		}
		for (String[] field : fields) {
			final DailyMultilineTextView view = new DailyMultilineTextView(this);
			view.setLabel(field[1]);
			view.setHint(field[2]);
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
		for (DailyMultilineTextView view : fieldViews) {
			if (view.hasInputFocus()) {
				return view;
			}
		}
		return lastFocusedView;
	}

	void loadSummaryData() {
		BlogCommand command = new BlogCommand(23);
		command.getParams().put("model_id", dailyTemplet.modelId == null ? "" : dailyTemplet.modelId);
		command.getParams().put("blog_type", dailyTemplet.type == null ? "" : dailyTemplet.type);
		new RequestThread(handler, command).start();
	}

	/**
	 * 工作统计显示在栏目之上
	 */
	void parseSummaryData(SummaryDataResponse response) {
		if (response == null || !"1".equals(response.code)) {
			summaryLayout.setVisibility(View.GONE);
			return;
		}
		DailyReportUtil.showSummaryItems(this, summaryLayout, response.sumFlds, 80, 40);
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
	String getshowAddr(Context context, String province, String address) {
		if (TextUtils.isEmpty(province) || address.startsWith(province)) {
			return address;
		}
		return province + address;
	}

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
			locationClearView.setVisibility(View.GONE);
		} else if (id == R.id.dnr_tv_copy) {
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
		} else if (id == R.id.dnr_iv_add_photo) {
			Intent intent = new Intent(this, CameraAlbumActivity.class);
			intent.putExtra("nums", 9 - photos.size());
			startActivityForResult(intent, REQUEST_PHOTO);
		}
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
			StringBuilder names = new StringBuilder();
			for (ContactInfo people : copyPeople) {
				if (names.length() > 0) {
					names.append("，");
				}
				names.append(people.name);
			}
			copyText.setText(names.length() > 0 ? names.toString() : getString(R.string.daily_copy_to));
		}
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
			savePhotoDraft();
		}
	}

	void savePhotoDraft() {
		ReportCache.getInstance(this).saveModelCache(dailyTemplet.modelId, TextUtils.join(",", photos), "",
				new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
	}

	/**
	 * 所有栏目都为空时提示；否则拼成正文后请用户确认
	 */
	void submit() {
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
		if (content.length() == 0) {
			confirmDialog = new ConfirmDialog(this, getString(R.string.daily_tips),
					getString(R.string.daily_content_empty), ConfirmDialog.STYLE_ONE_BUTTON,
					new DismissDialogClickListener(this));
			confirmDialog.show();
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
		StringBuilder ids = new StringBuilder();
		for (ContactInfo people : copyPeople) {
			if (ids.length() > 0) {
				ids.append(",");
			}
			ids.append(people.id);
		}
		report.copyIds = ids.toString();
		confirmDialog = new ConfirmDialog(this, getString(R.string.daily_tips),
				getString(R.string.daily_submit_confirm), ConfirmDialog.STYLE_TWO_BUTTONS,
				new DailyTempletSubmitClickListener(this, report, new ArrayList<String>(photos)));
		confirmDialog.show();
	}

	/**
	 * 发布日报；结果交给 NewDailyTempletHandler
	 */
	void addTask(DailyReport report, ArrayList attachments) {
		uploadHelper.clear();
		StringBuilder picNames = new StringBuilder();
		for (Object path : attachments) {
			if (picNames.length() > 0) {
				picNames.append(",");
			}
			picNames.append(uploadHelper.addPicture(String.valueOf(path)));
		}
		ReportItem item = new ReportItem();
		item.infoType = report.type;
		item.content = report.content;
		item.location = report.location;
		item.modelId = report.modelId;
		String localId = String.valueOf(System.currentTimeMillis());
		SendBlogRequest request = new SendBlogRequest(item, localId);
		request.getParams().put("blog_type", report.type == null ? "1" : report.type);
		request.getParams().put("model_id", report.modelId == null ? "" : report.modelId);
		request.getParams().put("content", report.content);
		request.getParams().put("format_values", report.formatValues);
		request.getParams().put("location_a", report.location == null ? "" : report.location);
		request.getParams().put("longitude", report.longitude == null ? "" : report.longitude);
		request.getParams().put("latitude", report.latitude == null ? "" : report.latitude);
		request.getParams().put("copy_ids", report.copyIds == null ? "" : report.copyIds);
		request.getParams().put("visible_range", report.visibleRange == null ? "" : report.visibleRange);
		request.getParams().put("pic_names", picNames.toString());
		request.getParams().put("terminal_type", "2");
		request.getParams().put("local_id", localId);
		new RequestThread(handler, request).start();
	}

	/**
	 * 发布成功：删除本模板的草稿和照片缓存
	 */
	void onSubmitted() {
		ReportCache.getInstance(this).deleteFormatValues(dailyTemplet.modelId);
		ReportCache.getInstance(this).deleteModelCache(dailyTemplet.modelId);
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

	static class LocationCallback implements com.wellavan.compons.location.LocationCallback {
		final NewDailyTempletActivity activity;

		LocationCallback(NewDailyTempletActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onLocationReceived(LocationInfo locationInfo) {
			activity.runOnUiThread(new LocationUpdateTask(this, locationInfo));
		}

		@Override
		public void onLocationFailed() {
			activity.runOnUiThread(new LocateFailureTask(this));
		}
	}
}
