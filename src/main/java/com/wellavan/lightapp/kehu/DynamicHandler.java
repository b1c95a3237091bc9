/*
 * Receives the reply to loadDynamicList on the handler's thread and applies it to the fragment. On
 * success it stores titles and catalogs, builds the catalog menu once, and replaces dynamicGroups.
 * It then either rolls back an empty page or appends the new rows. Loading is hidden and the empty
 * state refreshed after every what-11 reply, success or not.
 */
package com.wellavan.lightapp.kehu;

import android.os.Handler;
import android.os.Message;

import com.wellavan.lightapp.kehu.api.DynamicListResponse;

class DynamicHandler extends Handler{
	final CRCListFragment fragment;
	
	DynamicHandler(CRCListFragment fragment)
	{
	    super();
	    this.fragment = fragment;
	}
    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        switch(message.what)
        {
        // Only what 11 is handled, and its obj must be a DynamicListResponse.
        case 11:
            DynamicListResponse crcListResponse = (DynamicListResponse)message.obj;
            // A failed reply changes no stored data but still reaches hideLoading and
            // updateEmptyState below.
            if(crcListResponse.isSuccess())
            {
                String title = crcListResponse.message;
                fragment.titleMap = crcListResponse.getTitleMap();
                fragment.catalogIds = crcListResponse.getCatalogIds();
                fragment.catalogNames = crcListResponse.getCatalogNames();
                // build the catalog menu
                fragment.buildCatalogMenu();
                if(fragment.dynamicGroups != null)
                {
                    // Clears the previous list object in place before the field is pointed at the
                    // new one.
                    fragment.dynamicGroups.clear();
                }
                fragment.dynamicGroups = crcListResponse.getDynamicGroups();
                
                // An empty page removes the footer and undoes the footer's increment: page 3 empty
                // makes pageNo 2, while page 1 stays 1.
                if(fragment.dynamicGroups == null || fragment.dynamicGroups.size() <= 0)
                {
                    if(fragment.footerView.getParent() == fragment.dynamicListLayout)
                    {
                        fragment.dynamicListLayout.removeView(fragment.footerView);
                    }
                    
                    if(fragment.pageNo <= 1)
                    {
                    }
                    else
                    {
                        fragment.pageNo -= 1;
                    }
                }
                else
                {
                    fragment.showDynamicGroups(fragment.dynamicGroups);
                    // Fewer groups than rowsPerPage marks the last page, so the footer that
                    // addDynamicViews just re-added is removed.
                    if(fragment.dynamicGroups.size() < fragment.rowsPerPage && fragment.footerView.getParent() == fragment.dynamicListLayout)
                    {
                        fragment.dynamicListLayout.removeView(fragment.footerView);
                    }
                }
            }
            fragment.hideLoading();
            fragment.updateEmptyState();
            break;
        }
    }
}
