/*
 * Builds a five-field contact form at runtime, checks it, and posts it as a contact of the given
 * customer. Each field is a SingleTextView_vertical added to fieldLayout in a fixed order, and
 * both save and hasInput walk those children by index. save fills contactData and starts the
 * request. showSaveResult then returns contactData and the new id to the caller with RESULT_OK.
 * Back goes through hasInput so that typed text is not dropped without asking.
 */
package com.wellavan.lightapp.kehu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.kehu.net.ApiRequest;
import com.wellavan.lightapp.kehu.net.CustomerRequestTask;
import com.wellavan.lightapp.kehu.view.CMCustomView;
import com.wellavan.lightapp.kehu.view.SingleTextView_vertical;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.HashMap;
import java.util.UUID;

/**
 * 新增联系人: a contact of the customer "cmId" ("cmName"), saved through
 * /app/cm/client/linkman_save.action (AddContactHandler, 4). The name is required; leaving with
 * something typed asks first (exitDialog).
 */
public class CMAddNewContactActivity extends WqBaseActivity implements View.OnClickListener {

	public ConfirmDialog exitDialog;
	/**
	 * Created once per screen, so a retried save from the same screen sends the same requestId.
	 */
	public String requestId = UUID.randomUUID().toString();
	public String resultCode;
	public String resultMessage;
	public String approvalExtra;
	/**
	 * Cleared and refilled on each save; on success it is also the map returned as "contact".
	 */
	public HashMap<String, String> contactData = new HashMap<String, String>();
	Handler handler;
	LinearLayout fieldLayout;
	String customerId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cm_add_contact);
		handler = new AddContactHandler(this);
		customerId = getIntent().getStringExtra("cmId");
		findViewById(R.id.cnc_tv_back).setOnClickListener(this);
		findViewById(R.id.cnc_tv_save).setOnClickListener(this);
		fieldLayout = (LinearLayout) findViewById(R.id.cnc_ll_fields);
		// The order here is the order on screen and the order in which save checks the fields, so
		// an empty required name is reported first.
		addField("name", R.string.cnc_name, true);
		addField("mobile", R.string.cnc_mobile, false);
		addField("tel", R.string.crcd_phone, false);
		addField("position", R.string.cnc_position, false);
		addField("email", R.string.cnc_email, false);
		exitDialog = new ConfirmDialog(this, getString(R.string.res_msg_tip), getString(R.string.cnc_exit_ask),
				ConfirmDialog.STYLE_TWO_BUTTONS, new AddContactDialogListener(this));
	}

	void addField(String code, int labelId, boolean mustInput) {
		SingleTextView_vertical field = new SingleTextView_vertical(this, null);
		field.setCode(code);
		field.setLabel(getString(labelId));
		field.setMustinput(mustInput ? "1" : "0");
		fieldLayout.addView(field);
	}

	void save() {
		// Cleared first so a previous attempt leaves no keys. A failed check below leaves the map
		// holding only the fields that come before the empty one.
		contactData.clear();
		for (int i = 0; i < fieldLayout.getChildCount(); i++) {
			// The cast relies on every child added by addField being a CMCustomView.
			CMCustomView field = (CMCustomView) fieldLayout.getChildAt(i);
			String value = field.getValue().trim();
			// Values are trimmed, so a name of only spaces counts as empty and stops the save with
			// a toast naming that field's label.
			if (field.isMustInput() && value.length() == 0) {
				CustomerToast.showToastWithDuration(this, String.format(getString(R.string.cac_must_input), field.getLabel()),
						Toast.LENGTH_SHORT);
				return;
			}
			contactData.put(field.getCode(), value);
		}
		ApiRequest request = new ApiRequest(4);
		request.path = "/app/cm/client/linkman_save.action";
		request.headers.put("auth-code", auth_code);
		request.params.putAll(contactData);
		// A missing cmId is sent as an empty string.
		request.params.put("cmId", customerId == null ? "" : customerId);
		request.params.put("requestId", requestId);
		showProgressDialog(getString(R.string.cac_saving));
		new CustomerRequestTask(handler, request).start();
	}

	/**
	 * After the save: success hands the new contact back ("contactId") and closes.
	 */
	public void showSaveResult(String message, String contactId, boolean success) {
		// On failure, the server's message follows the failure prefix and the form stays open for
		// another try.
		if (!success) {
			CustomerToast.showToastWithDuration(this, getString(R.string.cm_str_submit_failreason) + message,
					Toast.LENGTH_SHORT);
			return;
		}
		// An empty message falls back to the stock success text.
		CustomerToast.showToastWithDuration(this, TextUtils.isEmpty(message) ? getString(R.string.cm_str_submit_success)
				: message, Toast.LENGTH_SHORT);
		Intent data = new Intent();
		data.putExtra("contactId", contactId);
		data.putExtra("contact", contactData);
		setResult(RESULT_OK, data);
		finish();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}

	boolean hasInput() {
		for (int i = 0; i < fieldLayout.getChildCount(); i++) {
			if (((CMCustomView) fieldLayout.getChildAt(i)).getValue().trim().length() > 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void back() {
		if (hasInput()) {
			exitDialog.show();
		} else {
			super.back();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cnc_tv_back) {
			back();
		} else if (v.getId() == R.id.cnc_tv_save) {
			save();
		}
	}
}
