/*
 * Lists records waiting in the visit submit queue, one row each with title, customer, submit time,
 * an optional hint line and a delete button. Deletion runs through QueueDeleteClickListener and
 * QueueDeleteDialogListener, which read the package-private context, items and deleteDialog fields
 * and finish in deleteSubmitFile. Hint positions and the deletable flag are view state kept here,
 * and each of their setters calls notifyDataSetChanged so the rows redraw.
 */
package com.wellavan.lightapp.visit.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.adapter.BaseListAdapter;
import com.wellavan.base.db.seniorvisitsubmit.SVSubmitInfoRecord;
import com.wellavan.base.db.seniorvisitsubmit.VisitSubmitManager;
import com.wellavan.compons.view.ConfirmDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 高级拜访提交队列适配器
 * 
 */
public class SubmitQueueAdapter extends BaseListAdapter {
	Context context;
	List<SVSubmitInfoRecord> items;
	ConfirmDialog deleteDialog;
	private boolean deletable = true;
	/**
	 * Row indexes that show the hint line. Duplicates are allowed and are removed only by
	 * clearHintPositions, and the indexes are not shifted when an item is removed.
	 */
	private ArrayList<Integer> hintPositions = new ArrayList<Integer>();

	public SubmitQueueAdapter(Context context, List<SVSubmitInfoRecord> items) {
		super(context);
		this.context = context;
		this.items = items;
	}

	@Override
	public int getLayoutId() {
		return R.layout.visit_senior_queue_item;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent,
			ViewHolder holder) {
		TextView tvtitle, tvcustomer, tvtime, tvdelete, hint;
		ProgressBar progressBar;

		tvtitle = (TextView) holder.findChildView(convertView,
				R.id.queueitem_id_title);
		tvcustomer = (TextView) holder.findChildView(convertView,
				R.id.queueitem_id_cm);
		tvtime = (TextView) holder.findChildView(convertView,
				R.id.queueitem_id_time);
		tvdelete = (TextView) holder.findChildView(convertView,
				R.id.queueitem_id_delete);
		progressBar = (ProgressBar) holder.findChildView(convertView,
				R.id.queueitem_id_progressbar);
		hint = (TextView) holder.findChildView(convertView,
				R.id.queueitem_id_hint);

		if (hintPositions.contains(position)) {
			hint.setVisibility(View.VISIBLE);
		} else {
			hint.setVisibility(View.GONE);
		}

		SVSubmitInfoRecord info = items.get(position);
		// The title is the senior_visit string, followed by a dash and the function name when that
		// name is non-empty.
		if (!TextUtils.isEmpty(info.getFunName())) {
			tvtitle.setText(context.getString(R.string.senior_visit) + "—"
					+ info.getFunName());
		} else {
			tvtitle.setText(context.getString(R.string.senior_visit));
		}
		tvcustomer.setText(context.getString(R.string.customer)+ "：" + info.getCmName());
		tvtime.setText(context.getString(R.string.submit_time_2)+ info.getSubmitTime());
		tvdelete.setVisibility(deletable ? View.VISIBLE : View.GONE);
		// The record is tagged on the delete view so the dialog listener can find the item to
		// remove; each bind creates a new click listener.
		tvdelete.setTag(info);
		tvdelete.setOnClickListener(new QueueDeleteClickListener(this));
		return convertView;
	}

	public SVSubmitInfoRecord getSubmitItem(int position) {
		return items.get(position);
	}

	/**
	 * Deletes the file at path if it exists, removes the database records with that data path,
	 * then redraws. The in-memory items list is untouched here, so callers remove the item
	 * themselves.
	 */
	public void deleteSubmitFile(String path) {
		File file = new File(path);
		if (file.exists()) {
			file.delete();
		}
		VisitSubmitManager.getInstance(context).deleteInfosByDataPath(path);
		notifyDataSetChanged();
	}

	public void setDeletable(boolean deletable) {
		this.deletable = deletable;
		notifyDataSetChanged();
	}

	public void addHintPosition(int position) {
		hintPositions.add(position);
		notifyDataSetChanged();
	}

	public void clearHintPositions() {
		hintPositions.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int id) {
		return getSubmitItem(id);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}
}
