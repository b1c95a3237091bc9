package com.welmerex.gaea.client.base;

import android.app.Activity;
import android.content.Context;

import com.welmerex.gaea.client.appconfig.AppConfigs;
import com.welmerex.gaea.client.appconfig.AppInfo;
import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.gaea.client.printer.xml.XmlReader;
import com.welmerex.gaea.client.xml.XmlParser;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.gaea.client.printer.FileDownloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

public class AppHelper
{
	/**
	 * 加载配置文件对应的AppInfo信息
	 */
	private static AppInfo loadAppInfo(String filePath, Context context)
	{
		// Returns null when the file is empty or unreadable, or when parsing fails.
		AppInfo ai = null;
		String configXmlText = FileDownloader.readFileToString(filePath, context);
        if (configXmlText != null && configXmlText.length() > 0)
        {
        	XmlReader configXml = XmlParser.parse(configXmlText);
        	if (configXml != null)
        	{
        		AppInfo appInfo = AppConfigs.parseAppInfo(configXml);
        		ai = appInfo;
        		configXml.recycle();
        	}
        }		
		return ai;
	}
	
	public static void initStorage(Context context)
	{
    	// 初始化路径管理
    	AppConfig config = AppConfig.getInstance();
    	config.createDirs();
		// Directories are created first. An already-initialized config is reloaded instead of
		// being initialized again.
		if (AppConfig.initialized)
		{
			config.reloadConfig(context);
		}
		else
		{
			config.init(context);
		}
	}
	
	/**
	 * 复制assets中的文件或文件夹
	 * 可以复制assets下的文件或文件夹
	 * @param oldPath assets的里的路径  如fdoc/fdoc.xml
	 * @param newPath 释放的路径   如/data/data/files/data/fdoc.xml
	 * @return 是否成功复制了文件 
	 */
	public static boolean copyAssets(Context context, String oldPath, String newPath)
	{
		// An asset file lists as empty, so an empty or failed listing is treated as a single file.
		// If newPath is already a directory, that case returns true without copying.
		String[] subFiles = null;
		try
		{
			subFiles = context.getAssets().list(oldPath);
		}
		catch (IOException e)
		{
		}
		if (subFiles == null || subFiles.length == 0)
		{
			try
			{
				// 可能是文件
				File newFile = new File(newPath);
				if (!newFile.exists())
				{
					newFile = FileDownloader.ensureFile(newPath);
				}
				if (!newFile.isDirectory())
				{
					// 复制文件
					InputStream is = context.getAssets().open(oldPath);
					FileOutputStream fos = new FileOutputStream(newFile);
					byte[] buffer = new byte[4096];
					int byteCount = 0;
					while ((byteCount = is.read(buffer)) > 0)
					{ // 循环从输入流读取 buffer字节
						fos.write(buffer, 0, byteCount); // 将读取的输入流写入到输出流
					}
					is.close();
					fos.close();
					return true;
				}
				else
				{
					return true;
				}
			}
			catch (Exception e)
			{
				return false;
			}
		}

		File newDir = new File(newPath + "/");
		if (!newDir.exists())
		{
			newDir.mkdirs();
		}
		// Copying stops at the first failed child, and that false is returned. Otherwise the
		// result is true.
		boolean pathMade = false;
		for (String file : subFiles)
		{
			pathMade = copyAssets(context, oldPath + "/" + file, newPath + "/" + file);
			if (!pathMade)
			{
				break;
			}
		}
		return pathMade;
	}
	
	/**
	 * 从页面列表中移除Activity
	 */
	public static void popActivity(Activity activity)
	{
		// Removes only the first occurrence. A null activity is ignored.
		if (activity != null)
		{
			if (activityStack == null)
				activityStack = new ArrayList<Activity>();
			activityStack.remove(activity);
		}
	}
	
	/**
	 * This is a separate list from ExmobiApp.activities. Only pushActivity, popActivity and
	 * finishAll use it.
	 */
	private static ArrayList<Activity> activityStack = null;
	
	/**
	 * 加入activity，便于主动关闭所有页面
	 */
	public static void pushActivity(Activity activity)
	{
		// Does not check for duplicates, so pushing twice keeps two entries.
		if (activity != null)
		{
			if (activityStack == null)
				activityStack = new ArrayList<Activity>();
			activityStack.add(activity);
		}
	}
	
	
	/**
	 * 关闭所有页面
	 */
	public static void finishAll()
	{
		if (activityStack != null)
		{
			Iterator<Activity> iterator = activityStack.iterator();
			while (iterator.hasNext())
			{
				Activity activity = iterator.next();
				activity.finish();
			}
			// Cleared after finishing so the finished activities are no longer held.
			activityStack.clear();
		}
	}
	
	public static boolean preloadApps(Context context) {
		return installPreloadApps(context);
	}
	
	/**
	 * Copies each folder under assets "preload" into dataRoot/apps/<name>. An installed app is
	 * copied again only when compareVersion(installed, bundled) is negative, or when its own
	 * config.xml cannot be read but the bundled one can. On a failed copy, config.xml is deleted
	 * so that the next run takes the unreadable-config branch and copies again.
	 */
	public static boolean installPreloadApps(Context context) {
		String[] assets = null;
		String path = "preload";
		boolean ret = true;
		try
		{
			assets = context.getAssets().list(path);
		}
		catch (IOException e)
		{
			return false;
		}
		
        for (String subPath : assets)
        {
        	if (subPath.length() == 0)
        	{
        		continue;
        	}
			String appPath = AppConfig.getInstance().getDataRoot()+"apps/" + subPath;
			File app = new File(appPath);
			if (app.exists())
			{
				// 应用已经存在了
				// 检查版本
				AppInfo oldAppInfo = loadAppInfo(appPath + "/config.xml", context);
				AppInfo appInfo = loadAppInfo(path + "/" + subPath + "/config.xml", context);
				if (oldAppInfo != null && appInfo != null && oldAppInfo.version != null)
				{
					if (CommonUtils.compareVersion(oldAppInfo.version, appInfo.version) < 0)
					{
						// 需要拷贝assets文件夹为应用目录
						ret = AppHelper.copyAssets(context, path + "/" + subPath, appPath);
						if (!ret)
						{
							FileDownloader.deleteFile(appPath + "/config.xml"); // 删除配置文件
							return false;
						}						
					}
				}
				else if (oldAppInfo == null && appInfo != null)
				{
					// 复制一份出去
					ret = AppHelper.copyAssets(context, path + "/" + subPath, appPath);
					if (!ret)
					{
						FileDownloader.deleteFile(appPath + "/config.xml"); // 删除配置文件
						return false;
					}
				}
			}
			else
			{
				// 拷贝assets文件夹为应用目录
				ret = AppHelper.copyAssets(context, path + "/" + subPath, appPath);
				if (!ret)
				{
					FileDownloader.deleteFile(appPath + "/config.xml"); // 删除配置文件
					return false;
				}
			}
        }
        // Also true when "preload" is empty or every installed app is up to date.
        return ret;
	}
}
