/*
 * Base class for receipt templates. It turns a data object into text measured in GBK bytes and
 * sends that text either as PrintHelper item jobs or through ExmobiApp.printHelper, chosen from
 * ExmobiApp.isPayVersion. The constructor reads paper size, header and footer from PrintConfig,
 * and uses the subclass's createSampleData when no data is given. print stores the copy count in
 * the static copyCount. It then either runs printHeader, formatData and printFooter once per copy,
 * or registers a TemplateCallback that runs the same loop later. A line is 48 bytes wide on
 * paperType 0 and 32 bytes otherwise.
 */
package com.wellavan.base.print.receipt;

import android.content.Context;
import android.text.TextUtils;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.iboxpay.print.model.CharacterParams;
import com.iboxpay.print.model.PrintItemJobInfo;
import com.wellavan.base.print.job.PrintHelper;
import com.wellavan.base.print.model.PrintConfig;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description: 小票打印模板的基类
 */
public abstract class BasePrintTemplate implements Serializable {
    protected boolean useNativePrinter = false; // 是否通过 PrintHelper 进行打印
    protected PrintConfig config;
    protected Context context;

    /**
     * Static, so every template shares one value: print writes it and TemplateCallback reads it
     * when its callback fires.
     */
    public static int copyCount = 1; // 打印次数
    public int paperType = 0; // 打印纸类型: 0 为 80 纸，1 为其他
    public String header = "示例商贸打印测试\n"; // 打印的标题
    public String footer = ""; // 打印单据底部的语句
    Object data;
    protected boolean enabled = true; // 为 false 时只生成文本而不打印，并以全角字符占位
    private HashMap<String, String> extras = new HashMap<String, String>();

    public BasePrintTemplate(Context mContext, PrintConfig mConfig, Object mData) {
        super();

        this.context = mContext;
        this.config = mConfig;
        // createSampleData runs inside this constructor, before any subclass field initializers,
        // so overrides must not rely on subclass instance state.
        this.data = mData == null ? createSampleData() : mData;

        useNativePrinter = ExmobiApp.isPayVersion;

        // 设置信息
        if ("80".equals(config.paperSize)) {
            // Any paperSize other than exactly "80", null included, selects paperType 1 and its
            // 32-byte line.
            paperType = 0;
        } else {
            paperType = 1;
        }
        // An empty or null config header keeps the default title, while an empty footer is reset
        // to an empty string.
        if (!TextUtils.isEmpty(config.header)) {
            header = config.header;
        }
        if (!TextUtils.isEmpty(config.footer)) {
            footer = config.footer;
        } else {
            footer = "";
        }
    }

    /**
     * 创建示例数据(由子类提供)
     */
    public abstract Object createSampleData();

    /**
     * 填充数据到模板中形成打印信息
     */
    public abstract String formatData(Object mData);

    /**
     * The callback registered here prints the copies when CommonUtils calls its onConnecting.
     */
    private void startPrinting() {
        CommonUtils.setPrintCallback(new TemplateCallback(this));
    }

    final void printHeader() {
        if (enabled) {
            if (useNativePrinter) {
                List<PrintItemJobInfo> saleItems = new ArrayList<>();
                saleItems.add(new PrintItemJobInfo(header + "\n", new CharacterParams(2, 2, 1)));
                PrintHelper.printItems(context, saleItems);
            } else {
                ExmobiApp.printHelper.printTitle(header + "\n", "GBK");
            }
        }
    }

    /**
     * Sends a divider, the footer and three line feeds as one job. Nothing is sent when enabled is
     * false.
     */
    final void printFooter() {
        if (enabled) {
            StringBuffer sb = new StringBuffer();
            sb.append(getDivider());
            sb.append(footer);
            sb.append("\n\n\n");

            if (useNativePrinter) {
                List<PrintItemJobInfo> saleItems = new ArrayList<>();
                saleItems.add(new PrintItemJobInfo(sb + "", new CharacterParams(2, 2, 1)));
                PrintHelper.printItems(context, saleItems);
            } else {
                ExmobiApp.printHelper.printText(sb.toString(), "GBK");
            }
        }
    }

