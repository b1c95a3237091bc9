/*
 * Keeps an upload directory string and an enabled flag in a small text file under the camera
 * directory, stored as uploadDir|enabled. Building an instance runs prepareFiles, which sets the
 * static configPath, so load reads only after its constructor has run.
 */
package com.welmerex.upload.store;

import android.content.Context;

import com.welmerex.gaea.client.paths.PathConstants;
import com.welmerex.gaea.client.printer.FileDownloader;
import com.welmerex.gaea.client.printer.LogWriter;

import java.io.File;

/**
 * 上传配置信息
 * 上传信息用到的配置数据
 */
public class UploadConfig {
	public boolean enabled = false;
	public String uploadDir = "";
	private String dirPath = "";
	private static String configPath = "";
	public UploadConfig(Context context) {
		prepareFiles(context);
	}
	
	public static UploadConfig load(Context context) {
		UploadConfig config = new UploadConfig(context);
		String data = FileDownloader.readFile(configPath, context);
		// For abc|true, uploadDir is abc and enabled is true; enabled checks the whole text, and
		// text without a bar keeps the defaults.
		if (data!=null&&data.length()>0&&data.lastIndexOf("|")!=-1) {
			config.uploadDir = data.substring(0, data.lastIndexOf("|"));
			config.enabled = data.contains("true");
		}
		return config;
	}
	
	/**
	 * Returns true when a regular config file exists or was just created, deleting a directory
	 * found at that path first; save writes nothing when this is false.
	 */
	private boolean prepareFiles(Context context) {
		boolean shook = false;
		if (dirPath.length() == 0) {
			dirPath = PathConstants.cameraDir+"/";
		}
		//创建文件路径
		File dir = new File(dirPath);
		if (dir.exists()) {
			if (!dir.isDirectory()) {
				dir.delete();
				dir.mkdirs();
			}
		} 
		else {
			dir.mkdirs();
		}
		
		//创建配置文件路径
		configPath = dirPath + "config.xml";
		//创建配置文件
		File config = new File(configPath);
		try {
			if (config.exists()) {
				if (!config.isDirectory()) {
					shook = true;
				}
				else {
					config.delete();
					shook = config.createNewFile();
					return shook;
				}
			}
			else {
				shook = config.createNewFile();
				return shook;
			}
		} catch (Exception ex) {}
		return shook;
	}
	
	/**
	 * 保存配置到配置文件
	 * @param context
	 */
	public void save(Context context) {
		if (prepareFiles(context)) {
		    String configData = uploadDir+"|"+enabled;
			boolean result=FileDownloader.writeFile(configPath, configData);
			LogWriter.logUpload("保存配置文件是否成功："+result);
		}
	}
}
