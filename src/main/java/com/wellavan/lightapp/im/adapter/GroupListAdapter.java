/*
 * Binds one row per RongYunGroup in a list. For each group it fetches the members from
 * RongYunGroupManager, builds a display name, shows the member count, picks a divider style and
 * lays out up to four member avatars. Rows are recycled through a ViewHolder kept as the
 * convertView tag, so child views are looked up once per inflated row and then reset on every
 * bind. Member names come from OfflineDataQuery.findEmployee and per-member image values from
 * getEmployeeTitle. Avatar addresses are built on LoginSettings.getViewUrl and passed to
 * CommonUtils.loadImage.
 */
package com.wellavan.lightapp.im.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.im.RongYunGroup;
import com.wellavan.base.db.im.RongYunGroupManager;
import com.wellavan.base.db.im.RongYunGroupMember;
import com.wellavan.base.db.offlinedata.OfflineDataQuery;
import com.wellavan.base.login.mainview.CircleImageView;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.kehu.share.model.ContactInfo;

import java.util.List;

/**
 * The groups shown are the list handed to ArrayAdapter in the constructor, so getItem and getCount
 * read that list directly.
 */
public class GroupListAdapter extends ArrayAdapter<RongYunGroup>{
	private LayoutInflater inflater;
	private Context context;

	public GroupListAdapter(Context context, int resource,
			List<RongYunGroup> objects) {
		super(context, resource, objects);
		// The context is kept for inflating rows, reading string resources and building image
		// requests in getView.
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}
	
	
	public int getCount() {
		
		return super.getCount();
	}


	public int getItemViewType(int position) {
		return position;
	}



	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated only when there is no recycled view; the holder caches every child
		// lookup so later binds skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.im_row_group, null);

			holder = new ViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.countView = (TextView) convertView.findViewById(R.id.num);

			holder.allLineView = convertView.findViewById(R.id.irg_line_all);
			holder.halfLineView = convertView.findViewById(R.id.irg_line_half);
			
