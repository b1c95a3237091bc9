/*
 * Holds the callback a wheel picker uses to hand back the chosen province, city, district and
 * street, each as a code and name pair.
 */
package com.wellavan.lightapp.kehu.wheelview;

/**
 * Callbacks of the province / city / district / street wheel picker.
 */
public class WheelSelectCallback {

	public interface SelectedValuesListener {
		void onSelectedValues(String provinceCode, String provinceName, String cityCode, String cityName,
				String districtCode, String districtName, String streetCode, String streetName);
	}
}
