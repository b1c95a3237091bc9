/*
 * Formats a receipt as GBK text and sends it to a thermal printer, either as PrintHelper job lists
 * (sdkMode) or through ExmobiApp.printHelper. Subclasses supply the data through
 * createDefaultData, toFieldMap and formatDetails. printBody lays out the detail fields, the
 * formatted details and the summary fields. The item formatters build aligned columns with
 * padCenter, padBetween and wrapLine, measuring width in GBK bytes, where a full-width character
 * counts 2 and ASCII counts 1. printCopies prints header, body, footer and QR codes in that order,
 * once per copy, or registers a PrintCallback that does the same after connecting.
 */
package com.wellavan.base.print.receipt;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.text.TextUtils;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.iboxpay.print.model.CharacterParams;
import com.iboxpay.print.model.GraphParams;
import com.iboxpay.print.model.PrintItemJobInfo;
import com.wellavan.base.print.job.PrintHelper;
import com.wellavan.base.print.model.PrintConfig2;
import com.wellavan.base.print.model.PrintField2;
import com.wellavan.lightapp.product.model.ProductDetail;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 单据打印类
 */
public abstract class ReceiptPrinter implements Serializable {

    /**
     * 定义纸张型号：80和58，80：0  58：1
     */
    public int paperType = 0;
    /**
     * Set in the constructor from ExmobiApp.isPayVersion. It picks the output path in every print
     * method, and in printCopies it skips the connection check entirely.
     */
    protected boolean sdkMode = false; //是否使用SDK打印
    /**
     * When false, header, body and footer send nothing to the printer, but printBody still returns
     * its text, and buildSeparator and padBetween switch to full-width characters; printQrCodes
     * does not check this flag.
     */
    protected boolean enabled = true; //启用/禁用打印
    protected Context context;
    protected PrintConfig2 printConfig;
    /**
     * Kept only when the config header is empty; otherwise the constructor replaces it.
     */
    public String header = "示例企业外勤365打印测试\n"; //打印单据头部
    public String footer = "";
    private Object data; //打印数据
    private Bitmap image; //图片
    /**
     * Static, so it is shared by every instance: printCopies writes it and
     * PrintCallback.onConnecting reads it later.
     */
    public static int copies = 1;

    public ReceiptPrinter(Context context, PrintConfig2 printConfig, Object data) {
        this.context = context;
        this.printConfig = printConfig;
        // When the caller passes null, the subclass's createDefaultData is run here, during
        // construction.
        this.data = data == null ? createDefaultData() : data;
        sdkMode = ExmobiApp.isPayVersion;
        // Only the exact string "80" gives type 0; any other value, including null, gives type 1
        // (58).
        if ("80".equals(printConfig.paperType)) {
            paperType = 0;
        } else {
            paperType = 1;
        }
        if (!TextUtils.isEmpty(printConfig.header)) {
            header = printConfig.header;
        }
        if (!TextUtils.isEmpty(printConfig.footer)) {
            footer = printConfig.footer;
        } else{
            footer = "";
        }
    }

    /**
     * 二值化
     */
    public static Bitmap binarize(Bitmap source, int threshold) {
        // Builds a new bitmap that holds only opaque white (0xFFFFFFFF) or opaque black
        // (0xFF000000). White requires an alpha byte of 0xFF and all three channels above
        // threshold. With threshold 0x55 (85), 0xFF808080 becomes white and 0xFF508090 becomes
        // black, because its red value 80 is not above 85.
        int x, y, r, g, b, a;
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        // x walks rows and y walks columns, so each pixel sits at index width * x + y.
        for (x = 0; x < height; x++) {
            for (y = 0; y < width; y++) {
                // Despite its name, this holds the packed ARGB pixel.
                int grey = pixels[width * x + y];
                // The shift is arithmetic: an alpha of 0xFF gives a = -1, and a << 24 restores
                // 0xFF000000, so the combined result can equal 0xFFFFFFFF.
                a = (grey & 0xff000000) >> 24;
                r = (grey & 0x00ff0000) >> 16;
                g = (grey & 0x0000ff00) >> 8;
                b = (grey & 0x000000ff);
                r = (r > threshold) ? 255 : 0;
                g = (g > threshold) ? 255 : 0;
                b = (b > threshold) ? 255 : 0;

                // 透明度保持不变
                int result = (a << 24 | r << 16 | g << 8 | b);
                pixels[width * x + y] = result;

                // Anything not pure opaque white is forced to opaque black, whatever the alpha it
                // had.
                if (pixels[width * x + y] == 0xFFFFFFFF) {
                    pixels[width * x + y] = 0xFFFFFFFF;
                } else {
                    pixels[width * x + y] = 0xFF000000;
                }
            }
        }
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bmp.setPixels(pixels, 0, width, 0, 0, width, height);
        bmp = ThumbnailUtils.extractThumbnail(bmp, width, height);
        return bmp;
    }

