/*
 * Builds the multi-select department tree when message 1 arrives: a SelectAdapter over the
 * activity's root nodes and options gets its checked and disabled keys, icons and listeners, is
 * expanded to level 1 and installed on the list. Any message, handled or not, dismisses the
 * progress dialog.
 */
package com.wellavan.lightwork.directory;

import android.os.Handler;
import android.os.Message;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightwork.directory.adapter.SelectAdapter;

class DirectoryDepartmentSelectHandler extends Handler {
	final DirectoryDepartmentSelectMultiModeActivity activity;
	DirectoryDepartmentSelectHandler(DirectoryDepartmentSelectMultiModeActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 1:
			activity.selectAdapter = new SelectAdapter(activity, activity.rootNodes,
					activity.options);
			// Preset keys are checked before disabled keys are marked and before the count
			// listener exists.
			activity.selectAdapter.checkKeys(activity.presetKeys);
			activity.selectAdapter.markDisabled(activity.options.disabledKeys);
			activity.selectAdapter.setCheckBoxVisible(true);
			activity.selectAdapter.setCountListener(new DirectoryCheckedCountListener(this));
			activity.selectAdapter.setIconResources(
					R.drawable.share_shareselectbydepartment_listview_iv_open,
					R.drawable.share_shareselectbydepartment_listview_iv_close,
					R.drawable.share_shareselectbydepartment_listview_iv_open_select,
					R.drawable.share_shareselectbydepartment_listview_iv_close_select,
					R.drawable.directory_leaf, R.drawable.directory_leaf_select);
			activity.selectAdapter.expandToLevel(1);
			// Only in select mode 1 does a single selection press the confirm button through
			// DirectoryCheckedItemListener.
			if (activity.options.selectMode == 1) {
				activity.selectAdapter.setSelectListener(new DirectoryCheckedItemListener(this));
			}
			// The options' checked keys are applied after the count listener is attached, so any
			// count change this call reports reaches the confirm button.
			activity.selectAdapter.checkKeys(activity.options.checkedKeys);
			activity.listView.setAdapter(activity.selectAdapter);
			activity.dismissProgressDialog();
			break;
		default:
			activity.dismissProgressDialog();
			break;
		}
	}
}
