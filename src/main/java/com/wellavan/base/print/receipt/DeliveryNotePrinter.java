/*
 * Formats a delivery note from a DeliveryNoteData and, while enabled, prints it as one job.
 * formatData writes each configured header field that has a value, then the product table from
 * formatDeliveryNote, a divider and the total-amount line. print in the base class wraps this body
 * with the header and footer. On paperType 0 a product shares a 48-byte row: an 18-byte name
 * column plus three 10-byte value columns. On other paper the name, an optional barcode and the
 * values each get their own 32-byte line.
 */
package com.wellavan.base.print.receipt;

import android.content.Context;
import android.text.TextUtils;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.iboxpay.print.model.CharacterParams;
import com.iboxpay.print.model.PrintItemJobInfo;
import com.wellavan.base.print.job.PrintHelper;
import com.wellavan.base.print.model.PrintConfig;
import com.wellavan.base.print.model.PrintField;
import com.wellavan.lightapp.dms.fahuodanqueren.model.DeliveryNoteData;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.model.ProductDetail;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.ArrayList;
import java.util.List;

public class DeliveryNotePrinter extends BasePrintTemplate {
    public DeliveryNotePrinter(Context mContext, PrintConfig mConfig, Object mData) {
        super(mContext, mConfig, mData);
    }

    /**
     * Returns null, not an empty string, when the product list is null or empty, and formatData
     * then leaves the table out.
     */
    private String formatDeliveryNote(DeliveryNoteData data) {
        String result = null;
        if (data.products != null && data.products.size() > 0) {
            StringBuilder dataBuilder = new StringBuilder();
            // 发货清单头部总计信息
            dataBuilder.append(getDivider());
            // kindCount is parsed with a default of 0, so a missing or non-numeric count prints as
            // 共0种.
            dataBuilder.append(formatLine("发货清单", "共" + CommonUtils.parseIntOr(data.kindCount, 0) + "种"));
            dataBuilder.append("\n");
            dataBuilder.append(getDivider());

            // 发货清单表头
            if (paperType == 0) {
                // Wide paper puts an 18-byte name title and three 10-byte titles on one 48-byte
                // row. Narrow paper gives the name title its own line.
                dataBuilder.append(padRight("商品名称", 18));
            } else {
                dataBuilder.append("商品名称\n");
            }
            dataBuilder.append(padRight("单价", 10));
            dataBuilder.append(padRight("数量", 10));
            dataBuilder.append(padRight("金额", 10));
            dataBuilder.append("\n");

            // 发货清单商品明细
            for (int i2 = 0; i2 < data.products.size(); i2++) {
                int index = i2 + 1;
                // Two-digit sequence number: 1 becomes "01", while 12 stays "12".
                String indexText = index < 10 ? "0" + index : "" + index;
                String quantity = data.products.get(i2).quantity;

                // 处理数据
                String price = PriceUtils.formatScaleGrouped("" + CommonUtils.toDoubleOr(data.products.get(i2).getPrice(), 0d), PriceUtils.getPriceDecimalMaxLength(), true) + "/" + data.products.get(i2).getUnitName();
                String prodName = data.products.get(i2).name;
                String spec = data.products.get(i2).spec;
                String brand = data.products.get(i2).brand;
                String barcode = data.products.get(i2).barcode;
                String amount = PriceUtils.formatScaleGrouped(data.products.get(i2).amount, PriceUtils.getAmountDecimalMaxLength(), true);

                // 组装信息
                String firstLineText = new StringBuilder()
                        .append(indexText).append(" ")

                        .append(prodName)
                        .append(containsField("spec") ? "  " + spec : "")
                        .append(containsField("brand") ? "  " + brand : "")

                        .toString();

                // firstLineText is the index, a space and the name. Spec and brand follow, each
                // after two spaces, only when their keys are in config.productFields.
                // secondLineText holds price, quantity and amount in about 30 bytes.
                String secondLineText = formatThreeColumns(price, quantity, amount);
                String result2 = "";
                if (paperType == 0) {
                    if (containsField("barcode")) {
                        // With barcode configured, the barcode goes on the second line, indented
                        // three spaces inside the 18-byte name column, ahead of the values.
                        result2 = firstLineText + "\n" + padRight("   " + barcode, 18) + secondLineText;
                    } else {
                        if (getByteLength(firstLineText) <= 18) { // 一行可以打印全部数据
                            result2 = padRight(firstLineText, 18) + secondLineText;
                        } else { // 已超出一行，打印不全
                            // Treats the name as wrapping every 48 bytes. A 52-byte name leaves 52
                            // % 48 = 4 bytes on its last row, which gets 14 spaces so the columns
                            // follow on that row. Names of 19 to 48 bytes, or ones whose last row
                            // holds 18 bytes or more (70 % 48 = 22), take the else branch.
                            if (getByteLength(firstLineText) > 48 && getByteLength(firstLineText) % 48 < 18) { // 最后一行不足18字节，补齐后在同一行接着打印第二列
                                result2 = new StringBuilder()
                                        .append(firstLineText)
                                        .append(padRight("", 18 - getByteLength(firstLineText) % 48))
                                        .append(secondLineText)
                                        .toString();
                            } else {
                                // The values start a fresh line after 18 spaces, so they sit under
                                // their column titles.
                                result2 = firstLineText + "\n" + padRight("", 18) + secondLineText;
                            }
                        }
                    }
                } else {
                    // Narrow paper adds the barcode line only when the barcode is configured and
                    // non-blank, and pads the value line to 32 bytes.
                    result2 = new StringBuilder()
                            .append(firstLineText).append("\n")
                            .append(containsField("barcode") && !CommonUtils.isBlank(barcode) ? padRight("   " + barcode, 32) + "\n" : "")
                            .append(padRight(secondLineText, 32))
                            .toString();
                }
                dataBuilder.append(result2);
                dataBuilder.append("\n");
            }
            result = dataBuilder.toString();
        }

        return result;
    }

