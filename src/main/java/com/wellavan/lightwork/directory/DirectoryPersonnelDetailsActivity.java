/*
 * Person detail screen filled from intent extras: id, name, phone numbers, department, position,
 * avatar timestamp, chat user name and whether chatting is allowed. It offers dialling through a
 * confirm dialog, SMS, and a private chat through RongIM. Extra card fields are fetched off the
 * main thread: onCreate starts a PersonnelDetailsRunnable with the callbacks holder, and
 * loadDetails starts a FetchThread whose answer goes to PersonnelDetailsHandler; the extension
 * area starts hidden.
 */
package com.wellavan.lightwork.directory;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.CircleImageView;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightwork.directory.net.FetchThread;
import com.wellavan.lightwork.directory.net.card.LinkCardDetailRequest;

import io.rong.imkit.RongIM;

/**
 * 通讯录人员详情
 */
public class DirectoryPersonnelDetailsActivity extends WqBaseActivity implements View.OnClickListener {

	/**
	 * Holds the screen for the dialog and detail-loading callbacks.
	 */
	class PersonnelDetailsCallbacks {
		final DirectoryPersonnelDetailsActivity activity;

		PersonnelDetailsCallbacks(DirectoryPersonnelDetailsActivity activity) {
			this.activity = activity;
		}
	}

	/**
	 * Employee id, used both for the avatar path and for the card request.
	 */
	String id;
	String name;
	String phone;
	String tel;
	String toChatUsername;
	/**
	 * Defaults to true when the extra is missing; false hides the chat button.
	 */
	boolean sendable;
	/**
	 * Holds the most recent call dialog.
	 */
	ConfirmDialog dialog;
	/** 名片扩展属性区域 */
	LinearLayout extendsLayout;
	LinearLayout extendsContainer;
	PersonnelDetailsHandler handler;
	/**
	 * Created with the activity, before onCreate runs, so the loading thread can be given it at
	 * once.
	 */
	final PersonnelDetailsCallbacks callbacks = new PersonnelDetailsCallbacks(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppHelper.requestNoTitle(this);
		setContentView(R.layout.directory_personnel_details);
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		name = intent.getStringExtra("name");
		phone = intent.getStringExtra("phone");
		tel = intent.getStringExtra("tel");
		toChatUsername = intent.getStringExtra("toChatUsername");
		sendable = intent.getBooleanExtra("sendable", true);

		String title = intent.getStringExtra("title");
		((TextView) findViewById(R.id.directory_topbar_tv_center))
				.setText(TextUtils.isEmpty(title) ? getString(R.string.directory_details_title) : title);
		findViewById(R.id.directory_topbar_iv_left).setOnClickListener(this);

		((TextView) findViewById(R.id.dpd_tv_name)).setText(name);
		((TextView) findViewById(R.id.dpd_tv_department)).setText(intent.getStringExtra("department"));
		((TextView) findViewById(R.id.dpd_tv_position)).setText(intent.getStringExtra("emp_position"));
		((TextView) findViewById(R.id.dpd_tv_phone)).setText(phone);
		((TextView) findViewById(R.id.dpd_tv_tel)).setText(tel);

		CircleImageView avatar = (CircleImageView) findViewById(R.id.dpd_iv_pic);
		String picTs = intent.getStringExtra("pic_url");
		// The "pic_url" extra holds a timestamp, not an address; empty or "0" means no picture and
		// the default head image is shown.
		if (!TextUtils.isEmpty(picTs) && !"0".equals(picTs)) {
			// For id "42" and timestamp "1700" the address is the view URL followed by
			// "/42/face/42_small.jpg?timestamp=1700".
			CommonUtils.loadImage(this, avatar, LoginSettings.getInstance().getViewUrl(this) + "/" + id + "/face/" + id
					+ "_small.jpg?timestamp=" + picTs);
		} else {
			avatar.setImageResource(R.drawable.index_more_head_new);
		}

		findViewById(R.id.dpd_rl_phone).setOnClickListener(this);
		findViewById(R.id.dpd_rl_tel).setOnClickListener(this);
		findViewById(R.id.dpd_tv_call).setOnClickListener(this);
		findViewById(R.id.dpd_tv_sms).setOnClickListener(this);
		View send = findViewById(R.id.dpd_tv_send);
		send.setOnClickListener(this);
		// The chat button is hidden when sendable is false.
		send.setVisibility(sendable ? View.VISIBLE : View.GONE);
		// The SMS button shows only when there is a mobile number, since SMS goes to phone alone.
		findViewById(R.id.dpd_tv_sms).setVisibility(TextUtils.isEmpty(phone) ? View.GONE : View.VISIBLE);

		extendsLayout = (LinearLayout) findViewById(R.id.dpd_ll_extends);
		extendsContainer = (LinearLayout) findViewById(R.id.dpd_ll_extends_container);
		// The extension area is hidden from the start.
		extendsLayout.setVisibility(View.GONE);
		handler = new PersonnelDetailsHandler(this);
		// handler is created before this thread starts, since loadDetails passes it to the
		// FetchThread.
		new Thread(new PersonnelDetailsRunnable(callbacks)).start();
	}

	/**
	 * 获取名片的扩展属性，结果交给 PersonnelDetailsHandler
	 */
	void loadDetails() {
		// Without an id there is nothing to request, so no fetch starts.
		if (TextUtils.isEmpty(id)) {
			return;
		}
		// The request carries the login token and the employee id.
		new FetchThread(handler, new LinkCardDetailRequest(LoginSettings.getInstance().getToken(this), id)).start();
	}

	/**
	 * Asks before dialling; a number that is empty shows a notice instead.
	 */
	void confirmCall(final String number) {
		// Null and "" both count as no number.
		if (TextUtils.isEmpty(number)) {
			showToast(getString(R.string.directory_no_number));
			return;
		}
		dialog = new ConfirmDialog(this, getString(R.string.directory_call_title), number,
				ConfirmDialog.STYLE_TWO_BUTTONS, new PersonnelDetailsCallListener(this, number));
		dialog.setCancelText(getString(R.string.cancel));
		dialog.setOkText(getString(R.string.directory_call));
		dialog.show();
	}

	void call(String number) {
		// ACTION_DIAL opens the dialer with the number filled in; it does not place the call
		// itself.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.directory_topbar_iv_left:
			back();
			break;
		case R.id.dpd_rl_phone:
		case R.id.dpd_tv_call:
			// The mobile row and the call button prefer the mobile number and fall back to tel,
			// e.g. phone "" and tel "12345" asks to dial "12345"; if both are empty the no-number
			// notice shows.
			confirmCall(!TextUtils.isEmpty(phone) ? phone : tel);
			break;
		case R.id.dpd_rl_tel:
			confirmCall(tel);
			break;
		case R.id.dpd_tv_sms:
			// Only reachable when phone is non-empty, as the SMS button is hidden otherwise.
			startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone)));
			break;
		case R.id.dpd_tv_send:
			// Opens a one-to-one chat with the user named by the toChatUsername extra, with name
			// as the chat title.
			RongIM.getInstance().startPrivateChat(this, toChatUsername, name);
			break;
		default:
			break;
		}
	}
}
