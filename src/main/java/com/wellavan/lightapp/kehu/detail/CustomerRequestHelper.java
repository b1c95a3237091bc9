/*
 * Computes the formula fields of a dynamic form from the other fields' current values. recalculate
 * reads every view from start into the shared data map, then evaluates each field's equationFx
 * with Formula, a small recursive-descent parser over that map. A changed result is written back
 * to both the map and the view. valueOf and setValue hide whether a field is a CMCustomView or a
 * view holding an EditText.
 */
package com.wellavan.lightapp.kehu.detail;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.wellavan.lightapp.kehu.view.CMCustomView;
import com.wellavan.lightapp.visit.model.ScanFieldItem;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * Formula fields of a form: a field with an equationFx (e.g. "price*count") gets the value of its
 * formula over the values of the other fields, named by their codes.
 */
public class CustomerRequestHelper {

	/**
	 * Reads the fields from index start into data (code → value), then sets each formula field.
	 */
	public static void recalculate(List<View> views, int start, List<ScanFieldItem> fields, Map<String, String> data) {
		// Views and fields are matched by index, and the shorter list bounds both loops. All
		// values are read before any formula runs, so a formula may name a field that comes after
		// it.
		for (int i = start; i < views.size() && i < fields.size(); i++) {
			data.put(fields.get(i).code, valueOf(views.get(i)));
		}
		for (int i = start; i < views.size() && i < fields.size(); i++) {
			ScanFieldItem field = fields.get(i);
			if (TextUtils.isEmpty(field.equationFx)) {
				continue;
			}
			String value;
			try {
				double result = new Formula(field.equationFx, data).parse();
				// precision is the number of decimals, 2 when empty; e.g. price 2.5 and count 3
				// with "price*count" give 7.5, written as "7.50".
				int scale = TextUtils.isEmpty(field.precision) ? 2 : Integer.parseInt(field.precision);
				value = new BigDecimal(result).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
			} catch (RuntimeException e) {
				// A division by zero, a non-numeric field value or precision, or a malformed
				// formula all leave the field empty.
				value = "";
			}
			// Updating data here lets a later formula in the same pass see this result; the view
			// is rewritten only when the value changed.
			if (!value.equals(data.get(field.code))) {
				data.put(field.code, value);
				setValue(views.get(i), value);
			}
		}
	}

	static EditText editOf(View view) {
		if (view instanceof EditText) {
			return (EditText) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				if (group.getChildAt(i) instanceof EditText) {
					return (EditText) group.getChildAt(i);
				}
			}
		}
		return null;
	}

	static String valueOf(View view) {
		if (view instanceof CMCustomView) {
			return ((CMCustomView) view).getValue();
		}
		EditText edit = editOf(view);
		return edit == null ? "" : edit.getText().toString().trim();
	}

	static void setValue(View view, String value) {
		if (view instanceof CMCustomView) {
			((CMCustomView) view).setValue(value);
			return;
		}
		EditText edit = editOf(view);
		if (edit != null) {
			edit.setText(value);
		}
	}

	/**
	 * + - * / and brackets over numbers and field codes (an empty or unknown field counts 0).
	 */
	static class Formula {
		final String text;
		final Map<String, String> values;
		int pos;

		Formula(String text, Map<String, String> values) {
			// Braces and spaces are dropped, so "{price} * {count}" is parsed as "price*count".
			this.text = text.replace("{", "").replace("}", "").replace(" ", "");
			this.values = values;
		}

		/**
		 * The whole text must be consumed; leftover characters, such as the "b" of "a)b", throw.
		 */
		double parse() {
			double v = sum();
			if (pos < text.length()) {
				throw new IllegalArgumentException(text);
			}
			return v;
		}

		/**
		 * product binds tighter than sum, and both fold left to right: "8-2-1" gives 5 and "2+3*4"
		 * gives 14.
		 */
		double sum() {
			double v = product();
			while (pos < text.length() && (text.charAt(pos) == '+' || text.charAt(pos) == '-')) {
				char op = text.charAt(pos++);
				double r = product();
				v = op == '+' ? v + r : v - r;
			}
			return v;
		}

		double product() {
			double v = factor();
			while (pos < text.length() && (text.charAt(pos) == '*' || text.charAt(pos) == '/')) {
				char op = text.charAt(pos++);
				double r = factor();
				if (op == '/' && r == 0) {
					throw new ArithmeticException(text);
				}
				v = op == '*' ? v * r : v / r;
			}
			return v;
		}

		double factor() {
			if (pos < text.length() && text.charAt(pos) == '-') {
				pos++;
				return -factor();
			}
			if (pos < text.length() && text.charAt(pos) == '(') {
				pos++;
				double v = sum();
				pos++;
				return v;
			}
			int begin = pos;
			while (pos < text.length() && "+-*/()".indexOf(text.charAt(pos)) < 0) {
				pos++;
			}
			String token = text.substring(begin, pos);
			if (token.length() == 0) {
				throw new IllegalArgumentException(text);
			}
			// A token starting with a digit or a dot is read as a number; anything else is looked
			// up as a field code.
			if (Character.isDigit(token.charAt(0)) || token.charAt(0) == '.') {
				return Double.parseDouble(token);
			}
			String value = values.get(token);
			return TextUtils.isEmpty(value) ? 0 : Double.parseDouble(value);
		}
	}
}
