/*
 * Extends the RongIM conversation list with extra rows for fixed target ids such as
 * kefuchannelimid_543448 and wq365_chatid, built from the local notice store and the chat client
 * rather than from RongIM. ConversationLoader loads them one second after initialisation, and
 * EventBus "reinit_activity" events name which row to rebuild. Each builder first removes the row
 * it added last time, found through a stored hash code, and the caller adds the new row, re-sorts
 * with ConversationComparator and redraws. Pinned ids are kept in ImSettings so rebuilt rows keep
 * their state. Swipe menus and a long-press popup, driven by helper classes that read this
 * fragment's adapter and popup fields, offer pin, unpin and delete.
 */
package com.wellavan.lightapp.im.conversation;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.event.EventBus;
import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Message;
import com.wellavan.base.db.imnotice.IMNotice;
import com.wellavan.base.db.imnotice.IMNoticeManager;
import com.wellavan.base.db.imnotice.ImNoticeMessage;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.base.login.util.LoginUtils;
import com.wellavan.lightapp.im.ImConstants;
import com.wellavan.lightapp.im.activity.CustomServiceChatActivity;
import com.wellavan.lightapp.im.activity.DaibanrenwuActivity;
import com.wellavan.lightapp.im.activity.WQ365Activity;
import com.wellavan.lightapp.im.activity.XiaomishuActivity;
import com.wellavan.lightapp.im.adapter.ConversationAvatarAdapter;
import com.wellavan.lightapp.im.utils.ImSettings;
import com.wellavan.lightapp.im.utils.MessageUtils;
import com.wellavan.lightapp.im.widget.ConversationMenuView;
import com.wellavan.lightapp.kaoqin.util.DateUtil;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import swipemenulistview.SwipeMenuListView;

public class MainConversationFragment extends ConversationListFragment implements Observer {
    private SwipeMenuListView swipeListView;
    /**
     * Shared with the swipe menu classes and popup listeners, which read rows by position through
     * it; it is created lazily by ensureAdapter.
     */
    ConversationAvatarAdapter adapter;
    PopupWindow popupWindow;
    ConversationMenuView popupMenu;

    /**
     * Hash codes of the extra rows currently in the adapter, one per fixed target id. Only a
     * positive value is treated as a tracked row, so the negative start values and the -1 reset in
     * deleteConversation2 mean nothing is to be removed.
     */
    private int kefuHash = -1;
    private int notifyHash = -2;
    private int secretaryHash = -3;
    private int todoHash = -4;
    private int wq365Hash = -5;
	/**
	 * Together with ExmobiApp.chatLoggedIn, decides whether REFRESH_KEFU and REFRESH_ALL build the
	 * kefu row at all.
	 */
	boolean kefuEnabled = false;

