/*
 * Fills a list of contact cards from string maps, one map per row, and wires each card's clicks.
 * getView binds a new or recycled card through a cached holder, numbers it, and shows the
 * approval, name, mobile and email sections only when their fields are non-empty. The call icon
 * leads through ContactMobileClickListener to dialPhone, which opens a two-button ConfirmDialog
 * handled by CallDialogClickListener. The detail text leads through ContactDetailClickListener to
 * the hosting activity. Those listeners read the package-private context field directly.
 */
package com.wellavan.lightapp.kehu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class ContactListAdapter extends BaseAdapter {

	private ArrayList<HashMap<String, String>> items;
	Context context;

	public ContactListAdapter(Context context,
			ArrayList<HashMap<String, String>> items) {
		super();
		this.context = context;
		this.items = items;
	}

	/**
	 * Only swaps the list reference, so the screen changes once notifyDataSetChanged is called on
	 * this adapter.
	 */
	public void setItems(ArrayList<HashMap<String, String>> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, but getItem and getView index the list directly, so it must
		// be non-null whenever the count is above zero.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	/**
	 * Caches one card's child views so a recycled card skips the findViewById lookups.
	 */
	private class ContactViewHolder {
		private TextView contactNum;
		private ImageView approvalStatusIcon;
		private TextView contactDetail;

		// 姓名所在容器内
		private TextView nameLabel;
		private TextView valueLabel;

		// 手机所在容器内
		private TextView namePhoneValue;
		private ImageView callIcon;

		// 邮件所在容器内
		private TextView phoneEmailValue;

		private LinearLayout nameContainer;
		private RelativeLayout phoneContainer;
		private LinearLayout mailContainer;

		private View phoneDivider;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContactViewHolder holder;
		// A null convertView means there is no card to reuse, so one is inflated and its holder
		// stored as the tag; otherwise the tag stored here is read back.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.cm_contact_list, null);
			holder = new ContactViewHolder();
			holder.contactNum = (TextView) convertView
					.findViewById(R.id.cm_contactNum);
			holder.approvalStatusIcon = (ImageView) convertView
					.findViewById(R.id.cm_approvalStatus);
			holder.contactDetail = (TextView) convertView
					.findViewById(R.id.cm_contactDetail);

			holder.nameLabel = (TextView) convertView
					.findViewById(R.id.cm_contact_single_info_name);
			holder.valueLabel = (TextView) convertView
					.findViewById(R.id.cm_contact_single_info_value);

			holder.namePhoneValue = (TextView) convertView
					.findViewById(R.id.cm_contact_single_info_name_phone_value);
			holder.callIcon = (ImageView) convertView
					.findViewById(R.id.cm_contact_call_icon);

			holder.phoneEmailValue = (TextView) convertView
					.findViewById(R.id.cm_contact_single_info_phone_email_value);

			holder.nameContainer = (LinearLayout) convertView
					.findViewById(R.id.cm_container_name);
			holder.phoneContainer = (RelativeLayout) convertView
					.findViewById(R.id.cm_container_phone);
			holder.mailContainer = (LinearLayout) convertView
					.findViewById(R.id.cm_container_mail);

			holder.phoneDivider = convertView
					.findViewById(R.id.cm_contact_devider_phone);

			convertView.setTag(holder);
		} else {
			holder = (ContactViewHolder) convertView.getTag();
		}

		HashMap<String, String> contact = items.get(position);

		int size = items.size();
		// With one contact the label is the bare prefix string; with three, the row at position 1
		// shows the prefix followed by 2, because positions start at zero.
		if (size == 1) { // 总个数为1, 不显示序号
			holder.contactNum.setText(context
					.getString(R.string.cm_str_contacttop));
		} else {
			holder.contactNum.setText(context
					.getString(R.string.cm_str_contacttop) + (position + 1));
		}
		String approvalStatus = contact.get("approval_status");
		// Status "1" and "2" each set their own icon; any other value, or an empty or missing one,
		// hides the icon so a recycled card does not keep an old one.
		if (null != approvalStatus && approvalStatus.length() > 0) {
			if ("1".equals(approvalStatus)) {
				holder.approvalStatusIcon.setImageResource(R.drawable.cm_status_dsp);
				holder.approvalStatusIcon.setVisibility(View.VISIBLE);
			} else if ("2".equals(approvalStatus)) {
				holder.approvalStatusIcon.setImageResource(R.drawable.cm_status_ydh);
				holder.approvalStatusIcon.setVisibility(View.VISIBLE);
			} else {
				holder.approvalStatusIcon.setVisibility(View.GONE);
			}
		} else {
			holder.approvalStatusIcon.setVisibility(View.GONE);
		}

		if (contact.get("linkman") != null
				&& contact.get("linkman").length() > 0) {
			holder.nameContainer.setVisibility(View.VISIBLE);
			holder.valueLabel.setText(contact.get("linkman"));

			// The marker drawable appears only when is_main equals the localized yes string, and
			// is cleared otherwise because the card may be recycled.
			if (this.context.getString(R.string.yes).equals(
					contact.get("is_main"))) {
				holder.nameLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.cm_icon_mainlink, 0);
			} else {
				holder.nameLabel
						.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}

		} else {
			holder.nameContainer.setVisibility(View.GONE);
		}

		if (contact.get("linkman_mobile") != null
				&& contact.get("linkman_mobile").length() > 0) {
			holder.phoneContainer.setVisibility(View.VISIBLE);
			holder.namePhoneValue.setText(contact.get("linkman_mobile"));
			// Each bind makes a new listener holding this row's map, so the number dialed is read
			// from the map at click time, not from the text view.
			holder.callIcon
					.setOnClickListener(new ContactMobileClickListener(this,
							contact));
		} else {
			holder.phoneContainer.setVisibility(View.GONE);
		}

		if (contact.get("email") != null && contact.get("email").length() > 0) {
			holder.mailContainer.setVisibility(View.VISIBLE);
			holder.phoneEmailValue.setText(contact.get("email"));
		} else {
			// With a phone but no email, the phone divider is hidden so no separator trails the
			// last visible section.
			if (holder.phoneContainer.getVisibility() == View.VISIBLE)
				holder.phoneDivider.setVisibility(View.GONE);

			holder.mailContainer.setVisibility(View.GONE);
		}

		// Rebound on every call because a recycled card may now sit at a different position.
		holder.contactDetail.setOnClickListener(new ContactDetailClickListener(
				this, position));
		return convertView;
	}

	/**
	 * Shows the number as the message with an empty title; button2 is labelled cancel and button1
	 * call, and only button1 dials.
	 */
	void dialPhone(String phone) {
		ConfirmDialog confirmDialog = new ConfirmDialog(context, "", phone,
				ConfirmDialog.TYPE_TWO_BUTTONS, new CallDialogClickListener(this, phone));
		confirmDialog.setButtonText(context.getString(R.string.cancel), R.id.button2);
		confirmDialog.setButtonText(context.getString(R.string.call), R.id.button1);

		confirmDialog.setButtonTextColor(Color.parseColor("#ff9008"), R.id.button1);
		confirmDialog.setButtonTextColor(Color.parseColor("#000000"), R.id.button2);
		confirmDialog.setMessageTextColor(Color.parseColor("#1a1a1a"));
		confirmDialog.show();
	}

}
