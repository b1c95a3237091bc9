/*
 * Holds values shared across the IM screens. Mutable static strings carry current state: search
 * text, draft, current group, and a contact's nickname, avatar and phone. Localized labels and
 * titles are read from app resources, and fixed target ids for notification conversations are
 * paired with display names. The resource strings are read once at class load through
 * ExmobiApp.getInstance(), so that instance must exist before any field is first touched, and the
 * labels do not follow a later locale change.
 */
package com.wellavan.lightapp.im;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.shennongke.client.R;

public class ImConstants {

    /**
     * 当前联系人搜索的关键词
     */
    public static String searchText = "";

    /**
     * 会话草稿
     */
    public static String draftText = "";

    /**
     * 置顶此会话
     */
    public final static String placeTopLabel = ExmobiApp.getInstance()
            .getString(R.string.place_top);

    /**
     * 取消置顶
     */
    public final static String cancelPlaceTopLabel = ExmobiApp.getInstance()
            .getString(R.string.cancel_place_top);

    /**
     * 删除会话
     */
    public final static String deleteLabel = ExmobiApp.getInstance().getString(
            R.string.deletes);

    /**
     * 单聊-从会话教程删除-对应群聊-退出群
     */
    public final static String removeLabel = ExmobiApp.getInstance().getString(
            R.string.remove);

    /**
     * 加为联系人
     */
    public final static String addContactLabel = ExmobiApp.getInstance()
            .getString(R.string.cm_str_addcontact);

    // 正在聊天的群的名称
    public static String groupName = "";

    /**
     * Plain static field with no synchronization, so every reader sees whatever the last writer
     * stored, across all screens.
     */
    public static String groupId = "";

    // 在群聊详情待添加的人的昵称
    public static String nickname = "";

    public static String avatarUrl = "";

    public static String phone = "";

    public static String lastMessage = "";

    /************************ 会话List表头名称 *************************************/
    public static final String sysMsgTitle = ExmobiApp.getInstance().getString(
            R.string.sys_msg);

    /**
     * Each title is fetched from resources at class initialization, in declaration order, before
     * the display-name aliases below copy it.
     */
    public static final String todoTitle = ExmobiApp.getInstance().getString(
            R.string.to_do_work);

    public static final String noticeTitle = ExmobiApp.getInstance()
            .getString(R.string.notice);

    public static final String serviceTitle = ExmobiApp.getInstance()
            .getString(R.string.service_365_gf);

    public static final String teamTitle = ExmobiApp.getInstance().getString(
            R.string.team_365);

    public static final String adminListTitle = ExmobiApp.getInstance()
            .getString(R.string.im_admin_list);

    /************************ 通知类会话的targetId *************************************/
    public static final String secretaryId = "xiaomishu_chatid";

    /**
     * Fixed literals rather than resources, so these ids stay the same in every locale while the
     * names beside them change.
     */
    public static final String todoId = "daibanrenwu_chatid";

    public static final String announcementId = "tongzhigonggao_chatid";

    public static final String teamId = "wq365_chatid";

    public static final String assistantId = "guanlizhushou_chatid";

    /************************ 通知类会话的显示名称 *************************************/
    public static final String secretaryName = sysMsgTitle;

    /**
     * Display names alias the titles above, so each notification conversation shows the same text
     * as its list header.
     */
    public static final String todoName = todoTitle;

    public static final String announcementName = noticeTitle;

    public static final String teamName = teamTitle;

    /**
     * The assistant conversation is shown under the admin list title, not a title of its own.
     */
    public static final String assistantName = adminListTitle;

    /**
     * 小秘书会话的消息所属的会话
     */
    public static final String chatName = secretaryId;

    /**
     * 客服会话的显示名称
     */
    public static final String customServiceName = serviceTitle;

}
