package com.wellavan.lightapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.location.LocationInfo;
import com.wellavan.compons.location.LocationTracker;
import com.wellavan.lightapp.kehu.view.CMCustomView;

/**
 * Location field: finds the device's position when it is shown and shows its address. A tap on
 * an editable field locates again.
 */
public class LocationView_Vertical extends CMCustomView {

	/**
	 * Told each time a position has been found.
	 */
	public interface LocationListener {
		void onLocationSelected(LocationInfo location);
	}

	/**
	 * Takes taps on the label, e.g. to open a map.
	 */
	public interface LabelClickListener {
		void onLabelClick();
	}

	LocationInfo location;
	boolean showClear;
	final TextView clearView;
	LocationListener locationListener;
	LabelClickListener labelClickListener;
	private LocationTracker tracker;

	public LocationView_Vertical(Context context) {
		this(context, null);
	}

	public LocationView_Vertical(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		View view = LayoutInflater.from(context).inflate(R.layout.location_view_vertical, this, true);
		bindCommonViews(view);
		clearView = (TextView) view.findViewById(R.id.lvv_tv_clear);
		clearView.setOnClickListener(new LocationClearClickListener(this));
		labelView.setOnClickListener(new LocationLabelClickListener(this));
		contentView.setOnClickListener(new LocationClickListener(this));
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (location == null) {
			startLocation();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (tracker != null) {
			tracker.stop();
		}
	}

	/**
	 * Starts finding the position; the field shows "定位中" until it is found.
	 */
	public void startLocation() {
		if (tracker == null) {
			tracker = new LocationTracker(new LocationCallbackAdapter(this));
			tracker.loadProviderSetting(getContext());
			tracker.setTimeout(10000);
		}
		contentView.setText(R.string.lvv_locating);
		tracker.start(getContext());
		tracker.startLocating();
	}

	public void onLocated(LocationInfo info) {
		location = info;
		contentView.setText(info.getAddress());
		refreshClear();
		if (locationListener != null) {
			locationListener.onLocationSelected(info);
		}
	}

	void onLocateFailed() {
		contentView.setText(R.string.lvv_locate_failed);
	}

	/**
	 * The last position found, or null.
	 */
	public LocationInfo getLocation() {
		return location;
	}

	/**
	 * The position in the form format ("lat,lon|_1|_address|_..."), or "" when none was found.
	 */
	@Override
	public String getValue() {
		return location == null ? "" : location.toFormattedString();
	}

	@Override
	public void clearValue() {
		location = null;
		contentView.setText("");
		refreshClear();
	}

	public void setShowClear(boolean showClear) {
		this.showClear = showClear;
		refreshClear();
	}

	public void setLocationListener(LocationListener listener) {
		locationListener = listener;
	}

	public void setLabelClickListener(LabelClickListener listener) {
		labelClickListener = listener;
	}

	private void refreshClear() {
		clearView.setVisibility(showClear && location != null ? View.VISIBLE : View.GONE);
	}
}
