/*
 * Base screen for writing and publishing a report; subclasses supply the text inputs, title,
 * listeners and the submit step. onCreate fixes the order: upload helper, then the subclass's
 * initScreen, then the shared views (which call the subclass factories), then the event observer,
 * the voice receiver, location tracking, and finally afterCreate. Subclasses and the shared click
 * handling both read and change the same fields: photos, copyPeople, location and isSubmitted.
 * newReportRequest turns a ReportItem plus these values into one SendBlogRequest and registers its
 * pictures with uploadHelper. onDestroy stops the tracker, removes the observer and unregisters
 * the receiver.
 */
package com.wellavan.lightapp.dailyreport;

import android.content.BroadcastReceiver;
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
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.offlinedata.OfflineDataManager;
import com.wellavan.base.db.offlinedata.OfflineDataQuery;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.base.voice.VoiceService;
import com.wellavan.compons.camera.CameraAlbumActivity;
import com.wellavan.compons.location.LocationCallback;
import com.wellavan.compons.location.LocationInfo;
import com.wellavan.compons.location.LocationTracker;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dailyreport.model.ReportItem;
import com.wellavan.lightapp.dailyreport.request.command.SendBlogRequest;
import com.wellavan.lightapp.dailyreport.util.DailySmileUtils;
import com.wellavan.lightapp.dailyreport.util.ReportUploadHelper;
import com.wellavan.lightapp.im.adapter.EmojiListAdapter;
import com.wellavan.lightapp.kehu.share.model.ContactInfo;
import com.wellavan.lightapp.view.event.EventCenter;
import com.wellavan.lightapp.view.event.SelectionEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

/**
 * 新建日报（NewDailyReportActivity）和按模板新建日报（NewDailyTempletActivity）共用的界面：
 * 表情、语音输入、位置、抄送人、照片、发布确认和发布请求。
 */
abstract class NewDailyBaseActivity extends WqBaseActivity implements View.OnClickListener {
	/**
	 * Request code for CameraAlbumActivity; onActivityResult only handles results carrying this
	 * code.
	 */
	static final int REQUEST_PHOTO = 1;

	/**
	 * Subclasses check this flag before writing drafts, so text edits made after publishing are
	 * not saved.
	 */
	boolean isSubmitted;

	ConfirmDialog confirmDialog;
	Button submitButton;

	View emojiLayout;
	ImageView emojiButton;
	View voiceLayout;
	ImageView voiceButton;
	TextView voiceStateText;
	SurfaceView voiceWaveView;
	View recordHintView;
	View recordButton;
	/**
	 * Emptied each time recording starts; drawVolumeWave draws the newest entries of a list like
	 * this.
	 */
	ArrayList<Integer> volumeList = new ArrayList<Integer>();
	int waveAngle = 360;

	TextView locationText;
	ImageView locationIcon;
	/**
	 * Null until a location fix arrives, and null again after the clear button. Subclasses copy
	 * the address and coordinates only when it is set.
	 */
	LocationInfo location;
	/**
	 * At most one tracker is active, because startLocating stops the old one before creating a new
	 * one.
	 */
	LocationTracker tracker;

	TextView copyText;
	/**
	 * Replaced as a whole on each matching SelectionEvent and read by joinCopyPeople.
	 */
	ArrayList<ContactInfo> copyPeople = new ArrayList<ContactInfo>();

	/**
	 * The same list object backs photoAdapter, so adding or removing paths here and then calling
	 * notifyDataSetChanged updates the grid. The picker is asked for at most 9 minus the current
	 * count.
	 */
	ArrayList<String> photos = new ArrayList<String>();
	ArrayAdapter<String> photoAdapter;

	ReportUploadHelper uploadHelper;
	private BroadcastReceiver voiceReceiver;

	/** 读取打开参数、建立结果 Handler 和本界面自己的输入区 */
	abstract void initScreen();

	abstract String getTitleText();

	/** 位置后的清除按钮（两个界面的字段名不同） */
	abstract View findLocationClearView();

