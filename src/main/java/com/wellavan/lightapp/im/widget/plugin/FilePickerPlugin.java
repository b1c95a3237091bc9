/*
 * Sends a file into the current conversation: a tap checks storage permission and opens
 * SelectFileActivity, whose result carries the chosen path. That path is wrapped in a FileMessage
 * and sent, addressed with the conversation type and target id saved on the tap.
 */
package com.wellavan.lightapp.im.widget.plugin;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.im.activity.SelectFileActivity;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.FileMessage;

import java.io.File;

public class FilePickerPlugin implements IPluginModule
{
	private Conversation.ConversationType conversationType;
	private String targetId;

	@Override
	public Drawable obtainDrawable(Context context)
	{
		return ContextCompat.getDrawable(context, R.drawable.im_chat_file_selector);
	}

	@Override
	public String obtainTitle(Context context)
	{
		return context.getString(R.string.im_attach_file);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// 24 is the request code onClick passes to startActivityForPluginResult; other codes are
		// ignored.
		if (requestCode == 24)
		{
			if (data != null)
			{
				String filePathString = data.getStringExtra("filename");
				File file = new File(filePathString);
				// A missing or zero-length file sends nothing.
				if (!file.exists() || file.length() <= 0)
				{
					return;
				}
				FileMessage filemessage = FileMessage.obtain(Uri.parse("file://" + filePathString));
				if (filemessage != null)
				{
					Message mMessage = null;
					// The type is the text after the last dot, set only when that dot is not the
					// first character: report.v2.pdf gives pdf, while .profile or README leave the
					// type unset.
					int pos = file.getName().lastIndexOf(".");
					if (pos > 0)
					{
						filemessage.setType(file.getName().substring(pos + 1));
					}
					mMessage = Message.obtain(targetId, conversationType, filemessage);
					// Sent with null push content and push data and without a callback.
					RongIM.getInstance().sendMediaMessage(mMessage, null, null, (IRongCallback.ISendMediaMessageCallback) null);
				}
			}
		}
	}

	@Override
	public void onClick(Fragment currentFragment, RongExtension extension)
	{
		// Saved before the permission check, so they are set even when this tap launches nothing
		// because the check returned false.
		conversationType = extension.getConversationType();
		targetId = extension.getTargetId();
		if (!PermissionCheckUtil.requestPermissions(currentFragment, new String[]
		{ Manifest.permission.READ_EXTERNAL_STORAGE }))
		{
			return;
		}

		extension.startActivityForPluginResult(new Intent(currentFragment.getActivity(), SelectFileActivity.class), 24, this);
		currentFragment.getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

}
