/*
 * Callbacks for one drag-and-remove session on the shortcut grid.
 */
package com.wellavan.base.login.mainview.draggridview;

/**
 * 拖动排序过程的回调
 */
public interface DragReorderCallback {
	void startDrag();

	/** 点击了删除标记 */
	void removeItem(int itemPos);

	/** 从 startPos 拖到了 endPos */
	void moveItem(int startPos, int endPos);

	void endDrag();
}
