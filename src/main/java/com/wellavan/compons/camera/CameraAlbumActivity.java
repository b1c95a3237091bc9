package com.wellavan.compons.camera;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.camera.model.AlbumItem;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.view.event.EventCenter;
import com.wellavan.lightapp.view.event.SelectionEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks up to "nums" pictures of the device's album. Done sends an Intent whose "selectedList"
 * holds them as AlbumItems (album id, file) in a SelectionEvent to "returnTo" and closes.
 */
public class CameraAlbumActivity extends WqBaseActivity {

	String returnTo;
	int maxSelectCount;
	final ArrayList<AlbumItem> albumItems = new ArrayList<AlbumItem>();
	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.compons_camera_album);
		returnTo = getIntent().getStringExtra("returnTo");
		maxSelectCount = getIntent().getIntExtra("nums", 1);
		findViewById(R.id.cal_tv_back).setOnClickListener(new AlbumActionListener(this));
		findViewById(R.id.cal_tv_done).setOnClickListener(new AlbumActionListener(this));
		listView = (ListView) findViewById(R.id.cal_lv_images);
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		listView.setOnItemClickListener(new AlbumItemCheckListener(this));
		List<String> names = new ArrayList<String>();
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				AlbumItem item = new AlbumItem();
				item.path = cursor.getString(0);
				item.name = cursor.getString(1);
				albumItems.add(item);
				names.add(new File(item.name).getName());
			}
			cursor.close();
		}
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));
	}

	/**
	 * Sends the checked pictures to the requester and closes.
	 */
	void finishWithResult() {
		ArrayList<AlbumItem> selected = new ArrayList<AlbumItem>();
		for (int i = 0; i < albumItems.size(); i++) {
			if (listView.isItemChecked(i)) {
				selected.add(albumItems.get(i));
			}
		}
		Intent intent = new Intent();
		intent.putExtra("selectedList", selected);
		SelectionEvent event = new SelectionEvent();
		event.returnTo = returnTo;
		event.data = intent;
		EventCenter.getInstance().notifyObservers(event);
		finish(true);
	}
}
