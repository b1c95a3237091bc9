/*
 * A touch state machine moves through DONE, PULL_TO_REFRESH, RELEASE_TO_REFRESH and REFRESHING,
 * showing the header by changing its top padding from -headHeight (hidden) to 0 (fully shown). The
 * footer is built lazily by footer(), and loadMoreArmed decides whether reaching the last row asks
 * the load-more listener or tells the list-end listener. Callers end a refresh with
 * onRefreshComplete and a page with onLoadMoreComplete or onLoadAllComplete; most other public
 * methods only forward to these.
 */
package com.wellavan.lightapp.dailyreport.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;

/**
 * List with a pull-to-refresh header as its first row (position 0), so item positions are one
 * above the adapter's. Pulling the header fully into view and letting go starts a refresh, which
 * lasts until onRefreshComplete.
 */
public class CustomListview extends ListView {
	/**
	 * Read only by setupView.
	 */
	boolean autoRefresh = true;

	public interface OnRefreshListener {
		void onRefresh();
	}

	/**
	 * Asked for the next page when the list is scrolled to its end while more can be loaded.
	 */
	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	/**
	 * Told when the list is scrolled to its end while no further page is armed.
	 */
	public interface OnListEndListener {
		void onListEnd();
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
	/**
	 * Measured once in the constructor; all padding steps are based on it.
	 */
	private int headHeight;
	private int state = DONE;
	/**
	 * -1 means no pull is being tracked; otherwise the Y where the pull began.
	 */
	private float startY = -1;
	private OnRefreshListener refreshListener;
	private OnLoadMoreListener loadMoreListener;
	private OnListEndListener listEndListener;
	/** Set by resetFooter, cleared once the next page is asked for. */
	private boolean loadMoreArmed;
	private View footView;
	/** The footer's row; hiding it rather than the footer view leaves no empty row at the end. */
	private View footContent;
	private TextView footText;
	/** Texts of the pulled and the ready-to-let-go header; null shows the default ones. */
	private String tipsPull;
	private String tipsToRefresh;

	public CustomListview(Context context) {
		this(context, null);
	}

	public CustomListview(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflated with the list as parent only for layout params, then added as a non-selectable
		// header with null data.
		headView = LayoutInflater.from(context).inflate(R.layout.custom_listview_head, this, false);
		tipsText = (TextView) headView.findViewById(R.id.clv_tv_tips);
		updatedText = (TextView) headView.findViewById(R.id.clv_tv_updated);
		// measure(0, 0) passes unspecified specs, giving the header's natural height.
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
		tipsText.setText(tipsPull != null ? tipsPull : getContext().getString(R.string.clv_pull_to_refresh));
		// A top padding of minus its height hides the header completely.
		headView.setPadding(0, -headHeight, 0, 0);
	}

	public void setonRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	/**
	 * Ends a refresh; a non-empty text is shown as the time of the last update.
	 */
	public void onRefreshComplete(String updated) {
		// Null or empty text keeps the previous last-updated text and visibility.
		if (!TextUtils.isEmpty(updated)) {
			updatedText.setText(updated);
			updatedText.setVisibility(View.VISIBLE);
		}
		initRefreshState();
	}

	public void setonHistoryListener(OnLoadMoreListener listener) {
		loadMoreListener = listener;
	}

	public void setonHistoryDonotDragListener(OnListEndListener listener) {
		listEndListener = listener;
	}

	/**
	 * Ends a refresh.
	 */
	public void onRefreshComplete() {
		onRefreshComplete(null);
	}