    /**
     * Each Chinese character counts 2 bytes and each ASCII character 1, so "共2种" gives 5. Any
     * exception, a null msg included, yields 0.
     */
    public int getByteLength(String msg) {
        byte[] bytes;

        try {
            bytes = msg.getBytes("GBK");
            return bytes.length;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Appends spaces until msg reaches length GBK bytes, so "单价" (4 bytes) padded to 10 gets 6
     * spaces. A longer msg is returned unchanged and never cut.
     */
    public String padRight(String msg, int length) {
        StringBuilder result = new StringBuilder(msg);

        try {
            byte[] bytes = msg.getBytes("GBK");
            int chLength = bytes.length;
            if (length >= chLength) {
                int paddingLength = length - chLength;
                for (int i = 0; i < paddingLength; i++) {
                    result.append(" ");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result.toString();
    }

    public String formatLine(String headText, String tailText) {
        StringBuilder result = new StringBuilder();

        int width = paperType == 0 ? 24 : 16;
        String text = headText + tailText;
        int chLength = 0;

        try {
            byte[] bytes = text.getBytes("GBK");
            chLength = bytes.length; // 中文占2个字节
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        result.append(headText);
        // Fills the gap so head and tail span width*2 bytes. "发货清单" (8 bytes) plus "共2种" (5 bytes)
        // gives 48 - 13 = 35 spaces. When disabled, only even indexes add a 2-byte full-width
        // space, 18 in this case. A text longer than the line gets no padding.
        for (int i = 0; i < width * 2 - chLength; i++) {
            if (enabled) {
                result.append(" ");
            } else {
                if (i % 2 == 0) {
                    result.append("　");
                }
            }
        }
        result.append(tailText);

        return result.toString();
    }

    /**
     * 处理三列数据的对齐<br/>
     * 例：成本x1 ￥28.00 合计￥28.00
     */
    public String formatThreeColumns(String colStr1, String colStr2, String colStr3) {
        // Lays out three values as 10-byte columns within 30 bytes, merging neighbours with two
        // spaces when one is too long. Example: col1 of 12 bytes, col2 of 3 and col3 of 8 fail the
        // first test and join to 27 bytes. col1 is not under 10, so the second case puts col1 and
        // col2 in 20 bytes and col3 in 10.
        String result = "";
        if (getByteLength(colStr1) < 10 && getByteLength(colStr2) < 10 && getByteLength(colStr3) < 10) { // 三列因为过短没能填满，将之左对齐
            result = padRight(colStr1, 10) + padRight(colStr2, 10) + padRight(colStr3, 10);
        } else if (getByteLength(colStr1 + "  " + colStr2 + "  " + colStr3) <= 30) { // 将三列拆分为一、二两列或一、二、三列都没占满
            if (getByteLength(colStr1) < 10 && getByteLength(colStr2 + "  " + colStr3) <= 20) {
                result = padRight(colStr1, 10) + padRight(colStr2 + "  " + colStr3, 20);
            } else if (getByteLength(colStr1 + "  " + colStr2) < 20 && getByteLength(colStr3) <= 10) {
                result = padRight(colStr1 + "  " + colStr2, 20) + padRight(colStr3, 10);
            }
        }
        // Reached when no case matched, for example when the joined text exceeds 30 bytes. The
        // joined text is then padded to at least 30 bytes and may run longer.
        if (CommonUtils.isBlank(result)) {
            result = padRight(colStr1 + "  " + colStr2 + "  " + colStr3, 30);
        }
        return result;
    }

    /**
     * 打印小票
     */
    public void print(int mCopyCount) {
        BasePrintTemplate.copyCount = mCopyCount;

        // Java applies && before ||. So this branch runs when the helper is non-null, connected
        // and reports type 3, or whenever useNativePrinter is set. formatData sends the body
        // itself between header and footer.
        if (ExmobiApp.printHelper != null && ExmobiApp.printHelper.isConnected() && ExmobiApp.printHelper.getPrinterType() == 3 || useNativePrinter) {
            // 打印
            for (int i = 0; i < copyCount; i++) {
                printHeader();
                formatData(data);
                printFooter();
            }
        } else {
            startPrinting();
            CommonUtils.printContent(context, "\n");
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * formatData may also send output while enabled, as DeliveryNotePrinter's does. Callers that
     * want only the text call setEnabled(false) first and get full-width padding.
     */
    public String getText() {
        return formatData(data);
    }

    public boolean containsField(String targetField) {
        boolean find = false;
        for (int i = 0; i < config.productFields.size(); i++) {
            if (targetField.equals(config.productFields.get(i).key)) {
                find = true;
                break;
            }
        }
        return find;
    }

    public String getDivider() {
        StringBuilder dividerBuilder = new StringBuilder();
        int width = paperType == 0 ? 24 : 16;
        // Draws 48 or 32 '-' characters. When disabled it draws half as many full-width dashes of
        // 2 GBK bytes each, keeping the byte width.
        for (int i2 = 0; i2 < width * 2; i2++) {
            if (enabled) {
                dividerBuilder.append("-");
            } else {
                if (i2 % 2 == 0) {
                    dividerBuilder.append("－");
                }
            }
        }
        dividerBuilder.append("\n");
        return dividerBuilder.toString();
    }
}
