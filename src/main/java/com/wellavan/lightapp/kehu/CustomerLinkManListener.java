/*
 * Forwards each contact-person click from an AddCustomerLinkManView to the add-customer activity's
 * handleLinkManClick, passing the clicked view unchanged.
 */
package com.wellavan.lightapp.kehu;

import android.view.View;

import com.wellavan.lightapp.kehu.view.AddCustomerLinkManView.LinkManClickListener;

class CustomerLinkManListener implements
LinkManClickListener
{
    final CMAddCustomerActivity activity;
    
    CustomerLinkManListener(CMAddCustomerActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onLinkManClick(View v)
    {
        activity.handleLinkManClick(v);
    }
    
}
