/*
 * Lists FileItem attachments, each row showing a type icon, the name, a readable size and an
 * action button. For each row it looks for a local copy at PathConstants.tmpDir plus the file
 * name. A copy whose length equals the item size gets an open action through OpenFileListener;
 * otherwise the row gets a download action through DownloadClickListener, which calls back into
 * startDownload. startDownload runs a CustomerRequestTask with the Handler given at construction.
 * While a partial file exists, the row shows a progress bar set from the item's progress value.
 */
package com.wellavan.lightapp.kehu.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welmerex.gaea.client.paths.PathConstants;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.gaea.client.printer.FileDownloader;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kehu.net.CustomerRequestTask;
import com.wellavan.lightapp.kehu.api.ConfiguredRequest;

import java.io.File;
import java.util.ArrayList;

public class FileListAdapter extends BaseAdapter {

	/**
	 * Package-private so that OpenFileListener can open files with this context.
	 */
	Context context;

	private ArrayList<FileItem> files;

	private Handler handler;

	public FileListAdapter(Context context, ArrayList<FileItem> files,
			Handler handler) {
		this.context = context;
		this.files = files;
		this.handler = handler;
	}

	/**
	 * Wraps the item and its row position in a ConfiguredRequest and starts a CustomerRequestTask
	 * that is given this adapter's handler.
	 */
	void startDownload(int position) {
		ConfiguredRequest request = new ConfiguredRequest(files.get(position),
				position);
		CustomerRequestTask filetask = new CustomerRequestTask(handler, request);
		filetask.start();
	}

	public void setFiles(ArrayList<FileItem> files) {
		// Unlike a plain setter, this redraws the list at once.
		this.files = files;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return files.size();
	}

	@Override
	public Object getItem(int position) {
		return files.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FileViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.notes_file_listview_item, null);
			holder = new FileViewHolder();
			convertView.setTag(holder);

			holder.iconView = (ImageView) convertView
					.findViewById(R.id.notes_id_fileitem_icon);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.notes_id_fileitem_name);
			holder.sizeView = (TextView) convertView
					.findViewById(R.id.notes_id_fileitem_size);
			holder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.notes_id_fileitem_progress);
			holder.operateView = (TextView) convertView
					.findViewById(R.id.notes_id_fileitem_operate);
		} else {
			holder = (FileViewHolder) convertView.getTag();
		}

		String name = files.get(position).fileName;
		String localPath = PathConstants.tmpDir + name;
		int useSize = files.get(position).size;
		String mimetype = FileDownloader.getMimeType(name);
		Drawable icon = CommonUtils.getFileIcon(context, mimetype);
		holder.iconView.setImageDrawable(icon);
		holder.nameView.setText(files.get(position).fileName);
		// Sizes use integer division: 900 shows "900B" and 2048 shows "2KB", while 1,572,864 shows
		// "1MB" because the fraction is dropped.
		if (useSize == 0 || (useSize != 0 && useSize / 1024 == 0)) {
			holder.sizeView.setText(useSize + "B");
		} else {
			if (useSize / 1024 >= 1024) {
				holder.sizeView.setText(useSize / 1024 / 1024 + "MB");
			} else {
				holder.sizeView.setText(useSize / 1024 + "KB");
			}
		}

		File file = new File(localPath);
		// A zero size offers no action, while a local file whose length matches the size counts as
		// downloaded and gets an open action.
		if (useSize == 0) {
			holder.operateView.setVisibility(View.INVISIBLE);
			holder.sizeView.setVisibility(View.VISIBLE);
			holder.progressBar.setVisibility(View.GONE);
		} else if (file.exists() && file.length() == useSize) {
			holder.operateView.setVisibility(View.VISIBLE);
			holder.operateView.setText(context.getString(R.string.have_a_look));
			holder.operateView.setOnClickListener(new OpenFileListener(this,
					localPath));
			holder.sizeView.setVisibility(View.VISIBLE);
			holder.progressBar.setVisibility(View.GONE);
		} else {
			// A missing or empty local file shows the size text; a partial file shows the progress
			// bar with the item's stored progress instead.
			if ((file.exists() && file.length() == 0) || !file.exists()) {
				holder.sizeView.setVisibility(View.VISIBLE);
				holder.progressBar.setVisibility(View.GONE);
				holder.progressBar.setProgress(0);
			} else {
				holder.sizeView.setVisibility(View.GONE);
				holder.progressBar.setVisibility(View.VISIBLE);
				holder.progressBar.setProgress(files.get(position).progress);
			}

			// Each bind attaches a new listener because a recycled row may now hold another
			// position.
			holder.operateView.setVisibility(View.VISIBLE);
			holder.operateView.setText(context.getString(R.string.download));
			holder.operateView.setOnClickListener(new DownloadClickListener(
					this, position));
		}

		return convertView;
	}

	private class FileViewHolder {
		ImageView iconView;

		TextView nameView;

		TextView sizeView;

		ProgressBar progressBar;

		TextView operateView;
	}

}
