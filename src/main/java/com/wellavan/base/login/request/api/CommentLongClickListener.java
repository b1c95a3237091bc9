/*
 * Request of type 32 that saves a shortcut-menu JSON string to "/client/v1/saveShortMenu.action",
 * sent form-encoded with the auth code placed in the extras.
 */
package com.wellavan.base.login.request.api;

import com.wellavan.base.login.request.TypedRequest;

/**
 * 保存快捷菜单
 */
public class CommentLongClickListener extends TypedRequest{
	
	public CommentLongClickListener(String authcode,String shortMenuJson) {
		super(32);
		message = "/client/v1/saveShortMenu.action";
		extras.put("Content-Type", "application/x-www-form-urlencoded");
		
		try {
			extras.put("auth-code", authcode);
		} catch (Exception e) {
		}
		
		params.put("shortMenuJsonStr", shortMenuJson);
	}	
}
