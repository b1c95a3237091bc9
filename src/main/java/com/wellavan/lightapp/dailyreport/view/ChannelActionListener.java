/*
 * Callback contract for channel actions: removing the selected channel, or reporting a chosen
 * position.
 */
package com.wellavan.lightapp.dailyreport.view;

public interface ChannelActionListener {
	public void onRemoveSelected();
	
	public void onPositionSelected(int position);
}
