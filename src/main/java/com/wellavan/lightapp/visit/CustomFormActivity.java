/*
 * reload builds the form. For a new record it uses a released file under customFormDir; otherwise
 * it asks getVisitForms.action on a RequestThread, and the reply comes back through handler to
 * onFormReply. initForm turns the groups into one view per shown field and keeps formViews and
 * formFields aligned index for index. askSave checks required fields and then asks for
 * confirmation through SaveFormListener. saveFormData writes a JSON file and a queue record, then
 * starts the submit service. Child form picks come back through onActivityResult.
 */
package com.wellavan.lightapp.visit;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welmerex.gaea.client.paths.PathConstants;
import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.gaea.client.printer.FileDownloader;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.seniorvisitsubmit.SVSubmitInfoRecord;
import com.wellavan.base.db.seniorvisitsubmit.VisitSubmitManager;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.view.ChildFormSelectView_Vertical;
import com.wellavan.lightapp.view.NoNetView;
import com.wellavan.lightapp.visit.log.VisitHelper;
import com.wellavan.lightapp.visit.model.CyclePlanGroup;
import com.wellavan.lightapp.visit.model.CyclePlanSection;
import com.wellavan.lightapp.visit.model.ScanFieldItem;
import com.wellavan.lightapp.visit.model.SelectItem;
import com.wellavan.lightapp.visit.network.RequestThread;
import com.wellavan.lightapp.visit.network.VisitRequest;
import com.wellavan.lightapp.visit.request.VisitSyncResponse;

import org.json.JSONObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.UUID;

/**
 * A record "id" of the custom form "funcid", titled "funcname", filled in a visit ("visitid",
 * "cmId", "cmName") or on its own. The form's fields come from the visit forms action; a child
 * form picked for one of them comes back here and is set on the child form fields of that form.
 * Saving writes the values to submitdata/ and queues them in visitsubmit.db; the background
 * submit service posts them (status "1": saveData.action, else saveVisit.action).
 */
public class CustomFormActivity extends WqBaseActivity {

