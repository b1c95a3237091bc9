/*
 * Compound view that lets the user pick a payment account from four rows: one cash account, alipay
 * accounts, weixin accounts and other accounts. Callers fill the accounts through the setters,
 * which also show or hide rows. Row clicks go to the four listener classes, which either select
 * directly or launch a picker whose result arrives in update. Selection state lives in the tags of
 * the three row labels and in selectedAccount, which selectPayType copies from the chosen row.
 * After startPayCode the view also observes EventBus and reports pay_success or pay_failure to the
 * PayResultListener; both observers are dropped on detach.
 */
package com.wellavan.lightapp.pay.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.event.EventBus;
import com.welmerex.gaea.client.event.EventBus.DataEvent;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.chexiao.model.SelectItem;
import com.wellavan.lightapp.dailyreport.model.Selectable;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.pay.PayCodeActivity;
import com.wellavan.lightapp.view.event.EventCenter;
import com.wellavan.lightapp.view.event.SelectionEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.UUID;

public class PayTypeView extends LinearLayout implements Observer {

	/**
	 * Receives the payment outcome; update passes the amount, dataId and receiveId values from the
	 * event's map.
	 */
	public interface PayResultListener {
		void onPaySuccess(String totalFee, String num, String accountNum);

		void onPayFailure(String out_trade_no);
	}
	
	/**
	 * Random per-instance ids sent as returnTo, so update can tell which of this view's pickers a
	 * SelectionEvent answers.
	 */
	public final String   alipayRequestId = UUID.randomUUID().toString();
	public final String   weixinRequestId = UUID.randomUUID().toString();
	public final String   moreRequestId = UUID.randomUUID().toString();

	private View rootView;

	private PayResultListener resultListener;

	/**
	 * 现金行
	 */
    private View xianjinRow;

	/**
	 * 支付宝行
	 */
    private View alipayRow;

	/**
	 * 微信行
	 */
    private View weixinRow;

	/**
	 * 其它行
	 */
    private View moreRow;

	/**
	 * 现金图标
	 */
    private View xianjinIcon;

	/**
	 * 支付宝图标
	 */
    private View alipayIcon;

	/**
	 * 微信图标
	 */
    private View weixinIcon;

	/**
	 * 其它图标
	 */
    private View moreIcon;

    /**
     * Last chosen account; while null, getSelectedAccount falls back to xianjinAccount.
     */
    private SelectItem selectedAccount;
	
    private CustomerInfo customerInfo;
    
	/**
	 * 现金收款账户 如果为空则不展示
	 */
    private SelectItem xianjinAccount;
    
    /**
     * Package-visible so the click listeners can read these lists and the label views directly.
     */
    ArrayList<SelectItem> otherAccounts = new ArrayList<>();
    ArrayList<SelectItem> weixinAccounts = new ArrayList<>();
    ArrayList<SelectItem> alipayAccounts = new ArrayList<>();
    
    /**
     * Union of the three lists plus the cash account; each setter removes its old entries before
     * adding new ones, and setSelectedAccount searches it by title.
     */
    private ArrayList<SelectItem> allAccounts = new ArrayList<>();
    
    /**
     * Each label's tag holds the account chosen on that row, or null; every click and picker path
     * sets one tag and clears the others, and the cash click clears all three.
     */
    TextView moreText;
    TextView alipayText;
    private TextView alipayTips;
    TextView weixinText;
    private TextView weixinTips;

	/**
	 * All three constructors inflate and wire the rows, so the view works when built from code or
	 * from XML.
	 */
	public PayTypeView(Context context) {
        super(context);
        initViews();
    }

