/*
 * Reads a tree-selection request from owner.params and copies the title, preselected ids,
 * isCheckNode flag and callbackId into a DirectorySelectParam. It then starts TreeSingleSelectActy
 * with that param, the raw data JSON and showToLevel. Any exception, including a non-numeric
 * showToLevel, is only printed, and nothing opens.
 */
package com.wellavan.h5.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.wellavan.h5.ui.acty.TreeSingleSelectActy;
import com.wellavan.lightwork.directory.RequestSender.DirectorySelectParam;

import org.json.JSONObject;

class TreeMoreTask implements Runnable {

	final WqTreeMoreUI	owner;

	TreeMoreTask(WqTreeMoreUI owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			JSONObject jsonObject = new JSONObject(owner.params);
			owner.data = jsonObject.has("data") ? jsonObject.getString("data") : "[]";
			owner.title = jsonObject.has("title") ? jsonObject.getString("title") : "";
			owner.selectIds = jsonObject.has("selectIds") ? jsonObject.getString("selectIds") : "";
			// showToLevel defaults to 0. The value is read through getString, so both "2" and the
			// number 2 parse to 2.
			owner.showToLevel = Integer.parseInt(jsonObject.has("showToLevel") ? jsonObject.getString("showToLevel") : "0");
			if (!TextUtils.isEmpty(owner.data)) {
				// isCheckNode is true whenever the key is present, whatever its value.
				owner.isCheckNode = jsonObject.has("isCheckNode") ? true : false;
				DirectorySelectParam param = new DirectorySelectParam();
				param.title = owner.title;
				param.topTitle = owner.title;
				param.checkNode = owner.isCheckNode;
				param.callbackId = owner.callbackId;
				if (!TextUtils.isEmpty(owner.selectIds)) {
					param.selectedIds = owner.selectIds;
				}
				Intent intent = new Intent(owner.context, TreeSingleSelectActy.class);
				intent.putExtra("param", param);
				intent.putExtra("showToLevel", owner.showToLevel);
				intent.putExtra("data", owner.data);
				owner.context.startActivity(intent);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
