/*
 * Applies background request results to CMCustomerBasicInfoEditActivity, chosen by msg.what: 2 is
 * a submit result, 3 a customer detail load and 12 a delete result. It reads and writes the
 * activity's package-visible fields directly, such as detailItems, fieldValueMap, fieldCodeMap,
 * approvalStatus and submitButton. A saved submit queues image uploads, updates the offline cache,
 * copies the edited values into detailItems and finishes with result code 115. A possible
 * duplicate opens CMReAddCustomerActivity, and other submit failures show a toast and turn submit
 * back on. A successful delete removes cached data and finishes with result code 129.
 */
package com.wellavan.lightapp.kehu;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.welmerex.upload.UpLoadService;
import com.wellavan.base.db.offlinedata.OfflineDataCache;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.kehu.adapter.CustomerBrief;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.kehu.adapter.CustomerUploadParam;
import com.wellavan.lightapp.kehu.detail.CacheStore;
import com.wellavan.lightapp.kehu.api.CustomerDeleteResult;
import com.wellavan.lightapp.kehu.api.CustomerDetailResult;
import com.wellavan.lightapp.kehu.api.CustomerSubmitResult;
import com.wellavan.lightapp.kehu.view.CMCustomView;
import com.wellavan.lightapp.view.CustomerToast;
import com.wellavan.lightapp.view.ImagePreview_Vertical;

import java.util.ArrayList;

