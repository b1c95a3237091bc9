/*
 * Combines the shared select layout with a DistrictPicker and public fields holding the country,
 * the level and the picked city, district and street codes and names. A tap goes to a
 * DistrictClickListener. A confirmed wheel choice goes from DistrictPicker.select to a
 * DistrictSelectionListener, and both listeners are built around this view. getValue reports
 * districtCodes rather than the shown text.
 */
package com.wellavan.lightapp.kehu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kehu.wheelview.WheelSelectCallback;

/**
 * An administrative district field: country, then province / city / district / street picked on
 * a wheel. level says how deep the value goes: "2" city, "3" district, "0" street.
 */
public class DistrictSelectView_vertical extends CMCustomView {

	/**
	 * Hears whether the picked country is China (only then are districts offered).
	 */
	public interface CountryListener {
		void onCountryChanged(boolean isChina);
	}

	/**
	 * The wheel picker of the districts; it hands the picked values to its listener.
	 */
	public static class DistrictPicker {
		final WheelSelectCallback.SelectedValuesListener listener;
		boolean selectable = true;
		public boolean shown;

		public DistrictPicker(WheelSelectCallback.SelectedValuesListener listener) {
			this.listener = listener;
		}

		public void setSelectable(boolean selectable) {
			this.selectable = selectable;
		}

		public void show() {
			// show only records the request: with selectable false, shown is set to false, so an
			// unselectable picker never counts as shown.
			shown = selectable;
		}

		/**
		 * What the wheel reports when the user confirms a choice.
		 */
		public void select(String provinceCode, String provinceName, String cityCode, String cityName,
				String districtCode, String districtName, String streetCode, String streetName) {
			// shown is reset before the listener runs, so the listener already sees the picker as
			// closed.
			shown = false;
			listener.onSelectedValues(provinceCode, provinceName, cityCode, cityName, districtCode, districtName,
					streetCode, streetName);
		}
	}

	public boolean isChina = true;
	public boolean countryEnabled;
	public DistrictPicker districtPicker;
	public String countryName = "";
	public String countryCode = "86";
	public CountryListener countryListener;
	public boolean clearEnabled = true;
	public View clearButton;
	public View arrowView;
	public String cityCode = "";
	public String districtCode = "";
	public String streetCode = "";
	public String districtCodes = "";
	public String level = "0";
	public String cityName = "";
	public String districtName = "";
	public String streetName = "";
	public TextView districtText;

	public DistrictSelectView_vertical(Context context) {
		this(context, null);
	}

	public DistrictSelectView_vertical(Context context, AttributeSet attrs) {
		super(context, attrs);
		View view = LayoutInflater.from(context).inflate(R.layout.cm_field_select, this, true);
		bindCommonViews(view);
		// districtText is the same TextView as contentView, so clearing it also blanks the shown
		// value.
		districtText = contentView;
		clearButton = view.findViewById(R.id.cmv_iv_clear);
		arrowView = view.findViewById(R.id.cmv_iv_arrow);
		// The picker's confirmed values are handed to a listener object that holds this view.
		districtPicker = new DistrictPicker(new DistrictSelectionListener(this));
		setOnClickListener(new DistrictClickListener(this));
	}

	public String getDistrictValue() {
		return districtCodes;
	}

	@Override
	public String getValue() {
		// Overrides the text reading so the form gets districtCodes, which is empty until
		// something assigns it.
		return districtCodes;
	}

	/**
	 * countryCode, countryName, isChina, level and the flags keep their current values; only the
	 * picked codes, names and text are emptied.
	 */
	public void clearSelection() {
		cityCode = "";
		districtCode = "";
		streetCode = "";
		districtCodes = "";
		cityName = "";
		districtName = "";
		streetName = "";
		districtText.setText("");
	}

	public void onSpanClick() {
		// A read-only field ignores the tap, and an editable one still ends up not shown if the
		// picker was made unselectable.
		if (editable) {
			districtPicker.show();
		}
	}

	/**
	 * Grey label when districts cannot be picked (a country other than China).
	 */
	public void setLabelColor(boolean enabled) {
		setLabelColor(enabled ? 0xff333333 : 0xff999999);
	}

	public void setMustinput(boolean mustInput) {
		// Maps true to "1" and false to "0", so the string rule of the base class decides whether
		// the star shows.
		setMustinput(mustInput ? "1" : "0");
	}
}
