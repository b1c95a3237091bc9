/*
 * Base for request tabs that can be told to reload. It only stores the flag, which starts false,
 * for subclasses to read.
 */
package com.wellavan.lightapp.kaoqin.apply;

import android.support.v4.app.Fragment;

/**
 * A tab of the request screens; needReload asks it to load again when it is shown.
 */
public class BaseApplyFragment extends Fragment {

	protected boolean needReload = false;

	public void setNeedReload(boolean needReload) {
		this.needReload = needReload;
	}
}
