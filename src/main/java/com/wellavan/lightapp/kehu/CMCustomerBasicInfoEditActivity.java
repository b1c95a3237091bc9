package com.wellavan.lightapp.kehu;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.kehu.adapter.CreditInfo;
import com.wellavan.lightapp.kehu.adapter.CustomerDetailItem;
import com.wellavan.lightapp.kehu.api.CustomerDetailRequest;
import com.wellavan.lightapp.kehu.api.SaveCustomerRequest;
import com.wellavan.lightapp.kehu.net.CustomerRequestTask;
import com.wellavan.lightapp.kehu.view.CMCustomView;
import com.wellavan.lightapp.kehu.view.SingleTextView_vertical;
import com.wellavan.lightapp.view.CreditLabelViewV;
import com.wellavan.lightapp.view.NoNetView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 客户基本信息编辑: the fields of the customer "cmId" as the details give them, editable; the name
 * is required. The save goes to cm_saveData with the customer's id (CMCustomerBasicInfoEditHandler,
 * 2), which hands the changed fields back (result 115).
 */
public class CMCustomerBasicInfoEditActivity extends WqBaseActivity implements View.OnClickListener {

	public ConfirmDialog hintDialog;
	public View submitButton;
	public String customerId;
	public String editType = "1";
	public LinearLayout fieldContainer;
	public String approvalStatus;
	public ArrayList<CustomerDetailItem> detailItems = new ArrayList<CustomerDetailItem>();
	/** "cm." + field key → the value / the value's id, as saved. */
	public HashMap<String, String> fieldValueMap = new HashMap<String, String>();
	public HashMap<String, String> fieldCodeMap = new HashMap<String, String>();
	public CreditLabelViewV creditView;
	public String imageUrl;
	public String statusText;
	public String extendInfo;
	public View contentLayout;
	public NoNetView emptyView;
	public ConfirmDialog exitDialog;
	public ConfirmDialog deleteDialog;
	public Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cm_customer_edit);
		handler = new CMCustomerBasicInfoEditHandler(this);
		customerId = getIntent().getStringExtra("cmId");
		approvalStatus = getIntent().getStringExtra("approval_status");
		if (getIntent().getStringExtra("editType") != null) {
			editType = getIntent().getStringExtra("editType");
		}
		findViewById(R.id.cce_tv_back).setOnClickListener(this);
		submitButton = findViewById(R.id.cce_tv_save);
		submitButton.setOnClickListener(this);
		fieldContainer = (LinearLayout) findViewById(R.id.cce_ll_fields);
		contentLayout = findViewById(R.id.cce_sv_content);
		emptyView = (NoNetView) findViewById(R.id.cce_nnv_empty);
		creditView = new CreditLabelViewV(this);
		exitDialog = new ConfirmDialog(this, getString(R.string.res_msg_tip), getString(R.string.cnc_exit_ask),
				ConfirmDialog.STYLE_TWO_BUTTONS, new ExitDialogClickListener(this));
		showProgressDialog(getString(R.string.crcd_loading));
		new CustomerRequestTask(handler, new CustomerDetailRequest(auth_code, customerId,
				new HashMap<String, String>())).start();
	}

	/**
	 * One field a detail item: the name is required, the return reason is not edited, the credit
	 * ("credit", its credit_id as value_id) shows in creditView, whose tap opens its details.
	 */
	public void showCustomerDetail() {
		fieldContainer.removeAllViews();
		for (CustomerDetailItem item : detailItems) {
			if ("return_reason".equals(item.key)) {
				continue;
			}
			if ("credit".equals(item.key)) {
				CreditInfo credit = new CreditInfo();
				credit.id = customerId;
				credit.creditId = item.valueId;
				credit.name = item.value;
				creditView.setCode(item.key);
				creditView.setLabel(item.label);
				creditView.setCreditInfo(credit, null);
				fieldContainer.addView(creditView);
				continue;
			}
			SingleTextView_vertical field = new SingleTextView_vertical(this, null);
			field.setCode(item.key);
			field.setLabel(item.label);
			field.setValue(item.value);
			field.setTag(item);
			field.setMustinput("name".equals(item.key) ? "1" : "0");
			fieldContainer.addView(field);
		}
		contentLayout.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
	}

	void submit() {
		HashMap<String, String> params = new HashMap<String, String>();
		fieldValueMap.clear();
		fieldCodeMap.clear();
		for (int i = 0; i < fieldContainer.getChildCount(); i++) {
			CMCustomView field = (CMCustomView) fieldContainer.getChildAt(i);
			String value = field.getValue().trim();
			if (field.isMustInput() && TextUtils.isEmpty(value)) {
				hintDialog = new ConfirmDialog(this, getString(R.string.res_msg_tip),
						String.format(getString(R.string.cac_must_input), field.getLabel()), ConfirmDialog.STYLE_ONE_BUTTON,
						new BasicInfoCloseDialogListener(this));
				hintDialog.show();
				return;
			}
			CustomerDetailItem item = (CustomerDetailItem) field.getTag();
			String id = item != null && value.equals(item.value) ? item.valueId : value;
			params.put(field.getCode(), id);
			fieldValueMap.put("cm." + field.getCode(), value);
			fieldCodeMap.put("cm." + field.getCode(), field == creditView ? creditView.getCreditInfo().creditId : id);
		}
		params.put("cmId", customerId);
		submitButton.setEnabled(false);
		showProgressDialog(getString(R.string.cac_saving));
		new CustomerRequestTask(handler, new SaveCustomerRequest(auth_code, params)).start();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cce_tv_back) {
			exitDialog.show();
		} else if (v.getId() == R.id.cce_tv_save) {
			submit();
		}
	}
}