    /**
     * 检查是否具有特定key的字段
     */
    public boolean containsField(LinkedList<PrintField2> fields, String key) {
        boolean exist = false;
        // Linear scan that stops at the first match and gives false for an empty list; key must be
        // non-null because it is the receiver of equals.
        for (int i = 0; i < fields.size(); i++) {
            if (key.equals(fields.get(i).key)) {
                exist = true;
                break;
            }
        }
        return exist;
    }

    /**
     * 显示明细的列头
     */
    public StringBuilder buildColumnHeader() {
        StringBuilder sb = new StringBuilder();
        // On paper type 0, the two labels take 12 GBK bytes, so padBetween fills the remaining 36
        // of the 48-byte line.
        sb.append(padBetween("商品名称", "数量") + "\n");
        return sb;
    }

    /**
     * 构造表格的列头
     */
    public StringBuilder buildTableHeader() {
        StringBuilder sb = new StringBuilder();
        // Every branch appends the same text; only paperType changes it. Type 0 gives one line
        // whose column widths are 9, 5 and 5 full-width units before 金额, matching the padCenter
        // widths in formatItem. Type 1 puts the name on its own line.
        if (containsField(printConfig.columnFields, "barcode")) {
            if (containsField(printConfig.columnFields, "brand")) {
                if (paperType == 0) {
                    sb.append("商品名称\u3000\u3000\u3000\u3000\u3000单价\u3000\u3000\u3000数量\u3000\u3000\u3000金额" + "\n");
                } else {
                    sb.append("商品名称" + "\n" + "单价\u3000 \u3000\u3000数量\u3000\u3000 \u3000金额" + "\n");
                }
            } else {
                if (paperType == 0) {
                    sb.append("商品名称\u3000\u3000\u3000\u3000\u3000单价\u3000\u3000\u3000数量\u3000\u3000\u3000金额" + "\n");
                } else {
                    sb.append("商品名称" + "\n" + "单价\u3000 \u3000\u3000数量\u3000\u3000 \u3000金额" + "\n");
                }
            }
        } else if (containsField(printConfig.columnFields, "brand")) {
            if (paperType == 0) {
                sb.append("商品名称\u3000\u3000\u3000\u3000\u3000单价\u3000\u3000\u3000数量\u3000\u3000\u3000金额" + "\n");
            } else {
                sb.append("商品名称" + "\n" + "单价\u3000 \u3000\u3000数量\u3000\u3000 \u3000金额" + "\n");
            }
        } else {
            if (paperType == 0) {
                sb.append("商品名称\u3000\u3000\u3000\u3000\u3000单价\u3000\u3000\u3000数量\u3000\u3000\u3000金额" + "\n");
            } else {
                sb.append("商品名称" + "\n" + "单价\u3000 \u3000\u3000数量\u3000\u3000 \u3000金额" + "\n");
            }
        }
        return sb;
    }

