/*
 * Limits an EditText to numbers no greater than a maximum with at most two decimals:
 * beforeTextChanged keeps a copy of the text, and afterTextChanged puts that copy back when the
 * new text breaks a limit.
 */
package com.wellavan.lightapp.kaoqin.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import android.widget.Toast;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.view.CustomerToast;

public class DecimalInputWatcher implements TextWatcher{

	private boolean edited;
	private EditText editText;
	
	private double maxValue;
	private StringBuilder previousText;
	private String label;
	
	public DecimalInputWatcher(double max, EditText editText, String label){
		this.maxValue = max;
		this.label = label;
		this.editText = editText;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		
		edited = false;
		
		if(!TextUtils.isEmpty(s)){
			
			try {
				
				double value = Double.parseDouble(s.toString());
				
				// Two rules reject the text: a value above maxValue, or more than two characters
				// after the last dot; "12.345" gives 6 - 2 = 4, over 3, so it is rejected, while
				// "12.34" gives 3 and is kept.
				if(value > maxValue)
				{
	                // cancel the change, revert to previous value
	                editText.setText(previousText);
	                // The cursor goes one place before the end of the restored text, capped at its
	                // length; restoring "12.34" puts it at 4.
	                int sel = previousText.length() - 1;
	                if(sel > editText.getText().length()){
	                	sel = editText.getText().length() ;
	                }
	                editText.setSelection(sel);
	                edited = true;
				}else if(s.toString().lastIndexOf(".")!=-1 &&  s.toString().length() - s.toString().lastIndexOf(".")>3){
					// more than two decimal places: revert to previous value
					 editText.setText(previousText);
	                 int sel = previousText.length() - 1;
	                 if(sel > editText.getText().length()){
	                	sel = editText.getText().length() ;
	                 }
	                 editText.setSelection(sel);
	                 edited = true;
				}
			} catch (NumberFormatException e) {
				// Text that is not a number, such as a lone "." or "-", is kept as typed and only
				// a long toast is shown.
				CustomerToast.showToastWithDuration(editText.getContext(), editText.getContext().getString(R.string.data_error_2) + "！", Toast.LENGTH_LONG);
				e.printStackTrace();
			}
			
			
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
		// backup current value
		previousText = new StringBuilder(s);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

}
