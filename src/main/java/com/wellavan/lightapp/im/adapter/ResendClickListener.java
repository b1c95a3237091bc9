/*
 * Asks for confirmation before a message is resent. A click opens the dialog activity with a
 * message, a title, a cancel option and the row position. It starts that dialog for a result,
 * using a request code chosen by the message type.
 */
package com.wellavan.lightapp.im.adapter;

import android.content.Intent;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.hyphenate.chat.Message;
import com.wellavan.lightapp.im.activity.AlertDialog;
import com.wellavan.lightapp.im.activity.CustomServiceChatActivity;

/**
 * 重发
 * 
 */
class ResendClickListener implements View.OnClickListener {
    final CustomServiceChatAdapter adapter;
    final int position;
    final Message message;

    ResendClickListener(final CustomServiceChatAdapter adapter, final int position, final Message message) {
        this.adapter = adapter;
        this.position = position;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, AlertDialog.class);
        intent.putExtra("msg",adapter.activity.getString(R.string.im_confirm_resend));
        intent.putExtra("title",adapter.activity.getString(R.string.im_resend));
        intent.putExtra("cancel", true);
        intent.putExtra("position", position);
        ((CustomServiceChatActivity)adapter.context).refreshOnResume = false;
        // Request codes by type: text 5, voice 6, image 7, location 8, file 10, video 14; for
        // example, an image message opens the dialog with code 7. Any other type starts no dialog,
        // although refreshOnResume has already been cleared.
        if (message.getType() == Message.Type.TXT){//文本消息
            adapter.activity.startActivityForResult(intent, 5);
        }else if (message.getType() == Message.Type.VOICE){//语音消息
            adapter.activity.startActivityForResult(intent, 6);
        }else if(message.getType() == Message.Type.IMAGE){//图片消息
            adapter.activity.startActivityForResult(intent, 7);
        }else if(message.getType() == Message.Type.LOCATION){//地图消息
            adapter.activity.startActivityForResult(intent, 8);
        }else if(message.getType() == Message.Type.FILE){//文件消息
            adapter.activity.startActivityForResult(intent, 10);
        }else if(message.getType() == Message.Type.VIDEO){//视频消息
            adapter.activity.startActivityForResult(intent, 14);
        }
    }
}
