/*
 * Shows a customer's detail rows and lets the user pick assistants to share the customer with.
 * renderDetail rebuilds the list in this order: the return-reason banner, one row per promotion,
 * then the rows DataLoader builds, with the assistant row's arrow wired to openDirectory.
 * openDirectory registers this fragment with EventCenter and opens the multi-select directory.
 * update takes the matching SelectionEvent, unregisters, joins the picks into comma lists and, if
 * they differ from the stored ids, sends a share request whose reply reaches DetailHandler. The
 * dialog listener then copies the picks into currentItem.
 */
package com.wellavan.lightapp.kehu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.offlinedata.OfflineDataManager;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.kehu.net.CustomerRequestTask;
import com.wellavan.lightapp.kehu.adapter.CustomerAreaInfo;
import com.wellavan.lightapp.kehu.adapter.CustomerDetailItem;
import com.wellavan.lightapp.kehu.adapter.PromotionItem;
import com.wellavan.lightapp.kehu.api.ShareCustomerRequest;
import com.wellavan.lightapp.kehu.detail.DataLoader;
import com.wellavan.lightapp.kehu.share.model.ContactInfo;
import com.wellavan.lightapp.kehu.view.CMCustomView;
import com.wellavan.lightapp.view.LabelView_vertical;
import com.wellavan.lightapp.view.event.EventCenter;
import com.wellavan.lightapp.view.event.SelectionEvent;
import com.wellavan.lightwork.directory.DirectorySelectMultiModeActivity;
import com.wellavan.lightwork.directory.adapter.DirectorySelectParam;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;
import java.util.UUID;

/**
 * 客户详细页面
 */
public class CustomerDetailFragment extends Fragment implements Observer {
    private LinearLayout listLayout;
    private TextView backReasonText;
    private LinearLayout backReasonLayout;
    private View bottomLine;
    private Handler handler = new DetailHandler(this);
    private ArrayList<PromotionItem> promotions;

    /**
     * Random per instance and passed as returnTo, so update only reacts to selections this
     * fragment started.
     */
    public final String sessionId = UUID.randomUUID().toString();
    /**
     * Set in renderDetail from the assistant row and read by the dialog listener, hence package
     * access.
     */
    CustomerDetailItem currentItem;
    LabelView_vertical assistantLabel;
    /**
     * Comma-joined picks from the last selection, held until the user presses the dialog button.
     */
    String selectedIds;
    String selectedNames;
    ConfirmDialog confirmDialog;

    /**
     * hasRight decides whether the dialog button applies the pending selection or only closes the
     * dialog.
     */
    final void showConfirmDialog(String title, boolean hasRight) {
        confirmDialog = new ConfirmDialog(getActivity(), getString(R.string.res_msg_tip), title, ConfirmDialog.TYPE_SINGLE, new ConfirmDialogListener(this, hasRight));
        confirmDialog.show();
    }

    /**
     * 更新最后一项下分隔线的状态
     */
    private void updateBottomLineStatus() {
        // Scans from the last child backwards. The first CMCustomView found has its own bottom
        // line turned off, and the shared bottomLine view is appended after all children.
        int len = listLayout.getChildCount() - 1;
        for (int i = len; i > -1; i--) {
            View v = listLayout.getChildAt(i);
            if (v instanceof CMCustomView) {
                ((CMCustomView) v).setBottomLineStatus(false);
                // Adding a view that already has a parent throws, so bottomLine is appended only
                // when it is not already in this layout.
                if (bottomLine.getParent() != listLayout)
                    listLayout.addView(bottomLine);
                break;
            }
        }
    }

