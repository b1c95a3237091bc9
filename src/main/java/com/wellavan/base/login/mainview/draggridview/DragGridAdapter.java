/*
 * Feeds the shortcut grid. It keeps an item list and an edit flag, and both setters notify the
 * grid to redraw. Each row shows a title and either the add icon (menuType 0) or a placeholder
 * followed by the menu's loaded icon. A tap on a delete mark goes to DragReorderGridView.removeAt.
 * The mark only reports the position; the list changes when a caller uses removeItem or setItems.
 */
package com.wellavan.base.login.mainview.draggridview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.base.login.model.AppMenuInfo;

import java.util.ArrayList;

/**
 * 快捷方式网格的数据：菜单项，最后一项为“添加”（menuType 0）。编辑状态下菜单项显示删除标记。
 */
public class DragGridAdapter extends BaseAdapter {
	private final Context context;
	private final DragReorderGridView gridView;
	/**
	 * Held by reference. setItems does not copy, so getItems returns the caller's list.
	 */
	private ArrayList<AppMenuInfo> items = new ArrayList<AppMenuInfo>();
	private boolean editMode = false;

	public DragGridAdapter(Context context, DragReorderGridView gridView) {
		this.context = context;
		this.gridView = gridView;
	}

	public void setItems(ArrayList<AppMenuInfo> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public ArrayList<AppMenuInfo> getItems() {
		return items;
	}

	public void removeItem(int position) {
		items.remove(position);
		notifyDataSetChanged();
	}

	public void addItem(int position, AppMenuInfo item) {
		items.add(position, item);
		notifyDataSetChanged();
	}

	/**
	 * Called by the grid when entering or leaving edit mode.
	 */
	void setEditMode(boolean editMode) {
		this.editMode = editMode;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the position as the ID, so IDs change whenever items move.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.login_main_grid_item, parent, false);
		}
		AppMenuInfo menu = items.get(position);
		ImageView icon = (ImageView) convertView.findViewById(R.id.login_main_grid_icon);
		TextView name = (TextView) convertView.findViewById(R.id.login_main_grid_name);
		ImageView delete = (ImageView) convertView.findViewById(R.id.login_main_grid_delete);
		name.setText(menu.title);
		if (menu.menuType == 0) {
			// The add entry uses a fixed icon and never loads from a URL.
			icon.setImageResource(R.drawable.login_menu_add);
		} else {
			// The placeholder is shown until the remote icon loads, and stays if the load fails.
			icon.setImageResource(R.drawable.login_menu_default);
			CommonUtils.loadImage(context, icon, LoginSettings.getInstance().resolveUrl(context, menu.icon));
		}
		// In edit mode every item shows a delete mark except the add entry.
		delete.setVisibility(editMode && menu.menuType != 0 ? View.VISIBLE : View.GONE);
		// Set on every bind because recycled rows must report their current position.
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gridView.removeAt(position);
			}
		});
		return convertView;
	}
}
