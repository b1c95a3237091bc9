package com.zbar.lib.camera;

import android.util.Log;

/**
 * 相机拒绝了期望的参数、改用安全模式参数时记录
 */
public final class CameraSafeMode {

	private CameraSafeMode() {
	}

	public static void onSafeModeApplied() {
		Log.i("CameraSafeMode", "camera runs with safe-mode parameters");
	}
}
