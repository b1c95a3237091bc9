/*
 * Reacts to a selection when its first item's text equals the termination-cooperation string. It
 * then builds a single-button confirm dialog with a tip title and the select_cm_tips message,
 * stores it in the static DataLoader.confirmDialog so its click listener can dismiss it, and shows
 * it. A null or empty selection, or any other first item, does nothing.
 */
package com.wellavan.lightapp.kehu.detail;

import android.content.Context;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.dailyreport.model.Selectable;
import com.wellavan.lightapp.view.BaseSelectViewNew_vertical;

import java.util.List;

final class TerminationSelectListener implements BaseSelectViewNew_vertical.OnSelectListener{
	final Context context;
	TerminationSelectListener(Context context){
		this.context = context;
	}

	@Override
	public void onSelected(List<Selectable> datas) {
		if(datas!=null&&datas.size()>0 && context.getString(R.string.termination_cooperation).equals(datas.get(0).toString())){
			DataLoader.confirmDialog = new ConfirmDialog(context, context.getString(R.string.res_msg_tip), ConfirmDialog.SINGLE_BUTTON, new TerminationDialogClickListener(this));
			DataLoader.confirmDialog.setMessage(context.getString(R.string.select_cm_tips));
			DataLoader.confirmDialog.show();
		}
	}
	
}
