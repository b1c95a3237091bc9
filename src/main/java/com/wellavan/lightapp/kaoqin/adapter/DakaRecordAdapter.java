/*
 * Adds nothing to PunchRecordAdapter; it passes the context, the records and the type through
 * unchanged.
 */
package com.wellavan.lightapp.kaoqin.adapter;

import android.content.Context;

import com.wellavan.lightapp.kaoqin.model.DakaRecord;

import java.util.ArrayList;

/**
 * The punch-record list of DakaListFragment: rows by person and day, as PunchRecordAdapter shows
 * them.
 */
public class DakaRecordAdapter extends PunchRecordAdapter {

	public DakaRecordAdapter(Context context, ArrayList<DakaRecord> items, int type) {
		super(context, items, type);
	}
}