	/**
	 * The factory methods below are each called once during onCreate.
	 */
	abstract AdapterView.OnItemClickListener newSmileListener(EmojiListAdapter adapter);

	abstract BroadcastReceiver newVoiceReceiver();

	abstract LocationCallback newLocationCallback();

	/** 抄送人选择的 returnTo */
	abstract String copyReturnTo();

	/** 照片增删之后 */
	void onPhotosChanged() {
	}

	/** 界面建好、开始定位之后 */
	abstract void afterCreate();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.daily_activity_new_report);
		uploadHelper = new ReportUploadHelper(this);
		// initScreen has to run before initCommonViews. The subclass finds its location clear view
		// there, which initCommonViews then wires, and it may load draft photos into photos before
		// the grid's adapter is built.
		initScreen();
		initCommonViews();
		// Registers for EventCenter so the contact picker's SelectionEvent reaches update;
		// onDestroy removes the registration.
		EventCenter.getInstance().addObserver(this);
		voiceReceiver = newVoiceReceiver();
		IntentFilter filter = new IntentFilter();
		// These five voice-plugin broadcasts go to the subclass's receiver, from the first one
		// here until onDestroy.
		filter.addAction("com.example.wqvoiceplugin.begin_of_speech");
		filter.addAction("com.example.wqvoiceplugin.end_of_speech");
		filter.addAction("com.example.wqvoiceplugin.error");
		filter.addAction("com.example.wqvoiceplugin.parser_result");
		filter.addAction("com.example.wqvoiceplugin.volume");
		registerReceiver(voiceReceiver, filter);
		// Location tracking needs locationText, which initCommonViews has just found.
		startLocating();
		// Runs last, once views, listeners and the tracker all exist.
		afterCreate();
	}

	private void initCommonViews() {
		((TextView) findViewById(R.id.dnr_tv_title)).setText(getTitleText());
		findViewById(R.id.dnr_ib_back).setOnClickListener(this);
		submitButton = (Button) findViewById(R.id.dnr_bt_submit);
		submitButton.setOnClickListener(this);

		emojiLayout = findViewById(R.id.dnr_ll_emoji);
		emojiButton = (ImageView) findViewById(R.id.dnr_ib_emoji);
		emojiButton.setOnClickListener(this);
		GridView emojiGrid = (GridView) findViewById(R.id.dnr_gv_emoji);
		EmojiListAdapter emojiAdapter = new EmojiListAdapter(this, 0, DailySmileUtils.getSmileNames());
		emojiGrid.setAdapter(emojiAdapter);
		emojiGrid.setOnItemClickListener(newSmileListener(emojiAdapter));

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
		locationText.setOnClickListener(this);
		findLocationClearView().setOnClickListener(this);

		copyText = (TextView) findViewById(R.id.dnr_tv_copy);
		copyText.setOnClickListener(this);

		findViewById(R.id.dnr_iv_add_photo).setOnClickListener(this);
		GridView photoGrid = (GridView) findViewById(R.id.dnr_gv_photos);
		// The adapter wraps photos directly rather than a copy, so a grid position is the same as
		// a list index.
		photoAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, photos);
		photoGrid.setAdapter(photoAdapter);
		photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 点照片移除
				photos.remove(position);
				photoAdapter.notifyDataSetChanged();
				onPhotosChanged();
			}
		});
	}

	void startLocating() {
		// Stops any running tracker so that two trackers never report at once; tapping the
		// location text calls this again.
		if (tracker != null) {
			tracker.stop();
		}
		locationText.setText(getString(R.string.locating_tips));
		// The location text is disabled while locating, so taps do nothing until it is enabled
		// again.
		locationText.setEnabled(false);
		tracker = new LocationTracker(newLocationCallback());
		// The provider setting is loaded before start, and start runs before startLocating.
		tracker.loadProviderSetting(this);
		tracker.start(this);
		tracker.startLocating();
	}

	/**
	 * 地址前没有省份时加上省份
	 */
	String formatAddress(String province, String address) {
		// Example: province "广东省" with address "广州市天河区" gives "广东省广州市天河区". An address already
		// starting with the province, or an empty or null province, returns the address unchanged.
		// The address must be non-null when a province is given.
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
		// lockCanvas returns null when the surface is not ready yet; that frame is skipped.
		Canvas canvas = holder.lockCanvas();
		if (canvas == null) {
			return;
		}
		canvas.drawColor(Color.WHITE);
		Paint paint = new Paint();
		paint.setColor(Color.rgb(82, 143, 235));
		int width = voiceWaveView.getWidth();
		int height = voiceWaveView.getHeight();
		// Each bar takes a 6 px slot and is drawn 4 px wide, and only the newest volumes that fit
		// are shown. Example: width 300 gives 50 slots, so 80 volumes draw the last 50 and 10
		// volumes draw all 10.
		int count = Math.min(volumes.size(), Math.max(1, width / 6));
		for (int i = 0; i < count; i++) {
			int volume = volumes.get(volumes.size() - count + i);
			// Volumes are capped at 30 and scaled to the view height, and each bar is centred
			// vertically. Example: height 60 and volume 15 give a 30 px bar from y 15 to y 45.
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
			// The emoji and voice panels are exclusive: opening one hides the other and resets the
			// other's icon.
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
			// Clears old waveform data before a new recording; VoiceService receives the error tip
			// text to show.
			volumeList.clear();
			Intent service = new Intent(this, VoiceService.class);
			service.putExtra("voiceErrorTips", getString(R.string.label_daily_43));
			startService(service);
		} else if (id == R.id.dnr_tv_location) {
			startLocating();
		} else if (id == R.id.dnr_iv_location_clear) {
			// Clearing the location sets it to null, so the next report is sent with empty
			// location, longitude and latitude.
			location = null;
			locationText.setText(getString(R.string.my_location));
			locationText.setTextColor(Color.rgb(128, 128, 128));
			locationIcon.setImageResource(R.drawable.daily_position_fail);
			findLocationClearView().setVisibility(View.GONE);
		} else if (id == R.id.dnr_tv_copy) {
			selectCopyPeople();
		} else if (id == R.id.dnr_iv_add_photo) {
			Intent intent = new Intent(this, CameraAlbumActivity.class);
			// Example: with 3 photos already chosen, the picker is asked for up to 6 more.
			intent.putExtra("nums", 9 - photos.size());
			startActivityForResult(intent, REQUEST_PHOTO);
		}
	}

	abstract void submit();

	void selectCopyPeople() {
		ArrayList<ContactInfo> all = OfflineDataQuery.getInstance(this).listEmployees(
				OfflineDataManager.DataScope.ALL, true);
		// 抄送给他人：写日报的本人不在其中
		String me = LoginSettings.getInstance().getUserId(this);
		// Iterates backwards so removing an entry does not skip the next one; every entry with the
		// user's own id is dropped, duplicates included.
		for (int i = all.size() - 1; i >= 0; i--) {
			if (me.equals(all.get(i).id)) {
				all.remove(i);
			}
		}
		// The current selection is passed as ids, so the picker opens with those people already
		// ticked.
		ArrayList<String> selected = new ArrayList<String>();
		for (ContactInfo people : copyPeople) {
			selected.add(people.id);
		}
		// The picker's result comes back as a SelectionEvent through update, tagged with the
		// returnTo sent here, not through onActivityResult.
		Intent intent = new Intent(this, SimpleSelectMultActivity.class);
		intent.putExtra("list", all);
		intent.putExtra("selected", selected);
		intent.putExtra("title", getString(R.string.daily_copy_to));
		intent.putExtra("returnTo", copyReturnTo());
		startActivity(intent);
	}

	@Override
	public void update(Observable observable, Object data) {
		super.update(observable, data);
		// Only events carrying this screen's returnTo are handled, so the two subclasses never
		// take each other's selection.
		if (data instanceof SelectionEvent && copyReturnTo().equals(((SelectionEvent) data).returnTo)) {
			// The event replaces the selection rather than merging with it; data that is not a
			// List leaves nobody selected, and only ContactInfo items are kept.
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
		String names = joinCopyPeople("，", false);
		// With nobody selected, the placeholder label is shown instead of an empty string.
		copyText.setText(names.length() > 0 ? names : getString(R.string.daily_copy_to));
	}

	/** 抄送人的 id（或姓名）用 separator 连起来 */
	String joinCopyPeople(String separator, boolean ids) {
		// Example: people with ids 7 and 9 and separator "," give "7,9". An empty selection gives
		// "".
		StringBuilder joined = new StringBuilder();
		for (ContactInfo people : copyPeople) {
			if (joined.length() > 0) {
				joined.append(separator);
			}
			joined.append(ids ? people.id : people.name);
		}
		return joined.toString();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any non-null result under REQUEST_PHOTO is used; the resultCode is not checked.
		if (requestCode == REQUEST_PHOTO && data != null) {
			ArrayList<String> selected = data.getStringArrayListExtra("selectedList");
			String dir = data.getStringExtra("dir");
			for (int i = 0; selected != null && i < selected.size(); i++) {
				String path = selected.get(i);
				// Relative names are resolved against "dir". Absolute paths, and relative names
				// when dir is null, are added unchanged.
				if (!new File(path).isAbsolute() && dir != null) {
					path = new File(dir, path).getPath();
				}
				photos.add(path);
			}
			photoAdapter.notifyDataSetChanged();
			onPhotosChanged();
		}
	}

	void showConfirmDialog(int messageId, int style, ConfirmDialog.ButtonClickListener listener) {
		// Each call replaces the stored dialog with a new one.
		confirmDialog = new ConfirmDialog(this, getString(R.string.daily_tips), getString(messageId), style,
				listener);
		confirmDialog.show();
	}

	/**
	 * 登记要上传的照片，建立发布请求；参数中的空值发为 ""
	 */
	SendBlogRequest newReportRequest(ReportItem item, ArrayList imageList, String blogType,
			String longitude, String latitude, String copyIds, String visibleRange) {
		// The helper is cleared first so that only this request's pictures are registered;
		// addPicture returns the name that goes into pic_names.
		uploadHelper.clear();
		StringBuilder picNames = new StringBuilder();
		// The list is raw, so each element is turned into a path with String.valueOf.
		for (Object path : imageList) {
			if (picNames.length() > 0) {
				picNames.append(",");
			}
			picNames.append(uploadHelper.addPicture(String.valueOf(path)));
		}
		// Current time in milliseconds, given to the request and also sent as local_id.
		String localId = String.valueOf(System.currentTimeMillis());
		SendBlogRequest request = new SendBlogRequest(item, localId);
		request.getParams().put("blog_type", blogType);
		request.getParams().put("content", item.content);
		// Null location, coordinates, copy ids and visible range are all sent as "".
		request.getParams().put("location_a", item.location == null ? "" : item.location);
		request.getParams().put("longitude", longitude == null ? "" : longitude);
		request.getParams().put("latitude", latitude == null ? "" : latitude);
		request.getParams().put("copy_ids", copyIds == null ? "" : copyIds);
		request.getParams().put("visible_range", visibleRange == null ? "" : visibleRange);
		request.getParams().put("pic_names", picNames.toString());
		request.getParams().put("terminal_type", "2");
		request.getParams().put("local_id", localId);
		return request;
	}

	@Override
	protected void onDestroy() {
		// The tracker is stopped, the observer removed and the receiver unregistered before
		// super.onDestroy.
		if (tracker != null) {
			tracker.stop();
		}
		EventCenter.getInstance().deleteObserver(this);
		try {
			// An exception from unregistering, for example a receiver that is not registered, is
			// swallowed so that destroy still completes.
			unregisterReceiver(voiceReceiver);
		} catch (Exception e) {
		}
		super.onDestroy();
	}
}
