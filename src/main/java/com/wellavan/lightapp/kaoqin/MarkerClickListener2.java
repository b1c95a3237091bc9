/*
 * Maps a clicked marker to a pager page through its z-index. Any index other than 600 that is at
 * or above markerIndexOffset selects page index minus offset, shows that item and opens its info
 * window. Index 600 opens the info window for the current page.
 */
package com.wellavan.lightapp.kaoqin;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;

class MarkerClickListener2 implements BaiduMap.OnMarkerClickListener {

	final NewTGangDakaLocationActivity activity;
	
	MarkerClickListener2(NewTGangDakaLocationActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onMarkerClick(Marker marker){
		
		//取得点的index
		int index = marker.getZIndex();
		// For example, offset 10 and z-index 13 give page 3; an index below the offset does
		// nothing.
		if(index!=600 && index >= activity.markerIndexOffset){
			
			//翻到那一页
			activity.viewPager.setCurrentItem(index - activity.markerIndexOffset);
			
			activity.showItem(index - activity.markerIndexOffset);
			
			//弹出infowindow
			activity.showInfoWindow(marker, index - activity.markerIndexOffset);
			
		}
		else if(index==600){
			
			activity.showInfoWindow(marker, activity.viewPager.getCurrentItem());
			
		}
		
		//true表示不走默认处理
		return true;
	}
}