    /**
     * 格式化打印正文
     */
    public String printBody() {
        StringBuilder sb = new StringBuilder();
        //排列详细信息的字段
        for (int i = 0; i < printConfig.detailFields.size(); i++) {
            PrintField2 field = printConfig.detailFields.get(i);
            // The map is looked up once per field; fields whose value is blank are left out
            // entirely.
            String val = toFieldMap(data).get(field.key);
            if (!CommonUtils.isBlank(val)) {
                sb.append(field.label);
                sb.append("：");
                sb.append(toFieldMap(data).get(field.key));
                sb.append("\n");
            }
        }
        //打印商品明细
        String details = formatDetails(data);
        if (!TextUtils.isEmpty(details)) {
            sb.append(details);
        }
        //排列汇总信息的字段
        StringBuilder summary = new StringBuilder();
        for (int i = 0; i < printConfig.summaryFields.size(); i++) {
            PrintField2 field = printConfig.summaryFields.get(i);
            String val = toFieldMap(data).get(field.key);
            if (!CommonUtils.isBlank(val)) {
                summary.append(field.label);
                summary.append("：");
                summary.append(toFieldMap(data).get(field.key));
                summary.append("\n");
            }
        }

        // The separator is added only when at least one summary field printed, so a receipt with
        // no summary has no trailing rule.
        if (summary.toString().trim().length() > 0) {
            sb.append(buildSeparator());
            sb.append(summary);
        }

        String str = sb.toString();
        // The text is returned whether or not anything was sent, so getBody can use this with
        // printing disabled.
        if (enabled) {

            if (sdkMode) {
                List<PrintItemJobInfo> jobs = new ArrayList<PrintItemJobInfo>();
                jobs.add(new PrintItemJobInfo(str + "\n", new CharacterParams()));
                PrintHelper.printItems(context, jobs);
            } else {
                // The plain path sends GBK-encoded text to ExmobiApp.printHelper, which must
                // already be set.
                ExmobiApp.printHelper.printText(str + "\n", "GBK");
            }

        }
        return str;
    }

    /**
     * 打印页脚信息
     */
    final void printFooter() {
        if (!enabled) return;
        StringBuilder sb = new StringBuilder();
        sb.append(buildSeparator());
        sb.append(footer);
        // The three newlines feed paper past the footer.
        sb.append("\n\n\n");
        if (sdkMode) {

            List<PrintItemJobInfo> jobs = new ArrayList<PrintItemJobInfo>();
            jobs.add(new PrintItemJobInfo(sb.toString(), new CharacterParams(2, 2, 1)));
            PrintHelper.printItems(context, jobs);
        } else {
            ExmobiApp.printHelper.printText(sb.toString(), "GBK");
        }

    }

    /**
     * 打印页头
     */
    final void printHeader() {
        if (!enabled) return;
        if (sdkMode) {
            List<PrintItemJobInfo> jobs = new ArrayList<PrintItemJobInfo>();
            jobs.add(new PrintItemJobInfo(header + "\n", new CharacterParams(2, 2, 1)));
            PrintHelper.printItems(context, jobs);
        } else {
            ExmobiApp.printHelper.printTitle(header + "\n", "GBK");
        }

    }

    /**
     * 打印二维码
     */
    final void printQrCodes() {
        // In SDK mode the captions, QR codes, image and final newline are gathered into one job
        // list and submitted once. The other path sends each piece as it goes.
        if (sdkMode) {
            List<PrintItemJobInfo> jobs = new ArrayList<PrintItemJobInfo>();
            // A QR code is printed only when its content is non-blank and its show flag is set;
            // the pay code comes before the WeChat code.
            if (!CommonUtils.isBlank(printConfig.payQrContent)
                    && printConfig.showPayQr) {
                jobs.add(new PrintItemJobInfo("\n", new CharacterParams()));
                jobs.add(new PrintItemJobInfo("支付宝二维码", new CharacterParams(1, 1, 1)));
                jobs.add(new PrintItemJobInfo("\n", new CharacterParams()));
                // Both QR codes are generated and sent at 500 by 500.
                Bitmap bmp = CommonUtils.createQrCode(printConfig.payQrContent, 500, 500);
                jobs.add(new PrintItemJobInfo(bmp, new GraphParams(500, 500, 1)));
            }
            if (!CommonUtils.isBlank(printConfig.wechatQrContent)
                    && printConfig.showWechatQr) {
                jobs.add(new PrintItemJobInfo("\n", new CharacterParams()));
                jobs.add(new PrintItemJobInfo("微信二维码", new CharacterParams(1, 1, 1)));
                jobs.add(new PrintItemJobInfo("\n", new CharacterParams()));
                Bitmap bmp = CommonUtils.createQrCode(printConfig.wechatQrContent, 500, 500);
                jobs.add(new PrintItemJobInfo(bmp, new GraphParams(500, 500, 1)));
            }
            //打印图片
            if (image != null) {
                jobs.add(new PrintItemJobInfo("\n", new CharacterParams()));
                // The image set through setImage is binarized at threshold 0x55 on every print, so
                // each copy repeats that work.
                jobs.add(new PrintItemJobInfo(binarize(image, 0x55), new GraphParams(500, 500, 1)));
            }
            jobs.add(new PrintItemJobInfo("\n", new CharacterParams()));
            PrintHelper.printItems(context, jobs);
        } else {
            if (!CommonUtils.isBlank(printConfig.payQrContent)
                    && printConfig.showPayQr) {
                ExmobiApp.printHelper.printCaption("支付宝二维码", "GBK");
                Bitmap bmp = CommonUtils.createQrCode(printConfig.payQrContent, 500, 500);
                PrintHelper.printBitmap(bmp);
            }
            if (!CommonUtils.isBlank(printConfig.wechatQrContent)
                    && printConfig.showWechatQr) {
                ExmobiApp.printHelper.printCaption("微信二维码", "GBK");
                Bitmap bmp = CommonUtils.createQrCode(printConfig.wechatQrContent, 500, 500);
                PrintHelper.printBitmap(bmp);
            }
            //打印图片
            if (image != null) {
                ExmobiApp.printHelper.printCaption("图片", "GBK");
                PrintHelper.printBitmap(binarize(image, 0x55));
            }
            // One newline is always sent, even when no QR code or image was printed.
            ExmobiApp.printHelper.printText("\n", "GBK");
        }

    }

