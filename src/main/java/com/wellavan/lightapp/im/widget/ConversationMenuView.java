/*
 * Builds one popup menu row from im_menu_layout, with a title and two text items, and lets the
 * caller set their text, click handlers and a top, middle, bottom or single look. It also holds
 * the list position and conversation the menu was opened for, so handlers can read them back. A
 * tap on the row goes through MenuItemClickListener to whatever setClickListener last stored.
 */
package com.wellavan.lightapp.im.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;

import io.rong.imkit.model.UIConversation;

public class ConversationMenuView {
	private View rootView;
	private TextView titleView;
	private TextView firstTextView;
	private TextView secondTextView;
	private int position;
	private io.rong.imkit.model.UIConversation conversation;
	/**
	 * Package-private so MenuItemClickListener can read it on each click; while null, row taps do
	 * nothing.
	 */
	View.OnClickListener clickListener;

	private View divider1View;
	private View divider2View;

	private Context context;

	public ConversationMenuView(Context context) {
		this.context = context;
		this.initViews();
	}

	private void initViews() {
		this.rootView = View.inflate(this.context, R.layout.im_menu_layout, (ViewGroup) null);
		this.titleView = (TextView) this.rootView.findViewById(R.id.tvTitle);
		this.firstTextView = (TextView) this.rootView.findViewById(R.id.tv1);
		this.secondTextView = (TextView) this.rootView.findViewById(R.id.tv2);
		this.divider1View = rootView.findViewById(R.id.iml_view_1);
		this.divider2View = rootView.findViewById(R.id.iml_view_2);

		// The listener reads clickListener at click time, so setClickListener takes effect whether
		// it is called before or after this.
		this.rootView.setOnClickListener(new MenuItemClickListener(this));

	}

	public View getView() {
		return this.rootView;
	}

	public void setPosition(int pos) {
		this.position = pos;
	}

	/**
	 * One listener serves all three text views and can tell them apart by the View it receives.
	 * Setting a listener makes a view clickable again, so call setTitleClickable(false) after
	 * this, not before.
	 */
	public void setTextClickListener(View.OnClickListener clickListener) {
		this.firstTextView.setOnClickListener(clickListener);
		this.secondTextView.setOnClickListener(clickListener);
		this.titleView.setOnClickListener(clickListener);
	}

	public void setConversation(UIConversation conversation) {
		this.conversation = conversation;
	}

	/**
	 * Only 65537, 65538 and 65539 are matched, filling the first item, second item and title; any
	 * other position changes nothing.
	 */
	public void setItemText(String strText, int position) {
		switch (position) {
		case 65537:
			this.firstTextView.setText(strText);
			break;
		case 65538:
			this.secondTextView.setText(strText);
			break;
		case 65539:
			this.titleView.setText(strText);
			break;
		}
	}

	public void setTitleClickable(boolean clickable) {
		this.titleView.setClickable(clickable);
	}

	/**
	 * Visibility changes persist on these views: applyMiddleStyle shows the second item again, but
	 * none of these methods restores a title hidden by applyTopStyle.
	 */
	public void applyBottomStyle() {
		this.firstTextView.setBackgroundResource(R.drawable.btn_item_bottom_selector);
		this.secondTextView.setVisibility(View.GONE);
		this.divider2View.setVisibility(View.GONE);
	}

	public void setFirstBackground(int resId) {
		this.firstTextView.setBackgroundResource(resId);
	}

	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void applyMiddleStyle() {
		this.firstTextView.setBackgroundResource(R.drawable.customer_mainlist_item_selector);
		this.secondTextView.setVisibility(View.VISIBLE);
		this.divider2View.setVisibility(View.VISIBLE);
	}

	public int getPosition() {
		return this.position;
	}

	public UIConversation getConversation() {
		return this.conversation;
	}

	public void applyTopStyle() {
		this.titleView.setVisibility(View.GONE);
		this.firstTextView.setBackgroundResource(R.drawable.btn_item_top_selector);
	}

	/**
	 * Same end state as applyBottomStyle, reached in another order.
	 */
	public void applySingleStyle() {
		this.divider2View.setVisibility(View.GONE);
		this.secondTextView.setVisibility(View.GONE);
		this.firstTextView.setBackgroundResource(R.drawable.btn_item_bottom_selector);
	}

}
