/*
 * Checks an amount typed into an EditText after each change: at most decimalPlaces digits after
 * the point, and a value between minValue and maxValue. Invalid input is repaired in place, by
 * dropping the last character or writing the bound, and a message is shown through PriceUtils.
 * isRejected reports whether the latest change was refused. Partial input, such as a lone sign,
 * "1." or a number that can still grow to the minimum, is flagged but left untouched.
 */
package com.wellavan.lightapp.syorder.widget;

import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.wellavan.lightapp.product.handler.PriceUtils;

/**
 * 用于金额editText输入监听以及非法金额输入提示
 * @classname AmountWatcher
 */
public class AmountWatcher implements TextWatcher{

	private EditText editText;				//监听输入框
	private boolean tipEnabled = true;		//非法金额输入提示开关
	private int decimalPlaces = 2;				//默认输入两位小数
	private boolean rejected;					//输入金额非法
	private double minValue;
	private double maxValue;
	private String maxMessage;
	private String minMessage;
	
	public AmountWatcher(double minValue, double maxValue, EditText editText, String minMessage, String maxMessage) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.minMessage = minMessage;
		this.maxMessage = maxMessage;
		this.editText = editText;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	//规则：
	//小数点后不超过两位
	@Override
	public void afterTextChanged(Editable s) {
		// Reset on every change, so isRejected reflects only the latest text; empty text counts as
		// accepted.
		rejected = false;
		if(TextUtils.isEmpty(s)){
			return ;
		}else{
			// A lone "-", "+" or "." cannot be parsed yet, so it is flagged and left for the user
			// to continue.
			if(s.toString().startsWith("-") || s.toString().startsWith("+") || s.toString().startsWith(".")){
				if(s.toString().length() > 1){	
				}else{
					rejected = true;
					return ;
				}
			}else{
			}
		}
		// 判断小数点后只能输入两位 
		checkInput(s);
	}

	private void checkInput(Editable s) {
		double num = 0.0;
		// Only the first matching branch applies. For example, with decimalPlaces 2, "3.456" has
		// length 5 and its point at index 1, and 5 - 1 = 4 exceeds 3, so the last digit is
		// dropped.
		if(s.toString().lastIndexOf(".") == 1
				&& s.toString().endsWith(".")){
			// 一位整数后紧跟小数点，暂不修改输入
			
			rejected = true;
		}else if(s.toString().lastIndexOf(".") != -1 //这个返回-1为没有找到
				&& ((s.toString().length() - s.toString().lastIndexOf(".") > decimalPlaces + 1) || decimalPlaces <= 0)){
			//如果找到了小数点,并且小数点后超过两位,提示并移除最后一个字符
			trimLastChar(s);
			//提示用户只能输入两位小数
			if (tipEnabled) {
				PriceUtils.showMessage("只能输入两位小数!", editText.getContext());
			}
			rejected = true;
		}else if(Double.parseDouble(s.toString()) < minValue && canStillReachMin(s.toString())){
			// 输入尚未完成，继续输入仍可达到最小值，暂不修改输入
			rejected = true;
		}else if(Double.parseDouble(s.toString()) < minValue){
			// Example with minValue 1.5: "1.2" cannot reach the minimum, and dropping its last
			// digit gives 1.0, which is not above 1.5, so the text becomes "1.5".
			try {
				num = Double.parseDouble("" + s.subSequence(0, s.length() - 1));//左闭，右开
			} catch (Exception e) {
				e.printStackTrace();
			}
			//如果移除最后一个字符后大于最小值,则移除该字符,否则填写最小值
			if (num > minValue) {
				trimLastChar(s);
			} else {
				if (tipEnabled) {
					// For integer-only fields the bound is written without a fraction, so 1.0
					// becomes "1".
					if (this.editText.getInputType() == InputType.TYPE_CLASS_NUMBER) {
						editText.setText("" + (int)minValue);//填写账户最小值
					} else {
						editText.setText("" + minValue);//填写账户最小值
					}
					editText.setSelection(editText.getText().length());//将光标置于EditText末端
				}
			}

			if (tipEnabled) {
				PriceUtils.showMessage(this.minMessage, editText.getContext());
			}
			rejected = true;
		}else if(Double.parseDouble(s.toString()) > this.maxValue){
			// Example with maxValue 100: "1005" without its last digit is 100, within the bound,
			// so the text becomes "100".
			try {
				num = Double.parseDouble("" + s.subSequence(0, s.length() - 1));
			} catch (Exception e) {
				e.printStackTrace();
			}
			//如果移除最后一个字符后不超过最大值,则移除该字符,否则填写最大值
			if (num <= maxValue) {
				trimLastChar(s);
			} else {
				if (tipEnabled) {
					if (this.editText.getInputType() == InputType.TYPE_CLASS_NUMBER) {
						editText.setText("" + (int)maxValue);//填写账户最大值
					} else {
						editText.setText("" + maxValue);//填写账户最大值
					}
					editText.setSelection(editText.getText().length());//将光标置于EditText末端
				}
			}
			if (tipEnabled) {
				PriceUtils.showMessage(this.maxMessage, editText.getContext());
			}
			rejected = true;
		}
		
	}

	/**
	 * Edits the field only when it exists and tips are on; the change is flagged either way.
	 */
	private void trimLastChar(Editable s){
		if (editText != null && tipEnabled) {
			editText.setText(s.subSequence(0, s.length() - 1));//左闭,不包括最后一个字符
			editText.setSelection(editText.getText().length());//将光标置于EditText末端
		}
		rejected = true;

	}
	
	/**
	 * 判断继续在末尾输入数字后是否仍可能达到最小值
	 */
	private boolean canStillReachMin(String text){
		// Appending digits to negative text only lowers it, so negative text never qualifies.
		if (text.startsWith("-")) {
			return false;
		}
		// Without a point, more digits can always raise the value. With one, the fraction is
		// padded with 9s to decimalPlaces digits to get the largest reachable value; for example,
		// minValue 0.05 and "0.0" give "0.09", which still qualifies.
		int dot = text.lastIndexOf(".");
		if (dot == -1) {
			return true;
		}
		StringBuilder sb = new StringBuilder(text);
		for (int i = text.length() - dot - 1; i < decimalPlaces; i++) {
			sb.append('9');
		}
		return Double.parseDouble(sb.toString()) >= minValue;
	}

	/**
	 * Takes effect from the next text change; text already shown is not checked again.
	 */
	public void setMaxValue(double maxValue){
		this.maxValue = maxValue;
	}

	public boolean isRejected() {
		return this.rejected;
	}

}
