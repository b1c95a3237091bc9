/*
 * Appends timestamped lines to a log file in the custom form directory, rotating it to a ".1" file
 * once it grows too large. Calls are synchronized on the class, and any I/O error is silently
 * ignored.
 */
package com.wellavan.lightapp.visit.log;

import com.welmerex.gaea.client.paths.PathConstants;
import com.welmerex.gaea.client.printer.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;

public class FormUploadLog {
	private static final String fileName = "formUploadLog.txt";
	/**
	 * 5 * 1024 * 1024 = 5,242,880 bytes; only a file strictly larger than this is rotated.
	 */
	private static final int fileSize = 5 * 1024 * 1024;

	public synchronized static void writeLog(String log){
		String filePath = PathConstants.customFormDir;

		File file = new File(filePath + fileName);

		if (null != file) {
			try {
				// Rotate the log once it grows past the size limit
				if (file.length() > fileSize) {
					file.renameTo(new File(filePath + fileName + ".1"));
					file = new File(filePath + fileName);
					file.delete();
				}
			} catch (Exception e) {
			}

			try {
				if (!file.exists()) {
					file.createNewFile();
				}
			} catch (Exception e) {
			}
		}

		try {
			FileOutputStream fos = new FileOutputStream(file, true);
			StringBuffer logBuffer = new StringBuffer();

			// Each line is four spaces, the CommonUtils.currentDateTime text, three spaces, the
			// message, four spaces and CRLF, written as UTF-8.
			logBuffer.append("    ").append(CommonUtils.currentDateTime(0L));
			logBuffer.append("   ").append(log).append("    ");
			logBuffer.append("\r\n");

			try {
				fos.write(logBuffer.toString().getBytes("UTF-8"));
			} catch (UnsupportedEncodingException e) {
				fos.write(logBuffer.toString().getBytes());
			}

			fos.close();
		} catch (Exception e) {
		}
	}
}