    /**
     * Sample used when the constructor gets null data. It sets header fields, a total of 4,800.00
     * and three products: two with spec, brand and barcode, and one with blank brand and barcode.
     */
    @Override
    public Object createSampleData() {
        DeliveryNoteData notaData = new DeliveryNoteData();

        // 发货金额及商品种数
        notaData.amount = "4,800.00";
        notaData.kindCount = "2";

        // 发货详细信息
        notaData.fields.put("emp_id", "测试员  13900000000");
        notaData.fields.put("sent_print_count", "0");
        notaData.fields.put("receive_addr", "的所发,12545454445,4545454445,江苏南京市秦淮区随碟附送的");
        notaData.fields.put("sent_name", "王经销");
        notaData.fields.put("cm_id", "南京雨花二级经销商");
        notaData.fields.put("remark", "");
        notaData.fields.put("date", "2017-03-13");
        notaData.fields.put("consignment_date", "2017-03-14");
        notaData.fields.put("order_no", "DD20170313000002");
        notaData.fields.put("sent_no", "FH20170314000001");
        notaData.fields.put("total_sent_amount", "4800.00");
        notaData.fields.put("supply_id", "南京雨花一级经销商");
        notaData.fields.put("sale_kinds", "2");
        notaData.fields.put("supply_keyid", "4770912364031621073");
        notaData.fields.put("from_storehouse", "11");
        notaData.fields.put("sent_time", "2017-03-14");
        notaData.fields.put("cm_keyid", "5012103144063463929");
        notaData.fields.put("order_amount", "4800.00");
        notaData.fields.put("create_time", "2017-03-13 15:46");
        notaData.fields.put("creator_id", "测试员");

        // 发货清单
        ProductDetail detail1 = new ProductDetail();
        detail1.name = "测试商品1";
        detail1.spec = "500ML";
        detail1.brand = "七喜";
        detail1.barcode = "6918717000746";
        detail1.amount = "4800.00";
        detail1.quantity = "2包";
        detail1.setPrice(Double.valueOf(1200));
        detail1.setUnitName("盒");
        notaData.products.add(detail1);

        ProductDetail detail2 = new ProductDetail();
        detail2.name = "测试商品1";
        detail2.spec = "500ML";
        detail2.brand = "七喜";
        detail2.barcode = "6918717000746";
        detail2.amount = "0.00";
        detail2.quantity = "1包";
        detail2.setPrice(Double.valueOf(0));
        detail2.setUnitName("盒");
        notaData.products.add(detail2);

        ProductDetail detail3 = new ProductDetail();
        detail3.name = "测试商品2";
        detail3.spec = "500ML";
        detail3.brand = "";
        detail3.barcode = "";
        detail3.amount = "0.00";
        detail3.quantity = "1箱";
        detail3.setPrice(Double.valueOf(0));
        detail3.setUnitName("箱");
        notaData.products.add(detail3);

        return notaData;
    }

    @Override
    public String formatData(Object mData) {
        String result = "";
        // Null data shows a toast and returns an empty string without printing. Any other type
        // than DeliveryNoteData makes the cast throw ClassCastException.
        if (mData == null) {
            CustomerToast.showToast(context, context.getString(R.string.wrong_print_data));
        } else {
            DeliveryNoteData data = (DeliveryNoteData) mData;

            StringBuilder resultBuilder = new StringBuilder();

            // Header fields keep config order. A field with a missing or blank value is skipped,
            // label included, and a full-width colon separates label from value.
            for (int i2 = 0; i2 < config.headerFields.size(); i2++) {
                PrintField printField = config.headerFields.get(i2);
                if (!CommonUtils.isBlank(data.fields.get(printField.key))) {
                    resultBuilder.append(printField.label);
                    resultBuilder.append("：");
                    resultBuilder.append(data.fields.get(printField.key));
                    resultBuilder.append("\n");
                }
            }

            String deliveryListStr = formatDeliveryNote(data);

            if (!TextUtils.isEmpty(deliveryListStr)) {
                resultBuilder.append(deliveryListStr);
            }
            // The divider and amount line are added even when there is no product table.
            resultBuilder.append(getDivider());
            resultBuilder.append(formatLine("发货金额：", "￥" + PriceUtils.formatScaleGrouped("" + data.amount, PriceUtils.getAmountDecimalMaxLength(), true)));

            result = resultBuilder.toString();

            // The body is sent with default CharacterParams, unlike the header and footer. The
            // same text is returned whether or not it was printed.
            if (enabled) {
                if (useNativePrinter) {
                    List<PrintItemJobInfo> saleItems = new ArrayList<>();
                    saleItems.add(new PrintItemJobInfo(result + "\n", new CharacterParams()));
                    PrintHelper.printItems(context, saleItems);
                } else {
                    ExmobiApp.printHelper.printText(result + "\n", "GBK");
                }
            }
        }

        return result;
    }
}
