/*
 * Lets the user pick images from the app's gallery and sends each as an image message. A tap
 * checks read-storage permission, saves the conversation type and target id, and opens
 * GalleryActivity, whose result carries a list of GalleryItem entries read in onActivityResult.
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
import com.wellavan.lightapp.im.gallery.GalleryActivity;
import com.wellavan.lightapp.im.gallery.adapter.GalleryItem;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.imlib.model.Conversation;
import io.rong.message.ImageMessage;

import java.util.ArrayList;

public class ImagePickerPlugin implements IPluginModule
{
	private Conversation.ConversationType conversationType;
	private String targetId;

	@Override
	public Drawable obtainDrawable(Context context)
	{
		return ContextCompat.getDrawable(context, R.drawable.im_chat_image_selector);
	}

	@Override
	public String obtainTitle(Context context)
	{
		return context.getString(R.string.im_attach_picture);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// 19 matches the request code used in onClick.
		if (requestCode == 19)
		{
			if (data != null)
			{
				// Read as a Serializable extra under photoItems; a missing extra or an empty list
				// sends nothing.
				ArrayList<GalleryItem> photolist = (ArrayList<GalleryItem>) data.getSerializableExtra("photoItems");
				if (photolist != null)
				{
					for (int i = 0; i < photolist.size(); i++)
					{
						String imagePath = photolist.get(i).path;
						// Items without a path are skipped; the rest are sent one message each in
						// list order, so three picked images give three separate sends.
						if (imagePath != null)
						{
							Uri uri = Uri.parse("file://" + imagePath);
							// The same file URI serves as thumbnail and local image, and each
							// item's original flag is passed on as chosen in the gallery.
							ImageMessage imageMessage = ImageMessage.obtain(uri, uri, photolist.get(i).original);

							RongIM.getInstance().sendImageMessage(conversationType, targetId, imageMessage, null, null, null);
						}
					}
				}
			}
		}
	}

	@Override
	public void onClick(Fragment currentFragment, RongExtension extension)
	{
		if (!PermissionCheckUtil.requestPermissions(currentFragment, new String[]
		{ Manifest.permission.READ_EXTERNAL_STORAGE }))
		{
			return;
		}
		// Unlike the other plugins, the ids are saved only after the permission check passes.
		conversationType = extension.getConversationType();
		targetId = extension.getTargetId();
		extension.startActivityForPluginResult(new Intent(currentFragment.getActivity(), GalleryActivity.class), 19, this);
		currentFragment.getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

}