    public void openDirectory() {
        // Removed again in update once a matching selection arrives.
        EventCenter.getInstance().addObserver(this);
        Intent intent = new Intent(getActivity(), DirectorySelectMultiModeActivity.class);
        DirectorySelectParam param = new DirectorySelectParam();
        param.returnTo = sessionId;
        // A scopeType of "2" limits the directory to the user's own data. Any other value, null
        // included, shows all data.
        param.dataScope = "2".equals(currentItem.scopeType) ? OfflineDataManager.DataScope.SELF : OfflineDataManager.DataScope.ALL;
        // Pre-selects the current assistant ids in the picker.
        param.selectedIds = currentItem.value;
        intent.putExtra("param", param);
        intent.putExtra("isNeedShowNearAt", false);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    public void setPromotions(ArrayList<PromotionItem> promotions) {
        this.promotions = promotions;
    }

    public void renderDetail(ArrayList<CustomerDetailItem> list, boolean isMainCustomer, CustomerAreaInfo areaInfo) {
        // Hidden by default and shown again only if a return_reason item exists.
        backReasonLayout.setVisibility(View.GONE);
        boolean hasCustomerLevel = false;
        boolean hasBackReason = false;
        // list can grow during the loop. For a main customer, trade name and trade level rows are
        // inserted right after dealer_id, and i skips past them. Example: with dealer_id at index
        // 3 and both fields set, the name goes to 4, i becomes 4, the level goes to 5, and i
        // becomes 5.
        for (int i = 0; list != null && i < list.size(); i++) {
            if ("return_reason".equals(list.get(i).key)) {
                backReasonLayout.setVisibility(View.VISIBLE);
                backReasonText.setText(TextUtils.isEmpty(list.get(i).value) ? getString(R.string.has_be_back) : list.get(i).value + "，" + getString(R.string.has_be_back));
                hasBackReason = true;
                // For a non-main customer no trade rows are added, so scanning stops at the
                // reason.
                if (!isMainCustomer)
                    break;
            } else if ("dealer_id".equals(list.get(i).key)) {
                hasCustomerLevel = true;
                if (isMainCustomer && areaInfo != null) {
                    if (!TextUtils.isEmpty(areaInfo.tradeName)) {
                        CustomerDetailItem item = new CustomerDetailItem();
                        item.type = "1";
                        item.label = getString(R.string.ksf_cm_tradename);
                        item.value = areaInfo.tradeName;
                        list.add(i + 1, item);
                        i++;
                    }

                    if (!TextUtils.isEmpty(areaInfo.tradeLevel)) {
                        CustomerDetailItem item = new CustomerDetailItem();
                        item.type = "1";
                        item.label = getString(R.string.ksf_cm_tradelevel);
                        item.value = areaInfo.tradeLevel;
                        list.add(i + 1, item);
                        i++;
                    }
                }
            } else if (hasCustomerLevel && hasBackReason)
                break;
        }
        // Clearing also detaches bottomLine and the reason layout. The reason layout is re-added
        // first so it stays at the top.
        listLayout.removeAllViews();
        listLayout.addView(backReasonLayout);

        if (promotions != null) {
            for (int i = 0; i < promotions.size(); i++) {
                PromotionItem item = promotions.get(i);
                LabelView_vertical labelView = new LabelView_vertical(getActivity());
                labelView.setLabel(item.title);
                labelView.setValue(String.format(getString(R.string.cm_cuxiao_valid), item.startTime, item.endTime));
                ImageView iv = labelView.getArrowIcon();
                iv.setImageResource(R.drawable.arrow_right);
                iv.setVisibility(View.VISIBLE);
                labelView.setOnClickListener(new PromotionClickListener(this, item));
                listLayout.addView(labelView);
            }
        }

        DataLoader.load(getActivity(), listLayout, list, true, false);

        // The assistant row is found by its tag. If it is absent, currentItem keeps its earlier
        // value and no picker is offered.
        assistantLabel = (LabelView_vertical) listLayout.findViewWithTag("assistant_names");
        if (assistantLabel != null) {
            currentItem = assistantLabel.getDetailItem();
            // Only an editable item gets a visible arrow that opens the directory.
            if (!currentItem.readOnly) {
                ImageView iv = assistantLabel.getArrowIcon();
                iv.setVisibility(View.VISIBLE);
                iv.setOnClickListener(new OpenDirectoryClickListener(this));
            }
        }
        updateBottomLineStatus();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.cm_crcfragment_detail, null);
        listLayout = (LinearLayout) view.findViewById(R.id.crcfragment_id_list);
        backReasonLayout = (LinearLayout) view.findViewById(R.id.crcfragment_id_backreasonLay);
        backReasonText = (TextView) view.findViewById(R.id.crcfragment_id_backreasonTv);
        bottomLine = view.findViewById(R.id.crcfragment_id_bottomline);
        return view;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void update(Observable observable, Object data) {
        // Events for other sessions, or without a list payload, are ignored, and the observer
        // stays registered.
        if (data != null && data instanceof SelectionEvent &&
                sessionId.equals(((SelectionEvent) data).returnTo) &&
                ((SelectionEvent) data).data instanceof ArrayList<?>) {
            ArrayList<ContactInfo> users = (ArrayList<ContactInfo>) ((SelectionEvent) data).data;
            EventCenter.getInstance().deleteObserver(this);
            if (users != null && users.size() > 0) {
                StringBuilder ids = new StringBuilder();
                StringBuilder names = new StringBuilder();
                for (int i = 0; i < users.size(); i++) {
                    ids.append(users.get(i).id);
                    names.append(users.get(i).name);
                    // A separator goes only between entries, so picks with ids a, b and c give
                    // "a,b,c".
                    if (i != users.size() - 1) {
                        ids.append(",");
                        names.append(",");
                    }
                }
                selectedIds = ids.toString();
                selectedNames = names.toString();
                // No request is sent when the picks equal the stored ids, though selectedIds and
                // selectedNames are still kept.
                if (!TextUtils.isEmpty(selectedIds) && !currentItem.value.equals(selectedIds)) {
                    String token = LoginSettings.getInstance().getToken(getActivity());
                    // The request needs the customer id. The task is given handler for its result.
                    if (!TextUtils.isEmpty(currentItem.cmId)) {
                        ShareCustomerRequest request = new ShareCustomerRequest(token, currentItem.cmId, ids.toString());
                        new CustomerRequestTask(handler, request).start();
                    }
                }
            }
        }
    }
}
