/*
 * Binds a list of DocumentDetail records to list rows through BaseListAdapter, which inflates the
 * layout named by getLayoutId and passes getView a holder for finding child views. Each row shows
 * the code, customer name, type name, amount and date with time. A status icon and a short or long
 * separator line are then chosen from the record's status and the row's position. The list given
 * to the constructor is kept by reference, so the caller's later edits to it appear on the next
 * redraw.
 */
package com.wellavan.lightapp.chexiao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.adapter.BaseListAdapter;
import com.wellavan.lightapp.chexiao.model.DocumentDetail;
import com.wellavan.lightapp.product.handler.PriceUtils;

import java.util.List;

public class FeeRecordAdapter extends BaseListAdapter {

	/**
	 * Backing list, read directly by getCount, getItemAt and getView, so it must not be null.
	 */
	private List<DocumentDetail> items;

	public FeeRecordAdapter(Context context, List<DocumentDetail> items) {
		super(context);
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	/**
	 * Typed accessor used by getItem; a position outside the list makes List.get throw.
	 */
	public DocumentDetail getItemAt(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public int getLayoutId() {
		// The base class inflates this layout for new rows, and getView looks up its children by
		// id.
		return R.layout.cx_dffy_item;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
		TextView cmNameTV = (TextView) holder.findChildView(convertView, R.id.cmName);
		ImageView ivState = (ImageView) holder.findChildView(convertView, R.id.iv_state);
		TextView tvLSH = (TextView) holder.findChildView(convertView, R.id.tvLSH);
		TextView tvFYLX = (TextView) holder.findChildView(convertView, R.id.tvFYLX);
		TextView tvDFJE = (TextView) holder.findChildView(convertView, R.id.tvDFJE);
		TextView tvDFSJ = (TextView) holder.findChildView(convertView, R.id.tvDFSJ);
		// The short separator's id comes from the io.rong.imkit resource class, not from the app's
		// own R.
		View shortLineView = holder.findChildView(convertView, io.rong.imkit.R.id.line1);
		View bottomLineView = holder.findChildView(convertView, R.id.line2);
		DocumentDetail documentDetail=items.get(position);
		tvLSH.setText(documentDetail.code);
		// A blank contactEntityName leaves only the label and colon, so the text null never
		// appears.
		cmNameTV.setText(getContext().getString(R.string.customer_name) + "："
				+ (CommonUtils.isBlank(documentDetail.contactEntityName) ? "" : documentDetail.contactEntityName));
		tvFYLX.setText(getContext().getString(R.string.label_fylx) + documentDetail.typeName);
		// The amount gets a ¥ prefix and is formatted by PriceUtils.formatScaleGrouped to the
		// configured maximum amount decimal length.
		tvDFJE.setText(getContext().getString(R.string.label_dfje)
				+ "¥" + PriceUtils.formatScaleGrouped(documentDetail.amount, PriceUtils.getAmountDecimalMaxLength(), true));
		tvDFSJ.setText(getContext().getString(R.string.label_ywrq)
				+ documentDetail.date + "  "
				+ documentDetail.time);
		// Made visible first because a recycled row may still be hidden from an earlier record
		// with an unknown status.
		ivState.setVisibility(View.VISIBLE);
		// Status 0, 1 and 2 each pick one drawable; any other value, including null, hides the
		// icon.
		if ("0".equals(documentDetail.status))
			ivState.setImageResource(R.drawable.chexiao_search_item_dsh_iocn);
		else if ("1".equals(documentDetail.status))
			ivState.setImageResource(R.drawable.chexiao_search_item_ysh_icon);
		else if ("2".equals(documentDetail.status))
			ivState.setImageResource(R.drawable.chexiao_search_item_yzf_icon);
		else
			ivState.setVisibility(View.GONE);
		// Only the last row shows the long bottom line. Both lines are set on every bind so a
		// recycled row keeps no stale state.
		if (position == items.size() - 1) {
			shortLineView.setVisibility(View.GONE);
			bottomLineView.setVisibility(View.VISIBLE);
		} else {
			shortLineView.setVisibility(View.VISIBLE);
			bottomLineView.setVisibility(View.GONE);
		}
		return convertView;
	}
}
