/*
 * Keeps the current user's product search history and a picture-mode flag in the private
 * SharedPreferences file "syproduct", through one shared instance. The history is held in memory
 * as an insertion-ordered set and written back as its toString() text under a key built from the
 * user id. getInstance reloads it whenever that user id changes, so callers should go through
 * getInstance rather than a kept reference.
 */
package com.wellavan.lightapp.syorder.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.wellavan.base.login.mainview.LoginSettings;

import java.util.LinkedHashSet;

public class SearchHistory {

	private static SearchHistory instance;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	/**
	 * User id plus "searchHistory", so each user's history is stored separately in the same file.
	 */
	private String historyKey = LoginSettings.getInstance().getUserId(ExmobiApp.getInstance().getApplicationContext()) + "searchHistory";
	private String picModeKey = "sy_pic_mode";
	private String picModeStoreKey = "sy_pic_mode_store";
	private String firstSelectProductKey = "sy_isfirst_orderselectproduct";
	private LinkedHashSet<String> history;
	
	private SearchHistory(Context context){
		prefs = context.getSharedPreferences("syproduct", Context.MODE_PRIVATE);
		editor = prefs.edit();
		history = loadHistory();
	}
	
    /**
     * The context is used only on first creation; later contexts are ignored.
     */
    public static SearchHistory getInstance(Context context)
    {
        if (instance == null)
        	instance = new SearchHistory(context);
        String key = LoginSettings.getInstance().getUserId(ExmobiApp.getInstance().getApplicationContext()) + "searchHistory";
        if (!key.equals(instance.historyKey)) {
        	instance.historyKey = key;
        	instance.history = instance.loadHistory();
        }
        return instance;
    }
    
	// 历史记录以 Set.toString() 的格式保存，如 [a, b]
	private LinkedHashSet<String> loadHistory(){
		String value = prefs.getString(historyKey, "[]");
		// Strips the brackets, splits on commas and trims, dropping blank pieces, so "[a, b]"
		// gives {a, b}; an entry that itself holds a comma comes back as several entries.
		String subValue = value.substring(1, value.lastIndexOf("]"));
		String[] sarray = subValue.split(",");
		LinkedHashSet<String> newset = new LinkedHashSet<String>();
		for(String s : sarray){
			if(!TextUtils.isEmpty(s)&& !TextUtils.isEmpty(s.trim()))
				newset.add(s.trim());
		}
		return newset;
	}
    
    public void setPicMode(boolean isPicMode){
    	editor.putBoolean(picModeKey, isPicMode);
    	editor.commit();
    }

	/**
	 * Compares the trimmed value, so " a " counts as saved when "a" is.
	 */
	public boolean isEmptyOrSaved(String value){
		if(TextUtils.isEmpty(value)||TextUtils.isEmpty(value.trim())||history.contains(value.trim()))
			return true;
		else
			return false;
	}
	
	/**
	 * Reads the stored text rather than the in-memory set and does not trim, so "[a, b]" gives "a"
	 * and " b".
	 */
	public String[] getHistory(){
		String value = prefs.getString(historyKey, "[]");
		String subValue = value.substring(1, value.lastIndexOf("]"));
		if(TextUtils.isEmpty(subValue))
			return new String[0];
		else
			return subValue.split(",");
	}
	
	
	public void clearHistory(){
		history.clear();
		editor.remove(historyKey);
		editor.commit();
	}
	
	/**
	 * Blank input and values already present are ignored; otherwise the whole set is rewritten and
	 * committed synchronously.
	 */
	public void addHistory(String value){
		if(!TextUtils.isEmpty(value)&& !TextUtils.isEmpty(value.trim())){
			if(!history.contains(value.trim())){
				history.add(value.trim());
				editor.putString(historyKey, history.toString());
				editor.commit();
			}
		}
		
	}
	
	public boolean isPicMode(){
		return prefs.getBoolean(picModeKey, false);
	}
}