    /**
     * 自动拆行的物品行
     */
    public StringBuilder formatItemLine(int seq, ProductDetail item) {
        StringBuilder sb = new StringBuilder();
        String quantity = "";
        // Only the first configured quantity field is used; when it is missing or the item lacks
        // that key, the quantity is an empty string.
        if (printConfig.quantityFields.size() > 0) {
            String key = printConfig.quantityFields.get(0).key;
            if (item.extraValues.containsKey(key)) {
                quantity = item.extraValues.get(key);
            }
        }
        //序号加编号
        String sepNumber = (seq + 1 < 10 ? "0" + (seq + 1) : (seq + 1) + "");
        String code = containsField(printConfig.columnFields, "code") ? " " + item.extraValues.get("code") : "";
        String spec = containsField(printConfig.columnFields, "name_spec") ? " " + item.extraValues.get("name_spec") : "";
        String line = sepNumber + code + " " + item.name2 + spec;
        if (containsField(printConfig.columnFields, "brand") && !CommonUtils.isBlank(item.extraValues.get("brand"))) {
            line += " " + item.extraValues.get("brand");
        }
        if (containsField(printConfig.columnFields, "barcode") && !CommonUtils.isBlank(item.extraValues.get("barcode"))) {
            // The barcode is appended directly, with no separating space.
            line += item.extraValues.get("barcode");
        }
        sb.append(wrapLine(line, quantity));
        return sb;
    }