	String funcId;
	String funcName;
	/**
	 * Id of the record shown; empty for a new one.
	 */
	String dataId;
	String visitId;
	String cmId;
	String cmName;
	String menuId;
	LinearLayout fieldLayout;
	TextView saveButton;
	NoNetView noNetView;
	ConfirmDialog confirmDialog;
	PopupWindow menuPopup;
	/** Prefix of the local files of this form's records. */
	String filePrefix;
	/** Key of this form's values in the visit cache. */
	String cacheKey;
	boolean editMode;
	/**
	 * Taken from the "isFinishLeave" extra. It hides the save button and makes every field
	 * read-only.
	 */
	boolean reviewMode;
	boolean offlineMode;
	/**
	 * onceOnly and executed are each true only for the extra "1"; when both are true the save
	 * button is hidden.
	 */
	boolean onceOnly;
	boolean executed;
	/**
	 * formViews and formFields run in parallel: entry i of each is the same field. valueOf
	 * callers, askSave and saveFormData all rely on this.
	 */
	final ArrayList<View> formViews = new ArrayList<View>();
	final ArrayList<ScanFieldItem> formFields = new ArrayList<ScanFieldItem>();
	/**
	 * Rebuilt by each save from every field's code and trimmed value.
	 */
	final HashMap<String, String> formData = new HashMap<String, String>();
	/**
	 * Values keyed by field code. When the form is built they override a plain field's own value;
	 * copyLastRecord fills them.
	 */
	final HashMap<String, String> cachedValues = new HashMap<String, String>();
	final HashMap<String, ArrayList<String>> recordKeyMap = new HashMap<String, ArrayList<String>>();
	final HashMap<String, Integer> nextIndexMap = new HashMap<String, Integer>();
	/**
	 * Groups of sections of fields, replaced by each load before initForm runs.
	 */
	ArrayList<CyclePlanGroup> groups = new ArrayList<CyclePlanGroup>();
	/**
	 * Created on the UI thread, so replies that RequestThread posts to it are handled there.
	 */
	Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_form);
		funcId = getIntent().getStringExtra("funcid");
		funcName = getIntent().getStringExtra("funcname");
		dataId = getIntent().getStringExtra("id");
		visitId = getIntent().getStringExtra("visitid");
		cmId = getIntent().getStringExtra("cmId");
		cmName = getIntent().getStringExtra("cmName");
		menuId = getIntent().getStringExtra("menuid");
		// Only the exact string "1" counts as true; any other value, or a missing extra, gives
		// false.
		onceOnly = "1".equals(getIntent().getStringExtra("functionisOnce"));
		executed = "1".equals(getIntent().getStringExtra("executed"));
		editMode = !TextUtils.isEmpty(dataId);
		reviewMode = getIntent().getBooleanExtra("isFinishLeave", false);
		filePrefix = funcId + "_";
		// Keyed by user, form and customer. With no customer the key ends in the separator: user u
		// and form f give u_f_.
		cacheKey = LoginSettings.getInstance().getUserId(this) + "_" + funcId + "_" + (cmId == null ? "" : cmId);
		((TextView) findViewById(R.id.cf_tv_title)).setText(funcName);
		findViewById(R.id.cf_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		fieldLayout = (LinearLayout) findViewById(R.id.cf_ll_fields);
		saveButton = (TextView) findViewById(R.id.cf_tv_save);
		// Hidden while reviewing, or when a once-only form has already been done.
		saveButton.setVisibility(reviewMode || (onceOnly && executed) ? View.GONE : View.VISIBLE);
		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				askSave();
			}
		});
		noNetView = (NoNetView) findViewById(R.id.cf_nonet);
		// Every message this handler receives is treated as the reply to the forms request.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				onFormReply(msg);
			}
		};
		reload();
	}

	/**
	 * Fetches the form's fields again.
	 */
	void reload() {
		// Hides the error view left by an earlier failed load before trying again.
		noNetView.setVisibility(View.GONE);
		// A form released to this visit is read from its file; others are fetched.
		String released = FileDownloader.readFile(PathConstants.customFormDir + funcId, this);
		// Used only for a new record; with an id the request is always made and carries that id. A
		// file that parses to no groups falls through to the request.
		if (TextUtils.isEmpty(dataId) && !TextUtils.isEmpty(released)) {
			groups = VisitHelper.parseVisitFormData(released);
			if (groups.size() > 0) {
				initForm("");
				return;
			}
		}
		// onFormReply closes the dialog whether the request succeeded or failed.
		showProgressDialog(getString(R.string.cfsa_loading));
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("condition.funcIds", funcId);
		// A missing customer is sent as an empty value, not left out.
		params.put("condition.customer", cmId == null ? "" : cmId);
		if (!TextUtils.isEmpty(dataId)) {
			params.put("condition.id", dataId);
		}
		new RequestThread(handler, new VisitRequest(710, "/app/customer_visit/client/v1/getVisitForms.action",
				auth_code, params)).start();
	}

	void onFormReply(Message msg) {
		dismissProgressDialog();
		VisitSyncResponse response = (VisitSyncResponse) msg.obj;
		// Success needs all three: arg1 of 2001, a reply object, and responseCode "1". Anything
		// else shows the error view, with the server's message when it has one and a stock text
		// otherwise.
		if (msg.arg1 != 2001 || response == null || !"1".equals(response.responseCode)) {
			// Retry goes through NetErrorRetryListener to NetErrorHandler, which holds this
			// activity.
			noNetView.setVisibility(View.VISIBLE);
			noNetView.showError(response != null && !TextUtils.isEmpty(response.message) ? response.message
					: getString(R.string.visit_str_getformerror), "", new NetErrorRetryListener(new NetErrorHandler(this)));
			return;
		}
		groups = response.visits;
		// Passes today's date in yyyyMMdd form; forms read from a file or copied from the last
		// record pass an empty key.
		initForm(new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()));
	}

	/**
	 * Lays the fields out, each with its cached or initial value.
	 */
	void initForm(String dateKey) {
		// Each build starts from empty views and lists, so a reload or a copy leaves no stale
		// fields and the parallel lists stay aligned.
		fieldLayout.removeAllViews();
		formViews.clear();
		formFields.clear();
		for (CyclePlanGroup group : groups) {
			// Group titles go into the layout but not into formViews, so they take no index in the
			// field lists.
			if (!TextUtils.isEmpty(group.name)) {
				TextView title = new TextView(this);
				title.setText(group.name);
				title.setPadding(20, 20, 20, 10);
				title.setTextColor(0xff999999);
				fieldLayout.addView(title);
			}
			for (CyclePlanSection section : group.sections) {
				for (ScanFieldItem field : section.customers) {
					// A field whose isShow is "0" gets no view and no entry, so it is neither
					// checked nor saved.
					if ("0".equals(field.isShow)) {
						continue;
					}
					View view = createFieldView(field);
					// The field code is stored as the view's tag.
					view.setTag(field.code);
					fieldLayout.addView(view);
					formViews.add(view);
					formFields.add(field);
				}
			}
		}
	}

	View createFieldView(ScanFieldItem field) {
		// A field that refers to another function becomes a child form picker. Its value is set
		// only when the field already has one, and cachedValues never applies to it.
		if (!TextUtils.isEmpty(field.refFunction)) {
			ChildFormSelectView_Vertical childView = new ChildFormSelectView_Vertical(this);
			childView.setFunction(field.refFunction, field.label, !reviewMode);
			if (!TextUtils.isEmpty(field.value)) {
				childView.setChildForm(field.value, field.displayValue);
			}
			return childView;
		}
		LinearLayout row = new LinearLayout(this);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setPadding(20, 10, 20, 10);
		TextView label = new TextView(this);
		// Required fields get a leading asterisk: the label Name becomes *Name.
		label.setText(("1".equals(field.required) ? "*" : "") + field.label);
		label.setMinWidth(200);
		row.addView(label);
		EditText edit = new EditText(this);
		// Precedence is a cached value first, then the field's value, then its default when the
		// value is empty.
		String value = cachedValues.containsKey(field.code) ? cachedValues.get(field.code)
				: (TextUtils.isEmpty(field.value) ? field.defaultValue : field.value);
		edit.setText(value);
		// Disabled while reviewing, or when the field's readonly is "1".
		edit.setEnabled(!reviewMode && !"1".equals(field.readonly));
		edit.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		row.addView(edit);
		// A formula field is disabled whatever the line above decided.
		if (!TextUtils.isEmpty(field.equationFx)) {
			edit.setEnabled(false);
		}
		// A change recomputes the formula fields of the form.
		final CustomFormReloadListenerA reloadListener = new CustomFormReloadListenerA(this);
		edit.addTextChangedListener(new android.text.TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(android.text.Editable s) {
				reloadListener.onAction();
			}
		});
		// The row's children are the label at index 0 and the edit at index 1; valueOf depends on
		// that order.
		return row;
	}

	/**
	 * Returns a child form picker's value, or the trimmed text of the EditText at child index 1 of
	 * a plain row.
	 */
	String valueOf(View view) {
		if (view instanceof ChildFormSelectView_Vertical) {
			return ((ChildFormSelectView_Vertical) view).getValue();
		}
		View edit = ((LinearLayout) view).getChildAt(1);
		return ((EditText) edit).getText().toString().trim();
	}

	void askSave() {
		// Stops at the first empty required field, in form order, and names it in a toast; nothing
		// is saved in that case.
		for (int i = 0; i < formViews.size(); i++) {
			if ("1".equals(formFields.get(i).required) && TextUtils.isEmpty(valueOf(formViews.get(i)))) {
				showToast(formFields.get(i).label + getString(R.string.cf_required));
				return;
			}
		}
		// The button stays disabled while the dialog is up, so a second tap cannot open another
		// one; the dismiss listener enables it again.
		saveButton.setEnabled(false);
		confirmDialog = new ConfirmDialog(this, getString(R.string.res_msg_tip), getString(R.string.cf_save_ask),
				ConfirmDialog.STYLE_TWO_BUTTONS, new SaveFormListener(this));
		confirmDialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(android.content.DialogInterface dialog) {
				saveButton.setEnabled(true);
			}
		});
		confirmDialog.show();
	}

	/**
	 * Writes the values to a data file and queues it for the background submit service.
	 */
	void saveFormData() {
		formData.clear();
		JSONObject values = new JSONObject();
		try {
			for (int i = 0; i < formViews.size(); i++) {
				String code = formFields.get(i).code;
				String value = valueOf(formViews.get(i));
				// Codes become JSON keys, so when two fields share a code only the later value is
				// kept.
				values.put(code, value);
				formData.put(code, value);
			}
			JSONObject post = new JSONObject();
			post.put("funcId", funcId);
			// Missing ids become empty strings, so every key is present in the file.
			post.put("id", dataId == null ? "" : dataId);
			post.put("visitId", visitId == null ? "" : visitId);
			post.put("cmId", cmId == null ? "" : cmId);
			post.put("menuId", menuId == null ? "" : menuId);
			// The values are stored as a JSON string inside the outer object, not as a nested
			// object.
			post.put("data", values.toString());
			String dir = PathConstants.customFormDir + "submitdata/";
			// Creates the folder on first use.
			new File(dir).mkdirs();
			// A random UUID after the form prefix gives each save its own file: funcId 12 gives
			// 12_ followed by the UUID.
			String path = dir + filePrefix + UUID.randomUUID().toString();
			FileDownloader.writeFile(path, post.toString());
			// Also overwrites last_ plus funcId with just the values; copyLastRecord reads this
			// file.
			FileDownloader.writeFile(PathConstants.customFormDir + "last_" + funcId, values.toString());
			SVSubmitInfoRecord record = new SVSubmitInfoRecord();
			record.setRecordKey(UUID.randomUUID().toString());
			record.setCmId(cmId);
			record.setCmName(cmName);
			record.setDataPath(path);
			// No visit id gives status "1"; a visit gives "0".
			record.setStatus(TextUtils.isEmpty(visitId) ? "1" : "0");
			record.setFunId(funcId);
			record.setFunName(funcName);
			record.setSubmitTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
			record.setDeviceId(String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_YEAR)));
			record.setUserId(AppHelper.getString2(this, "login_person_userid", ""));
			VisitSubmitManager.getInstance(this).saveInfo(record);
			// Only saves that have a customer go into the visit cache, under cacheKey.
			if (!TextUtils.isEmpty(cmId)) {
				VisitHelper.saveSeniorVisitCache(this, cacheKey, cmId, values.toString());
			}
		} catch (Exception e) {
			showToast(getString(R.string.save_failure));
			return;
		}
		// Started only after the record is queued, so the service can find it.
		startService(new Intent(this, SeniorVisitFormBgSubmitService.class));
	}

	/**
	 * Fills the fields with the values last saved for this form.
	 */
	void copyLastRecord() {
		String text = FileDownloader.readFile(PathConstants.customFormDir + "last_" + funcId, this);
		// Nothing has been saved for this form yet, so the form is left as it is.
		if (TextUtils.isEmpty(text)) {
			return;
		}
		try {
			JSONObject json = new JSONObject(text);
			// Copies every key into cachedValues, overwriting older entries. On a parse error,
			// keys copied before it stay, and the form is still rebuilt.
			Iterator<String> keys = json.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				cachedValues.put(key, json.getString(key));
			}
		} catch (Exception e) {
		}
		// The rebuild makes createFieldView pick up the cached values for plain fields.
		initForm("");
	}

	void closeForm(boolean saved) {
		if (saved) {
			// Reuses the launching Intent, so the caller gets its own extras back with funcid
			// added.
			Intent data = getIntent();
			data.putExtra("funcid", funcId);
			setResult(RESULT_OK, data);
		}
		// Finishes either way; closing without a save sets no result here.
		finish(true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful pick for the ChildFormSelectView_Vertical request is handled.
		// ChildFormSelectActivity returns RESULT_OK together with a data Intent.
		if (requestCode == ChildFormSelectView_Vertical.REQUEST_SELECT && resultCode == RESULT_OK) {
			SelectItem item = (SelectItem) data.getSerializableExtra("selectItem");
			// The picker is matched by the child form's name, not by field code.
			String childFuncName = data.getStringExtra("funcname");
			// Every picker whose function name matches gets the record, so two fields that refer
			// to the same child form both change.
			for (int i = 0; i < fieldLayout.getChildCount(); i++) {
				View view = fieldLayout.getChildAt(i);
				if (view instanceof ChildFormSelectView_Vertical
						&& TextUtils.equals(childFuncName, ((ChildFormSelectView_Vertical) view).getFuncName())) {
					((ChildFormSelectView_Vertical) view).setChildForm(item.code, item.name);
				}
			}
		}
	}
}
