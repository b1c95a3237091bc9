/*
 * Prints line-based receipts through the shared ExmobiApp.printHelper connection. print records
 * the step mode, copy count and connection id. With a printer connected it runs StepActionCallback
 * at once; otherwise it registers the callback and starts a connection with empty content. The
 * step methods write raw commands and GBK text, and printContent runs them in a fixed order: init,
 * head lines, body lines, QR codes, optional extra text, blank lines. The width helpers size
 * separators and padded lines in bytes, not characters.
 */
package com.wellavan.base.print;

import android.content.Context;
import android.graphics.Bitmap;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.base.print.command.PrintCommands;
import com.wellavan.h5.wqbluetooth.model.PrintLine;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 按行打印（H5 打印）：每行有文字、字体（0 小，1 大）和对齐方式；可附支付宝、微信收款二维码。
 * 打印分步进行（标题、正文、二维码、走纸），未连接打印机时先连接，连接后由 StepActionCallback
 * 按 stepMode 执行。宽打（80 纸）每行 48 个字节，窄打（58 纸）32 个字节（GBK，一个汉字两个字节）。
 */
public class PrintHelper {

    /** 连接后执行的步骤，110 为整张单据 */
    public static int stepMode = 110;
    /** 执行的份数 */
    public static int stepCount = 1;

    public String connectionId;

    private Context context;
    /**
     * Used only by joinStartEnd; the separator methods take their width from an explicit flag
     * instead.
     */
    private boolean wide = true;
    private List<PrintLine> headLines = new ArrayList<PrintLine>();
    private List<PrintLine> bodyLines = new ArrayList<PrintLine>();
    /**
     * Start empty, and a blank url makes stepQrCode skip that code.
     */
    private String alipayUrl = "";
    private String weixinUrl = "";

    public PrintHelper(Context context) {
        this.context = context;
    }

    public void setWide(boolean wide) {
        this.wide = wide;
    }

    public void setHeadLines(List<PrintLine> headLines) {
        this.headLines = headLines;
    }

    public void setBodyLines(List<PrintLine> bodyLines) {
        this.bodyLines = bodyLines;
    }

    public void setAlipayUrl(String alipayUrl) {
        this.alipayUrl = alipayUrl;
    }

    public void setWeixinUrl(String weixinUrl) {
        this.weixinUrl = weixinUrl;
    }

    private int lineBytes(int wideFlag) {
        // Flag 1 gives 48 bytes and any other value gives 32.
        return wideFlag == 1 ? 48 : 32;
    }

    /** 一行 "-" 分割线 */
    public String getDashLine(int wideFlag) {
        return repeat("-", lineBytes(wideFlag)) + "\n";
    }

    /** 一行 "=" 分割线 */
    public String getDoubleLine(int wideFlag) {
        return repeat("=", lineBytes(wideFlag)) + "\n";
    }

    /** 屏幕预览用的双线，全角字符占两个字节的宽度 */
    public String getPreviewDoubleLine(int wideFlag) {
        // U+FF1D is the full-width '=', so half the count fills the same width: 24 characters on a
        // wide line, 16 on a narrow one.
        return repeat("\uff1d", lineBytes(wideFlag) / 2) + "\n";
    }

    /**
     * 首尾文字之间用空格填满一行；放不下时原样连接
     */
    public String joinStartEnd(String start, String end) {
        // Width counts GBK bytes, so each Chinese character takes two columns.
        int width = wide ? 48 : 32;
        // the line's own line break takes no column
        int length = byteLength(start) + byteLength(end.endsWith("\n") ? end.substring(0, end.length() - 1) : end);
        StringBuilder sb = new StringBuilder(start);
        // Pads from the combined length up to the width. On a wide line, "合计" (4 bytes) and
        // "12.00\n" (5 counted) get 39 spaces. When the length already reaches the width, no
        // spaces are added.
        for (int i = length; i < width; i++) {
            sb.append(" ");
        }
        sb.append(end);
        return sb.toString();
    }

    /**
     * 打印 copies 份；未连接打印机时先连接，连接后由 StepActionCallback 打印
     */
    public void print(int mode, String id, int copies) {
        // stepMode and stepCount are static, so a later print call on any instance replaces the
        // values the callback reads.
        stepMode = mode;
        stepCount = copies;
        connectionId = id;
        // With a printer connected, the callback runs synchronously through onConnecting.
        // Otherwise it is registered before printContent is called with empty text.
        if (ExmobiApp.printHelper != null && ExmobiApp.printHelper.isConnected()) {
            new StepActionCallback(this).onConnecting();
        } else {
            CommonUtils.setPrintCallback(new StepActionCallback(this));
            CommonUtils.printContent(context, "");
        }
    }

