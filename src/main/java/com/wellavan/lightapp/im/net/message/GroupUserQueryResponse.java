/*
 * Parses one group's details from the member-query reply: code, message, the creator taken from
 * groupCreatorId, a RongYunGroup holding only the group name, and the member ids from the data
 * array. Nothing is stored here; the results live only in the public fields.
 */
package com.wellavan.lightapp.im.net.message;

import android.text.TextUtils;

import com.wellavan.base.db.im.RongYunGroup;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.lightapp.im.net.Response2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupUserQueryResponse extends Response2
{
	public RongYunGroup group;
	
	public  String code = "";
	public  String message = "";
	
	public  String creatorId = "";
	//群组成员列表
	public List<String> userIds = new ArrayList<String>();

	public GroupUserQueryResponse()
	{
		super(5);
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
			if (!json.isNull("groupCreatorId"))
			{
				this.creatorId = json.getString("groupCreatorId");
			}
			
			// A new group is created whenever parsing gets this far, with the name set to "" when
			// groupName is missing or null; no group id is set on it.
			this.group = new RongYunGroup();
			String groupName = json.isNull("groupName") ? "" : json.getString("groupName");
			this.group.setGroupName(groupName);
			
			if (!json.isNull("data"))
			{
				JSONArray dataArray=json.getJSONArray("data");
				if(dataArray!=null)
				{
					for(int i=0;i<dataArray.length();i++)
					{
						// A non-object entry throws JSONException, so accepts returns false while
						// ids from earlier entries stay in userIds. A null or missing userid
						// becomes "" before the isBlank check.
						JSONObject obj=dataArray.getJSONObject(i);
						String userId = obj.isNull("userid")?"":obj.getString("userid");
						if (!CommonUtils.isBlank(userId))
						{
							userIds.add(userId);
						}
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