    public PayTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PayTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * 选择支付方式
     */
    final void selectPayType(int payType) {
    	// Shows only the chosen row's check icon and stores that row's account in selectedAccount;
    	// the alipay, weixin and more cases read the label tag, so callers set the tag first. An
    	// unknown id changes nothing.
    	switch (payType) {
		case R.id.rl_xianjin:
	        xianjinIcon.setVisibility(View.VISIBLE);
	        alipayIcon.setVisibility(View.GONE);
	        weixinIcon.setVisibility(View.GONE);
	        moreIcon.setVisibility(View.GONE);
	        selectedAccount = xianjinAccount;
			break;
		case R.id.rl_alipay:
	        xianjinIcon.setVisibility(View.GONE);
	        alipayIcon.setVisibility(View.VISIBLE);
	        weixinIcon.setVisibility(View.GONE);
	        moreIcon.setVisibility(View.GONE);
	        selectedAccount = (SelectItem)alipayText.getTag();
			break;
		case R.id.rl_weixin:
	        xianjinIcon.setVisibility(View.GONE);
	        alipayIcon.setVisibility(View.GONE);
	        weixinIcon.setVisibility(View.VISIBLE);
	        moreIcon.setVisibility(View.GONE);
	        selectedAccount = (SelectItem)weixinText.getTag();
			break;
		case R.id.rl_more:
	        xianjinIcon.setVisibility(View.GONE);
	        alipayIcon.setVisibility(View.GONE);
	        weixinIcon.setVisibility(View.GONE);
	        moreIcon.setVisibility(View.VISIBLE);
	        selectedAccount = (SelectItem)moreText.getTag();
			break;
		}
    }

    /**
     * 初始化支付方式
     */
    private void initViews() {
        // With this as root, the layout is attached to this LinearLayout and the returned view is
        // this view itself.
        rootView = View.inflate(getContext(), R.layout.pay_type_layout, this);
        xianjinRow = rootView.findViewById(R.id.rl_xianjin);
        alipayRow = rootView.findViewById(R.id.rl_alipay);
        weixinRow = rootView.findViewById(R.id.rl_weixin);
        moreRow = rootView.findViewById(R.id.rl_more);

        xianjinIcon = rootView.findViewById(R.id.ivXianJin);
        alipayIcon = rootView.findViewById(R.id.ivAlipay);
        weixinIcon = rootView.findViewById(R.id.ivWeiXin);
        moreIcon = rootView.findViewById(R.id.ivMore);

        moreText = (TextView)rootView.findViewById(R.id.tvMore);
        alipayText = (TextView)rootView.findViewById(R.id.tvAliPay);
        alipayTips = (TextView)rootView.findViewById(R.id.tvAliPayTips);
        weixinText = (TextView)rootView.findViewById(R.id.tvWeiXin);
        weixinTips = (TextView)rootView.findViewById(R.id.tvWeiXinTips);
        
        // Each listener keeps a reference to this view and edits its fields when its row is
        // tapped.
        xianjinRow.setOnClickListener(new XianjinClickListener(this));
        alipayRow.setOnClickListener(new AlipayClickListener(this));
        weixinRow.setOnClickListener(new WeixinClickListener(this));
        moreRow.setOnClickListener(new MoreClickListener(this));
    }

	public SelectItem getSelectedAccount() {
		// Example: before any selection, with a cash account set, the cash account is returned;
		// with no cash account, null.
		return selectedAccount == null ? xianjinAccount : selectedAccount;
	}

	/**
	 * 打开二维码
	 */
	public void startPayCode(String dataId, String receiveId) {
        // Registers before the activity starts, so a DataEvent targeting this class reaches
        // update, which then unregisters.
        EventBus.getInstance().addObserver(this);
		Intent intent = new Intent(getContext(),PayCodeActivity.class);
		intent.putExtra("dataId", dataId);
		intent.putExtra("receiveId", receiveId);
		// An empty name is sent when no customer was set.
		intent.putExtra("cmName", customerInfo != null ? customerInfo.name : "");
		getContext().startActivity(intent);
	}
	
	public boolean isCashSelected(){
		// Codes "1" and "2" map to the weixin and alipay rows in setSelectedAccount; any other
		// code, including more-list accounts, counts as cash. Reads selectedAccount directly, so a
		// selection must exist.
		return !"1".equals(selectedAccount.code) && !"2".equals(selectedAccount.code);
	}
	
