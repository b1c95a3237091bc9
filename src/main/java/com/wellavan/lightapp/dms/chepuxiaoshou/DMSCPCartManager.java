/*
 * Reads and empties the cart's cached product lines by function id; emptying calls back so the
 * screen can redraw.
 */
package com.wellavan.lightapp.dms.chepuxiaoshou;

import android.content.Context;

import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.base.db.jxccache.JxcCacheRecord;

import java.util.ArrayList;
import java.util.List;

/** The product lines of the van-store cart, cached under its function id. */
class DMSCPCartManager {

	final Context context;
	final String functionId;
	final Runnable onChange;

	DMSCPCartManager(Context context, String functionId, Runnable onChange) {
		this.context = context;
		this.functionId = functionId;
		this.onChange = onChange;
	}

	List<JxcCacheRecord> lines() {
		List<JxcCacheRecord> list = JxcCache.getInstance(context).loadPdCaches(functionId);
		// Never returns null: an empty cache gives a new empty list, so callers can call isEmpty
		// on the result directly.
		return list == null ? new ArrayList<JxcCacheRecord>() : list;
	}

	/** Empties the cart. */
	void clear() {
		JxcCache.getInstance(context).deletePdCachesByU(functionId);
		JxcCache.getInstance(context).deleteUnmarkedPdCaches(functionId);
		// Both deletions finish before onChange runs, so the redraw sees the emptied cache.
		if (onChange != null) {
			onChange.run();
		}
	}
}
