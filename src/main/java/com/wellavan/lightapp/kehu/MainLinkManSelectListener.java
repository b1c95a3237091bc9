/*
 * Reacts to a yes/no choice about whether one contact view is the main contact. Choosing the
 * localized "yes" text clears the main flag on every view in the activity's contact container and
 * then sets it on this listener's view. Any other choice opens a type-B confirm dialog whose
 * button3 handler, MainLinkManDialogListener, marks this view as main.
 */
package com.wellavan.lightapp.kehu;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.dailyreport.model.Selectable;
import com.wellavan.lightapp.kehu.view.AddCustomerLinkManView;
import com.wellavan.lightapp.view.BaseSelectViewNew_vertical;

import java.util.List;

class MainLinkManSelectListener implements BaseSelectViewNew_vertical.OnSelectListener
{
    final CMAddCustomerActivity activity;
    final AddCustomerLinkManView linkManView;
    
    MainLinkManSelectListener(CMAddCustomerActivity activity, AddCustomerLinkManView linkManView)
    {
        this.activity = activity;
        this.linkManView = linkManView;
    }
    
    
    @Override
    public void onSelected(List<Selectable> selectable)
    {
        // Only the first selected item is read. A null or empty list leaves every flag as it is.
        if (selectable == null || selectable.size() == 0) {
            return;
        }
        Selectable s = selectable.get(0);
        // The choice is matched by comparing the item's toString with the localized yes string, so
        // the item's text must equal that resource exactly.
        if (activity.mContext.getString(R.string.yes).equals(s.toString())) {
            // The loop casts every child to AddCustomerLinkManView, so the container must hold
            // only such views. Clearing all of them before setting this one leaves it as the only
            // main contact set by this pass.
            for (int i = 0; i < activity.linkManContainer.getChildCount(); i++) {
                AddCustomerLinkManView view = (AddCustomerLinkManView) activity.linkManContainer
                    .getChildAt(i);
                view.setIsMain(false);
            }
            linkManView.setIsMain(true);
        }else{
        	// The dialog is stored on the activity so that MainLinkManDialogListener can dismiss
        	// it through parent.activity.
        	activity.confirmDialog = new ConfirmDialog(
                    activity.mContext,
                    activity.mContext.getString(R.string.res_msg_tip),
                    activity.mContext.getString(R.string.cm_str_mainlinkhint),
                    ConfirmDialog.TYPE_B, new MainLinkManDialogListener(this));
        	
        	activity.confirmDialog.show();
        }
        
    }
}
