/*
 * Keeps one shared map from string keys to objects behind a lazily created singleton; callers put,
 * get and clear entries, and get returns null for absent keys.
 */
package com.wellavan.lightapp.kehu.detail;

import java.util.HashMap;
import java.util.Map;

public class CacheStore {
	public static CacheStore instance;
	
	public static CacheStore getInstance(){
		if(instance == null){
			instance = new CacheStore();
		}
		return instance;
	}
	
	public Map<String,Object> values = new HashMap<String, Object>();
	
	public Object get(String key){
		return values.get(key);
	}
	
	public void put(String key, Object value){
		values.put(key, value);
	}
	
	public void clear(){
		values.clear();
	}
}
