package com.wellavan.lightapp.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.im.RongYunGroupManager;
import com.wellavan.base.db.im.RongYunGroupMember;
import com.wellavan.base.db.offlinedata.OfflineDataQuery;
import com.wellavan.base.login.mainview.CircleImageView;
import com.wellavan.base.login.mainview.LoginSettings;

import io.rong.common.RLog;
import io.rong.imkit.RongContext;
import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.ProviderContainerView;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class ConversationAvatarAdapter extends ConversationListAdapter{
	
	Context context;
	LayoutInflater inflater;

	public ConversationAvatarAdapter(Context context) {
        super(context);
        
        this.context=context;
        inflater = LayoutInflater.from(this.context);
	}


	@Override
	protected void bindView(View v, int position, UIConversation data) {
ViewHolder holder = (ViewHolder) v.getTag();
		
		if (data == null)
			return;
		
		IContainerItemProvider provider = RongContext.getInstance().getConversationTemplate(data.getConversationType().getName());
		if (provider == null) {
			RLog.e("ConversationListAdapter", "provider is null");
		} else {
			provider.bindView(holder.contentView.inflate(provider), position, data);
			
			if(data.isTop()){				
				holder.itemLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rc_item_top_list_selector));
			}else{
				holder.itemLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rc_item_list_selector));
			}
			
			ConversationProviderTag tag = RongContext.getInstance().getConversationProviderTag(data.getConversationType().getName());
			int defaultId = R.drawable.rc_default_portrait;
			if (data.getConversationType().equals(Conversation.ConversationType.GROUP))
				defaultId = R.drawable.rc_default_group_portrait;
			else if (data.getConversationType().equals(Conversation.ConversationType.DISCUSSION))
				defaultId = R.drawable.rc_default_discussion_portrait;
			
			if (tag.portraitPosition() == 1) {
				
				//群聊成员头像分组
				List<RongYunGroupMember> userList = RongYunGroupManager.getInstance().listMembersByGroupId(data.getConversationTargetId());
				if(data.getConversationType() == Conversation.ConversationType.GROUP
						&& userList != null && userList.size() > 1){
					//将多对话头像的控件显示
					holder.leftItemLayout.setVisibility(View.VISIBLE);
					holder.leftAvatar.setVisibility(View.GONE);
					holder.groupLayout.setVisibility(View.VISIBLE);
						String headImageUrl = LoginSettings.getInstance().getViewUrl(context);   //头像的URL
						switch(userList.size()){
						case 2:
						//只有两个成员的情况，其余的都隐藏
							//对第一个对话框的头像设置
							holder.avatar21.setVisibility(View.VISIBLE);
							holder.avatar22.setVisibility(View.VISIBLE);					
							holder.avatar31.setVisibility(View.GONE);
							holder.avatar32.setVisibility(View.GONE);
							holder.avatar33.setVisibility(View.GONE);
							holder.avatar41.setVisibility(View.GONE);
							holder.avatar42.setVisibility(View.GONE);
							holder.avatar43.setVisibility(View.GONE);
							holder.avatar44.setVisibility(View.GONE);
							
							//对第二个对话框边框和头像的设置
							holder.avatar21Out.setVisibility(View.VISIBLE);
							holder.avatar22Out.setVisibility(View.VISIBLE);
							holder.avatar31Out.setVisibility(View.GONE);
							holder.avatar32Out.setVisibility(View.GONE);
							holder.avatar33Out.setVisibility(View.GONE);
							holder.avatar41Out.setVisibility(View.GONE);
							holder.avatar42Out.setVisibility(View.GONE);
							holder.avatar43Out.setVisibility(View.GONE);
							holder.avatar44Out.setVisibility(View.GONE);
							
							String userId_1 = userList.get(0).getUserId();
							String userId_2 = userList.get(1).getUserId();
							if(userId_1 != null && !"".equals(userId_1)){   //第一个服务器人员头像

								//获取头像更新时间版本号
								String timestamp = OfflineDataQuery.getInstance(context).getEmployeeTitle(userId_1);
								if(timestamp != null && !"".equalsIgnoreCase(timestamp) && !"0".equals(timestamp)){
									//根据人员编号和更新时间版本号生成头像的URL
									String addTime = "?timestamp=" + timestamp;
									String httpUrl = headImageUrl + "/" + userId_1 + "/face/" + userId_1+"_small.jpg"+addTime;
									CommonUtils.loadImage(context, holder.avatar21, httpUrl);
								}else{
									//设置本地默认头像
									holder.avatar21.setImageResource(R.drawable.index_more_head_new);
								}
							}else{
								//设置本地默认头像
								holder.avatar21.setImageResource(R.drawable.index_more_head_new);
							}
							if(userId_2 != null && !"".equals(userId_2)){   //第二个服务器人员头像

								//获取头像更新时间版本号
								String timestamp = OfflineDataQuery.getInstance(context).getEmployeeTitle(userId_2);
								if(timestamp != null && !"".equalsIgnoreCase(timestamp) && !"0".equals(timestamp)){
									//根据人员编号和更新时间版本号生成头像的URL
									String addTime = "?timestamp=" + timestamp;
									String httpUrl = headImageUrl + "/" + userId_2 + "/face/" + userId_2+"_small.jpg"+addTime;
									CommonUtils.loadImage(context, holder.avatar22, httpUrl);
								}else{
									//设置本地默认头像
									holder.avatar22.setImageResource(R.drawable.index_more_head_new);
								}
							}else{
								//设置本地默认头像
								holder.avatar22.setImageResource(R.drawable.index_more_head_new);
							}
							break;
						case 3:
						//有三个成员的情况，其余的都隐藏					
						//对第一个对话框的头像设置
							holder.avatar21.setVisibility(View.GONE);
							holder.avatar22.setVisibility(View.GONE);					
							holder.avatar31.setVisibility(View.VISIBLE);
							holder.avatar32.setVisibility(View.VISIBLE);
							holder.avatar33.setVisibility(View.VISIBLE);
							holder.avatar41.setVisibility(View.GONE);
							holder.avatar42.setVisibility(View.GONE);
							holder.avatar43.setVisibility(View.GONE);
							holder.avatar44.setVisibility(View.GONE);
							
							//对第二个对话框的头像和边框设置
							holder.avatar21Out.setVisibility(View.GONE);
							holder.avatar22Out.setVisibility(View.GONE);
							holder.avatar31Out.setVisibility(View.VISIBLE);
							holder.avatar32Out.setVisibility(View.VISIBLE);
							holder.avatar33Out.setVisibility(View.VISIBLE);
							holder.avatar41Out.setVisibility(View.GONE);
							holder.avatar42Out.setVisibility(View.GONE);
							holder.avatar43Out.setVisibility(View.GONE);
							holder.avatar44Out.setVisibility(View.GONE);
							
							String userId_m1 = userList.get(0).getUserId();
							String userId_m2 = userList.get(1).getUserId();
							String userId_m3 = userList.get(2).getUserId();
							if(userId_m1 != null && !"".equals(userId_m1)){   //第一个服务器人员头像

								//获取头像更新时间版本号
								String timestamp = OfflineDataQuery.getInstance(context).getEmployeeTitle(userId_m1);
								if(timestamp != null && !"".equalsIgnoreCase(timestamp) && !"0".equals(timestamp)){
									//根据人员编号和更新时间版本号生成头像的URL
									String addTime = "?timestamp=" + timestamp;
									String httpUrl = headImageUrl + "/" + userId_m1 + "/face/" + userId_m1+"_small.jpg"+addTime;
									CommonUtils.loadImage(context, holder.avatar31, httpUrl);
								}else{
									//设置本地默认头像
									holder.avatar31.setImageResource(R.drawable.index_more_head_new);
								}
							}else{
								//设置本地默认头像
								holder.avatar31.setImageResource(R.drawable.index_more_head_new);
							}
							if(userId_m2 != null && !"".equals(userId_m2)){   //第二个服务器人员头像

								//获取头像更新时间版本号
								String timestamp = OfflineDataQuery.getInstance(context).getEmployeeTitle(userId_m2);
								if(timestamp != null && !"".equalsIgnoreCase(timestamp) && !"0".equals(timestamp)){
									//根据人员编号和更新时间版本号生成头像的URL
									String addTime = "?timestamp=" + timestamp;
									String httpUrl = headImageUrl + "/" + userId_m2 + "/face/" + userId_m2+"_small.jpg"+addTime;
									CommonUtils.loadImage(context, holder.avatar32, httpUrl);
								}else{
									//设置本地默认头像
									holder.avatar32.setImageResource(R.drawable.index_more_head_new);
								}
							}else{
								//设置本地默认头像
								holder.avatar32.setImageResource(R.drawable.index_more_head_new);
							}
							
							if(userId_m3 != null && !"".equals(userId_m3)){   //第三个服务器人员头像

								//获取头像更新时间版本号
								String timestamp = OfflineDataQuery.getInstance(context).getEmployeeTitle(userId_m3);
								if(timestamp != null && !"".equalsIgnoreCase(timestamp) && !"0".equals(timestamp)){
									//根据人员编号和更新时间版本号生成头像的URL
									String addTime = "?timestamp=" + timestamp;
									String httpUrl = headImageUrl + "/" + userId_m3 + "/face/" + userId_m3+"_small.jpg"+addTime;
									CommonUtils.loadImage(context, holder.avatar33, httpUrl);
								}else{
									//设置本地默认头像
									holder.avatar33.setImageResource(R.drawable.index_more_head_new);
								}
							}else{
								//设置本地默认头像
								holder.avatar33.setImageResource(R.drawable.index_more_head_new);
							}
							break;
						default:
						//有四个以上成员的情况
							//对第一个对话框的头像显示
							holder.avatar21.setVisibility(View.GONE);
							holder.avatar22.setVisibility(View.GONE);					
							holder.avatar31.setVisibility(View.GONE);
							holder.avatar32.setVisibility(View.GONE);
							holder.avatar33.setVisibility(View.GONE);
							holder.avatar41.setVisibility(View.VISIBLE);
							holder.avatar42.setVisibility(View.VISIBLE);
							holder.avatar43.setVisibility(View.VISIBLE);
							holder.avatar44.setVisibility(View.VISIBLE);
							//对第二个对话框的头像显示
							holder.avatar21Out.setVisibility(View.GONE);
							holder.avatar22Out.setVisibility(View.GONE);
							holder.avatar31Out.setVisibility(View.GONE);
							holder.avatar32Out.setVisibility(View.GONE);
							holder.avatar33Out.setVisibility(View.GONE);
							holder.avatar41Out.setVisibility(View.VISIBLE);
							holder.avatar42Out.setVisibility(View.VISIBLE);
							holder.avatar43Out.setVisibility(View.VISIBLE);
							holder.avatar44Out.setVisibility(View.VISIBLE);
							
							
							String userId_b1 = userList.get(0).getUserId();
							String userId_b2 = userList.get(1).getUserId();
							String userId_b3 = userList.get(2).getUserId();
							String userId_b4 = userList.get(3).getUserId();
							if(userId_b1 != null && !"".equals(userId_b1)){   //第一个服务器人员头像

								//获取头像更新时间版本号
								String timestamp = OfflineDataQuery.getInstance(context).getEmployeeTitle(userId_b1);
								if(timestamp != null && !"".equalsIgnoreCase(timestamp) && !"0".equals(timestamp)){
									//根据人员编号和更新时间版本号生成头像的URL
									String addTime = "?timestamp=" + timestamp;
									String httpUrl = headImageUrl + "/" + userId_b1 + "/face/" + userId_b1+"_small.jpg"+addTime;
									CommonUtils.loadImage(context, holder.avatar41, httpUrl);
								}else{
									//设置本地默认头像
									holder.avatar41.setImageResource(R.drawable.index_more_head_new);
								}
							}else{
								//设置本地默认头像
								holder.avatar41.setImageResource(R.drawable.index_more_head_new);
							}
							if(userId_b2 != null && !"".equals(userId_b2)){   //第二个服务器人员头像

								//获取头像更新时间版本号
								String timestamp = OfflineDataQuery.getInstance(context).getEmployeeTitle(userId_b2);
								if(timestamp != null && !"".equalsIgnoreCase(timestamp) && !"0".equals(timestamp)){
									//根据人员编号和更新时间版本号生成头像的URL
									String addTime = "?timestamp=" + timestamp;
									String httpUrl = headImageUrl + "/" + userId_b2 + "/face/" + userId_b2+"_small.jpg"+addTime;
									CommonUtils.loadImage(context, holder.avatar42, httpUrl);
								}else{
									//设置本地默认头像
									holder.avatar42.setImageResource(R.drawable.index_more_head_new);
								}
							}else{
								//设置本地默认头像
								holder.avatar42.setImageResource(R.drawable.index_more_head_new);
							}
							if(userId_b3 != null && !"".equals(userId_b3)){   //第三个服务器人员头像

								//获取头像更新时间版本号
								String timestamp = OfflineDataQuery.getInstance(context).getEmployeeTitle(userId_b3);
								if(timestamp != null && !"".equalsIgnoreCase(timestamp) && !"0".equals(timestamp)){
									//根据人员编号和更新时间版本号生成头像的URL
									String addTime = "?timestamp=" + timestamp;
									String httpUrl = headImageUrl + "/" + userId_b3 + "/face/" + userId_b3+"_small.jpg"+addTime;
									CommonUtils.loadImage(context, holder.avatar43, httpUrl);
								}else{
									//设置本地默认头像
									holder.avatar43.setImageResource(R.drawable.index_more_head_new);
								}
							}else{
								//设置本地默认头像
								holder.avatar43.setImageResource(R.drawable.index_more_head_new);
							}
							if(userId_b4 != null && !"".equals(userId_b4)){   //第四个服务器人员头像

								//获取头像更新时间版本号
								String timestamp = OfflineDataQuery.getInstance(context).getEmployeeTitle(userId_b4);
								if(timestamp != null && !"".equalsIgnoreCase(timestamp) && !"0".equals(timestamp)){
									//根据人员编号和更新时间版本号生成头像的URL
									String addTime = "?timestamp=" + timestamp;
									String httpUrl = headImageUrl + "/" + userId_b4 + "/face/" + userId_b4+"_small.jpg"+addTime;
									CommonUtils.loadImage(context, holder.avatar44, httpUrl);
								}else{
									//设置本地默认头像
									holder.avatar44.setImageResource(R.drawable.index_more_head_new);
								}
							}else{
								//设置本地默认头像
								holder.avatar44.setImageResource(R.drawable.index_more_head_new);
							}
						}
				}else{
					//将多对话头像的控件隐藏
					holder.leftItemLayout.setVisibility(View.VISIBLE);
					holder.leftAvatar.setVisibility(View.VISIBLE);
					holder.groupLayout.setVisibility(View.GONE);
				
				if(data.getConversationGatherState()){
					holder.leftAvatar.setAvatar((String)null, defaultId);
				}else if(data.getIconUrl() != null){
					holder.leftAvatar.setAvatar(data.getIconUrl().toString(), defaultId);
				}else{
					holder.leftAvatar.setAvatar((String)null, defaultId);
				}
				}
				
				if (data.getUnReadMessageCount() > 0) {
					holder.unreadIcon.setVisibility(View.VISIBLE);
					setUnReadViewLayoutParams(holder.leftUnreadView, data.getUnReadType());
					
					if(data.getUnReadType().equals(UIConversation.UnreadRemindType.REMIND_WITH_COUNTING)){
						//消息未读数
						holder.unreadCount.setVisibility(View.VISIBLE);
						if (data.getUnReadMessageCount() > 99)
							holder.unreadCount.setText(context.getResources().getString(R.string.rc_message_unread_count));
						else
							holder.unreadCount.setText(Integer.toString(data.getUnReadMessageCount()));
						
						holder.unreadIcon.setImageResource(R.drawable.shape_ff5c0d_radius); 
						 
					}
					else{
						holder.unreadCount.setVisibility(View.GONE);
						holder.unreadIcon.setImageResource(R.drawable.shape_ff5c0d_radius);
					} 
				} else {
					holder.unreadIcon.setVisibility(View.GONE);
					holder.unreadCount.setVisibility(View.GONE);
				}
				
				holder.rightItemLayout.setVisibility(View.GONE);
				
			} else if (tag.portraitPosition() == 2) {
				
				holder.rightItemLayout.setVisibility(View.VISIBLE);
				if(data.getConversationGatherState()){
					holder.rightAvatar.setAvatar((String)null, defaultId);
				}else if(data.getIconUrl() != null){
					holder.rightAvatar.setAvatar(data.getIconUrl().toString(), defaultId);
				}else{
					holder.rightAvatar.setAvatar((String)null, defaultId);
				}
				
				if (data.getUnReadMessageCount() > 0) {
					holder.unreadIconRight.setVisibility(View.VISIBLE);
					setUnReadViewLayoutParams(holder.rightUnreadView, data.getUnReadType());
					
					if(data.getUnReadType().equals(UIConversation.UnreadRemindType.REMIND_WITH_COUNTING)){
						holder.unreadCount.setVisibility(View.VISIBLE);
						
						if (data.getUnReadMessageCount() > 99)
							holder.unreadCountRight.setText(context.getResources().getString(R.string.rc_message_unread_count));
						else
							holder.unreadCountRight.setText(Integer.toString(data.getUnReadMessageCount()));
						
						holder.unreadIconRight.setImageResource(R.drawable.rc_unread_count_bg);
					}
					else{
						holder.unreadCount.setVisibility(View.GONE);
						holder.unreadIconRight.setImageResource(R.drawable.rc_unread_remind_without_count);
					}
				} else {
					holder.unreadIcon.setVisibility(View.GONE);
					holder.unreadCount.setVisibility(View.GONE);
				}
				
				holder.leftItemLayout.setVisibility(View.GONE);
				holder.groupLayout.setVisibility(View.GONE);
				
			} else if (tag.portraitPosition() == 3) {
				holder.rightItemLayout.setVisibility(View.GONE);
				holder.leftItemLayout.setVisibility(View.GONE);
				holder.groupLayout.setVisibility(View.GONE);
				
			} else
				throw new IllegalArgumentException("the portrait position is wrong!");			
		}
	}

	@Override
	protected View newView(Context context, int position, ViewGroup group) {
        View result = inflater.inflate(R.layout.rc_item_conversation, null);
		
		ViewHolder holder = new ViewHolder();
		holder.itemLayout = findViewById(result, R.id.rc_item_conversation);
		holder.leftItemLayout = findViewById(result, R.id.rc_item1);
		holder.rightItemLayout = findViewById(result, R.id.rc_item2);
		holder.leftUnreadView = findViewById(result, R.id.rc_unread_view_left);
		holder.rightUnreadView = findViewById(result, R.id.rc_unread_view_right);
		holder.leftAvatar = (AsyncImageView) findViewById(result, R.id.rc_left);
		holder.rightAvatar = (AsyncImageView) findViewById(result, R.id.rc_right);
		holder.contentView = (ProviderContainerView) findViewById(result, R.id.rc_content);
		holder.unreadCount = (TextView) findViewById(result, R.id.rc_unread_message);
		holder.unreadCountRight = (TextView) findViewById(result, R.id.rc_unread_message_right);
		holder.unreadIcon = (ImageView) findViewById(result, R.id.rc_unread_message_icon);
		holder.unreadIconRight = (ImageView) findViewById(result, R.id.rc_unread_message_icon_right);
		
		//群聊成员头像分组
		holder.groupLayout = (RelativeLayout) findViewById(result, io.rong.imkit.R.id.rc_group);
		holder.avatar21 = (CircleImageView) findViewById(result, io.rong.imkit.R.id.avatar21);
		holder.avatar21Out = (CircleImageView) findViewById(result, io.rong.imkit.R.id.avatar21_out);
		holder.avatar22 = (CircleImageView) findViewById(result, io.rong.imkit.R.id.avatar22);
		holder.avatar22Out = (CircleImageView) findViewById(result, io.rong.imkit.R.id.avatar22_out);
		holder.avatar31 = (CircleImageView) findViewById(result, io.rong.imkit.R.id.avatar31);
		holder.avatar31Out = (CircleImageView) findViewById(result, io.rong.imkit.R.id.avatar31_out);
		holder.avatar32 = (CircleImageView) findViewById(result, io.rong.imkit.R.id.avatar32);
		holder.avatar32Out = (CircleImageView) findViewById(result, io.rong.imkit.R.id.avatar32_out);
		holder.avatar33 = (CircleImageView) findViewById(result, io.rong.imkit.R.id.avatar33);
		holder.avatar33Out = (CircleImageView) findViewById(result, io.rong.imkit.R.id.avatar33_out);
		holder.avatar41 = (CircleImageView) findViewById(result, io.rong.imkit.R.id.avatar41);
		holder.avatar41Out = (CircleImageView) findViewById(result, io.rong.imkit.R.id.avatar41_out);
		holder.avatar42 = (CircleImageView) findViewById(result, io.rong.imkit.R.id.avatar42);
		holder.avatar42Out = (CircleImageView) findViewById(result, io.rong.imkit.R.id.avatar42_out);
		holder.avatar43 = (CircleImageView) findViewById(result, io.rong.imkit.R.id.avatar43);
		holder.avatar43Out = (CircleImageView) findViewById(result, io.rong.imkit.R.id.avatar43_out);
		holder.avatar44 = (CircleImageView) findViewById(result, io.rong.imkit.R.id.avatar44);
		holder.avatar44Out = (CircleImageView) findViewById(result, io.rong.imkit.R.id.avatar44_out);
		
		result.setTag(holder);
        
        return result;

	}
	
	protected class ViewHolder{
		public View itemLayout;
		public View leftItemLayout;
		public View rightItemLayout;
		public View leftUnreadView;
		public View rightUnreadView;
		public AsyncImageView leftAvatar;
		public TextView unreadCount;
		public ImageView unreadIcon;
		public AsyncImageView rightAvatar;
		public TextView unreadCountRight;
		public ImageView unreadIconRight;
		public ProviderContainerView contentView;
		
		//群聊成员头像分组
		RelativeLayout groupLayout;
		CircleImageView avatar21;
		CircleImageView avatar22;
		CircleImageView avatar31;
		CircleImageView avatar32;
		CircleImageView avatar33;
		CircleImageView avatar41;
		CircleImageView avatar42;
		CircleImageView avatar43;
		CircleImageView avatar44;
		CircleImageView avatar21Out;
		CircleImageView avatar22Out;
		CircleImageView avatar31Out;
		CircleImageView avatar32Out;
		CircleImageView avatar33Out;
		CircleImageView avatar41Out;
		CircleImageView avatar42Out;
		CircleImageView avatar43Out;
		CircleImageView avatar44Out;
	}
	
	
	@Override
	   public void remove(int position){
		if(position >= 0)
		super.remove(position);
	   }
}
