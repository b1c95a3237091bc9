/*
 * Handles a tap on a row's icon in the filter edit list: an unselected field moves to the selected
 * list, while a selected one opens its swipe menu.
 */
package com.wellavan.lightapp.kehu;

import android.view.View;

import com.wellavan.lightapp.kehu.adapter.FilterEditAdapter;
import com.wellavan.lightapp.kehu.adapter.FilterField;

/*** 切换单个条目的编辑状态的监听器 */
class ItemToggleListener implements FilterEditAdapter.OnFilterIconClickListener{

	final CMFilterEditActivity activity;
	ItemToggleListener(CMFilterEditActivity a ){
		activity=a;
	}

	@Override
	public void onIconClick(View v) {
		int position=(Integer)v.getTag();
		FilterField field =(FilterField)activity.adapter.getItem(position);
		// Fields are matched by key, and the field goes to the end of selectedItems; a null field
		// matches nothing.
		if(field==null || field.state != 1){
			for(int i=0;field!=null && activity.unselectedItems!= null && i< activity.unselectedItems.size();i++){
				if(activity.unselectedItems.get(i).key.equals(field.key)){
					activity.unselectedItems.remove(i);
					field.state=1;
					activity.selectedItems.add(field);

					activity.displayItems.clear();
					activity.displayItems.addAll(activity.selectedItems);
					activity.displayItems.addAll(activity.unselectedItems);
					activity.adapter.setItems(activity.displayItems);
					activity.adapter.notifyDataSetChanged();
					break;
				}
			}
		}else{
			// Adapter positions exclude list headers, so the header count is added to reach the
			// matching list row.
			activity.listView.smoothOpenMenu(position + activity.listView.getHeaderViewsCount());
		}
	}
}
