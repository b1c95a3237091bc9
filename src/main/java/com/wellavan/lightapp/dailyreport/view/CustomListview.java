package com.wellavan.lightapp.dailyreport.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;

/**
 * List with a pull-to-refresh header as its first row (position 0), so item positions are one
 * above the adapter's. Pulling the header fully into view and letting go starts a refresh, which
 * lasts until onRefreshComplete.
 */
public class CustomListview extends ListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private static final int DONE = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int RELEASE_TO_REFRESH = 2;
	private static final int REFRESHING = 3;
	/** The header follows the finger at a third of its travel. */
	private static final int RATIO = 3;

	private final View headView;
	private final TextView tipsText;
	private final TextView updatedText;
	private int headHeight;
	private int state = DONE;
	private float startY = -1;
	private OnRefreshListener refreshListener;

	public CustomListview(Context context) {
		this(context, null);
	}

	public CustomListview(Context context, AttributeSet attrs) {
		super(context, attrs);
		headView = LayoutInflater.from(context).inflate(R.layout.custom_listview_head, this, false);
		tipsText = (TextView) headView.findViewById(R.id.clv_tv_tips);
		updatedText = (TextView) headView.findViewById(R.id.clv_tv_updated);
		headView.measure(0, 0);
		headHeight = headView.getMeasuredHeight();
		addHeaderView(headView, null, false);
		initRefreshState();
	}

	/**
	 * Hides the header, ready for the next pull.
	 */
	public void initRefreshState() {
		state = DONE;
		startY = -1;
		tipsText.setText(R.string.clv_pull_to_refresh);
		headView.setPadding(0, -headHeight, 0, 0);
	}

	public void setonRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	/**
	 * Ends a refresh; a non-empty text is shown as the time of the last update.
	 */
	public void onRefreshComplete(String updated) {
		if (!TextUtils.isEmpty(updated)) {
			updatedText.setText(updated);
			updatedText.setVisibility(View.VISIBLE);
		}
		initRefreshState();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (refreshListener != null && state != REFRESHING) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
				break;
			case MotionEvent.ACTION_MOVE:
				if (startY < 0 && getFirstVisiblePosition() == 0) {
					startY = ev.getY();
				}
				if (startY >= 0) {
					int offset = (int) ((ev.getY() - startY) / RATIO);
					if (offset > 0) {
						state = offset >= headHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH;
						tipsText.setText(state == RELEASE_TO_REFRESH ? R.string.clv_release_to_refresh
								: R.string.clv_pull_to_refresh);
						headView.setPadding(0, offset - headHeight, 0, 0);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (state == RELEASE_TO_REFRESH) {
					state = REFRESHING;
					tipsText.setText(R.string.clv_refreshing);
					headView.setPadding(0, 0, 0, 0);
					refreshListener.onRefresh();
				} else if (state == PULL_TO_REFRESH) {
					initRefreshState();
				}
				startY = -1;
				break;
			}
		}
		return super.onTouchEvent(ev);
	}
}