	/**
	 * Removes both observer registrations so the event singletons stop holding this view after it
	 * leaves the window.
	 */
	@Override
	protected void onDetachedFromWindow() {
		//断开监听
		EventCenter.getInstance().deleteObserver(this);
        EventBus.getInstance().deleteObserver(this);
		super.onDetachedFromWindow();
	}

	public void setAlipayAccounts(List<SelectItem> alipayAccounts, boolean isEnable) {
		// Replaces the old alipay entries in allAccounts; removeAll drops every equal element,
		// including an equal one added through another list.
		this.allAccounts.removeAll(this.alipayAccounts);
		this.alipayAccounts.clear();
		if(alipayAccounts != null){
			this.alipayAccounts.addAll(alipayAccounts);
			this.allAccounts.addAll(this.alipayAccounts);
		}
		// The tip shows only when the list is null or empty; the row's visibility depends on
		// isEnable alone.
		alipayTips.setVisibility((alipayAccounts != null && alipayAccounts.size() > 0)? View.GONE : View.VISIBLE);
		alipayRow.setVisibility(isEnable?View.VISIBLE:View.GONE);
	}

	public void setCustomerInfo(CustomerInfo customerInfo) {
		this.customerInfo = customerInfo;
	}

	public void setOtherAccounts(List<SelectItem> otherAccounts) {
		// Same replace pattern as setAlipayAccounts, but the more row itself is hidden when the
		// list is null or empty.
		this.allAccounts.removeAll(this.otherAccounts);
		this.otherAccounts.clear();
		if(otherAccounts != null){
			this.otherAccounts.addAll(otherAccounts);
			this.allAccounts.addAll(this.otherAccounts);
		}
		moreRow.setVisibility((otherAccounts != null && otherAccounts.size() > 0)?View.VISIBLE:View.GONE);
	}

	public void setPayResultListener(PayResultListener resultListener) {
		this.resultListener = resultListener;
	}

    /**
     * 根据SelectItem设置
     */
    public void setSelectedAccount(SelectItem selectedAccount) {
    	// Finds a title match in allAccounts and maps it to a row. The cash account is matched by
    	// title first, then code "1" goes to weixin, "2" to alipay, and anything else to more.
    	// Example: an item with code "2" selects the alipay row, then selectedAccount is set to
    	// that item, since selectPayType only read the tag. A null or unmatched item changes
    	// nothing.
    	if(selectedAccount != null){    		
    		for (SelectItem selectItem : allAccounts) {
				if(selectItem.getTitle.equals(selectedAccount.getTitle)){
					if(xianjinAccount != null && xianjinAccount.getTitle.equals(selectedAccount.getTitle)){						
						selectPayType(R.id.rl_xianjin);
						// Returns early because selectPayType has already set the cash account.
						return;
					} else if("1".equals(selectedAccount.code)){
						selectPayType(R.id.rl_weixin);
					} else if("2".equals(selectedAccount.code)){
						selectPayType(R.id.rl_alipay);
					} else {
						selectPayType(R.id.rl_more);
					}
					this.selectedAccount = selectedAccount;
				}
			}
    	}
    }

	public void setWeiXinAccounts(List<SelectItem> weixinAccounts, boolean isEnable) {
		// Same replace pattern as setAlipayAccounts, for the weixin list, tip and row.
		this.allAccounts.removeAll(this.weixinAccounts);
		this.weixinAccounts.clear();
		if(weixinAccounts != null){
			this.weixinAccounts.addAll(weixinAccounts);
			this.allAccounts.addAll(this.weixinAccounts);
		}
		weixinTips.setVisibility((weixinAccounts != null && weixinAccounts.size() > 0)? View.GONE : View.VISIBLE);
		weixinRow.setVisibility(isEnable?View.VISIBLE:View.GONE);
	}

