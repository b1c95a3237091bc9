/*
 * Parses data, title and selectIds from owner.params for a plain tree pick. It builds a
 * DirectorySelectParam with mode 1 and the owner's own checkNode flag and callbackId, then starts
 * TreeSingleSelectActy with that param and the raw data string. Only JSON errors are caught, and
 * they are printed.
 */
package com.wellavan.h5.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.wellavan.h5.ui.acty.TreeSingleSelectActy;
import com.wellavan.lightwork.directory.RequestSender.DirectorySelectParam;

import org.json.JSONException;
import org.json.JSONObject;

class TreeTask implements Runnable{

	final WqTreeUI owner;
	
	TreeTask(WqTreeUI owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		try{
			JSONObject jsonObject = new JSONObject(owner.params);
			owner.data = jsonObject.has("data")? jsonObject.getString("data") : "[]";
			owner.title = jsonObject.has("title")? jsonObject.getString("title") : "";
			owner.selectIds = jsonObject.has("selectIds")? jsonObject.getString("selectIds") : "";
			
			// Missing data defaults to "[]", which is not empty, so the screen still opens. Only
			// an explicit empty data string stops it.
			if(!TextUtils.isEmpty(owner.data)){
				
				DirectorySelectParam param = new DirectorySelectParam();
				param.title = owner.title;
				param.topTitle = owner.title;
				param.checkNode = owner.checkNode;
				param.mode = 1;
				param.callbackId = owner.callbackId;
				if(!TextUtils.isEmpty(owner.selectIds)){
					param.selectedIds = owner.selectIds;
				}
				Intent intent = new Intent(owner.context,TreeSingleSelectActy.class);
				intent.putExtra("param", param);
				intent.putExtra("data", owner.data);
				owner.context.startActivity(intent);
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
	
	}

}
