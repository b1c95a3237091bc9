package com.welmerex.gaea.client.base;

import android.net.Uri;

import com.wellavan.base.db.offlinedata.OfflineDataQuery;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.im.ImConstants;
import com.wellavan.lightapp.kehu.share.model.ContactInfo;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

class ConversationUserInfoProvider implements RongIM.UserInfoProvider {
    final ExmobiApp app;

    ConversationUserInfoProvider(ExmobiApp app)
    {
        this.app = app;
    }

    /**
     * A fixed set of ids maps to built-in names and drawables. Other ids are expected as
     * "<prefix>_<employeeId>", and anything else is shown with the id as its name.
     */
    @Override
    public UserInfo getUserInfo(String userId)
    {
        UserInfo userInfo = null;
      if (userId.equals("kefuchannelimid_543448"))
      {
          userInfo = new UserInfo(userId, ImConstants.serviceTitle,
                  Uri.parse("drawable://2131165766"));
          return userInfo;
      }
      if (userId.equals("tongzhigonggao_chatid"))
      {
          userInfo = new UserInfo(userId, ImConstants.noticeTitle,
                  Uri.parse("drawable://2131165907"));
          return userInfo;
      }
      if (userId.equals("xiaomishu_chatid"))
      {
          userInfo = new UserInfo(userId, ImConstants.secretaryName,
                  Uri.parse("drawable://2131165919"));
          return userInfo;
      }
      if (userId.equals("daibanrenwu_chatid"))
      {
          userInfo = new UserInfo(userId, ImConstants.todoTitle,
                  Uri.parse("drawable://2131165770"));
          return userInfo;
      }
      if (userId.equals("wq365_chatid"))
      {
         userInfo = new UserInfo(userId, ImConstants.teamTitle,
                  Uri.parse("drawable://2131165918"));
          return userInfo;
      }
      // "a_42" splits into ["a", "42"] and is looked up as employee 42. "a_b_42" gives three parts
      // and gets the default.
      String[] parts = userId.split("_");
      if (parts.length != 2) {
          userInfo = new UserInfo(userId, userId,
                  Uri.parse("drawable://2131165940"));
          return userInfo;
      }
      ContactInfo contactInfo = OfflineDataQuery.getInstance(ExmobiApp.getInstance()).findEmployee(parts[1]);
        if(contactInfo != null && contactInfo.id != null) {
            String title = OfflineDataQuery.getInstance(ExmobiApp.getInstance()).getEmployeeTitle(parts[1]);
            String avaterUrl = "";
            // A null, empty or "0" title gives the default drawable. Otherwise the title is
            // appended to the face URL, for example .../42/face/42_small.jpg?timestamp=<title>.
            if (title == null || "".equalsIgnoreCase(title) || "0".equals(title))
                avaterUrl = "drawable://2131165940";
            else
                avaterUrl = LoginSettings.getInstance().getViewUrl(ExmobiApp.getInstance())+ "/" + parts[1] + "/face/" + parts[1] + "_small.jpg" + "?timestamp=" + title;
            userInfo = new UserInfo(userId, contactInfo.name,
                    Uri.parse(avaterUrl));
            return userInfo;
        } else {
            // An id with no known employee has its private conversation removed but still gets a
            // placeholder.
            RongIM.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, userId, null);
            userInfo = new UserInfo(userId, userId,
                    Uri.parse("drawable://2131165940"));
            return userInfo;
        }
    }
}