	/**
	 * 设置现金账户
	 */
	public void setXianjin(SelectItem xianjinAccount) {
		// Takes the previous cash account out of allAccounts before replacing it; a null argument
		// hides the cash row.
		if(this.xianjinAccount != null){
			this.allAccounts.remove(this.xianjinAccount);
		}
		this.xianjinAccount = xianjinAccount;
		if(xianjinAccount != null){
			this.allAccounts.add(xianjinAccount);
		}
		xianjinRow.setVisibility(xianjinAccount != null?View.VISIBLE:View.GONE);
	}

	@Override
	public void update(Observable observable, Object data) {
		// Three result shapes are handled: a SelectionEvent with a HashMap (alipay or weixin
		// picker), one with a List (more picker), and a DataEvent whose targetClasses include this
		// class.
		if (data != null && data instanceof SelectionEvent) {
			if (((SelectionEvent) data).data != null && ((SelectionEvent) data).data instanceof HashMap) {
				HashMap returnParam = (HashMap) ((SelectionEvent) data).data;
				// The EventCenter observer is removed on any map result, before its returnTo is
				// checked.
				EventCenter.getInstance().deleteObserver(this);
				if (returnParam != null && returnParam.get("resultObject") != null) {
					SelectItem selectItem = (SelectItem) returnParam.get("resultObject");
					// The chosen item goes into the alipay label and tag, the other two rows are
					// reset, and selectPayType then copies the tag into selectedAccount.
					if(alipayRequestId.equals(((SelectionEvent) data).returnTo)){
						alipayText.setText(getContext().getResources().getString(R.string.alipay) + "-"
								+ selectItem.toString());
						alipayText.setTag(selectItem);
						moreText.setText(getContext().getString(R.string.more));
						moreText.setTag(null);
						weixinText.setText(getContext().getString(R.string.weixin));
						weixinText.setTag(null);
						selectPayType(R.id.rl_alipay);
					} else if(weixinRequestId.equals(((SelectionEvent) data).returnTo)){
						weixinText.setText( getContext().getResources().getString(R.string.weixin) + "-" + 
								selectItem.toString()   );
						weixinText.setTag(selectItem);
						moreText.setText(getContext().getString(R.string.more));
						moreText.setTag(null);
						alipayText.setText(getContext().getString(R.string.alipay));
						alipayText.setTag(null);
						selectPayType(R.id.rl_weixin);
					}
				}
			} else if (((SelectionEvent) data).data != null && ((SelectionEvent) data).data instanceof List
					&& moreRequestId.equals(((SelectionEvent) data).returnTo)) {
				List<Selectable> select = (List<Selectable>) ((SelectionEvent) data).data;
				// An empty list leaves everything unchanged; only the first item is used. This
				// branch acts only on moreRequestId results and does not remove the observer.
				if (select.size() > 0) {
					moreText.setText(getContext().getResources().getString(R.string.more) + "-" + select.get(0).toString());
					moreText.setTag(select.get(0));
					weixinText.setText(getContext().getString(R.string.weixin));
					weixinText.setTag(null);
					alipayText.setText(getContext().getString(R.string.alipay));
					alipayText.setTag(null);
					selectPayType(R.id.rl_more);
				}
			}
		} else if (data != null && data instanceof DataEvent && ((DataEvent) data).targetClasses.contains(this.getClass())) {
                // Unregisters on the first matching DataEvent, whether or not a listener is set.
                EventBus.getInstance().deleteObserver(this);
            	if(resultListener != null){
            		HashMap<String, String> params = (HashMap<String, String>) ((DataEvent) data).data;
            		// A missing map yields empty strings; a missing key yields null.
            		String amount = params != null ? params.get("amount") : "";
					String dataId = params != null ? params.get("dataId") : "";
					String receiveId = params != null ? params.get(
							"receiveId") : "";
					// Other event names are ignored; failure passes only dataId.
					if("pay_success".equals(((DataEvent) data).event)){
						resultListener.onPaySuccess(amount, dataId, receiveId);
					} else if("pay_failure".equals(((DataEvent) data).event)){
						resultListener.onPayFailure(dataId);
					}
            	}
		}
	}

}
