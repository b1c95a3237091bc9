/*
 * Handles taps on a report's photo thumbnails. When the report has more than three photos, a tap
 * on the third cell opens a detail screen chosen by the report's type, visit type and content, and
 * then returns. Every other tap, and any such case that finds no matching target, falls through to
 * a full-screen preview of all photos.
 */
package com.wellavan.lightapp.dailyreport.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.shennongke.client.R;
import com.wellavan.compons.camera.CameraPreviewActivity;
import com.wellavan.lightapp.dailyreport.DetailH5Activity;
import com.wellavan.lightapp.dms.chepu.ChepuRecordDetailActivity;
import com.wellavan.lightapp.visit.SeniorVisitRecordDetailActivity;

class ImageClickListener implements View.OnClickListener {
	final int position;
	final ImageGridAdapter adapter;

	ImageClickListener(ImageGridAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Only the third cell carries the +N overlay, so only it can lead to a detail screen; for
		// example, a report with five photos tapped at position 2.
		if (adapter.thumbnails.size() > 3 && position == 2) {
			// Type "4" goes to a visit record screen only when both visitId and the report id are
			// present and visitType is "1", "2" or "3"; anything else falls through to the
			// preview.
			if ("4".equalsIgnoreCase(adapter.info.type)) {
				if (!TextUtils.isEmpty(adapter.info.visitId) && !TextUtils.isEmpty(adapter.info.id)) {
					String type = adapter.info.visitType;
					if ("1".equals(type) || "2".equals(type)) {
						Intent i = new Intent(adapter.context, SeniorVisitRecordDetailActivity.class);
						i.putExtra("isFromPush", true);
						i.putExtra("visitId", adapter.info.visitId);
						i.putExtra("editable", false);
						i.putExtra("canViewCM", false);
						i.putExtra("showComment", true);
						i.putExtra("comment_id", adapter.info.id);
						i.putExtra("ischexiao", "2".equals(adapter.info.visitType));
						i.putExtra("position", position);
						i.putExtra("canViewAll", true);
						((Activity) adapter.context).startActivityForResult(i, 50);
						if (adapter.context instanceof Activity) {
							((Activity) adapter.context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
						}
						return;
					} else if ("3".equals(type)) {
						Intent i = new Intent(adapter.context, ChepuRecordDetailActivity.class);
						i.putExtra("isFromPush", true);
						i.putExtra("visitId", adapter.info.visitId);
						i.putExtra("editable", false);
						i.putExtra("canViewCM", true);
						i.putExtra("showComment", true);
						i.putExtra("comment_id", adapter.info.id);
						i.putExtra("canViewAll", true);
						((Activity) adapter.context).startActivityForResult(i, 50);
						if (adapter.context instanceof Activity) {
							((Activity) adapter.context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
						}
						return;
					}
				}
			} else {
				// Other types look for the last <wqhref>...</wqhref> block in the content, and the
				// text inside it must end with ##label##, where label is the daily_view_detail
				// string.
				StringBuffer tempstr = new StringBuffer(adapter.info.content);
				int index1, index2;
				String text = tempstr.toString();
				index1 = text.lastIndexOf("<wqhref>");
				index2 = text.lastIndexOf("</wqhref>");
				if (index1 >= 0 && index2 > index1) {
					// 8 is the length of "<wqhref>", so the substring starts right after the
					// opening marker.
					String tmpstr = text.substring(index1 + 8, index2);
					String detailActionFormat = "##%s##";
					String actionString = String.format(detailActionFormat, adapter.context.getString(R.string.daily_view_detail));
					if (tmpstr.endsWith(actionString)) {
						String detailurl = tmpstr.substring(0, tmpstr.indexOf("##"));
						if (!detailurl.startsWith("http://") && !detailurl.startsWith("https://")) {
							detailurl = AppConfig.getServerUrl() + "/" + detailurl;
						}

						Intent i = new Intent(adapter.context, DetailH5Activity.class);
						i.putExtra("comment_id", adapter.info.id);
						i.putExtra("position", position);
						i.putExtra("title", adapter.context.getString(R.string.daily_view_detail));
						i.putExtra("url", detailurl);
						((Activity) adapter.context).startActivityForResult(i, 50);
						if (adapter.context instanceof Activity) {
							((Activity) adapter.context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
						}
						return;
					}
				}
			}
		}
		Intent mIntent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("from", "daily_main");

		mIntent.putExtra("position", position);// 点击图片的标记位置
		// The full thumbnails list is passed rather than the three cells shown, so the preview can
		// page through every photo starting from the tapped position.
		mIntent.putExtra("photolist", adapter.thumbnails);

		// 设置要跳转的明确指定class类，跳转到图片预览Activity
		mIntent.setClass(adapter.context, CameraPreviewActivity.class);
		mIntent.putExtras(bundle);
		adapter.context.startActivity(mIntent);
		((Activity) adapter.context).overridePendingTransition(R.anim.zoom_in, 0);
	}
}
