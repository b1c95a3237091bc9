/*
 * Shows or hides the floating letter header and its line as the directory list scrolls. The first
 * visible row is turned into an adapter index by removing header rows; when that item's sortValue
 * is 99999 the header shows the item's sortLetter, otherwise the header and line are hidden.
 */
package com.wellavan.lightwork.directory;

import android.view.View;
import android.widget.AbsListView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.dailyreport.view.CustomListview;

class DirectoryScrollListener extends CustomListview.CustomListviewScrollListener {

	final DirectoryActivity activity;
	DirectoryScrollListener(DirectoryActivity activity) {
		this.activity = activity;
	}
	   @Override
       public void onScroll(AbsListView absListView, int firstVisibleItem,
                            int visibleItemCount, int totalItemCount) {
           // With one header row, firstVisibleItem 0 gives -1, meaning a header is still at the
           // top.
           int realFirstItem = firstVisibleItem - activity.listView.getHeaderViewsCount();
           if (realFirstItem >= 0) {
               // Only items whose sortValue equals 99999 put their sortLetter on the header.
               if (activity.employeeAdapter.getItemAt(realFirstItem).sortValue == 99999) {
                   activity.headerText.setVisibility(View.VISIBLE);
                   activity.headerText.setText(activity.employeeAdapter.getItemAt(realFirstItem).sortLetter);
                   activity.findViewById(R.id.line).setVisibility(View.VISIBLE);
               } else {
                   activity.headerText.setVisibility(View.GONE);
                   activity.findViewById(R.id.line).setVisibility(View.GONE);
               }
           } else {
               // While header rows are the first visible rows, the floating header and line stay
               // hidden.
               activity.headerText.setVisibility(View.GONE);
               activity.findViewById(R.id.line).setVisibility(View.GONE);
           }
       }
}
