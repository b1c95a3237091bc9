/*
 * Record for one queued upload (path, target name, size, add time, JSON parameters), with a
 * toString of key=value pairs joined by &&.
 */
package com.welmerex.upload.store;

/**
*上传任务信息
*
 */
public class UploadTaskInfo {
	public String fileName = "";	//文件名
	public String filePath = "";	//文件路径
	public String taskAddTime = ""; //文件任务添加时间
	public long fileSize = 0;		//文件大小
	public String params = ""; //上传参数(JSON)
	@Override
	public String toString() {
		return "filename="+fileName+"&&"+"filepath="+filePath+"&&"
					+"filesize="+fileSize+"&&"+"taskaddtime="+taskAddTime+"&&params="+params;
	}
}
