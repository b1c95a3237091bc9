/*
 * On a long press over a pager photo, opens AlertDialog for result with request code 3, passing
 * the photo position, the IMAGE message-type ordinal and issavelocal true. It does nothing when
 * the context is not an ImPhotoListActivity, and returns false so the long click is not consumed.
 */
package com.wellavan.lightapp.im.adapter;

import android.content.Intent;
import android.view.View;

import com.hyphenate.chat.EMMessage;
import com.wellavan.lightapp.im.activity.AlertDialog;
import com.wellavan.lightapp.im.activity.ImPhotoListActivity;

class PhotoLongClickListener implements View.OnLongClickListener
{
    final PhotoPagerAdapter adapter;
    final int position;

    PhotoLongClickListener(PhotoPagerAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v)
    {
        if (adapter.context instanceof ImPhotoListActivity)
        {
            ((ImPhotoListActivity) adapter.context).startActivityForResult(new Intent(adapter.context, AlertDialog.class)
            .putExtra("position", position).putExtra("type", EMMessage.Type.IMAGE.ordinal()).putExtra("issavelocal", true), 3);
        }
        return false;
    }
}