	/**
	 * Shows the refreshing header and asks the refresh listener for data, as a pull would.
	 */
	public void showRefreshing() {
		state = REFRESHING;
		// Disarmed so no page is asked for during the refresh; the caller must call resetFooter to
		// arm it again.
		loadMoreArmed = false;
		tipsText.setText(R.string.clv_refreshing);
		headView.setPadding(0, 0, 0, 0);
		// Scrolls to the header so the refreshing text is visible.
		setSelection(0);
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	/**
	 * Back to the first state: header hidden, footer hidden, no page to load.
	 */
	public void reset() {
		initRefreshState();
		loadMoreArmed = false;
		hideFooter();
	}

	/**
	 * More can be loaded: reaching the end of the list asks the load-more listener for it.
	 */
	public void resetFooter() {
		loadMoreArmed = true;
		footer();
		footContent.setVisibility(View.VISIBLE);
		footText.setText(R.string.clv_load_more);
	}

	public void setFooterText(String text) {
		footer();
		footText.setText(text);
	}

	public void hideFooter() {
		footer();
		footContent.setVisibility(View.GONE);
	}

	public void setHeadViewBackgroundResource(int resid) {
		headView.setBackgroundResource(resid);
	}

	public void setFooterViewBackgroundResource(int resid) {
		footer().setBackgroundResource(resid);
	}

	private View footer() {
		// Created once; every footer method goes through here, and the footer row starts hidden.
		if (footView == null) {
			footView = LayoutInflater.from(getContext()).inflate(R.layout.custom_listview_foot, this, false);
			footContent = footView.findViewById(R.id.clv_ll_foot);
			footText = (TextView) footView.findViewById(R.id.clv_tv_foot);
			footContent.setVisibility(View.GONE);
			addFooterView(footView, null, false);
		}
		return footView;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// The list reports every scroll here; at the end of the list the next page is asked for once.
		if (loadMoreArmed && loadMoreListener != null && getCount() > 0
				&& getLastVisiblePosition() == getCount() - 1) {
			// Disarmed before calling out so further scrolling does not ask for the same page
			// twice.
			loadMoreArmed = false;
			footContent.setVisibility(View.VISIBLE);
			footText.setText(R.string.clv_loading_more);
			loadMoreListener.onLoadMore();
		} else if (!loadMoreArmed && listEndListener != null && getCount() > 0
				&& getLastVisiblePosition() == getCount() - 1) {
			listEndListener.onListEnd();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Pull handling is skipped with no refresh listener or during a refresh; the event always
		// goes on to ListView.
		if (refreshListener != null && state != REFRESHING) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A pull is tracked only if the touch starts while the header row is the first
				// visible position.
				startY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
				break;
			case MotionEvent.ACTION_MOVE:
				// If the list reaches the top during the gesture, the pull starts from that point.
				if (startY < 0 && getFirstVisiblePosition() == 0) {
					startY = ev.getY();
				}
				if (startY >= 0) {
					// Example: moving 150 px gives offset 50; with headHeight 60 that is
					// PULL_TO_REFRESH with top padding -10, and 180 px gives 60,
					// RELEASE_TO_REFRESH, padding 0.
					int offset = (int) ((ev.getY() - startY) / RATIO);
					// Upward or no movement leaves the state and padding as they were.
					if (offset > 0) {
						state = offset >= headHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH;
						tipsText.setText(state == RELEASE_TO_REFRESH
								? (tipsToRefresh != null ? tipsToRefresh : getContext().getString(R.string.clv_release_to_refresh))
								: (tipsPull != null ? tipsPull : getContext().getString(R.string.clv_pull_to_refresh)));
						headView.setPadding(0, offset - headHeight, 0, 0);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Letting go after a full pull pins the header and asks for data; it stays until
				// onRefreshComplete.
				if (state == RELEASE_TO_REFRESH) {
					state = REFRESHING;
					tipsText.setText(R.string.clv_refreshing);
					headView.setPadding(0, 0, 0, 0);
					refreshListener.onRefresh();
				} else if (state == PULL_TO_REFRESH) {
					// Letting go after a partial pull hides the header again.
					initRefreshState();
				}
				startY = -1;
				break;
			}
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * Told of the list's scrolling; override what is needed.
	 */
	public static abstract class CustomListviewScrollListener implements AbsListView.OnScrollListener {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Forwards to onStateChanged so subclasses override only the parts they need.
			onStateChanged(view, scrollState);
		}

		public void onStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		}
	}

	public void setCustomListviewOnScrollListener(CustomListviewScrollListener listener) {
		// Replaces any scroll listener; the load-more check uses onScrollChanged and keeps
		// working.
		setOnScrollListener(listener);
	}

	public void setTipsPull(String tips) {
		tipsPull = tips;
		// During a pull the new text shows on the next move.
		if (state == DONE) {
			tipsText.setText(tips);
		}
	}

	public void setTipsToRefresh(String tips) {
		tipsToRefresh = tips;
	}

	/**
	 * Whether reaching the end of the list asks the load-more listener for the next page.
	 */
	public void setLoadMoreEnabled(boolean enabled) {
		// Only sets the flag; the footer's visibility and text are left unchanged.
		loadMoreArmed = enabled;
	}

	/**
	 * Pulling works once a refresh listener is set; this readies the header for the first pull.
	 */
	public void enableRefresh() {
		initRefreshState();
	}

	/** No pull-to-refresh: the refresh listener is dropped. */
	public void disablePullRefresh() {
		// Later touches skip the pull handling entirely.
		refreshListener = null;
	}
	/**
	 * Shows the refreshing header and asks the refresh listener for data.
	 */
	public void startRefresh() {
		showRefreshing();
	}

	/**
	 * More can be loaded at the end of the list (footer shown), or not (footer hidden).
	 */
	public void enableLoadMore() {
		resetFooter();
	}

	public void disableLoadMore() {
		loadMoreArmed = false;
		hideFooter();
	}

	public void enableHistory() {
		enableLoadMore();
	}

	public void disableHistory() {
		disableLoadMore();
	}

	/**
	 * A page asked for at the end of the list has arrived.
	 */
	public void onLoadMoreComplete() {
		// After a load-more loadMoreArmed is false, so this only resets the text if the caller has
		// armed it again with resetFooter.
		if (loadMoreArmed) {
			footText.setText(R.string.clv_load_more);
		}
	}

	public void onHistoryComplete() {
		onLoadMoreComplete();
	}

	/**
	 * Same as onHistoryComplete(); the text is the footer's update note, which this list does not show.
	 */
	public void onHistoryComplete(String updated) {
		onLoadMoreComplete();
	}

	/**
	 * Whether the list starts refreshing by itself when shown; startRefresh() starts it explicitly.
	 */
	public void setAutoRefresh(boolean autoRefresh) {
		this.autoRefresh = autoRefresh;
	}

	/**
	 * The last page has arrived: nothing more is asked for at the end of the list.
	 */
	public void onLoadAllComplete() {
		// The text is reset first, then disableLoadMore disarms and hides the footer.
		onLoadMoreComplete();
		disableLoadMore();
	}

	/**
	 * A pull-to-refresh whose data stays as it is.
	 */
	public void refreshData(String updated) {
		onRefreshComplete(updated);
	}

	/**
	 * Text of the header's last-updated line; empty hides it.
	 */
	public void setUpdateTime(String updated) {
		updatedText.setText(updated);
		updatedText.setVisibility(TextUtils.isEmpty(updated) ? View.GONE : View.VISIBLE);
	}

	/**
	 * Header and footer back to their first state.
	 */
	public void initHeaderView() {
		initRefreshState();
	}

	public void initFooterView() {
		footer();
		hideFooter();
	}

	public boolean isLoadMoreEnabled() {
		return loadMoreArmed;
	}

	public void showLoadMore() {
		enableLoadMore();
	}

	public void hideLoadMore() {
		disableLoadMore();
	}

	public void showFooter() {
		footer();
		footContent.setVisibility(View.VISIBLE);
	}

	public boolean isFooterVisible() {
		// False until the footer has been built.
		return footContent != null && footContent.getVisibility() == View.VISIBLE;
	}

	/**
	 * A page asked for has arrived, whether by refresh or at the end of the list.
	 */
	public void onLoadComplete() {
		onRefreshComplete();
		onLoadMoreComplete();
	}

	public void setRefreshTime(String time) {
		setUpdateTime(time);
	}

	public void setRefreshTimeText(String time) {
		setRefreshTime(time);
	}

	/**
	 * Readies the pull header (hidden until pulled), as enableRefresh.
	 */
	public void showRefreshHeader() {
		initRefreshState();
	}

	/**
	 * Shows the refreshing header and asks the refresh listener for data, as startRefresh.
	 */
	public void refresh() {
		showRefreshing();
	}

	/**
	 * Readies header and footer for a new list, as reset, and asks the refresh listener for the
	 * first page unless setAutoRefresh(false).
	 */
	public void setupView() {
		reset();
		// Asks for the first page directly, without showing the refreshing header.
		if (autoRefresh && refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	/**
	 * Back to the first state after a search: the same as reset.
	 */
	public void resetView() {
		reset();
	}
	/**
	 * More can be loaded (daily-report lists): as enableLoadMore.
	 */
	public void setHasMore() {
		resetFooter();
	}

	/**
	 * The last page has arrived: as onLoadAllComplete.
	 */
	public void setNoMoreData() {
		onLoadAllComplete();
	}

	/**
	 * Ends a refresh: as onRefreshComplete.
	 */
	public void stopRefresh() {
		onRefreshComplete();
	}

	/**
	 * The last page has arrived (suyan order list): as onLoadAllComplete.
	 */
	public void setAllLoaded() {
		onLoadAllComplete();
	}

	/**
	 * Ends a refresh with the given last-updated text: as onRefreshComplete(String).
	 */
	public void setLoadingText(String updated) {
		onRefreshComplete(updated);
	}
}
