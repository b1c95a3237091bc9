/*
 * Takes a photo and sends it in two activity rounds: the camera writes into a file this plugin
 * names, then GalleryCameraReviewActivity shows it and returns the file and an original flag, and
 * the image message is sent. The fragment, extension and ids saved in onClick are reused by
 * onActivityResult to start the review and address the message, so onClick must run first.
 */
package com.wellavan.lightapp.im.widget.plugin;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.welmerex.gaea.client.paths.PathConstants;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.im.gallery.GalleryCameraReviewActivity;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.imlib.model.Conversation;
import io.rong.message.ImageMessage;

import java.io.File;

public class TakePhotoPlugin implements IPluginModule
{
	private File cameraFile;
	private Conversation.ConversationType conversationType;
	private String targetId;
	private Fragment fragment;
	private RongExtension extension;

	@Override
	public Drawable obtainDrawable(Context context)
	{
		return ContextCompat.getDrawable(context, R.drawable.im_chat_takepic_selector);
	}

	@Override
	public String obtainTitle(Context context)
	{
		return context.getString(R.string.im_attach_take_pic);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// 18 is the camera round. Only the file's existence is checked, not the result code, so
		// the review opens whenever a file exists at cameraFile.
		if (requestCode == 18)
		{
			if (cameraFile != null && cameraFile.exists())
			{
				Intent intent = new Intent(fragment.getActivity(), GalleryCameraReviewActivity.class);
				intent.putExtra("cameraFile", cameraFile);
				extension.startActivityForPluginResult(intent, 26, this);
				fragment.getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			}
		}
		else if (requestCode == 26)
		{
			// 26 is the review round: the returned File replaces cameraFile, and isOriginal
			// defaults to false when absent.
			if (data != null)
			{
				cameraFile = (File) data.getSerializableExtra("cameraFile");
				boolean isOriginal = data.getBooleanExtra("isOriginal", false);
				if (cameraFile != null && cameraFile.exists())
				{
					Uri uri = Uri.parse("file://" + cameraFile.getAbsolutePath());
					ImageMessage imageMessage = ImageMessage.obtain(uri, uri, isOriginal);

					RongIM.getInstance().sendImageMessage(conversationType, targetId, imageMessage, null, null, null);
				}
			}
		}
	}

	@Override
	public void onClick(Fragment currentFragment, RongExtension extension)
	{
		conversationType = extension.getConversationType();
		targetId = extension.getTargetId();
		if (!PermissionCheckUtil.requestPermissions(currentFragment, new String[]
		{ Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA }))
		{
			return;
		}
		// Kept for onActivityResult, which needs an activity to start the review and the extension
		// to route its result back here.
		fragment = currentFragment;
		this.extension = extension;

		// The name joins tmpDir, user id and current milliseconds with no separator: user u7 at
		// 1234 ms gives tmpDir + u71234.jpg.
		cameraFile = new File(PathConstants.tmpDir + LoginSettings.getInstance().getUserId(fragment.getActivity()) + System.currentTimeMillis() + ".jpg");
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		// EXTRA_OUTPUT makes the camera write the full picture to cameraFile instead of returning
		// it in the result intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
		extension.startActivityForPluginResult(intent, 18, this);
		fragment.getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

}
