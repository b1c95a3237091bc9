package com.welmerex.gaea.client.base;

import android.net.Uri;

import com.wellavan.base.callback.RequestCallback;
import com.wellavan.base.db.im.RongYunGroup;
import com.wellavan.base.db.im.RongYunGroupManager;
import com.wellavan.lightapp.im.utils.MessageUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;

/**
 * After a successful fetch, a group now found locally gets its cached info refreshed. A group
 * still missing has its conversation removed. On failure the placeholder name stays.
 */
class GroupRefreshCallback implements RequestCallback {
    final RongGroupInfoProvider groupProvider;

    GroupRefreshCallback(RongGroupInfoProvider groupProvider,
                                    String groupId)
    {
        this.groupProvider = groupProvider;
        this.groupId = groupId;
    }

      final String groupId;

      @Override
      public void onPrepare(Object result)
      {
      }

      @Override
      public void onSuccess(Object result)
      {
          RongYunGroup rongYunGroup = RongYunGroupManager.getInstance().getGroupOfCurrentUser(groupId);
          if (rongYunGroup != null) {
              String name = MessageUtils.getGroupDisplayName(rongYunGroup, null);

              Group registeringGroup = new Group(groupId, name, Uri.parse("drawable://2131165939"));
              RongIM.getInstance().refreshGroupInfoCache(registeringGroup);
          } else {
              RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP, groupId, null);
          }
      }

      @Override
      public void onFailure(Object result)
      {
      }

      @Override
      public void onCancel(Object result)
      {
      }
}
