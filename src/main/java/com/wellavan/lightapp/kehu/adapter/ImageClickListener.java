/*
 * Opens CameraPreviewActivity for a tapped image cell. It passes the cell's position and the
 * grid's full imageInfos list, so the preview starts on that image with all others available.
 */
package com.wellavan.lightapp.kehu.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.camera.CameraPreviewActivity;

class ImageClickListener implements View.OnClickListener {
    final ApprovalLogAdapter.ImageGridAdapter adapter;
    final int position;
    ImageClickListener(ApprovalLogAdapter.ImageGridAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }
        @Override
        public void onClick(View v) {
            //预览图片
            Intent mIntent = new Intent();
            Bundle mData = new Bundle();
            String currFrom = "daily_main"; // 正在呼叫请写入from，你呼什么就带什么，否则回出错
            mData.putString("from", currFrom);
            // Index into the photolist extra, matching the map whose image_id is this number.
            mIntent.putExtra("position", position);
            mIntent.putExtra("photolist", adapter.imageInfos); // 传给照片详情
            mIntent.setClass(adapter.getContext(), CameraPreviewActivity.class); // 呼叫照片详情
            // Merges the bundle's "from" entry into the intent's extras.
            mIntent.putExtras(mData);
            // The next line casts the context to Activity, so the adapter must be built with an
            // Activity context or the tap throws ClassCastException.
            adapter.getContext().startActivity(mIntent); // 启动呼叫照片详情
            ((Activity) adapter.getContext()).overridePendingTransition(R.anim.zoom_in, 0);
        }
}
