/*
 * Opens the photo viewer for a tapped image message. It walks every message in the adapter's
 * conversation and builds one IMPhoto entry per image message, in order. Each entry prefers the
 * local file when it exists and otherwise falls back to the remote URL. The loop also records
 * where the tapped message falls in that list. The list and position go to the viewer, and an
 * incoming tapped message is marked read first.
 */
package com.wellavan.lightapp.im.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.Message;
import com.wellavan.lightapp.im.activity.CustomServiceChatActivity;
import com.wellavan.lightapp.im.activity.ImPhotoListActivity;
import com.wellavan.lightapp.im.domain.IMPhoto;

import java.io.File;
import java.util.ArrayList;

/**
 * 图片
 * 
 */
class ImageClickListener implements View.OnClickListener {
    final CustomServiceChatAdapter adapter;
    final Message message;

    ImageClickListener(final CustomServiceChatAdapter adapter, final Message message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        ArrayList<IMPhoto> imPhotos = new ArrayList<>();
        // Counts image messages only, so it is the position within imPhotos, not within the
        // conversation.
        int index = 0;
        int currentPage = 0;   // 当前图片位置
        for (int i = 0; i < adapter.conversation.getAllMessages().size(); i++) {
            Message msg = adapter.conversation.getAllMessages().get(i);
            if (msg.getType() == Message.Type.IMAGE) {
                EMImageMessageBody body = (EMImageMessageBody) msg.body();
                String filePath = body.getLocalUrl();

                // Matched by message id. For example, with messages [text, image A, image B] and B
                // tapped, i is 2 but currentPage becomes 1.
                if (message.messageId().equals(msg.messageId())) {
                    currentPage = index;
                }

                IMPhoto imPhoto = new IMPhoto();
                // The id is the message's position in the whole conversation, which can differ
                // from its position in the photo list.
                imPhoto.id = "" + i;
                // An empty local path or a missing file falls back to the remote URL, so only one
                // of the two fields is set.
                if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
                    imPhoto.localPath = filePath;
                } else {
                    imPhoto.remoteUrl = body.getRemoteUrl();
                }
                index++;
                imPhotos.add(imPhoto);
            }
        }

        Intent intent = new Intent(adapter.activity, ImPhotoListActivity.class);
        intent.putExtra("imPhotos", imPhotos);
        intent.putExtra("currentPage", currentPage);
        // Marking read is wrapped so that a failure there is only logged and the viewer still
        // opens.
        if (message != null && message.direct() == Message.Direct.RECEIVE) {
            try {
                ChatClient.getInstance().chatManager().getConversation(message.from()).markMessageAsRead(message.messageId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ((CustomServiceChatActivity)adapter.context).refreshOnResume = false;
        adapter.activity.startActivity(intent);
        // Uses a zoom-in enter animation with no exit animation for the chat screen.
        adapter.activity.overridePendingTransition(R.anim.zoom_in, 0);
    }
}