    /**
     * 对左右文字进行首行对齐，如有剩余，追加至下行
     */
    private String wrapLine(String line, String last) {
        StringBuilder sb = new StringBuilder();
        try {
            // The limit leaves at least 10 bytes for the right-hand text inside padBetween's 48-
            // or 32-byte line (48 - 38 and 32 - 22).
            int maxLength = paperType == 0 ? 38 : 22;
            if (line.getBytes("GBK").length <= maxLength) {
                sb.append(padBetween(line, last) + "\n");
            } else {
                int idx = 0;
                // Finds the longest prefix that fits. With all-Chinese text on type 1, i = 11
                // gives 22 bytes, which fits, and i = 12 gives 24, so idx ends at 11.
                for (int i = 0; i < line.length(); i++) {
                    String substring = line.substring(0, i);
                    if (substring != null && substring.getBytes("GBK").length > maxLength) {
                        idx = i - 1;
                        break;
                    } else {
                        idx = i;
                    }
                }
                sb.append(padBetween(line.substring(0, idx), last) + "\n");
                // The remainder goes out unpadded on one extra line, however long it is; it is not
                // wrapped again.
                sb.append(line.substring(idx) + "\n");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 每一条详细数据使用两行显示
     */
    public StringBuilder formatItem(int seq, ProductDetail item) {
        StringBuilder sb = new StringBuilder();
        String sepNumber = (seq + 1 < 10 ? "0" + (seq + 1) : (seq + 1) + "");
        String price = "";
        if (printConfig.unitPriceFields.size() > 0) {
            String key = printConfig.unitPriceFields.get(0).key;
            if (item.extraValues.containsKey(key)) {
                price = item.extraValues.get(key);
            }
        }
        String quantity = "";
        if (printConfig.quantityFields.size() > 0) {
            String key = printConfig.quantityFields.get(0).key;
            if (item.extraValues.containsKey(key)) {
                quantity = item.extraValues.get(key);
            }
        }
        String code = containsField(printConfig.columnFields, "code") ? " " + item.extraValues.get("code") : "";
        sepNumber += code;
        // Four layouts, chosen by whether barcode and brand are configured columns, each with a
        // type 0 and a type 1 form. Brand and name_spec text goes only on the name line.
        if (containsField(printConfig.columnFields, "barcode")) {
            if (containsField(printConfig.columnFields, "brand")) {
                if (paperType == 0) {
                    sb.append(sepNumber + " " + item.name2 + "\u3000"
                            + (containsField(printConfig.columnFields, "name_spec") ? item.extraValues.get("name_spec") + "\u3000" : "")
                            + item.extraValues.get("brand") + "\n");
                    // This line aligns with the header: 3 spaces, a 7-unit (14-byte) barcode and 1
                    // space make 18 bytes, the 9-unit name column, followed by three 5-unit cells.
                    // An overlong barcode wraps and is refilled with 7 full-width spaces, so the
                    // cells keep their columns.
                    sb.append("   "
                            + padCenter(item.extraValues.get("barcode"), 7, true)
                            + " "
                            + padCenter(price, 5, false)
                            + padCenter(quantity, 5, false)
                            + padCenter(item.className, 5, false)
                            + "\n"
                    );
                } else {
                    sb.append(sepNumber + " " + item.name2 + "\u3000"
                            + (containsField(printConfig.columnFields, "name_spec") ? item.extraValues.get("name_spec") + "\u3000" : "")
                            + item.extraValues.get("brand") + "\n");
                    // On 58 paper the barcode gets its own line, and only when it is non-blank.
                    if (!CommonUtils.isBlank(item.extraValues.get("barcode"))) {
                        sb.append("   " + item.extraValues.get("barcode") + "\n");
                    }
                    // On 58 paper the three cells are separated by single spaces instead of
                    // sitting flush as on 80.
                    sb.append(
                            padCenter(price, 5, false)
                                    + " "
                                    + padCenter(quantity, 5, false)
                                    + " "
                                    + padCenter(item.className, 5, false)
                                    + "\n"
                    );
                }
            } else {
                if (paperType == 0) {
                    sb.append(sepNumber + " " + item.name2 + "\u3000"
                            + (containsField(printConfig.columnFields, "name_spec") ? item.extraValues.get("name_spec") : "") + "\n");
                    sb.append("   "
                            + padCenter(item.extraValues.get("barcode"), 7, true)
                            + " "
                            + padCenter(price, 5, false)
                            + padCenter(quantity, 5, false)
                            + padCenter(item.className, 5, false)
                            + "\n"
                    );
                } else {
                    sb.append(sepNumber + " " + item.name2 + "\u3000"
                            + (containsField(printConfig.columnFields, "name_spec") ? item.extraValues.get("name_spec") : "")
                            + "\n");
                    if (!CommonUtils.isBlank(item.extraValues.get("barcode"))) {
                        sb.append("   " + item.extraValues.get("barcode") + "\n");
                    }

                    sb.append(
                            padCenter(price, 5, false)
                                    + " "
                                    + padCenter(quantity, 5, false)
                                    + " "
                                    + padCenter(item.className, 5, false)
                                    + "\n"
                    );
                }
            }
        } else if (containsField(printConfig.columnFields, "brand")) {
            if (paperType == 0) {
                // Without a barcode row, the name cell itself is padded to 9 units. If it is
                // longer than 18 bytes, padCenter breaks the line and indents 9 units, so the
                // price cells land under their headers on the next line.
                sb.append(padCenter(sepNumber + " " + item.name2 + "\u3000"
                        + (containsField(printConfig.columnFields, "name_spec") ? item.extraValues.get("name_spec") + "\u3000" : "")
                        + item.extraValues.get("brand"), 9, true)
                );
                sb.append(padCenter(price, 5, false)
                        + padCenter(quantity, 5, false)
                        + padCenter(item.className, 5, false)
                        + "\n");
            } else {
                sb.append(sepNumber + " " + item.name2 + "\u3000"
                        + (containsField(printConfig.columnFields, "name_spec") ? item.extraValues.get("name_spec") + "\u3000" : "")
                        + item.extraValues.get("brand") + "\n");
                sb.append(
                        padCenter(price, 5, false)
                                + " "
                                + padCenter(quantity, 5, false)
                                + " "
                                + padCenter(item.className, 5, false)
                                + "\n"
                );
            }
        } else {
            if (paperType == 0) {
                sb.append(padCenter(sepNumber + " " + item.name2 + "\u3000"
                        + (containsField(printConfig.columnFields, "name_spec") ? item.extraValues.get("name_spec") : ""), 9, true)
                );
                sb.append(padCenter(price, 5, false)
                        + padCenter(quantity, 5, false)
                        + padCenter(item.className, 5, false)
                        + "\n");
            } else {
                sb.append(sepNumber + " " + item.name2 + "\u3000"
                        + (containsField(printConfig.columnFields, "name_spec") ? item.extraValues.get("name_spec") : "")
                        + "\n");
                sb.append(
                        padCenter(price, 5, false)
                                + " "
                                + padCenter(quantity, 5, false)
                                + " "
                                + padCenter(item.className, 5, false)
                                + "\n"
                );
            }
        }
        //附加字段，只在此处展示
        for (int i = 0; i < printConfig.extraFields.size(); i++) {
            // Each extra field becomes a "label：value" line, and fields with a blank value are
            // skipped.
            PrintField2 field = printConfig.extraFields.get(i);
            if (!CommonUtils.isBlank(item.extraValues.get(field.key))) {
                sb.append(field.label);
                sb.append("：");
                sb.append(item.extraValues.get(field.key));
                sb.append("\n");
            }
        }
        return sb;
    }

    /**
     * 每一条详细数据使用一行显示
     */
    public StringBuilder formatShortItem(int seq, ProductDetail item) {
        StringBuilder sb = new StringBuilder();
        String sepNumber = (seq + 1 < 10 ? "0" + (seq + 1) : (seq + 1) + "");
        String code = containsField(printConfig.columnFields, "code") ? " " + item.extraValues.get("code") : "";
        sepNumber += code;
        // The sequence number (plus code) is followed directly by the name, with no space between
        // them.
        sb.append(sepNumber);
        String quantity = "";
        if (printConfig.quantityFields.size() > 0) {
            String key = printConfig.quantityFields.get(0).key;
            if (item.extraValues.containsKey(key)) {
                quantity = item.extraValues.get(key);
            }
        }

        // Same four-way choice as formatItem, but everything goes on one line, with the barcode
        // and quantity in parentheses.
        if (containsField(printConfig.columnFields, "barcode")) {
            if (containsField(printConfig.columnFields, "brand")) {
                sb.append(item.name2 + "\u3000"
                        + (containsField(printConfig.columnFields, "name_spec") ? item.extraValues.get("name_spec") + "\u3000" : "")
                        + item.extraValues.get("brand") + "(" + "条形码：" + item.extraValues.get("barcode") + " 数量：" + quantity + ")" + "\n");
            } else {
                sb.append(item.name2 + "\u3000"
                        + (containsField(printConfig.columnFields, "name_spec") ? item.extraValues.get("name_spec") : "") + "(" + "条形码：" + item.extraValues.get("barcode") + " 数量：" + quantity + ")" + "\n");
            }
        } else if (containsField(printConfig.columnFields, "brand")) {
            sb.append(item.name2 + "\u3000"
                    + (containsField(printConfig.columnFields, "name_spec") ? item.extraValues.get("name_spec") + "\u3000" : "")
                    + item.extraValues.get("brand") + "( " + "数量：" + quantity + ")" + "\n");
        } else {
            sb.append(item.name2 + "\u3000"
                    + (containsField(printConfig.columnFields, "name_spec") ? item.extraValues.get("name_spec") : "") + "( " + "数量：" + quantity + ")" + "\n");
        }
        return sb;
    }

    /**
     * Called from the constructor when no data is passed.
     */
    public abstract Object createDefaultData();

    /**
     * Must map each configured field key to its display value; printBody calls it separately for
     * every detail and summary field.
     */
    public abstract HashMap<String, String> toFieldMap(Object data);

    /**
     * The result is inserted into the body as is; an empty result adds nothing.
     */
    public abstract String formatDetails(Object data);

    /**
     * 获取单据标题
     */
    public abstract String getTitle();

    /**
     * 按份数打印单据，未连接打印机时先连接
     */
    public void printCopies(int copies) {
        // Set before any printing so a PrintCallback registered below reads this count when it
        // runs.
        ReceiptPrinter.copies = copies;
        // Prints immediately only when sdkMode is set, or when printHelper exists, reports
        // connected and has state 3. Otherwise it goes through the callback path.
        if ((ExmobiApp.printHelper != null
                && ExmobiApp.printHelper.isConnected()
                && ExmobiApp.printHelper.getConnectState() == 3) || sdkMode) {//已连接时直接打印
            // Each copy repeats the whole sequence, so QR codes and the image are regenerated for
            // every copy.
            for (int i = 0; i < copies; i++) {
                printHeader();
                printBody();
                printFooter();
                printQrCodes();
            }
        } else {
            // Registers the callback first, so that printContent triggers it; the callback then
            // prints the copies.
            connectPrinter();
            CommonUtils.printContent(context, "\n");
        }

    }

    /**
     * 设置要打印的图片
     */
    public void setImage(Bitmap image) {
        this.image = image;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Object getData() {
        return data;
    }

    public String getBody() {
        // This goes through printBody, so when enabled is true, reading the body also prints it.
        return printBody();
    }

    private void connectPrinter() {
        // Replaces any callback registered before, with this instance as the target.
        CommonUtils.setPrintCallback(new PrintCallback(this));
    }

    public String buildSeparator() {
        StringBuilder sb = new StringBuilder();
        // Both modes give the same GBK width: 48 ASCII dashes (48 bytes) or 24 full-width dashes
        // (48 bytes) on type 0, and 32 or 16 on type 1.
        int len = paperType == 0 ? 24 : 16;
        for (int i = 0; i < len * 2; i++) {
            if (enabled) {
                sb.append("-");
            } else {
                if (i % 2 == 0) {
                    sb.append("－");
                }
            }
        }
        sb.append("\n");
        return sb.toString();
    }

    /**
     * 文本补齐到指定宽度，长度不足时在后面补空格
     * useDoubleSpace - 超长时是否换行并用全角空格补齐
     */
    public String padCenter(String src, int length, boolean useDoubleSpace) {
        // A null src is treated as an empty string.
        if (src == null) {
            src = "";
        }
        // Pads src to length * 2 GBK bytes with full-width spaces, adding one ASCII space when the
        // gap is odd. For example "1.5" (3 bytes) with length 5 leaves 7 bytes, filled by 3
        // full-width spaces and 1 space.
        StringBuilder sb = new StringBuilder(src);
        try {
            int real = src.getBytes("GBK").length;
            if (length * 2 >= real) {
                for (int i = 0; i < (length * 2 - real) / 2; i++) {
                    sb.append("\u3000");
                }
                if ((length * 2 - real) % 2 != 0) {
                    sb.append(" ");
                }
            } else {
                // When src is already wider, it is left as is. With useDoubleSpace it is followed
                // by a line break and length full-width spaces, so text after it starts at the
                // same column.
                if (useDoubleSpace) {
                    sb.append("\n");
                    for (int i = 0; i < length; i++) {
                        sb.append("\u3000");
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 两边的文字中间留下空格
     */
    public String padBetween(String leftStr, String rightStr) {
        StringBuilder sb = new StringBuilder();
        // The line is 48 or 32 GBK bytes wide. If the two strings already fill or exceed it, they
        // are joined with no gap; if encoding fails, length stays 0 and the full width is added as
        // padding.
        int len = paperType == 0 ? 24 : 16;
        int length = 0;
        try {
            length = (leftStr + rightStr).getBytes("GBK").length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        sb.append(leftStr);
        for (int i = 0; i < len * 2 - length; i++) {
            // Disabled mode adds one full-width space for each even index. A gap of 36 gives 18
            // spaces, exactly 36 bytes, but an odd gap such as 35 also gives 18, one byte too
            // many.
            if (enabled) {
                sb.append(" ");
            } else {
                if (i % 2 == 0) {
                    sb.append("\u3000");
                }
            }

        }
        sb.append(rightStr);
        return sb.toString();
    }
}
