/*
 * Holds the package and project names as static fields whose defaults are replaced by string
 * resources. Each getter rereads its resource and stores the result, so the static field matches
 * the resource after any call.
 */
package com.welmerex.gaea.client.config;

import android.content.Context;

import com.welmerex.shennongke.client.R;

public class AppIdentity {
	
	public static String packageName = "com.welmerex.imobii.client";

	public static String projectName = "iMobii";
	
	public static boolean enabled = true;

	public static void loadNames(Context context) {
		packageName = context.getString(R.string.packagename);
		projectName = context.getString(R.string.projectname);
	}
	
	public static String getProjectName(Context context) {
		projectName = context.getString(R.string.projectname);
		return projectName;
	}
	
	public static String getPackageName(Context context) {
		packageName = context.getString(R.string.packagename);
		return packageName;
	}

}
