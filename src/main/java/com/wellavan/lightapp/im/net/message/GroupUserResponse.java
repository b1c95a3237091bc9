/*
 * Parses the logged-in user's group list and, as a side effect of accepts, writes it to local
 * storage through RongYunGroupManager. Each group with a non-blank groupId is tagged with the
 * current login user id. Its member rows are replaced when the entry has a users array, and after
 * the loop that user's stored groups are replaced with the collected list.
 */
package com.wellavan.lightapp.im.net.message;

import android.text.TextUtils;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.base.db.im.RongYunGroup;
import com.wellavan.base.db.im.RongYunGroupManager;
import com.wellavan.base.db.im.RongYunGroupMember;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.im.net.Response2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupUserResponse extends Response2
{
	public  String code = "";
	public  String message = "";

	public GroupUserResponse()
	{
		super(4);
	}

	@Override
	public boolean accepts(String aMsg)
	{
		boolean bool = false;

		if (TextUtils.isEmpty(aMsg))
		{
			return bool;
		}

		try
		{
			JSONObject json = new JSONObject(aMsg);
			if (!json.isNull("code"))
			{
				this.code = json.getString("code");
			}
			if (!json.isNull("message"))
			{
				this.message = json.getString("message");
			}
			if (!json.isNull("data"))
			{
				// All deletes and saves run while holding the manager singleton's monitor, so
				// other code synchronized on the same instance cannot interleave with the
				// replacement. A missing or null data key leaves storage untouched.
				synchronized (RongYunGroupManager.getInstance())
				{
					JSONArray dataArray=json.getJSONArray("data");
					if(dataArray!=null)
					{
						List<RongYunGroup> groups = new ArrayList<RongYunGroup>();
						for(int i=0;i<dataArray.length();i++)
						{
							JSONObject o = dataArray.getJSONObject(i);
							RongYunGroup group = new RongYunGroup();
							
							// getString throws JSONException when groupId or groupName is absent,
							// which ends parsing with false. Member delete and save calls already
							// made for earlier groups are not undone, and the group list is not
							// replaced.
							String groupId = o.getString("groupId");
							String groupName = o.getString("groupName");
							
							if (!CommonUtils.isBlank(groupId))
							{
								group.setGroupId(groupId);
								group.setGroupName(groupName);
								group.setUserId(LoginSettings.getInstance().getUserId(ExmobiApp.getInstance()));
								
								// Without a users array the group's stored members stay as they
								// were; with an empty array they are deleted and an empty list is
								// saved.
								if (!o.isNull("users"))
								{
									JSONArray usersArray = o.getJSONArray("users");
									List<RongYunGroupMember> members = new ArrayList<RongYunGroupMember>();
									for (int j=0; j<usersArray.length(); j++)
									{
										JSONObject oo =  usersArray.getJSONObject(j);
										
										//member id key is lowercase "userid"
										String userId = oo.isNull("userid")?"":oo.getString("userid");
										
										if (!CommonUtils.isBlank(userId))
										{
											RongYunGroupMember member = new RongYunGroupMember();
											member.setGroupId(groupId);
											member.setUserId(userId);
											
											members.add(member);
										}
									}
									
									//replace the group's stored members
									RongYunGroupManager.getInstance().deleteMembersByGroupId(groupId);
									
									RongYunGroupManager.getInstance().saveMembers(members);
								}
						
								groups.add(group);
							}
						}
						
						//replace the user's stored groups with the returned list
						RongYunGroupManager.getInstance().deleteGroupsByUserId(LoginSettings.getInstance().getUserId(ExmobiApp.getInstance()));
						// An empty data array still runs the delete, which leaves the user with no
						// stored groups. Entries skipped for a blank groupId are not saved.
						RongYunGroupManager.getInstance().saveGroups(groups);
					}
				}
			}
			bool = true;
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return bool;
	}

}
