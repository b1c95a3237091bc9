/*
 * Lets the user pick a file to send by walking folders from external storage. navigateTo is the
 * one place that changes folder: it sets currentDir, fills files and the adapter in the same
 * order, and rebuilds the crumb row from pathSegments. A tap on a folder goes deeper. A tap on a
 * file returns its absolute path as the "filename" extra with RESULT_OK. Back goes up to a
 * readable parent, or closes the screen.
 */
package com.wellavan.lightapp.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.im.adapter.CustFileItemView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 选择文件发送: browses the storage from its root, a crumb per folder of the current path; a
 * tapped file goes back to the file plugin as "filename" (absolute path).
 */
public class SelectFileActivity extends WqBaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	/** The folder names of the current path, root first. */
	ArrayList<String> pathSegments = new ArrayList<String>();
	LinearLayout crumbContainer;
	HorizontalScrollView crumbScrollView;
	private ListView fileListView;
	private TextView emptyView;
	private File currentDir;
	/**
	 * Holds the same entries in the same order as the adapter rows, so a tap position indexes this
	 * list directly.
	 */
	private final List<File> files = new ArrayList<File>();
	private ArrayAdapter<String> fileAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppHelper.requestNoTitle(this);
		setContentView(R.layout.im_select_file);
		ImageView back = (ImageView) findViewById(R.id.im_topbar_iv_left);
		back.setOnClickListener(this);
		((TextView) findViewById(R.id.im_topbar_tv_center)).setText(getString(R.string.im_select_file));
		crumbContainer = (LinearLayout) findViewById(R.id.im_select_file_ll_crumbs);
		crumbScrollView = (HorizontalScrollView) findViewById(R.id.im_select_file_hsv_crumbs);
		fileListView = (ListView) findViewById(R.id.im_select_file_lv);
		emptyView = (TextView) findViewById(R.id.im_select_file_tv_empty);
		fileAdapter = new ArrayAdapter<String>(this, R.layout.im_select_file_item, R.id.im_select_file_item_tv);
		fileListView.setAdapter(fileAdapter);
		fileListView.setOnItemClickListener(this);
		navigateTo(Environment.getExternalStorageDirectory());
	}

	/**
	 * Shows the folders then the files of dir (names in order, hidden ones left out) and rebuilds
	 * the crumbs.
	 */
	final void navigateTo(File dir) {
		// A null or non-folder argument leaves the current folder and list as they are.
		if (dir == null || !dir.isDirectory()) {
			return;
		}
		currentDir = dir;
		files.clear();
		// listFiles gives null for a folder that can't be read; the list then shows the empty
		// view.
		File[] children = dir.listFiles();
		if (children != null) {
			for (File child : children) {
				if (!child.getName().startsWith(".")) {
					files.add(child);
				}
			}
		}
		// Folders come first, then case-insensitive name order; e.g. "b/", "A.txt", "a/" sort to
		// "a/", "b/", "A.txt".
		Collections.sort(files, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				if (a.isDirectory() != b.isDirectory()) {
					return a.isDirectory() ? -1 : 1;
				}
				return a.getName().compareToIgnoreCase(b.getName());
			}
		});
		fileAdapter.clear();
		for (File file : files) {
			// The trailing "/" marks folders in the list text only; files keeps the File objects.
			fileAdapter.add(file.isDirectory() ? file.getName() + "/" : file.getName());
		}
		emptyView.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);

		pathSegments.clear();
		// "/storage/emulated/0" splits into "", "storage", "emulated", "0"; dropping the empty
		// piece leaves three segments.
		for (String segment : dir.getAbsolutePath().split("/")) {
			if (segment.length() > 0) {
				pathSegments.add(segment);
			}
		}
		crumbContainer.removeAllViews();
		CustFileItemView rootCrumb = new CustFileItemView(this);
		rootCrumb.setText("/");
		// The root crumb has level -1 and gets pathSegments itself, so it sees the list as
		// navigateTo later changes it.
		rootCrumb.setLevel(-1);
		rootCrumb.setOnClickListener(new FileCrumbClickListener(this, rootCrumb, pathSegments));
		crumbContainer.addView(rootCrumb);
		for (int i = 0; i < pathSegments.size(); i++) {
			CustFileItemView crumb = new CustFileItemView(this);
			crumb.setText(pathSegments.get(i));
			crumb.setLevel(i);
			// Every crumb but the last shows the arrow to the next one.
			crumb.setIconVisible(i < pathSegments.size() - 1);
			// Each folder crumb gets its own copy, so it keeps the path as it was when the crumb
			// was built.
			crumb.setOnClickListener(new FileCrumbClickListener(this, crumb, new ArrayList<String>(pathSegments)));
			crumbContainer.addView(crumb);
		}
		// Posted so it runs after the new crumbs are added; the value passed is Integer.MAX_VALUE
		// >> 2, which is 536870911.
		new Handler().post(new FileScrollRunnable(this, Integer.MAX_VALUE >> 2));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list has no header here, so the position is the index into files.
		File file = files.get(position);
		if (file.isDirectory()) {
			navigateTo(file);
		} else {
			setResult(RESULT_OK, new Intent().putExtra("filename", file.getAbsolutePath()));
			finish(true);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.im_topbar_iv_left) {
			back();
		}
	}

	@Override
	public void back() {
		// Up one folder first, out of the screen from the root.
		File parent = currentDir == null ? null : currentDir.getParentFile();
		// E.g. from /storage/emulated/0 this moves to /storage/emulated when that folder is
		// readable.
		if (parent != null && parent.canRead()) {
			navigateTo(parent);
		} else {
			finish(true);
		}
	}
}
