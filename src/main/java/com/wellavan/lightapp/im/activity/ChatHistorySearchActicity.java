/*
 * Searches the user's conversations by contact or group name. initViews creates an empty
 * conversations list, asks RongIM for the conversation list through ConversationListCallback, and
 * wires the search view's listeners and the result click listener to this activity.
 * filterConversations rebuilds the adapter from conversations for each keyword and toggles the
 * no-data view.
 */
package com.wellavan.lightapp.im.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.lightapp.view.NoNetView;
import com.wellavan.lightapp.view.SearchView;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天记录查询
 */
public class ChatHistorySearchActicity extends WqBaseActivity {

	/**
	 * 搜索框
	 */
	private SearchView searchView;
	/**
	 * 最近联系人
	 */
	CustomListview resultList;
	/**
	 * 无网络
	 */
	private NoNetView noNetView;
	/**
	 * Starts empty in initViews; filterConversations scans whatever the list holds at the time it
	 * is called.
	 */
	List<Conversation> conversations;
	ConversationListAdapter adapter;

	final void filterConversations(String keyword) {
		// An empty keyword clears the results and hides the no-data view; it doesn't list every
		// conversation.
		if (TextUtils.isEmpty(keyword)) {
			this.adapter.clear();
			refreshAdapter();
			this.noNetView.setVisibility(View.GONE);
		} else {
			this.adapter.clear();
			for (Conversation conversation : conversations) {
				// Names come from RongUserInfoManager for private and group chats. Other types,
				// and entries it returns null for, keep "", which can't contain a non-empty
				// keyword, so they never match.
				String name = "";
	            switch (conversation.getConversationType()) {
	            	case PRIVATE:
	            		UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(conversation.getTargetId());
	            		if (userInfo != null) {
	            			name = userInfo.getName();
	            		}
	                	break;
	            	case GROUP:
	            		Group group = RongUserInfoManager.getInstance().getGroupInfo(conversation.getTargetId());
	            		if (group != null) {
	            			name = group.getName();
	            		}
	            		break;
	            } 
	            // Only the name is lowercased; the keyword is compared exactly as passed.
	            name = name.toLowerCase();
			    if (name.contains(keyword)) {
			        this.adapter.add(UIConversation.obtain(conversation, false));
                }
			}
			refreshAdapter();
			// When nothing matches, the no-data state is shown.
			if (this.adapter.getCount() <= 0) {
				this.noNetView.showNoData();
				this.noNetView.setVisibility(View.VISIBLE);
			} else {
				this.noNetView.setVisibility(View.GONE);
			}
		}
	}

	public void initViews() {
		conversations = new ArrayList<Conversation>();
		RongIM.getInstance().getConversationList(new ConversationListCallback(this));
		searchView = (SearchView) findViewById(R.id.searchView);
		searchView.setHint(getString(R.string.search_im_name_or_group));
		resultList = (CustomListview) findViewById(R.id.ichs_clv);
		noNetView = (NoNetView) findViewById(R.id.nnv_view);
		adapter = new ConversationListAdapter(mContext);
		resultList.setAdapter(adapter);
		resultList.hideFooter();
		searchView
				.setOnSearchKeyChangedListener(new SearchKeyChangedListener(this));
		searchView.setSearchListener(new SearchListener(this));
		resultList.setOnItemClickListener(new ResultItemClickListener(this));
	}
	
	public void refreshAdapter(){
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_chat_history_search);
		initViews();
	}
}