    /**
     * 整张单据：标题行、正文行、二维码，走纸；text 为 null（或 "null"）以外时随后打印
     */
    public void printContent(String text) {
        stepHeader();
        stepTitle();
        stepItems();
        stepQrCode();
        // Both null and the literal string "null" skip the extra text. Otherwise it prints after
        // the QR codes and before the blank lines.
        if (text != null && !"null".equals(text)) {
            ExmobiApp.printHelper.printText(text, "GBK");
        }
        stepFooter();
    }

    /** 标题行 */
    public void stepTitle() {
        printLines(headLines);
    }

    /** 正文行 */
    public void stepItems() {
        printLines(bodyLines);
    }

    /** 正文行（同 stepItems） */
    public void stepDetails() {
        printLines(bodyLines);
    }

    /** 初始化打印机 */
    public void stepHeader() {
        // Every step writes to ExmobiApp.printHelper without a null check, so a connection must
        // exist before any step runs.
        ExmobiApp.printHelper.write(PrintCommands.initCommand);
    }

    /** 结尾空行 */
    public void stepFooter() {
        ExmobiApp.printHelper.printText("\n\n\n", "GBK");
    }

    /** 收款二维码 */
    public void stepQrCode() {
        if (!CommonUtils.isBlank(alipayUrl)) {
            ExmobiApp.printHelper.printCaption("支付宝二维码", "GBK");
            // Each code is rendered at 300x300 under its caption and printed as a bitmap by the
            // job package's PrintHelper.
            Bitmap bmp = CommonUtils.createQrCode(alipayUrl, 300, 300);
            com.wellavan.base.print.job.PrintHelper.printBitmap(bmp);
        }
        if (!CommonUtils.isBlank(weixinUrl)) {
            ExmobiApp.printHelper.printCaption("微信二维码", "GBK");
            Bitmap bmp = CommonUtils.createQrCode(weixinUrl, 300, 300);
            com.wellavan.base.print.job.PrintHelper.printBitmap(bmp);
        }
    }

    /** 切纸 */
    public void stepCut() {
        ExmobiApp.printHelper.write(PrintCommands.cutCommand);
    }

    /** 走纸 */
    public void stepFeed() {
        ExmobiApp.printHelper.write(PrintCommands.feedCommand);
    }

    private void printLines(List<PrintLine> lines) {
        // A null list prints nothing and also skips the style reset at the end.
        if (lines == null) {
            return;
        }
        for (PrintLine line : lines) {
            // Alignment and font are set before each line. An unknown alignment means left; font
            // "1" means big and anything else means normal.
            if ("center".equals(line.alignment)) {
                ExmobiApp.printHelper.write(PrintCommands.alignCenterCommand);
            } else if ("right".equals(line.alignment)) {
                ExmobiApp.printHelper.write(PrintCommands.alignRightCommand);
            } else {
                ExmobiApp.printHelper.write(PrintCommands.alignLeftCommand);
            }
            ExmobiApp.printHelper.write("1".equals(line.font) ? PrintCommands.bigFontCommand
                    : PrintCommands.normalFontCommand);
            ExmobiApp.printHelper.printText(line.text, "GBK");
        }
        // Resets to normal font and left alignment after the list, so later steps do not inherit
        // the last line's style.
        ExmobiApp.printHelper.write(PrintCommands.normalFontCommand);
        ExmobiApp.printHelper.write(PrintCommands.alignLeftCommand);
    }

    private static String repeat(String s, int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(s);
        }
        return sb.toString();
    }

    private static int byteLength(String s) {
        try {
            return s.getBytes("GBK").length;
        } catch (UnsupportedEncodingException e) {
            // If GBK is unavailable, the width falls back to counting one per character.
            return s.length();
        }
    }

    /**
     * 发货单打印的表头
     */
    public static class PrintOrderHeader {
        /**
         * All header fields default to empty strings, so an unset value prints as nothing rather
         * than null.
         */
        public String code = "";
        public String customerName = "";
        public String address = "";
        public String supplierName = "";
        public String orderNo = "";
        public String contact = "";
        public String date = "";
        public String remark = "";
        public String totalAmount = "";
    }

    /**
     * 发货单打印的商品行
     */
    public static class PrintOrderItem {
        /**
         * Item fields use the same empty-string defaults as the header.
         */
        public String code = "";
        public String spec = "";
        public String name = "";
        public String sentNum = "";
        public String productId = "";
        public String type = "";
        public String price = "";
        public String brand = "";
        public String amount = "";
        public String remark = "";
    }
}
