/*
 * Receives the position of an item whose delete mark was tapped.
 */
package com.wellavan.base.login.mainview.draggridview;

/**
 * 编辑状态下删除某一项
 */
public interface ItemRemovedListener {
	void onItemRemoved(int pos);
}
