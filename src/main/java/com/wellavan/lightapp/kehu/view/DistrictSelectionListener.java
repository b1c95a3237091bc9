/*
 * Receives the codes and names picked on the region wheel and stores the city, district and street
 * values on the owner. From these it builds a comma-joined code string and a display label whose
 * depth follows the owner's level; the province arguments are not stored.
 */
package com.wellavan.lightapp.kehu.view;

import android.text.TextUtils;

import com.wellavan.lightapp.kehu.wheelview.WheelSelectCallback;

class DistrictSelectionListener implements WheelSelectCallback.SelectedValuesListener {
    final DistrictSelectView_vertical owner;

    DistrictSelectionListener(DistrictSelectView_vertical owner) {
        this.owner = owner;
    }

    @Override
    public void onSelectedValues(String provinceCode, String provinceName,
                                 String cityCode, String cityName, String districtCode,
                                 String districtName, String streetCode, String streetName) {
        owner.cityCode = cityCode;
        owner.districtCode = districtCode;
        owner.streetCode = streetCode;

        // Codes are joined by level: city whenever present, district for level "3" or "0", street
        // only for "0"; e.g. level "3" with city 0101, district 010102 and street 01010203 gives
        // "0101,010102".
        owner.districtCodes = "";
        if (!TextUtils.isEmpty(owner.cityCode)) {
            owner.districtCodes += owner.cityCode + ",";
        }
        if (!TextUtils.isEmpty(owner.districtCode)
                && ("3".equals(owner.level) || "0".equals(owner.level))) {
            owner.districtCodes += owner.districtCode + ",";
        }
        if (!TextUtils.isEmpty(owner.streetCode) && "0".equals(owner.level)) {
            owner.districtCodes += owner.streetCode;
        }
        // Drops the trailing comma left when the last code added was the city or the district.
        if (owner.districtCodes.endsWith(",")) {
            owner.districtCodes = owner.districtCodes.substring(0,
                    owner.districtCodes.length() - 1);

        }

        owner.cityName = cityName;
        owner.districtName = districtName;
        owner.streetName = streetName;
        String s = "";
        // The label shows the city only for level "2", the city plus district for "3", and all
        // three names joined without separators for any other level.
        if ("2".equals(owner.level)) {
            s = owner.cityName;
        } else if ("3".equals(owner.level)) {
            s = owner.cityName + owner.districtName;
        } else {
            s = owner.cityName + owner.districtName
                    + owner.streetName;
        }
        owner.districtText
                .setText(s);
    }
}
