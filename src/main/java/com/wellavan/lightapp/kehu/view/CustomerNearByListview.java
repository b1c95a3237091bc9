/*
 * A ListView that holds paging state and forwards page requests to two listeners. nextPage fires
 * only while next paging is enabled and a listener is set, and callers switch that with
 * disableNextPage and enableNextPage. previousPage is gated only by its listener. The current page
 * number starts at 1 and is only stored.
 */
package com.wellavan.lightapp.kehu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The nearby-customer list with previous/next page rows.
 */
public class CustomerNearByListview extends ListView {

	public CustomerNearByListview(Context context) {
		this(context, null);
	}

	public CustomerNearByListview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	public interface NextPageListener {
		void onNextPage();
	}


	public interface PreviousPageListener {
		void onPreviousPage();
	}


	NextPageListener nextPageListener;
	PreviousPageListener previousPageListener;
	/**
	 * Starts true, so next-page taps reach the listener until disableNextPage is called.
	 */
	boolean nextPageEnabled = true;
	int currentPage = 1;

	public void setNextPageListener(NextPageListener listener) {
		nextPageListener = listener;
	}

	public void setPreviousPageListener(PreviousPageListener listener) {
		previousPageListener = listener;
	}

	/**
	 * What the "next page" row does when tapped.
	 */
	public void nextPage() {
		if (nextPageEnabled && nextPageListener != null) {
			nextPageListener.onNextPage();
		}
	}

	/**
	 * There is no enabled flag here, so with a listener set every call reaches it.
	 */
	public void previousPage() {
		if (previousPageListener != null) {
			previousPageListener.onPreviousPage();
		}
	}

	public void disableNextPage() {
		nextPageEnabled = false;
	}

	public boolean isNextPageEnabled() {
		return nextPageEnabled;
	}

	public void enableNextPage() {
		nextPageEnabled = true;
	}

	/**
	 * The page number shown between the previous and next rows.
	 */
	public void setPageIndicator(int page) {
		// Has the same effect as setCurrentPage. Both only store the number, and nothing here
		// redraws or checks it, so 0 or negative pages are kept as given.
		currentPage = page;
	}

	public void setCurrentPage(int page) {
		currentPage = page;
	}
}
