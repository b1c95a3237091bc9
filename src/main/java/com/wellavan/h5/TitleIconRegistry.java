/*
 * Maps title-bar icon keys such as "share", "search" or "print" to drawable resource ids, in two
 * tables filled once by the static initializer: normalIcons for the normal title bar and
 * colorIcons for the colored title bar. Both tables use the same nine keys, so a caller can look a
 * key up in either one. A shared string-to-string cache map is also created by the static block.
 */
package com.wellavan.h5;

import com.welmerex.shennongke.client.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class TitleIconRegistry implements Serializable{
	public static ArrayList<HashMap<String,String>> items = new  ArrayList<HashMap<String,String>>();
	/**
	 * Key to selector drawable for the normal title bar; colorIcons holds the same keys.
	 */
	public static HashMap<String, Integer> normalIcons = new HashMap<String, Integer>();
	public static HashMap<String, Integer> colorIcons = new HashMap<String, Integer>();
	/**
	 * Static, so every instance and caller shares one map; the static block creates it when the
	 * class loads.
	 */
	public static HashMap<String, String> cache;
	public TitleIconRegistry(){
		// The static block has already created cache, so this only rebuilds it if something has
		// set it back to null.
		if (cache == null){	
			cache = new HashMap<String, String>();
		}
	}
	static{
		normalIcons.put("trend", R.drawable.wq_h5_titlebar_gropup_seletor);
		normalIcons.put("share", R.drawable.wq_h5_titlebar_share_seletor);
		normalIcons.put("search", R.drawable.title_search_selector);
		normalIcons.put("add", R.drawable.index_add_select);

		normalIcons.put("filter", R.drawable.chexiao_search_filter_seletor);
		normalIcons.put("refresh", R.drawable.daily_topbar_refresh_selector);
		normalIcons.put("print_preview", R.drawable.wq_h5_print_preview_seletor);
		normalIcons.put("print", R.drawable.wq_h5_print_out_seletor);
		normalIcons.put("setting", R.drawable.wq_h5_titlebar_setting_seletor);
		
		colorIcons.put("trend", R.drawable.wq_h5_titlebar_gropup_color_titlebar_seletor);
		colorIcons.put("share", R.drawable.wq_h5_titlebar_share_color_titlebar_seletor);
		colorIcons.put("search", R.drawable.title_search_color_titlebar_selector);
		colorIcons.put("add", R.drawable.index_add_select_color_titlebar);

		colorIcons.put("filter", R.drawable.chexiao_search_filter_color_titlebar_seletor);
		colorIcons.put("refresh", R.drawable.daily_topbar_refresh_color_titlebar_selector);
		colorIcons.put("print_preview", R.drawable.wq_h5_print_preview_color_titlebar_seletor);
		colorIcons.put("print", R.drawable.wq_h5_print_out_color_titlebar_seletor);
		colorIcons.put("setting", R.drawable.wq_h5_setting_color_titlebar_seletor);
		
		cache = new HashMap<String, String>();
	}
	private static TitleIconRegistry instance;
	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static TitleIconRegistry getInstance(){
		if(instance == null){
			instance = new TitleIconRegistry();
		}
		return instance;
	}
}
