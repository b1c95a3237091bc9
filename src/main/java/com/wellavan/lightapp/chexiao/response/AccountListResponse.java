/*
 * Parses an account-list reply into a default account, an optional cash account and three lists of
 * accounts sorted by pay type. accepts reads code first. Only code "1" fills the account fields;
 * any other code keeps just the server message. A reply with no code, or any JSON parse error,
 * returns false, and every other reply returns true.
 */
package com.wellavan.lightapp.chexiao.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.lightapp.chexiao.model.SelectItem;
import com.wellavan.lightapp.chexiao.net.ApiResponse;

public class AccountListResponse extends ApiResponse{	
	public String code;
	public String message;
	
	public SelectItem defaultAccount;
	public SelectItem cashAccount;
	/**
	 * The lists start empty and accepts only appends to them, so parsing twice on one instance
	 * adds the second reply's accounts after the first reply's.
	 */
	public List<SelectItem>type1Accounts=new ArrayList<SelectItem>();
	public List<SelectItem>type2Accounts=new ArrayList<SelectItem>();
	public List<SelectItem>otherAccounts=new ArrayList<SelectItem>();
	
	
	public AccountListResponse() {
		super(123);
	}
	@Override
	public boolean accepts(String jsonStr) {
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			if (!jsonObject.isNull("code")) {
				code = jsonObject.getString("code");
				if("1".equalsIgnoreCase(code)){
					defaultAccount =  new SelectItem();
					// Here and in the loop below, getTitle holds the account id. A null or missing
					// key becomes an empty string instead of null.
					defaultAccount.getTitle = jsonObject.isNull("default_account_id") ? "" : jsonObject.getString("default_account_id");
					defaultAccount.label = jsonObject.isNull("default_account_name") ? "" : jsonObject.getString("default_account_name");
					defaultAccount.remark = jsonObject.isNull("default_amount") ? "" : jsonObject.getString("default_amount");
					
					if (!jsonObject.isNull("datas")){
						JSONArray datasArr = jsonObject.getJSONArray("datas");
						if (datasArr != null) {
							for (int i = 0; i < datasArr.length(); i++) {
								JSONObject dataObj = datasArr.getJSONObject(i);
								SelectItem si = new SelectItem();
								si.getTitle = dataObj.isNull("account_id") ? "" : dataObj.getString("account_id");
								si.label = dataObj.isNull("account_name") ? "" : dataObj.getString("account_name");
								si.remark = dataObj.isNull("amount") ? "" : dataObj.getString("amount");
								si.code = dataObj.isNull("pay_type") ? "" : dataObj.getString("pay_type");
								// Entries with a blank id, name or pay type are dropped. Each kept
								// entry goes into exactly one place, and id "10" is checked before
								// pay type. For example, id "10" with pay_type "1" becomes
								// cashAccount, not a type1 entry, and a later id "10" entry
								// replaces an earlier one.
								if(!CommonUtils.isBlank(si.getTitle) && !CommonUtils.isBlank(si.label) && !CommonUtils.isBlank(si.code)){
									if(si.getTitle.equals("10")){
										cashAccount = si;
									}else if(si.code.equals("1")){
										type1Accounts.add(si);
									}else if(si.code.equals("2")){
										type2Accounts.add(si);
									}else {
										otherAccounts.add(si);
									}
								}
							}
						}
					}
				}else {
					if (!jsonObject.isNull("message")) {
						message = jsonObject.getString("message");
					}
				}
			}else {
				return false;
			}
		}
		catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	
}
