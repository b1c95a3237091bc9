/*
 * Validates numeric text typed into an EditText after each change, keeping it within a minimum, a
 * maximum and a limit on decimal places. When text breaks a rule, afterTextChanged either drops
 * the last character or replaces the text with the bound, moves the cursor to the end and shows a
 * message through PriceUtils. Text starting with '-' or '+' gets every check. Text starting with
 * '.' gets only the decimal check. Unsigned text is checked against maxValue and the decimal limit
 * but never against minValue. Bounds, messages and decimal places can be changed through the
 * setters between edits.
 */
package com.wellavan.lightapp.product.listener;

import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.product.handler.PriceUtils;

public class NumberInputWatcher implements TextWatcher {
    private double maxValue;
    private double minValue;
    /**
     * Maximum digits allowed after the last '.'; zero or less rejects any text containing a '.'.
     */
    private int decimalPlaces = 2;
    private String maxMessage;
    private String minMessage;
    private EditText editText;

    /**
     * Reset to false at the start of every afterTextChanged call. Set true by revertText and by
     * the '-.', '+.' and leading-'.' branches even when nothing is removed. Clamping to a bound
     * does not set it.
     */
    private boolean reverted;

    public NumberInputWatcher(double min, double max, EditText editText, String minMsg, String maxMsg) {
        minValue = min;
        maxValue = max;
        minMessage = minMsg;
        maxMessage = maxMsg;
        this.editText = editText;
    }