			holder.avatarView = (ImageView) convertView.findViewById(R.id.avatar);
			// The avatar slot ids come from the io.rong.imkit resources, not from the app's own R
			// class, so the im_row_group layout must contain views with those ids.
			holder.avatarSlot21 = (CircleImageView) convertView.findViewById(io.rong.imkit.R.id.avatar21);
			holder.avatarSlot21Outer = (CircleImageView) convertView.findViewById(io.rong.imkit.R.id.avatar21_out);
			holder.avatarSlot22 = (CircleImageView) convertView.findViewById(io.rong.imkit.R.id.avatar22);
			holder.avatarSlot22Outer = (CircleImageView) convertView.findViewById(io.rong.imkit.R.id.avatar22_out);
			holder.avatarSlot31 = (CircleImageView) convertView.findViewById(io.rong.imkit.R.id.avatar31);
			holder.avatarSlot31Outer = (CircleImageView) convertView.findViewById(io.rong.imkit.R.id.avatar31_out);
			holder.avatarSlot32 = (CircleImageView) convertView.findViewById(io.rong.imkit.R.id.avatar32);
			holder.avatarSlot32Outer = (CircleImageView) convertView.findViewById(io.rong.imkit.R.id.avatar32_out);
			holder.avatarSlot33 = (CircleImageView) convertView.findViewById(io.rong.imkit.R.id.avatar33);
			holder.avatarSlot33Outer = (CircleImageView) convertView.findViewById(io.rong.imkit.R.id.avatar33_out);			
			holder.avatarSlot41 = (CircleImageView) convertView.findViewById(io.rong.imkit.R.id.avatar41);
			holder.avatarSlot41Outer = (CircleImageView) convertView.findViewById(io.rong.imkit.R.id.avatar41_out);
			holder.avatarSlot42 = (CircleImageView) convertView.findViewById(io.rong.imkit.R.id.avatar42);
			holder.avatarSlot42Outer = (CircleImageView) convertView.findViewById(io.rong.imkit.R.id.avatar42_out);
			holder.avatarSlot43 = (CircleImageView) convertView.findViewById(io.rong.imkit.R.id.avatar43);
			holder.avatarSlot43Outer = (CircleImageView) convertView.findViewById(io.rong.imkit.R.id.avatar43_out);
			holder.avatarSlot44 = (CircleImageView) convertView.findViewById(io.rong.imkit.R.id.avatar44);
			holder.avatarSlot44Outer = (CircleImageView) convertView.findViewById(io.rong.imkit.R.id.avatar44_out);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		RongYunGroup entity = getItem(position);
		if (entity == null) {
			return null;
		}
		// Members are queried once per bind and reused for the name, the count and the avatar
		// layout below.
		List<RongYunGroupMember> members = RongYunGroupManager
				.getInstance().listMembersByGroupId(entity.getGroupId());
		if (members == null) {
			return null;
		}
		String name = "";
		// An explicit group name is used unless it is empty or equals the R.string.group text; in
		// either of those cases the name is built from member names instead.
		if (!TextUtils.isEmpty(entity.getGroupName()) && !getContext().getString(R.string.group).equals(entity.getGroupName())) {
			name = entity.getGroupName();
		} else {
			StringBuffer buff = new StringBuffer();
			// Members with no employee record or an empty name are skipped. For two members named
			// A and B the buffer becomes "A,B,", and the trailing comma is removed below to give
			// "A,B".
			for (int i = 0; members != null && i < members.size(); i++) {
				ContactInfo entityContact = OfflineDataQuery
						.getInstance(getContext()).findEmployee(
								members.get(i).getUserId());
				
				if (null != entityContact) {
					String userName = entityContact.name;
					if (!TextUtils.isEmpty(userName)) {
						buff.append(userName + ",");
					}
				}
			}
			//全部集合起来的成员
			if (TextUtils.isEmpty(buff.toString())) {
				name = "";
			} else {
				name = buff.substring(0,buff.length()-1).toString();
			}
		}
		holder.nameView.setText(name);
		// For a group of 5 members this shows "(5" followed by the R.string.label_daily_14 text
		// and ")".
		holder.countView.setText("("+ members.size() +context.getString(R.string.label_daily_14)+")");
		// Only the last row gets the all-line divider; every other row gets the half-line one.
		// Both are set each time because a recycled row may have been the last row before.
		if(position ==(getCount()-1)){
			holder.allLineView.setVisibility(View.VISIBLE);
			holder.halfLineView.setVisibility(View.GONE);
			
		}else{
			holder.allLineView.setVisibility(View.GONE);
			holder.halfLineView.setVisibility(View.VISIBLE);				
		}
		holder.avatarView.setImageResource(R.drawable.im_group_avatar);

		String imageTime = "";
		// Base address for avatar URLs, read once per bind and shared by every slot below.
		String url = LoginSettings.getInstance().getViewUrl(context);

