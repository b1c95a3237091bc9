package com.welmerex.gaea.client.base;

import android.net.Uri;

import com.wellavan.base.db.im.RongYunGroup;
import com.wellavan.base.db.im.RongYunGroupManager;
import com.wellavan.lightapp.im.utils.MessageUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;

class RongGroupInfoProvider implements RongIM.GroupInfoProvider {
    final ExmobiApp app;

    RongGroupInfoProvider(ExmobiApp app)
    {
        this.app = app;
    }

    /**
     * A locally known group returns its display name. Otherwise the groupId is returned as the
     * name at once, and a group list fetch runs; its callback later updates Rong's cache.
     */
    @Override
    public Group getGroupInfo(String groupId)
    {
        Group registeringGroup;
      RongYunGroup rongYunGroup = RongYunGroupManager.getInstance().getGroupOfCurrentUser(groupId);
      if(rongYunGroup != null) {
          String name = MessageUtils.getGroupDisplayName(rongYunGroup, null);
          registeringGroup = new Group(groupId, name, Uri.parse("drawable://2131165939"));
          return registeringGroup;
    }

      MessageUtils.fetchGroupList(new GroupRefreshCallback(this, groupId));
      registeringGroup = new Group(groupId, groupId, Uri.parse("drawable://2131165939"));
      return registeringGroup;
    }
}