    /**
     * Leaves minValue at Integer.MIN_VALUE and minMessage empty, so in practice only the maximum
     * and decimal rules apply.
     */
    public NumberInputWatcher(double max, EditText editText, String message) {
        minValue = Integer.MIN_VALUE;
        maxValue = max;
        minMessage = "";
        maxMessage = message;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The flag only describes the edit being handled now.
        reverted = false;
        if (!TextUtils.isEmpty(s)) {
            if (s.toString().startsWith("-")) {
                if (s.toString().length() > 1) {
                    //点位于首位
                    if (s.toString().lastIndexOf(".") == 1) {
                        // Example with decimalPlaces 2: "-.123" has length 5 and its dot at index
                        // 1, and 5 - 1 = 4 > 3, so the text becomes "-.12".
                        reverted = true;
                        // 小数位数不能超过decimalPlaces
                        if ((s.toString().length() - s.toString().lastIndexOf(".")) > decimalPlaces + 1 || decimalPlaces <= 0) {
                            revertText(s);
                            PriceUtils.showMessage(String.format(editText.getContext().getString(R.string.num_check_tips_5), decimalPlaces), editText.getContext());
                        }
                    } else if (CommonUtils.parseDoubleOr(s.toString(), 0.0) < minValue) {//不能小于最小值
                        // Unparseable text counts as 0.0. Example with min -10: "-11" shortens to
                        // "-1", and -1 > -10, so the last character is dropped. "-100" shortens to
                        // "-10", which is not above -10, so the text is set to the minimum
                        // instead.
                        if (CommonUtils.parseDoubleOr("" + s.subSequence(0, s.length() - 1), 0.0) > minValue) {
                            revertText(s);
                        } else {
                            // Only an input type exactly equal to TYPE_CLASS_NUMBER gets "-10".
                            // Any added flag, such as a decimal flag, gives the double form
                            // "-10.0".
                            if (editText.getInputType() == InputType.TYPE_CLASS_NUMBER) {
                                editText.setText((int) minValue + "");
                            } else {
                                editText.setText(minValue + "");
                            }
                            editText.setSelection(editText.getText().length());
                        }
                        PriceUtils.showMessage(minMessage, editText.getContext());
                    } else if (CommonUtils.parseDoubleOr(s.toString(), 0.0) > maxValue) {//不能大于最大值
                        // Mirror of the minimum case: drop the last character if the shortened
                        // text fits, otherwise set the text to maxValue.
                        if (CommonUtils.parseDoubleOr("" + s.subSequence(0, s.length() - 1), 0.0) <= maxValue) {
                            revertText(s);
                        } else {
                            if (editText.getInputType() == InputType.TYPE_CLASS_NUMBER) {
                                editText.setText((int) maxValue + "");
                            } else {
                                editText.setText(maxValue + "");
                            }
                            editText.setSelection(editText.getText().length());
                        }
                        PriceUtils.showMessage(maxMessage, editText.getContext());
                    } else {
                        // .小数位数不能超过decimalPlaces
                        if (s.toString().lastIndexOf(".") != -1 && ((s.toString().length()
                                - s.toString().lastIndexOf(".")) > decimalPlaces + 1 || decimalPlaces <= 0)) {
                            revertText(s);
                            PriceUtils.showMessage(String.format(editText.getContext().getString(R.string.num_check_tips_5), decimalPlaces), editText.getContext());
                        }
                    }
                }
            } else if (s.toString().startsWith("+")) {
                // Same checks as the '-' branch, for text with an explicit '+' sign.
                if (s.toString().length() > 1) {
                    //点位于首位
                    if (s.toString().lastIndexOf(".") == 1) {
                        reverted = true;
                        // 小数位数不能超过decimalPlaces
                        if (s.toString().lastIndexOf(".") != -1 && ((s.toString().length()
                                - s.toString().lastIndexOf(".")) > decimalPlaces + 1 || decimalPlaces <= 0)) {
                            revertText(s);
                            PriceUtils.showMessage(String.format(editText.getContext().getString(R.string.num_check_tips_5), decimalPlaces), editText.getContext());
                        }
                    } else if (CommonUtils.parseDoubleOr(s.toString(), 0.0) < minValue) {//不能小于最小值
                        if (CommonUtils.parseDoubleOr("" + s.subSequence(0, s.length() - 1), 0.0) > minValue) {
                            revertText(s);
                        } else {
                            if (editText.getInputType() == InputType.TYPE_CLASS_NUMBER) {
                                editText.setText((int) minValue + "");
                            } else {
                                editText.setText(minValue + "");
                            }
                            editText.setSelection(editText.getText().length());
                        }
                        PriceUtils.showMessage(minMessage, editText.getContext());
                    } else if (CommonUtils.parseDoubleOr(s.toString(), 0.0) > maxValue) {//不能大于最大值
                        if (CommonUtils.parseDoubleOr("" + s.subSequence(0, s.length() - 1), 0.0) <= maxValue) {
                            revertText(s);
                        } else {
                            if (editText.getInputType() == InputType.TYPE_CLASS_NUMBER) {
                                editText.setText((int) maxValue + "");
                            } else {
                                editText.setText(maxValue + "");
                            }
                            editText.setSelection(editText.getText().length());
                        }
                        PriceUtils.showMessage(maxMessage, editText.getContext());
                    } else {
                        // .小数位数不能超过decimalPlaces
                        if (s.toString().lastIndexOf(".") != -1 && ((s.toString().length()
                                - s.toString().lastIndexOf(".")) > decimalPlaces + 1 || decimalPlaces <= 0)) {
                            revertText(s);
                            PriceUtils.showMessage(String.format(editText.getContext().getString(R.string.num_check_tips_5), decimalPlaces), editText.getContext());
                        }
                    }
                }
            } else if (s.toString().startsWith(".")) {
                // Text such as ".5" is checked only for decimal places, never against the minimum
                // or maximum.
                reverted = true;
                // 小数位数不能超过decimalPlaces
                if (s.toString().lastIndexOf(".") != -1 && ((s.toString().length()
                        - s.toString().lastIndexOf(".")) > decimalPlaces + 1 || decimalPlaces <= 0)) {
                    revertText(s);
                    PriceUtils.showMessage(String.format(editText.getContext().getString(R.string.num_check_tips_5), decimalPlaces), editText.getContext());
                }
            } else if (CommonUtils.parseDoubleOr(s.toString(), 0.0) > maxValue) {//不能大于最大值
                // Example with max 100: "1005" shortens to "100", which is within the limit, so
                // the last character is dropped. A pasted "5000" shortens to "500", which is still
                // too big, so the text becomes the maximum.
                if (CommonUtils.parseDoubleOr("" + s.subSequence(0, s.length() - 1), 0.0) <= maxValue) {
                    revertText(s);
                } else {
                    if (editText.getInputType() == InputType.TYPE_CLASS_NUMBER) {
                        editText.setText((int) maxValue + "");
                    } else {
                        editText.setText(maxValue + "");
                    }
                    editText.setSelection(editText.getText().length());
                }
                PriceUtils.showMessage(maxMessage, editText.getContext());
            } else {// .小数位数不能超过decimalPlaces
                // The count uses the last '.'. Example with decimalPlaces 2: "12.345" gives 6 - 2
                // = 4 > 3, so it is cut to "12.34".
                if (s.toString().lastIndexOf(".") != -1 && ((s.toString().length()
                        - s.toString().lastIndexOf(".")) > decimalPlaces + 1 || decimalPlaces <= 0)) {
                    revertText(s);
                    PriceUtils.showMessage(String.format(editText.getContext().getString(R.string.num_check_tips_5), decimalPlaces), editText.getContext());
                }
            }
        }
    }

    /**
     * Always removes the final character of s, wherever the edit happened. It then puts the cursor
     * at the end. s must not be empty.
     */
    private void revertText(Editable s) {
        if (editText != null) {
            editText.setText(s.subSequence(0, s.length() - 1));
            editText.setSelection(editText.getText().length());
        }
        reverted = true;
    }

    public void setMinValue(double minValue) {
        this.minValue = minValue;
    }

    public void setMinMessage(String minMessage) {
        this.minMessage = minMessage;
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    public void setDecimalPlaces(int decimalPlaces) {
        this.decimalPlaces = decimalPlaces;
    }

    public void setMaxMessage(String maxMessage) {
        this.maxMessage = maxMessage;
    }

    /**
     * Lets callers tell, after a change, whether the input was cut back rather than accepted as
     * typed.
     */
    public boolean isReverted() {
        return reverted;
    }
}