		// Each case sets the visibility of every avatar view, not only the ones it uses. A
		// recycled row may still show the layout of a group with a different size, so any view
		// left untouched could keep a stale avatar.
		switch (members.size()) {
		// 显示默认群头像
		case 0:
		case 1:
			holder.avatarView.setVisibility(View.VISIBLE);
			
			holder.avatarSlot21.setVisibility(View.GONE);
			holder.avatarSlot22.setVisibility(View.GONE);
			
			holder.avatarSlot31.setVisibility(View.GONE);
			holder.avatarSlot32.setVisibility(View.GONE);
			holder.avatarSlot33.setVisibility(View.GONE);
			
			holder.avatarSlot41.setVisibility(View.GONE);
			holder.avatarSlot42.setVisibility(View.GONE);
			holder.avatarSlot43.setVisibility(View.GONE);
			holder.avatarSlot44.setVisibility(View.GONE);
			
			holder.avatarSlot21Outer.setVisibility(View.GONE);
			holder.avatarSlot22Outer.setVisibility(View.GONE);
			holder.avatarSlot31Outer.setVisibility(View.GONE);
			holder.avatarSlot32Outer.setVisibility(View.GONE);
			holder.avatarSlot33Outer.setVisibility(View.GONE);
			holder.avatarSlot41Outer.setVisibility(View.GONE);
			holder.avatarSlot42Outer.setVisibility(View.GONE);
			holder.avatarSlot43Outer.setVisibility(View.GONE);
			holder.avatarSlot44Outer.setVisibility(View.GONE);	

			holder.avatarView.setImageResource(R.drawable.im_group_avatar);
			
			break;

		// 在一行容纳两个
		case 2:
			// With exactly two members, the 21/22 slots and their outer views are shown for
			// members 0 and 1.
			holder.avatarView.setVisibility(View.GONE);
			
			holder.avatarSlot21.setVisibility(View.VISIBLE);
			holder.avatarSlot22.setVisibility(View.VISIBLE);
			
			holder.avatarSlot31.setVisibility(View.GONE);
			holder.avatarSlot32.setVisibility(View.GONE);
			holder.avatarSlot33.setVisibility(View.GONE);
			
			holder.avatarSlot41.setVisibility(View.GONE);
			holder.avatarSlot42.setVisibility(View.GONE);
			holder.avatarSlot43.setVisibility(View.GONE);
			holder.avatarSlot44.setVisibility(View.GONE);
			
			holder.avatarSlot21Outer.setVisibility(View.VISIBLE);
			holder.avatarSlot22Outer.setVisibility(View.VISIBLE);
			holder.avatarSlot31Outer.setVisibility(View.GONE);
			holder.avatarSlot32Outer.setVisibility(View.GONE);
			holder.avatarSlot33Outer.setVisibility(View.GONE);
			holder.avatarSlot41Outer.setVisibility(View.GONE);
			holder.avatarSlot42Outer.setVisibility(View.GONE);
			holder.avatarSlot43Outer.setVisibility(View.GONE);
			holder.avatarSlot44Outer.setVisibility(View.GONE);	


			// For each shown slot, an empty or null user id, or a getEmployeeTitle value that is
			// null, empty or "0", falls back to the index_more_head_new drawable. Otherwise the
			// image is loaded from the built URL.
			String Id0 = members.get(0).getUserId();
			String Id1 = members.get(1).getUserId();
			
			if(Id0==null||"".equals(Id0)){
				holder.avatarSlot21.setImageResource(R.drawable.index_more_head_new);
			}else{
				imageTime = OfflineDataQuery
						.getInstance(context).getEmployeeTitle(
								Id0);
				if(imageTime==null||"".equalsIgnoreCase(imageTime)||"0".equals(imageTime)){
					holder.avatarSlot21.setImageResource(R.drawable.index_more_head_new);
				}else{
					// With id "u7" and a value of "123" the URL is the base address followed by
					// "/u7/face/u7_small.jpg?timestamp=123". A changed value gives a different URL
					// for the same user.
					String imageUrl = url + "/" + Id0 + "/face/"  
							+ Id0 + "_small.jpg?timestamp=" + imageTime;
				
					CommonUtils.loadImage(context, holder.avatarSlot21,
							imageUrl);
				}					
			}

			if(Id1==null||"".equals(Id1)){
				holder.avatarSlot22.setImageResource(R.drawable.index_more_head_new);
			}else{
				imageTime = OfflineDataQuery
						.getInstance(context).getEmployeeTitle(
								Id1);		
				if(imageTime==null||"".equalsIgnoreCase(imageTime)||"0".equals(imageTime)){
					holder.avatarSlot22.setImageResource(R.drawable.index_more_head_new);
				}else{
					String imageUrl = url + "/" + Id1 + "/face/" 
							+ Id1 + "_small.jpg?timestamp=" + imageTime;
					CommonUtils.loadImage(context, holder.avatarSlot22,
							imageUrl);						
				}
			}

			break;
		// 在一行容纳三个
		case 3:
			// With exactly three members, the 31/32/33 slots and their outer views are shown for
			// members 0 to 2.
			holder.avatarView.setVisibility(View.GONE);
			
			holder.avatarSlot21.setVisibility(View.GONE);
			holder.avatarSlot22.setVisibility(View.GONE);
			
			holder.avatarSlot31.setVisibility(View.VISIBLE);
			holder.avatarSlot32.setVisibility(View.VISIBLE);
			holder.avatarSlot33.setVisibility(View.VISIBLE);
			
			holder.avatarSlot41.setVisibility(View.GONE);
			holder.avatarSlot42.setVisibility(View.GONE);
			holder.avatarSlot43.setVisibility(View.GONE);
			holder.avatarSlot44.setVisibility(View.GONE);

			holder.avatarSlot21Outer.setVisibility(View.GONE);
			holder.avatarSlot22Outer.setVisibility(View.GONE);
			holder.avatarSlot31Outer.setVisibility(View.VISIBLE);
			holder.avatarSlot32Outer.setVisibility(View.VISIBLE);
			holder.avatarSlot33Outer.setVisibility(View.VISIBLE);
			holder.avatarSlot41Outer.setVisibility(View.GONE);
			holder.avatarSlot42Outer.setVisibility(View.GONE);
			holder.avatarSlot43Outer.setVisibility(View.GONE);
			holder.avatarSlot44Outer.setVisibility(View.GONE);	
			
			String Id10 = members.get(0).getUserId();
			String Id11 = members.get(1).getUserId();
			String Id12 = members.get(2).getUserId();
			
			
			if(Id10==null||"".equals(Id10)){
				holder.avatarSlot31.setImageResource(R.drawable.index_more_head_new);
			}else{
				imageTime = OfflineDataQuery
						.getInstance(context).getEmployeeTitle(
								Id10);

				if(imageTime==null||"".equalsIgnoreCase(imageTime)||"0".equals(imageTime)){
					holder.avatarSlot31.setImageResource(R.drawable.index_more_head_new);
				}else{
					String imageUrl = url + "/" + Id10 + "/face/" 
							+ Id10 + "_small.jpg?timestamp=" + imageTime;
				
					CommonUtils.loadImage(context, holder.avatarSlot31,
							imageUrl);
				}					
			}

			if(Id11==null||"".equals(Id11)){
				holder.avatarSlot32.setImageResource(R.drawable.index_more_head_new);
			}else{
				imageTime = OfflineDataQuery
						.getInstance(context).getEmployeeTitle(
								Id11);		
				if(imageTime==null||"".equalsIgnoreCase(imageTime)||"0".equals(imageTime)){
					holder.avatarSlot32.setImageResource(R.drawable.index_more_head_new);
				}else{
					String imageUrl = url + "/" + Id11 + "/face/" 
							+ Id11 + "_small.jpg?timestamp=" + imageTime;
					CommonUtils.loadImage(context, holder.avatarSlot32,
							imageUrl);						
				}
			}
			
			if(Id12==null||"".equals(Id12)){
				holder.avatarSlot33.setImageResource(R.drawable.index_more_head_new);
			}else{
				imageTime = OfflineDataQuery
						.getInstance(context).getEmployeeTitle(
								Id12);		
				if(imageTime==null||"".equalsIgnoreCase(imageTime)||"0".equals(imageTime)){
					holder.avatarSlot33.setImageResource(R.drawable.index_more_head_new);
				}else{
					String imageUrl = url + "/" + Id12 + "/face/" + Id12 + "_small.jpg?timestamp=" + imageTime;
					CommonUtils.loadImage(context, holder.avatarSlot33,
							imageUrl);						
				}
			}

			break;
		// 四个及以上成员显示前四个头像
		default:
			// Four or more members use the 41 to 44 slots. Only members 0 to 3 are shown, so a
			// group of 9 still shows four avatars.
			holder.avatarView.setVisibility(View.GONE);
			
			holder.avatarSlot21.setVisibility(View.GONE);
			holder.avatarSlot22.setVisibility(View.GONE);
			
			holder.avatarSlot31.setVisibility(View.GONE);
			holder.avatarSlot32.setVisibility(View.GONE);
			holder.avatarSlot33.setVisibility(View.GONE);
			
			holder.avatarSlot41.setVisibility(View.VISIBLE);
			holder.avatarSlot42.setVisibility(View.VISIBLE);
			holder.avatarSlot43.setVisibility(View.VISIBLE);
			holder.avatarSlot44.setVisibility(View.VISIBLE);
			
			holder.avatarSlot21Outer.setVisibility(View.GONE);
			holder.avatarSlot22Outer.setVisibility(View.GONE);
			holder.avatarSlot31Outer.setVisibility(View.GONE);
			holder.avatarSlot32Outer.setVisibility(View.GONE);
			holder.avatarSlot33Outer.setVisibility(View.GONE);
			holder.avatarSlot41Outer.setVisibility(View.VISIBLE);
			holder.avatarSlot42Outer.setVisibility(View.VISIBLE);
			holder.avatarSlot43Outer.setVisibility(View.VISIBLE);
			holder.avatarSlot44Outer.setVisibility(View.VISIBLE);	
			
			String Id20 = members.get(0).getUserId();
			String Id21 = members.get(1).getUserId();
			String Id22 = members.get(2).getUserId();
			String Id23 = members.get(3).getUserId();
			
			if(Id20==null||"".equals(Id20)){
				holder.avatarSlot41.setImageResource(R.drawable.index_more_head_new);
			}else{
				imageTime = OfflineDataQuery
						.getInstance(context).getEmployeeTitle(
								Id20);
				if(imageTime==null||"".equalsIgnoreCase(imageTime)||"0".equals(imageTime)){
					holder.avatarSlot41.setImageResource(R.drawable.index_more_head_new);
				}else{
					String imageUrl = url + "/" + Id20 + "/face/" + Id20 + "_small.jpg?timestamp=" + imageTime;

					CommonUtils.loadImage(context, holder.avatarSlot41,
							imageUrl);
				}					
			}

			if(Id21==null||"".equals(Id21)){
				holder.avatarSlot42.setImageResource(R.drawable.index_more_head_new);
			}else{
				imageTime = OfflineDataQuery
						.getInstance(context).getEmployeeTitle(
								Id21);
				if(imageTime==null||"".equalsIgnoreCase(imageTime)||"0".equals(imageTime)){
					holder.avatarSlot42.setImageResource(R.drawable.index_more_head_new);
				}else{
					String imageUrl = url + "/" + Id21 + "/face/" + Id21 + "_small.jpg?timestamp=" + imageTime;

					CommonUtils.loadImage(context, holder.avatarSlot42,
							imageUrl);					
				}					
			}

			if(Id22==null||"".equals(Id22)){
				holder.avatarSlot43.setImageResource(R.drawable.index_more_head_new);
			}else{
				imageTime = OfflineDataQuery
						.getInstance(context).getEmployeeTitle(
								Id22);
				if(imageTime==null||"".equalsIgnoreCase(imageTime)||"0".equals(imageTime)){
					holder.avatarSlot43.setImageResource(R.drawable.index_more_head_new);
				}else{
					String imageUrl = url + "/" + Id22 + "/face/" + Id22 + "_small.jpg?timestamp=" + imageTime;

					CommonUtils.loadImage(context, holder.avatarSlot43,
							imageUrl);					
				}					
			}
			
			if(Id23==null||"".equals(Id23)){
				holder.avatarSlot44.setImageResource(R.drawable.index_more_head_new);
			}else{
				imageTime = OfflineDataQuery
						.getInstance(context).getEmployeeTitle(
								Id23);
				if(imageTime==null||"".equalsIgnoreCase(imageTime)||"0".equals(imageTime)){
					holder.avatarSlot44.setImageResource(R.drawable.index_more_head_new);
				}else{
					String imageUrl = url + "/" + Id23 + "/face/" + Id23 + "_small.jpg?timestamp=" + imageTime;

					CommonUtils.loadImage(context, holder.avatarSlot44,
							imageUrl);					
				}					
			}

			break;
		}

		// The same view that was inflated or recycled above is returned with all its children
		// rebound.
		return convertView;
	}
	/**
	 * Holds every child view of one row so getView can rebind a recycled row without searching the
	 * hierarchy again. Each slot field has an Outer partner that getView always shows or hides
	 * together with it.
	 */
	class ViewHolder {
		TextView nameView;
		TextView countView;
		View allLineView;
		View halfLineView;
		
		ImageView avatarView;
		CircleImageView avatarSlot21;
		CircleImageView avatarSlot22;
		CircleImageView avatarSlot31;
		CircleImageView avatarSlot32;
		CircleImageView avatarSlot33;
		CircleImageView avatarSlot41;
		CircleImageView avatarSlot42;
		CircleImageView avatarSlot43;
		CircleImageView avatarSlot44;
		CircleImageView avatarSlot21Outer;
		CircleImageView avatarSlot22Outer;
		CircleImageView avatarSlot31Outer;
		CircleImageView avatarSlot32Outer;
		CircleImageView avatarSlot33Outer;
		CircleImageView avatarSlot41Outer;
		CircleImageView avatarSlot42Outer;
		CircleImageView avatarSlot43Outer;
		CircleImageView avatarSlot44Outer;
	}
}
