/*
 * Static helpers for receipt printing. wrapText breaks text into lines by GBK byte width.
 * printItems and printItemsWithNotify hand a list of item tasks to the iboxpay print service as
 * one local job. printBitmap streams an image between ESC alignment commands through the shared
 * ExmobiApp.printHelper writer. No state is kept between calls: each job gets a fresh PrintJobInfo
 * and a new callback that only logs.
 */
package com.wellavan.base.print.job;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.iboxpay.print.PrintManager;
import com.iboxpay.print.model.PrintItemJobInfo;
import com.iboxpay.print.model.PrintJobInfo;
import com.wellavan.base.print.command.PrintCommands;

import java.util.List;

public class PrintHelper {
    /**
     * Returns "" for null or empty text; otherwise every source line ends with a newline in the
     * result, including the last. Width counts double-byte characters: a line is broken once it
     * reaches 2 * width GBK bytes, where a Chinese character takes two bytes and ASCII takes one.
     * If encoding throws, the exception is printed and the original text is returned, because text
     * is only reassigned after the whole loop.
     */
    public static String wrapText(String text, int width) {
        try {
            if (text == null || text.length() <= 0) {
                text = "";
            } else {
                // 以换行作为基本单位
                StringBuilder retStringBuilder = new StringBuilder();
                // String.split drops trailing empty strings, so blank lines at the end are lost,
                // while blank lines in the middle come out as a lone newline.
                String[] textLines = text.split("\n");
                for (int i = 0; textLines != null && i < textLines.length; i++) {
                    String eachLine = textLines[i];
                    if (eachLine != null
                            && eachLine.getBytes("GBK").length >= 2 * width) {
                        // 以中英文混合的字符串为单位来断行
                        // 规则是：一个汉字占两个字节,如果当前行的字节 >= 2 * width ,自动换行,从后退一个字符的地方开始
                        int currentIndex = 0;
                        // Start of the pending segment that has not been emitted yet.
                        int lastIndex = 0;
                        for (currentIndex = 0; currentIndex < eachLine.length(); currentIndex++) {
                            // The last character flushes everything from lastIndex, so the tail of
                            // the line is always emitted even when it is shorter than the limit.
                            if (currentIndex == eachLine.length() - 1) {
                                retStringBuilder.append(eachLine.substring(
                                        lastIndex, currentIndex + 1) + "\n");
                                continue;
                            }
                            String subString = eachLine.substring(lastIndex,
                                    currentIndex);
                            // Example with width 2 and the line abcdef (6 bytes): at currentIndex
                            // 4 the prefix abcd reaches 4 bytes, so abc is emitted and lastIndex
                            // becomes 3; at index 5, the last one, def is flushed, giving abc,
                            // newline, def, newline.
                            if (subString.getBytes("GBK").length >= 2 * width) {
                                retStringBuilder.append(eachLine.substring(
                                        lastIndex, currentIndex - 1) + "\n");
                                // Cutting at currentIndex - 1 emits one character fewer than the
                                // prefix that hit the limit, and that held-back character starts
                                // the next segment.
                                lastIndex = currentIndex - 1;
                            }
                        }
                    } else {
                        retStringBuilder.append(eachLine + "\n");
                    }
                }
                text = retStringBuilder.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return text;
    }

    /**
     * Does nothing for a null context or a null or empty list. Items are added in list order; if
     * adding one throws, the error is printed and the job is still submitted with the items added
     * before it.
     */
    public static void printItems(Context context, List<PrintItemJobInfo> printItemLst) {
        if (context == null || printItemLst == null || printItemLst.size() == 0) {
            return;
        }

        PrintManager printManager = (PrintManager) context.getSystemService("iboxpay_print");
        PrintJobInfo printJobInfo = new PrintJobInfo();
        try {
            for (int i = 0; i < printItemLst.size(); i++) {
                printJobInfo.addPrintItemJobTask(printItemLst.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Status updates go to LocalJobStatusCallback, which only logs them.
        printManager.printLocaleJob(printJobInfo, new LocalJobStatusCallback());
    }

    /**
     * Same submission as printItems, but with JobStatusCallback as the status receiver.
     */
    public static void printItemsWithNotify(Context context, List<PrintItemJobInfo> printItemLst, boolean needNotify, String tradeNo, Handler handler) {
        if (context == null || printItemLst == null || printItemLst.size() == 0) {
            return;
        }

        PrintManager printManager = (PrintManager) context.getSystemService("iboxpay_print");
        PrintJobInfo printJobInfo = new PrintJobInfo();
        try {
            for (int i = 0; i < printItemLst.size(); i++) {
                printJobInfo.addPrintItemJobTask(printItemLst.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        printManager.printLocaleJob(printJobInfo, new JobStatusCallback());
        if (needNotify && handler != null) {
            // The message, with what 7 and both args -1, is sent as soon as printLocaleJob returns
            // rather than from the status callback. It is sent only when needNotify is true and a
            // handler was given.
            Message message = handler.obtainMessage(7, -1, -1);
            message.sendToTarget();
        }
    }

    /**
     * Does nothing for a null bitmap.
     */
    public static void printBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            // The image is converted before any command is written, so if conversion throws,
            // nothing reaches the printer.
            byte[] commondData = printer.sdk.esc.image.template.BasePrintTemplate.toPrintData(bitmap, 300, 300, 20);
            ExmobiApp.printHelper.write(PrintCommands.initCommand);
            ExmobiApp.printHelper.write(PrintCommands.settingCommand);

            // ESC a 1: center alignment
            byte nCenterByte[] = {0x1b, 0x61, 0x31};
            ExmobiApp.printHelper.write(nCenterByte);
            ExmobiApp.printHelper.write(commondData);

            // ESC a 0: back to left alignment
            nCenterByte[0] = 0x1b;
            nCenterByte[1] = 0x61;
            nCenterByte[2] = 0x30;
            ExmobiApp.printHelper.write(nCenterByte);
        }
    }
}