    /**
     * Pins the row at position: sets its top flag and records its target id in ImSettings, so
     * builders and the swipe refresher still see it as pinned after the row is rebuilt. It then
     * re-sorts and redraws.
     */
    void setConversationTop(int position) {
        UIConversation conv = adapter.getItem(position);
        conv.setTop(true);
        ImSettings.getInstance(getContext()).addBlockedChat(conv.getConversationTargetId());
        sortConversations();
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows the long-press menu centred over the list. supportTop is false for the fixed target
     * ids and true for ordinary RongIM conversations, and is passed to the click listener along
     * with the row.
     */
    private void showPopupMenu(View parent, final int position, boolean supportTop) {
        try {
            final UIConversation uiConv = adapter.getItem(position);
            // The popup and its dismiss listener are created once. Each call hands the text click
            // listener this row's supportTop and conversation, and pushes the new position and
            // conversation into the menu view.
            if (popupWindow == null) {
                popupMenu = new ConversationMenuView(getContext());
                popupWindow = new PopupWindow(popupMenu.getView(), ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                // PopupWindow needs a background drawable for outside touches and the back key to
                // dismiss it, so an empty one is set.
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupMenu.setClickListener(new ConversationPopupDismissListener(this));
            }
            popupMenu.setTextClickListener(new ConversationPopupClickListener(this, supportTop, uiConv));
            popupMenu.setPosition(position);
            popupMenu.setConversation(uiConv);
            // Group conversations show the generic group string instead of their own title.
            if (uiConv.getConversationType() == Conversation.ConversationType.GROUP) {
                popupMenu.setItemText(getString(R.string.group), 65539);
            } else {
                popupMenu.setItemText(uiConv.getUIConversationTitle(), 65539);
            }

            if (uiConv.isTop()) {
                popupMenu.setItemText(ImConstants.cancelPlaceTopLabel, 65537);
            } else {
                popupMenu.setItemText(ImConstants.placeTopLabel, 65537);
            }

            // The notice row gets the bottom style and no delete text, so, as in the swipe menu,
            // it cannot be deleted from here.
            if (uiConv.getConversationTargetId().equals("tongzhigonggao_chatid")) {
                popupMenu.applyBottomStyle();
            } else {
                popupMenu.applyMiddleStyle();
                popupMenu.setItemText(ImConstants.deleteLabel, 65538);
            }
            popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Deletes local data for a conversation by target id. The wq365 and xiaomishu rows clear the
     * notices and messages stored under their ImConstants keys. The kefu row deletes the chat
     * client's conversation, passing true as the second argument. Every row also asks RongIM to
     * delete its messages, with no callback.
     */
    void deleteConversation2(UIConversation toDelete) {
        if (toDelete.getConversationTargetId().equals("wq365_chatid")) {
            IMNoticeManager.getInstance(getContext()).deleteNoticesByTargetId(ImConstants.teamId);
            IMNoticeManager.getInstance(getContext()).deleteMessagesByTargetId(ImConstants.teamId);
        }
        if (toDelete.getConversationTargetId().equals("xiaomishu_chatid")) {
            IMNoticeManager.getInstance(getContext()).deleteNoticesByTargetId(ImConstants.chatName);
            IMNoticeManager.getInstance(getContext()).deleteMessagesByTargetId(ImConstants.chatName);
        }

        if (toDelete.getConversationTargetId().equals("kefuchannelimid_543448")) {
            ChatClient.getInstance().chatManager().deleteConversation("kefuchannelimid_543448", true);
        }
        RongIM.getInstance().deleteMessages(toDelete.getConversationType(), toDelete.getConversationTargetId(),
                null);
        // Extra rows are taken out of the adapter only when the IM-enable setting is not "1". Each
        // removal resets the row's hash to -1 so later builders do not try to remove it again.
        // There is no removal case for tongzhigonggao_chatid.
        if (!"1".equals(LoginSettings.getInstance().getImEnable(getContext()))) {
            if ("kefuchannelimid_543448".equals(toDelete.getConversationTargetId()) && kefuHash > 0) {
                // A negative position means the tracked row is no longer in the adapter; the
                // stored hash is then left as it is.
                int position = adapter.findPosition(kefuHash);
                if (position >= 0) {
                    adapter.remove(position);
                    kefuHash = -1;
                }
            }
            if ("xiaomishu_chatid".equals(toDelete.getConversationTargetId()) && secretaryHash > 0) {
                int position = adapter.findPosition(secretaryHash);
                if (position >= 0) {
                    adapter.remove(position);
                    secretaryHash = -1;
                }
            }
            if ("daibanrenwu_chatid".equals(toDelete.getConversationTargetId()) && todoHash > 0) {
                int position = adapter.findPosition(todoHash);
                if (position >= 0) {
                    adapter.remove(position);
                    todoHash = -1;
                }
            }
            if ("wq365_chatid".equals(toDelete.getConversationTargetId()) && wq365Hash > 0) {
                int position = adapter.findPosition(wq365Hash);
                if (position >= 0) {
                    adapter.remove(position);
                    wq365Hash = -1;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Unpins the row: clears its top flag and removes its id from ImSettings, then re-sorts and
     * redraws.
     */
    final void clearConversationTop(int position) {
        UIConversation conv = adapter.getItem(position);
        conv.setTop(false);
        ImSettings.getInstance(getContext()).removeBlockedChat(conv.getConversationTargetId());
        sortConversations();
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds the kefu row from the chat client's conversation. With no conversation or no last
     * message, the welcome placeholder is used. Otherwise the last message is turned into a digest
     * and copied into a new RongIM Conversation. In both branches any previously tracked kefu row
     * is removed from the adapter and kefuHash records the new row, which the caller adds.
     */
    final UIConversation getKefuConversation() {
        com.hyphenate.chat.Conversation conv = ChatClient.getInstance().chatManager()
                .getConversation("kefuchannelimid_543448");
        UIConversation result = null;
        if (conv == null || conv.getLastMessage() == null) {
        	if (kefuHash > 0) {
        		int position = adapter.findPosition(kefuHash);
        		if (position >= 0) {
        			adapter.remove(position);
        		}
        	}
            result = createWelcomeConversation();
            kefuHash = result.hashCode();
        } else {
            Message me = conv.getLastMessage();
            // The false argument is passed through to MessageUtils.getMessageDigest unchanged; the
            // digest becomes the row's latest text message.
            String digest = MessageUtils.getMessageDigest(me, getContext(), false);

            Conversation rcConv = new Conversation();
            rcConv.setConversationType(Conversation.ConversationType.PRIVATE);
            rcConv.setTargetId("kefuchannelimid_543448");
            rcConv.setObjectName("RC:TxtMsg");
            rcConv.setSenderUserId("");
            rcConv.setSenderUserName("");
            rcConv.setLatestMessageId(0);

            // A saved, non-blank draft under the target id overrides the row's time with the time
            // saved under the "_TIME" key, falling back to now if none is stored. Without a draft,
            // the last message's time is used.
            String draft = AppHelper.getString2(getContext(), "kefuchannelimid_543448", "");
            if (!CommonUtils.isBlank(draft)) {
                long draftTime = AppHelper.getLong(getContext(), "kefuchannelimid_543448_TIME",
                        System.currentTimeMillis());
                rcConv.setDraft(draft);
                rcConv.setSentTime(draftTime);
            } else {
                rcConv.setSentTime(me.getMsgTime());
            }

            // Pinned state comes from ImSettings, so a row pinned through setConversationTop stays
            // pinned after this rebuild.
            rcConv.setTop(ImSettings.getInstance(getContext()).isBlockedChat(rcConv.getTargetId()));
            rcConv.setUnreadMessageCount(conv.getUnreadMsgCount());
            rcConv.setLatestMessage(TextMessage.obtain(digest));

            result = UIConversation.obtain(rcConv, false);
            if (kefuHash > 0) {
        		int position = adapter.findPosition(kefuHash);
        		if (position >= 0) {
        			adapter.remove(position);
        		}
        	}
            kefuHash = result.hashCode();
        }
        return result;
    }

    /**
     * Creates and registers the adapter once. onResolveAdapter routes the base class through here,
     * so the base list and this fragment's helpers share the same instance.
     */
    public ConversationAvatarAdapter ensureAdapter(Context ctx) {
        if (null == adapter) {
            adapter = new ConversationAvatarAdapter(ctx);
            setAdapter(adapter);
        }
        return adapter;
    }

    /**
     * Copies every adapter row into a list, sorts the list with ConversationComparator, then
     * clears and refills the adapter. Callers in this class follow it with notifyDataSetChanged to
     * redraw.
     */
    public void sortConversations() {

        List<UIConversation> uiConversations = new ArrayList<UIConversation>();


        for (int i = 0; i < adapter.getCount(); i++) {
            uiConversations.add(adapter.getItem(i));
        }

        Collections.sort(uiConversations, new ConversationComparator(this));
        adapter.clear();
        adapter.addCollection(uiConversations);
    }

    /**
     * Placeholder kefu row used when the chat client has no message yet. Sent time is 0, received
     * time is now, and the latest message is the welcome string. It is not tracked here;
     * getKefuConversation records its hash.
     */
    public UIConversation createWelcomeConversation() {
        Conversation rcConv = new Conversation();
        rcConv.setConversationType(Conversation.ConversationType.PRIVATE);
        rcConv.setTargetId("kefuchannelimid_543448");
        rcConv.setObjectName("RC:TxtMsg");
        rcConv.setReceivedTime(System.currentTimeMillis());
        rcConv.setSenderUserId("");
        rcConv.setSenderUserName("");
        rcConv.setLatestMessageId(0);
        rcConv.setSentTime(0L);
        rcConv.setLatestMessage(TextMessage.obtain(getString(R.string.service365_welcome)));
        UIConversation uiConversation = UIConversation.obtain(rcConv, false);
        return uiConversation;
    }


    /**
     * Returns a row every time. The unread count is the number of type-3 notices for the logged-in
     * user. The text and time come from the latest announcement notice, or the no-new-notice
     * string with time 0 when there is none.
     */
    public UIConversation getNotifyConversation() {
        // 通知公告聊天框
        Conversation rcConv2 = new Conversation();
        rcConv2.setConversationType(Conversation.ConversationType.PRIVATE);
        rcConv2.setTargetId("tongzhigonggao_chatid");
        rcConv2.setObjectName("RC:TxtMsg");
        rcConv2.setSenderUserId("");
        rcConv2.setSenderUserName("");
        rcConv2.setTop(
                ImSettings.getInstance(getContext()).isBlockedChat(rcConv2.getTargetId()));

        rcConv2.setLatestMessageId(0);
        rcConv2.setUnreadMessageCount(IMNoticeManager.getInstance(getContext())
                .countType3Notices(LoginSettings.getInstance().getUserId(getContext())));

        ImNoticeMessage me = IMNoticeManager.getInstance(getContext())
                .getLatestMessageOfNotice(ImConstants.announcementId, true);
        if (null == me) {
            rcConv2.setSentTime(0);
            rcConv2.setLatestMessage(TextMessage.obtain(getString(R.string.no_new_notice)));
        } else {
            Date date = DateUtil.parse(me.getTime(), "yyyy-MM-dd HH:mm:ss");
            // A null parse result, for example from an unreadable time string, gives sent time 0.
            rcConv2.setSentTime(date == null ? 0 : date.getTime());
            rcConv2.setLatestMessage(TextMessage.obtain(me.getContent()));
        }
        UIConversation uiConversation2 = UIConversation.obtain(rcConv2, false);

        // The previously added notice row is removed before the new hash replaces notifyHash, so
        // repeated refreshes do not stack copies.
        if (notifyHash > 0) {
            adapter.remove(adapter.findPosition(notifyHash));
        }
        notifyHash = uiConversation2.hashCode();

        return uiConversation2;
    }

    /**
     * 小秘书聊天框
     */
    public UIConversation getSecretaryConversation() {
        // Unread count comes from type-1 notices for the logged-in user, and pinning from
        // ImSettings.
        Conversation rcConv = new Conversation();
        rcConv.setConversationType(Conversation.ConversationType.PRIVATE);
        rcConv.setTargetId("xiaomishu_chatid");
        rcConv.setObjectName("RC:TxtMsg");
        rcConv.setSenderUserId("");
        rcConv.setTop(
                ImSettings.getInstance(getContext()).isBlockedChat(rcConv.getTargetId()));
        rcConv.setSenderUserName("");
        rcConv.setLatestMessageId(0);
        rcConv.setUnreadMessageCount(IMNoticeManager.getInstance(getContext())
                .countType1Notices(LoginSettings.getInstance().getUserId(getContext())));

        ImNoticeMessage imnotice = IMNoticeManager.getInstance(getContext())
                .getLatestMessage(ImConstants.chatName, true);
        UIConversation uiConversation = null;
        // With no latest message, no row is built and null is returned. Any secretary row added
        // earlier then stays in the adapter, and secretaryHash is unchanged.
        if (null == imnotice) {
            rcConv.setSentTime(0);
            rcConv.setLatestMessage(TextMessage.obtain(getString(R.string.no_new_notice)));
        } else {
            Date date = DateUtil.parse(imnotice.getTime(), "yyyy-MM-dd HH:mm:ss");
            // Here an unreadable time falls back to the current time rather than 0.
            rcConv.setSentTime(date == null ? System.currentTimeMillis() : date.getTime());
            rcConv.setLatestMessage(TextMessage.obtain(imnotice.getContent()));
            uiConversation = UIConversation.obtain(rcConv, false);

            if (secretaryHash > 0) {
                adapter.remove(adapter.findPosition(secretaryHash));
            }
            secretaryHash = uiConversation.hashCode();
        }

        return uiConversation;
    }

    /**
     * 待办任务聊天框
     */
    public UIConversation getTodoConversation() {
        Conversation rcConv = new Conversation();
        rcConv.setConversationType(Conversation.ConversationType.PRIVATE);
        rcConv.setTargetId("daibanrenwu_chatid");
        rcConv.setObjectName("RC:TxtMsg");
        rcConv.setSenderUserId("");
        rcConv.setTop(
                ImSettings.getInstance(getContext()).isBlockedChat(rcConv.getTargetId()));
        rcConv.setSenderUserName("");

        rcConv.setUnreadMessageCount(IMNoticeManager.getInstance(getContext())
                .countType2Notices(LoginSettings.getInstance().getUserId(getContext())));
        rcConv.setLatestMessageId(0);

        ImNoticeMessage me = IMNoticeManager.getInstance(getContext())
                .getLatestMessageOfNotice(ImConstants.todoId, true);
        UIConversation uiConversation1 = null;
        if (null == me) {
            rcConv.setSentTime(0);
        } else {
            Date date = DateUtil.parse(me.getTime(), "yyyy-MM-dd HH:mm:ss");
            rcConv.setSentTime(date == null ? 0 : date.getTime());
            rcConv.setLatestMessage(TextMessage.obtain(me.getContent()));
            uiConversation1 = UIConversation.obtain(rcConv, false);
            if (todoHash > 0) {
                adapter.remove(adapter.findPosition(todoHash));
            }
            todoHash = uiConversation1.hashCode();
        }
        return uiConversation1;
    }

    /**
     * WQ365聊天框
     */
    public UIConversation getWq365Conversation() {
        // Always builds a row, using type-0 notice counts and the latest teamId message. Without a
        // message it shows the no-new-wq365-notice string with time 0, and an unreadable time
        // falls back to now.
        Conversation rcConv = new Conversation();
        rcConv.setConversationType(Conversation.ConversationType.PRIVATE);
        rcConv.setTargetId("wq365_chatid");
        rcConv.setObjectName("RC:TxtMsg");
        rcConv.setSenderUserId("");
        rcConv.setTop(
                ImSettings.getInstance(getContext()).isBlockedChat(rcConv.getTargetId()));
        rcConv.setSenderUserName("");
        rcConv.setLatestMessageId(0);
        rcConv.setUnreadMessageCount(IMNoticeManager.getInstance(getContext())
                .countType0Notices(LoginSettings.getInstance().getUserId(getContext())));

        ImNoticeMessage imnotice = IMNoticeManager.getInstance(getContext())
                .getLatestMessage(ImConstants.teamId, true);
        if (null == imnotice) {
            rcConv.setSentTime(0);
            rcConv.setLatestMessage(TextMessage.obtain(getString(R.string.no_new_wq365_notice)));
        } else {
            Date date = DateUtil.parse(imnotice.getTime(), "yyyy-MM-dd HH:mm:ss");
            rcConv.setSentTime(date == null ? System.currentTimeMillis() : date.getTime());
            rcConv.setLatestMessage(TextMessage.obtain(imnotice.getContent()));
        }
        UIConversation uiConversation = UIConversation.obtain(rcConv, false);
        // The old wq365 row is removed by its stored hash before the new hash is recorded.
        if (wq365Hash > 0) {
            adapter.remove(adapter.findPosition(wq365Hash));
        }
        wq365Hash = uiConversation.hashCode();
        return uiConversation;
    }

    @Override
    public Context getContext() {
        Context ctx = super.getContext();
        return ctx == null ? ExmobiApp.getInstance() : ctx;
    }

    @Override
    protected void initFragment(Uri uri) {
        super.initFragment(uri);

        // The extra rows are loaded by ConversationLoader one second after the base
        // initialisation, on the looper of the thread that creates this Handler.
        new Handler().postDelayed(new ConversationLoader(this), 1000L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Registers for EventBus updates; onDestroy removes the registration, so update() is only
        // called while the fragment exists.
        EventBus.getInstance().addObserver(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view != null) {
            // The swipe menu creator, refresher and item-click listener are attached only when the
            // base layout provides the rc_list view.
            swipeListView = (SwipeMenuListView) view.findViewById(R.id.rc_list);
            if (swipeListView != null) {
                ConversationMenuCreator menuCreator = new ConversationMenuCreator(this);
                swipeListView.setMenuCreator(menuCreator);
                swipeListView.setMenuRefresh(new ConversationMenuRefresher(this));
                swipeListView.setOnMenuItemClickListener(new ConversationMenuListener(this));
            }
        }
        return view;
    }

    @Override
    public void onDestroy() {
        EventBus.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Rows with fixed target ids open their own screens; all other rows fall through to
        // RongIM's default handling.
        final UIConversation uiconversation = adapter.getItem(position);
        if (uiconversation.getConversationTargetId().equals("xiaomishu_chatid")) {
            Intent intent = new Intent(getContext(), XiaomishuActivity.class);
            startActivity(intent);
        } else if (uiconversation.getConversationTargetId().equals("daibanrenwu_chatid")) {
            Intent intent = new Intent(getContext(), DaibanrenwuActivity.class);
            startActivity(intent);
        } else if (uiconversation.getConversationTargetId().equals("wq365_chatid")) {
            Intent intent = new Intent(getContext(), WQ365Activity.class);
            startActivity(intent);
        } else if (uiconversation.getConversationTargetId().equals("tongzhigonggao_chatid")) {
            // A missing notice record opens the list with 0 unread.
            IMNotice conversation = IMNoticeManager.getInstance(getContext())
                    .getNoticeById(ImConstants.announcementId);
            // A missing notice record opens the notice list with 0 unread.
            int unreadCount = 0;
            if (conversation != null) {
                unreadCount = conversation.getUnreadCount();
            }
            LoginUtils.openNoticeList(getContext(), unreadCount);
        } else if (uiconversation.getConversationTargetId().equals("kefuchannelimid_543448")) {
            Intent chatIntent = new Intent(getContext(), CustomServiceChatActivity.class);
            chatIntent.putExtra("toChatUsername", "kefuchannelimid_543448");
            chatIntent.putExtra("userId", "kefuchannelimid_543448");
            chatIntent.putExtra("userName", ImConstants.customServiceName);
            chatIntent.putExtra("pic_url", "");
            // The "kefu_show" key is cleared before the chat opens; its result returns under
            // request code 109.
            AppHelper.removeKeyValue(getContext(), "kefu_show");
            startActivityForResult(chatIntent, 109);
        } else {
            super.onItemClick(parent, v, position, id);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The four fixed target ids get a popup without pin support, while other conversations get
        // it with pin support. The long press is always consumed by returning true.
        final UIConversation uiConv = adapter.getItem(position);
        if (uiConv.getConversationTargetId().equals("xiaomishu_chatid")) {
            showPopupMenu(parent, position, false);
        } else if (uiConv.getConversationTargetId().equals("daibanrenwu_chatid")) {
            showPopupMenu(parent, position, false);
        } else if (uiConv.getConversationTargetId().equals("tongzhigonggao_chatid")) {
            showPopupMenu(parent, position, false);
        } else if (uiConv.getConversationTargetId().equals("kefuchannelimid_543448")) {
            showPopupMenu(parent, position, false);
        } else {
            showPopupMenu(parent, position, true);
        }

        return true;
    }

    @Override
    public ConversationListAdapter onResolveAdapter(Context ctx) {
        return ensureAdapter(ctx);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Only "reinit_activity" events act here, and only when targetClasses is empty, meaning
        // every observer, or lists this class. de.data is turned into a string action, so a null
        // value becomes "null" and matches no branch.
        if (data instanceof EventBus.DataEvent) {
            EventBus.DataEvent de = (EventBus.DataEvent) data;
            if ("close_activity".equals(de.event) && (de.targetClasses.size() == 0 || de.targetClasses.contains(getClass()))) {

            } else if ("reinit_activity".equals(de.event)
                    && (de.targetClasses.size() == 0 || de.targetClasses.contains(getClass()))) {
                String action = String.valueOf(de.data);
                if ("REFRESH_CONVERSATION".equals(action)) {
                    // Only redraws; no rows are rebuilt or re-sorted.
                    adapter.notifyDataSetChanged();
                } else if ("REFRESH_KEFU".equals(action)) {
                	// When neither kefuEnabled nor chatLoggedIn holds, the kefu row is left as it
                	// is and nothing is redrawn.
                	if (kefuEnabled || ExmobiApp.chatLoggedIn) {
	                	UIConversation conv = getKefuConversation();
	                    if (conv != null) {
	                        adapter.add(conv);
	                    }
	                    sortConversations();
	                    adapter.notifyDataSetChanged();
                	}
                } else if ("REFRESH_TONGZHIGONGGGAO".equals(action)) {
                    UIConversation conv = getNotifyConversation();
                    if (null != conv) {
                    	adapter.add(conv);
                    }
                    sortConversations();
                    adapter.notifyDataSetChanged();
                } else if ("REFRESH_XIAOMISHU".equals(action)) {
                    UIConversation conv = getSecretaryConversation();
                    if (null != conv) {
                    	adapter.add(conv);
                    }
                    sortConversations();
                    adapter.notifyDataSetChanged();
                } else if ("REFRESH_DAIBANGONGZUO".equals(action)) {
                    UIConversation conv = getTodoConversation();
                    if (null != conv) {
                    	adapter.add(conv);
                    }
                    sortConversations();
                    adapter.notifyDataSetChanged();
                } else if ("REFRESH_WQ365".equals(action)) {
                    UIConversation conv = getWq365Conversation();
                    if (null != conv) {
                    	adapter.add(conv);
                    }
                    sortConversations();
                    adapter.notifyDataSetChanged();
                } else if ("REFRESH_ALL".equals(action)) {
                    if (kefuEnabled || ExmobiApp.chatLoggedIn) {
	                	UIConversation conv = getKefuConversation();
	                    if (conv != null) {
	                        adapter.add(conv);
	                    }
                    }
                    UIConversation uic = getNotifyConversation();
                    if (uic != null) {
                        adapter.add(uic);
                    }
                    UIConversation uic1 = getSecretaryConversation();
                    if (uic1 != null) {
                        adapter.add(uic1);
                    }

                    UIConversation uic2 = getTodoConversation();
                    if (uic2 != null) {
                        adapter.add(uic2);
                    }

                    UIConversation uic3 = getWq365Conversation();
                    if (uic3 != null) {
                    	adapter.add(uic3);
                    }

                    sortConversations();
                    adapter.notifyDataSetChanged();
                }
            } else if ("has_data".equals(de.event) && de.targetClasses.size() != 0 && de.targetClasses.contains(getClass())) {

            }
        }
    }
}
