/*
 * Fixed scales of 2 for prices and amounts, plus BigDecimal rounding to text.
 */
package com.wellavan.lightapp.product.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Formats prices and amounts to a fixed number of decimals. */
public class PriceFormatUtil {

	public static int getPriceScale() {
		return 2;
	}

	public static int getAmountScale() {
		return 2;
	}

	/** value rounded half-up to scale decimals; stripZeros drops trailing zeros. Unreadable values give "0". */
	public static String format(String value, int scale, boolean stripZeros) {
		BigDecimal d;
		try {
			d = new BigDecimal(value.trim()).setScale(scale, RoundingMode.HALF_UP);
		} catch (Exception e) {
			return "0";
		}
		if (stripZeros) {
			d = d.stripTrailingZeros();
			// For example, "100" at scale 2 strips to 1E+2 with scale -2; resetting the scale to 0
			// prints "100" rather than "1E+2".
			if (d.scale() < 0) {
				d = d.setScale(0);
			}
		}
		return d.toPlainString();
	}
}
