/*
 * Appends timestamped text lines to one of seven log files chosen by type, and keeps each file
 * near a size cap by rotating it into a single backup. Every public log method is a synchronized
 * static wrapper that passes its type to writeLog, so writes to all the files share one class-wide
 * lock and never interleave. writeLog resolves the type to a file pair, rotates or creates the
 * file, then appends one UTF-8 line. All I/O failures are swallowed, so a log call never throws
 * and a lost line leaves no trace.
 */
package com.welmerex.gaea.client.printer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;

import com.welmerex.gaea.client.paths.PathConstants;

/**
 * 日志处理
 * 
 */
public class LogWriter {

    /**
     * Rotation threshold in bytes: 2 * 1024 * 1024 = 2,097,152. It is checked before each write,
     * so a file can end up larger than this by the size of the last line appended.
     */
    public static long maxLogSize = 2 * 1024 * 1024;
    
    /**
     * Names are relative; writeLog appends them to PathConstants.xlocDir with no separator added.
     * Each log has one backup name with a .1 suffix, so at most two files exist per log.
     */
    public static String errorLogFile = "errorLog.txt";
    public static String errorLogBackupFile = "errorLog.txt.1";
    public static String locLogFile = "locLog.txt";
    public static String locLogBackupFile = "locLog.txt.1";
    public static String immediateLocLogFile = "immediatelocLog.txt";
    public static String immediateLocLogBackupFile = "immediatelocLog.txt.1";
    public static String xpushLogFile = "xpushLog.txt";
    public static String xpushLogBackupFile = "xpushLog.txt.1";
    public static String uploadLogFile = "uploadLog.txt";
    public static String uploadLogBackupFile = "uploadLog.txt.1";
    public static String uploadH5LogFile = "uploadH5Log.txt";
    public static String uploadH5LogBackupFile = "uploadH5Log.txt.1";
    public static String payLogFile = "payLog.txt";
    public static String payLogBackupFile = "payLog.txt.1";

    /**
     * Type codes passed to writeLog, whose switch matches the literals 1 to 7, so these fields
     * must keep those values.
     */
    public static int TYPE_ERROR = 1;
    public static int TYPE_LOCATION = 2;
    public static int TYPE_IMMEDIATE_LOCATION = 3;
    public static int TYPE_XPUSH = 4;
    public static int TYPE_UPLOAD = 5;
    public static int TYPE_UPLOAD_H5 = 6;
    public static int TYPE_PAY = 7;

    public synchronized static void logError(String logString) {
        writeLog(logString, TYPE_ERROR);
    }

    /**
     * Called only from the synchronized wrappers, which keeps rotation and append from racing. An
     * unknown type leaves both names empty, and the method returns without touching the disk.
     */
    private static void writeLog(String logString, int logType) {
        String logFileName = "", backupFileName = "";
        switch (logType) {
        case 1:
            logFileName = errorLogFile;
            backupFileName = errorLogBackupFile;
            break;
        case 2:
            logFileName = locLogFile;
            backupFileName = locLogBackupFile;
            break;
        case 3:
            logFileName = immediateLocLogFile;
            backupFileName = immediateLocLogBackupFile;
            break;
        case 4:
            logFileName = xpushLogFile;
            backupFileName = xpushLogBackupFile;
            break;
        case 5:
            logFileName = uploadLogFile;
            backupFileName = uploadLogBackupFile;
            break;
        case 6:
            logFileName = uploadH5LogFile;
            backupFileName = uploadH5LogBackupFile;
            break;
        case 7:
            logFileName = payLogFile;
            backupFileName = payLogBackupFile;
            break;
        default:
            logFileName = "";
            backupFileName = "";
            break;
        }
        if (logFileName == null || logFileName.length() == 0) {
            return;
        }

        File file = new File(PathConstants.xlocDir + logFileName);
        if (file.exists()) {
            try {
                // rotate the log into its backup file once it grows too large
                if (file.length() > maxLogSize) {
                    File backupFile = new File(PathConstants.xlocDir
                            + backupFileName);
                    file.renameTo(backupFile);
                    // A File holds only a path, so after the rename it names the now-absent
                    // original; createNewFile makes it again as an empty file for the append
                    // below.
                    file = new File(PathConstants.xlocDir + logFileName);
                    file.createNewFile();
                }
            } catch (Exception e) {
            }
        } else {
            try {
                file.createNewFile();
            } catch (Exception e) {
            }
        }

        try {
            // Opened in append mode, so existing content is kept. Each entry is the formatted
            // time, a colon, the text and CRLF, e.g. "<time>:upload ok\r\n". If UTF-8 is
            // unavailable, the platform default charset is used instead.
            FileOutputStream fos = new FileOutputStream(file, true);
            StringBuffer sb = new StringBuffer();
            sb.append(CommonUtils.currentDateTime(0L)).append(":")
                    .append(logString).append("\r\n");
            try {
                fos.write(sb.toString().getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                fos.write(sb.toString().getBytes());
            }
            fos.close();
        } catch (Exception e) {

        }
    }

    public synchronized static void logLocation(String logString) {
        writeLog(logString, TYPE_LOCATION);
    }

    public synchronized static void logImmediateLocation(String logString) {
        writeLog(logString, TYPE_IMMEDIATE_LOCATION);
    }

    /**
     * 日志
     * 
     * @param logString
     *            内容
     */
    public synchronized static void logXpush(String logString) {
        writeLog(logString, TYPE_XPUSH);
    }

    /**
     * 日志
     * 
     * @param logString
     *            内容
     */
    public synchronized static void logUpload(String logString) {
        writeLog(logString, TYPE_UPLOAD);
    }

    /**
     * 日志
     * 
     * @param logString
     *            内容
     */
    public synchronized static void logUploadH5(String logString) {
        writeLog(logString, TYPE_UPLOAD_H5);
    }

    /**
     * 支付日志
     */
    public synchronized static void logPay(String logString) {
        writeLog(logString, TYPE_PAY);
    }
}
