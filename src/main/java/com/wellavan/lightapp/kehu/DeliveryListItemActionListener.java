/*
 * Routes the delivery address adapter's per-row actions to the list activity. Each action first
 * records the row in selectedPosition, which the delete dialog and the response handler read back
 * later, then sets the default, edits, or asks for delete confirmation.
 */
package com.wellavan.lightapp.kehu;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.kehu.adapter.DeliveryAddressAdapter;

class DeliveryListItemActionListener implements DeliveryAddressAdapter.OnAddressActionListener {
	final DeliveryListActivity activity;

  DeliveryListItemActionListener(DeliveryListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSetDefault(int position) {
      activity.selectedPosition = position;
      activity.setDefaultAddress(activity.selectedPosition);
   }

	@Override
	public void onEdit(int position) {
      activity.selectedPosition = position;
      activity.editAddress(activity.selectedPosition);
   }

	@Override
	public void onDelete(int position) {
      activity.selectedPosition = position;
      // The dialog is kept on the activity so DeliveryDeleteDialogListener can dismiss it; it has
      // an empty title and two buttons whose ids, button1 and button2, are the ones that listener
      // switches on.
      activity.deleteDialog = new ConfirmDialog(
    		  activity.mContext, "", activity.getString(R.string.cm_str_deliveryaddr_deleteask),
              ConfirmDialog.STYLE_TWO_BUTTONS, new DeliveryDeleteDialogListener(this));
      activity.deleteDialog.addButton(activity.getString(R.string.deletes), R.id.button1);
      activity.deleteDialog.addButton(activity.getString(R.string.cancel), R.id.button2);
      activity.deleteDialog.show();
   }
}
