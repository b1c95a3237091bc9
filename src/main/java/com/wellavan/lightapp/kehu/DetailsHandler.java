/*
 * Applies async results to CRCDetailsActivity on the looper this handler was created on, switching
 * on msg.what: a customer submit result, the customer detail load, a head image upload result, and
 * a refresh request. Each branch casts msg.obj to the response type tied to its code, so a sender
 * must pair the code with the matching object. The detail branch copies permission flags and data
 * into the activity's fields, then feeds the pager fragments and redraws the views. A failed
 * detail load opens the activity's errorDialog, whose button DetailsClickListener handles by
 * closing the screen.
 */
package com.wellavan.lightapp.kehu;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.welmerex.gaea.client.printer.FileDownloader;
import com.welmerex.gaea.client.printer.ImageLoader;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.offlinedata.OfflineDataCache;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.kehu.api.CodeMessageQuietResponse;
import com.wellavan.lightapp.kehu.api.CustomerDetailResult;
import com.wellavan.lightapp.kehu.api.CustomerSubmitResult;
import com.wellavan.lightapp.view.CustomerToast;

/**
 * 客户详情消息处理类。
 *
 */
class DetailsHandler extends Handler {
        final CRCDetailsActivity activity;

        DetailsHandler(CRCDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Submit result: loading is dismissed first. isSuccess() decides whether a usable
                // response arrived at all, and errorMessage is shown otherwise. Code "1" then
                // separates an accepted save from a rejected one, and a rejection's server message
                // is appended to the fail-reason text.
                case 2:
                    activity.dismissLoading();
                    CustomerSubmitResult customerSubmitResult = (CustomerSubmitResult) msg.obj;
                    if (customerSubmitResult.isSuccess()) {
                        if (customerSubmitResult.code != null && "1".equals(customerSubmitResult.code)) {
                            CustomerToast.showToastWithDuration(activity, customerSubmitResult.message,
                                    Toast.LENGTH_SHORT);

                            if (customerSubmitResult.getCustomer() != null) {
                                // The returned customer's id is overwritten with the id this
                                // screen was opened for, so the cached record matches the customer
                                // shown.
                                customerSubmitResult.getCustomer().id = activity.customerId;
                                CustomerInfo customer = customerSubmitResult.getCustomer();
                                if (customer != null) {
                                    // A blank status falls back to the intent's approval_status
                                    // extra. For example "  " trims to length 0, which is below 1,
                                    // so the extra is used.
                                    if (customer.approvalStatus == null || customer.approvalStatus.trim().length() < 1) {
                                        customer.approvalStatus = activity.getIntent().getStringExtra("approval_status");
                                    }
                                }
                                // The customer is saved to the offline cache only on code "1" with
                                // a non-null customer.
                                OfflineDataCache.getInstance(activity).saveCustomer(customer);
                            }
                        } else {
                            CustomerToast.showToastWithDuration(
                                    activity,
                                    activity.getString(R.string.cm_str_customeredit_submit_failreason)
                                            + customerSubmitResult.message, Toast.LENGTH_SHORT);
                        }
                    } else {
                        CustomerToast.showToast(activity, customerSubmitResult.errorMessage);
                    }
                    break;
                // Detail load: code "1" fills the activity's fields. Loading is dismissed after
                // either branch.
                case 3:
                    CustomerDetailResult customerDetailResult = (CustomerDetailResult) msg.obj;
                    if ("1".equals(customerDetailResult.code)) {
                        activity.editRight = customerDetailResult.editRight;
                        activity.deleteRight = customerDetailResult.deleteRight;
                        activity.visitRight = customerDetailResult.visitRight;
                        activity.contactRight = customerDetailResult.contactRight;
                        activity.orderRight = customerDetailResult.orderRight;
                        activity.returnRight = customerDetailResult.returnRight;
                        activity.paymentRight = customerDetailResult.paymentRight;
                        activity.stockRight = customerDetailResult.stockRight;
                        activity.headImageUrl = customerDetailResult.headImageUrl;
                        activity.customerDetail = customerDetailResult.customerDetail;
                        activity.tradeEnabled = customerDetailResult.tradeEnabled;
                        // showTrade is only ever set to true here, when trading is enabled and
                        // fieldMap's tradeType is "2". Otherwise it keeps whatever value it had
                        // before.
                        if (activity.tradeEnabled)
                            if ("2".equals(activity.fieldMap.get("tradeType")))
                                activity.showTrade = true;
                        // These casts rely on activity.fragments holding a CustomerDetailFragment
                        // at index 2 and a CustomerDynamicFragment at index 0, so reordering that
                        // list breaks them.
                        CustomerDetailFragment fragment = (CustomerDetailFragment) activity.pagerAdapter
                                .getItem(2);
                        fragment.setPromotions(customerDetailResult.promotions);
                        // refreshViews runs only after every field above is set, so the views read
                        // the new permissions and detail data.
                        activity.refreshViews();
                        CustomerDynamicFragment fragment2 = (CustomerDynamicFragment) activity.pagerAdapter
                                .getItem(0);
                        fragment2.setQueryParams(1, activity.customerId,"");// 首次查询1页部分客户动态
                    } else {
                        // An empty server message leaves the dialog's existing text in place.
                        if (!TextUtils.isEmpty(customerDetailResult.message)) {
                            activity.errorDialog.setMessage(customerDetailResult.message);
                        }
                        activity.errorDialog.show();
                    }
                    activity.dismissLoading();
                    break;
                // Head image upload: on code "1" the local upload path becomes headImageUrl and is
                // loaded into the header image view. On any failure the file at uploadImagePath is
                // deleted.
                case 38:
                    activity.dismissLoading();
                    CodeMessageQuietResponse customerResult = (CodeMessageQuietResponse) msg.obj;
                    if (customerResult.isSuccess()) {
                        if ("1".equals(customerResult.code)) {
                            activity.headImageUrl = activity.uploadImagePath;
                            ImageLoader.with(activity).load(activity.headImageUrl).into(activity.headImageView);
                        } else {
                            FileDownloader.delete(activity.uploadImagePath);
                            String message = customerResult.message;
                            // A null or empty message falls back to the generic upload-fail
                            // string.
                            String toastText = message == null || message.length() == 0
                                    ? activity.getString(R.string.cm_str_uploadfail) : message;
                            CustomerToast.showToast(activity, toastText);
                        }
                    } else {
                        FileDownloader.delete(activity.uploadImagePath);
                        CustomerToast.showToast(activity, customerResult.errorMessage);
                    }
                    break;
                // A refresh request reloads the whole customer detail.
                case 2002:
                    activity.refreshDetail();
                    break;

                default:
                    break;
            }
        }
    }