class CMCustomerBasicInfoEditHandler extends Handler
{
	final CMCustomerBasicInfoEditActivity activity;
	CMCustomerBasicInfoEditHandler(CMCustomerBasicInfoEditActivity customerBasicInfoEditActivity)
	{
		this.activity =customerBasicInfoEditActivity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		switch (msg.what)
		{
		// 提交结果
		case 2:
		{
			// msg.obj is cast and then dereferenced without a null check, so whoever posts what 2
			// must attach a CustomerSubmitResult.
			CustomerSubmitResult submitResult = (CustomerSubmitResult) msg.obj;
			// isSuccess false means the request itself failed. Otherwise resultCode decides the
			// path: "1" is saved, "2" or "3" is a possible duplicate, and anything else is a
			// rejection that carries a message.
			if (submitResult.isSuccess())
			{
				if (submitResult.resultCode != null
						&& "1".equals(submitResult.resultCode))
				{	
					// The upload part runs only when the result carries an upload param. The
					// finish steps below run whether or not it does.
					CustomerUploadParam uploadParam =submitResult.getUploadParam();
					if(uploadParam!=null){
						// Upload files go under "cm/" followed by the tenant id, and the business
						// id is the customer being edited.
						uploadParam.savePath="cm/"+LoginSettings.getInstance().getTenantId(activity);
						uploadParam.remark="";
						uploadParam.businessId=activity.customerId;
						// flowCode is a fixed value chosen by editType, compared
						// case-insensitively: one for "2", one for "3" and a default for anything
						// else, null included.
						if("2".equalsIgnoreCase(activity.editType)){
							uploadParam.flowCode= "5843724260954865680";
						}else if("3".equalsIgnoreCase(activity.editType)){
							uploadParam.flowCode="7772420501566430058";
						}else{
							uploadParam.flowCode= "8477006589065580123";
						}
						// The same uploadParam instance is used for every ImagePreview_Vertical
						// child, with fieldName set to that child's code just before it is queued.
						// The cast to CMCustomView needs ImagePreview_Vertical to be a
						// CMCustomView.
						for(int i=0;i<activity.fieldContainer.getChildCount();i++){
							if(activity.fieldContainer.getChildAt(i) instanceof ImagePreview_Vertical){
								uploadParam.fieldName=((CMCustomView)activity.fieldContainer.getChildAt(i)).getCode();
								((ImagePreview_Vertical)activity.fieldContainer.getChildAt(i)).enqueueUpload(uploadParam);
							}
						}
						// The upload service is started once, after all image fields are queued,
						// with an explicit class and the action "android.intent.action.RUN".
						Intent service = new Intent("android.intent.action.RUN");
						service.setClass(activity, UpLoadService.class);
						activity.startService(service);
					}
					// 修改成功后 去掉dialog 提示成功
					activity.dismissProgressDialog();
					String succesMes = submitResult.message;
					CustomerToast.showToastWithDuration(activity,succesMes,  Toast.LENGTH_SHORT);
					// The returned customer gets the activity's customerId. A blank approvalStatus
					// from the server keeps the activity's current status. A non-blank one
					// replaces the activity's, so the cached record and the "approval_status"
					// extra end up equal.
					if(submitResult.getCustomerInfo()!=null)
					{
						submitResult.getCustomerInfo().id=activity.customerId;
						CustomerInfo customerInfo = submitResult.getCustomerInfo();
						if (customerInfo != null)
						{
							if (CommonUtils.isBlank(customerInfo.approvalStatus))
							{
								customerInfo.approvalStatus = activity.approvalStatus;
							} else
							{
								activity.approvalStatus = customerInfo.approvalStatus;
							}
						}
						OfflineDataCache.getInstance(activity).saveCustomer(customerInfo);
					}
					
					// Edited values are copied back into detailItems so the caller can show them
					// without reloading. Each key is the field key with a "cm." prefix: fieldKey
					// "tel" reads fieldValueMap["cm.tel"] and fieldCodeMap["cm.tel"].
					for (int i = 0; i < activity.detailItems.size(); i++)
					{
						String key = "cm."
								+ activity.detailItems.get(i).fieldKey;
						if (activity.fieldValueMap.containsKey(key))
						{
							activity.detailItems.get(i).value = activity.fieldValueMap.get(key);
							activity.detailItems.get(i).valueId = activity.fieldCodeMap.get(key);
						}
						
						// An image field also has an entry under key + "ImagePreview". When the
						// field's own value is non-empty, the item value becomes "localPathTTT" +
						// that entry + "localPathTTT" + the previous item value.
						if(activity.fieldValueMap.containsKey(key+"ImagePreview")){
							if(!TextUtils.isEmpty(activity.fieldValueMap.get(key)))
								activity.detailItems.get(i).value="localPathTTT"+activity.fieldValueMap.get(key+"ImagePreview")+"localPathTTT"+activity.detailItems.get(i).value;
						}
						
						// The pro_city_area item reads its region codes from fieldCodeMap keys
						// that have no "cm." prefix. Its display value joins country name,
						// province, city and county with no separator, and a missing key adds the
						// text "null" through string concatenation.
						if ("pro_city_area".equals(activity.detailItems.get(i).fieldKey))
						{
							activity.detailItems.get(i).districtProvince = activity.fieldCodeMap
									.get("district_province");
							activity.detailItems.get(i).districtCity = activity.fieldCodeMap
									.get("district_city");
							activity.detailItems.get(i).districtCounty = activity.fieldCodeMap
									.get("district_county");

							activity.detailItems.get(i).countryCode = activity.fieldCodeMap
									.get("countryCode");
							activity.detailItems.get(i).mssProvince = activity.fieldCodeMap
									.get("mss_province");
							activity.detailItems.get(i).mssCity = activity.fieldCodeMap
									.get("mss_city");
							activity.detailItems.get(i).mssArea = activity.fieldCodeMap
									.get("mss_area");
							activity.detailItems.get(i).mssCountryName = activity.fieldCodeMap
									.get("mss_country_name");

							activity.detailItems.get(i).value = activity.fieldCodeMap
									.get("mss_country_name")
									+ activity.fieldCodeMap
											.get("district_province")
									+ activity.fieldCodeMap.get("district_city")
									+ activity.fieldCodeMap
											.get("district_county");
						}
					}
					// modifyVerifyField is true only when verifyFlag equals "1". The activity
					// finishes right after setting result code 115.
					Intent result = new Intent();
					result.putExtra("modifycmdetails", activity.detailItems);
					result.putExtra("approval_status", activity.approvalStatus);
					result.putExtra("creditInfo", activity.creditView.getCreditInfo());
					result.putExtra("modifyVerifyField",
							"1".equals(submitResult.verifyFlag));
					activity.setResult(115, result);
					activity.finish();
				} else if (submitResult.resultCode != null
						&& ("2"
								.equals(submitResult.resultCode) || "3"
								.equals(submitResult.resultCode))) {// 客户名称可能重复
					// "3" means one specific matching customer exists, so cmType 1 is sent with
					// that repeatCustomer. "2" sends cmType 2 with no repeat customer.
					String repeatType = submitResult.resultCode;// 获取重复类型
					ArrayList<CustomerBrief> sameCustomers = submitResult
							.getSimilarCustomers();
					ArrayList<CustomerBrief> repeat = submitResult
							.getNearbyCustomers();
					Intent intent = new Intent(
							activity,
							CMReAddCustomerActivity.class);
					if ("3".equals(repeatType))
					{
						CustomerBrief customerBreif = submitResult
								.getRepeatCustomer();
						intent.putExtra(
								"cmType",
								1);
						intent.putExtra("repeatCustomer",
								customerBreif);
					} else if ("2"
							.equals(repeatType))
					{
						intent.putExtra(
								"cmType",
								2);
					}
					// 缓存相似客户和附近客户
					CacheStore cacheStore = CacheStore.getInstance();
					// The similar and nearby lists are handed over through the CacheStore
					// singleton under these fixed keys, not as intent extras, so the reader must
					// use the same keys.
					cacheStore.put("cm_similar_clients",
							sameCustomers);
					cacheStore.put("cm_nearby_clients", repeat);
					// The activity stays open here, started for result with request code 0. The
					// dialog is dismissed and submit turned back on so the user can return and
					// resubmit.
					activity
							.startActivityForResult(
									intent,
									0);
                    activity.dismissProgressDialog();
					activity.submitButton.setEnabled(true);
				} else {
					// 修改失败的原因都走这里
					activity.dismissProgressDialog();
					// The failure toast is the localized prefix followed directly by the server's
					// message.
					String failReason = activity
							.getString(R.string.cm_str_customeredit_submit_failreason)
							+ submitResult.message;
					CustomerToast.showToastWithDuration(activity,
									failReason, Toast.LENGTH_SHORT);
					activity.submitButton.setEnabled(true);
				}
			} else {
				activity.dismissProgressDialog();
				// When the request failed outright, errorMessage is shown instead of message, and
				// submit is turned back on just as in the rejection path.
				String serverReturnString = submitResult.errorMessage;
				CustomerToast.showToast(activity, serverReturnString);
				activity.submitButton.setEnabled(true);
			}
			break;
		}
			// 得到客户详情信息
		case 3:
		{
			CustomerDetailResult detailResult = (CustomerDetailResult) msg.obj;
			// Only resultCode "1" fills the screen: fields, imageUrl, statusText and extendInfo
			// are assigned before showCustomerDetail is called. Any other code hides the content
			// and shows the error view with code 0.
			if("1".equals(detailResult.resultCode)){
				activity.detailItems = detailResult.fields;
				activity.imageUrl = detailResult.imageUrl;
				activity.statusText = detailResult.statusText;
				activity.extendInfo = detailResult.extendInfo;
				activity.showCustomerDetail();
			}else{
		      activity.contentLayout.setVisibility(View.GONE);
		      activity.emptyView.setVisibility(View.VISIBLE);
		      activity.emptyView.showError(0);
			}
		     // The progress dialog is dismissed in both the success and the error branch.
		     activity.dismissProgressDialog();
			break;
		}
		// 删除客户
		case 12:
		{
			CustomerDeleteResult deleteResult = (CustomerDeleteResult) msg.obj;
			if (deleteResult.isSuccess())
			{
				// On "1" the "linkman" key is removed, the customer is deleted from the offline
				// cache, and the activity finishes with code 129 and isDelete true, sliding out.
				// Other codes show message when it is non-empty, else errorMessage.
				if ("1".equals(deleteResult.resultCode))
				{
					AppHelper.removeKeyValue(activity, "linkman");
					// 删除成功更新数据库
					OfflineDataCache.getInstance(activity).deleteCustomer(activity.customerId);					
					String deleteMsg = activity
							.getString(R.string.delete_success);
					CustomerToast.showToastWithDuration(activity, deleteMsg,
							Toast.LENGTH_SHORT);
					Intent intent = new Intent();
					intent.putExtra("isDelete", true);
					activity.setResult(
							129,
							intent);
					activity.finish();
					activity.overridePendingTransition(
							R.anim.slide_left_in,
							R.anim.slide_right_out);
				} else if (!TextUtils.isEmpty(deleteResult.message))
				{
					CustomerToast.showToastWithDuration(activity,
							deleteResult.message, Toast.LENGTH_SHORT);
				} else
				{
					CustomerToast.showToast(activity,
							deleteResult.errorMessage);
				}
			} else
			{
				// The delete paths never touch submitButton. They only show a toast, or finish the
				// activity on success.
				String hint = deleteResult.errorMessage;
				CustomerToast.showToast(activity, hint);
			}
			break;
		}
		}
	}
}
