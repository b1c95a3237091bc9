/*
 * Opens the push-message target of a tapped notice row and blocks further taps on that row for two
 * seconds. onClick copies target, title and extra into a PushMessage, disables the row layout,
 * hands the message to LoginUtils, and posts a ReenableRunnable that enables the layout again
 * after 2000 ms.
 */
package com.wellavan.lightapp.im.adapter;

import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.welmerex.xpush.PushMessage;
import com.wellavan.base.db.imnotice.ImNoticeMessage;
import com.wellavan.base.login.util.LoginUtils;

class NoticeClickListener implements View.OnClickListener
{
    final NoticeListAdapter2 adapter;

    final ImNoticeMessage notice;

    final LinearLayout layout;

    NoticeClickListener(NoticeListAdapter2 adapter, ImNoticeMessage notice, LinearLayout layout)
    {
        this.adapter = adapter;
        this.notice = notice;
        this.layout = layout;
    }

    @Override
    public void onClick(View view)
    {
        PushMessage pushMessage = new PushMessage();

        pushMessage.target = notice.getTarget();
        pushMessage.title = notice.getTitle();
        pushMessage.extra = notice.getExtra();

        layout.setEnabled(false);

        LoginUtils.openPushMenu(pushMessage, adapter.getContext());

        new Handler().postDelayed(new ReenableRunnable(this), 2000);
    }
}
