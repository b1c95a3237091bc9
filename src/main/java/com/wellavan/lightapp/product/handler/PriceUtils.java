/*
 * Static helpers that turn cached product and cart data into prices, unit-aware quantity text,
 * decorated product names and stock-check results, and that start product network requests.
 * Products and units come from ProductOfflineCache, and cart records and promotions come from
 * JxcCache. Number text passes through formatScaleGrouped or formatScaleTrimmed, with digit counts
 * read from the stdProductParam map in LoginSettings on every call. Each request method wraps the
 * caller's listener in a handler, builds a request carrying the login token, and starts a
 * ProductTask with both. The class keeps no fields of its own; all shared state lives in those
 * caches and settings.
 */
package com.wellavan.lightapp.product.handler;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import android.widget.Toast;
import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.gaea.client.printer.LogWriter;
import com.welmerex.gaea.client.printer.SpanUtil;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.chexiao.response.CarStockResponse;
import com.wellavan.lightapp.chexiao.ui.CarSaleHelper;
import com.wellavan.lightapp.common.CartCheckResult;
import com.wellavan.lightapp.product.ProductSelectManager;
import com.wellavan.lightapp.product.net.ProductTask;
import com.wellavan.lightapp.product.listener.DataStateListener;
import com.wellavan.lightapp.product.listener.InputStateListener;
import com.wellavan.lightapp.product.model.ProductBrief;
import com.wellavan.lightapp.product.model.ProductDetail;
import com.wellavan.lightapp.product.model.ProductInfo;
import com.wellavan.lightapp.product.model.ProductPromotion;
import com.wellavan.lightapp.product.response.CmIdStockRequest;
import com.wellavan.lightapp.product.response.CustomerPriceRequest;
import com.wellavan.lightapp.product.response.CustomerStockRequest;
import com.wellavan.lightapp.product.response.ProductCodeRequest;
import com.wellavan.lightapp.product.response.ProductDetailRequest;
import com.wellavan.lightapp.product.response.ProductStockRequest;
import com.wellavan.lightapp.product.response.StoreSettingsRequest;
import com.wellavan.lightapp.store.model.StoreItem;
import com.wellavan.lightapp.view.CustomerToast;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PriceUtils {
    /**
     * Rounds half up to maxLen decimals, and any negative length becomes 2. The BigDecimal is
     * built from the exact binary value of the double, so 2.675, which is stored slightly below
     * that, rounds to 2.67 rather than 2.68.
     */
    public static double roundTo(double value, int maxLen) {
        int len = maxLen;
        if (len < 0){
            len = 2;
        }
        BigDecimal bigDecimal = new BigDecimal(value);
        return bigDecimal.setScale(len, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Unit price with every default on: the cm price branch, cm/discount price lookup, and
     * unit-ratio multiplication.
     */
    public static double calcItemValue(JxcCacheRecord record, ProductInfo info) {
        return calcItemValueWithFlag(record, info, true);
    }

    /**
     * Lets the caller pick the cm price branch (true) or the discount price branch (false); the
     * other two flags stay on.
     */
    public static double calcItemValueWithFlag(JxcCacheRecord record, ProductInfo info, boolean useBase) {
        return calcItemValueWithFlags(record, info, useBase, true);
    }

    /**
     * Adds control over whether the product's cm or discount price is consulted; the unit-ratio
     * multiplication stays on.
     */
    public static double calcItemValueWithFlags(JxcCacheRecord record, ProductInfo info, boolean useBase, boolean considerCmPrice) {
        return calcItemValueFull(record, info, useBase, true, considerCmPrice);
    }

    /**
     * Picks a unit price by priority. A price stored on the cart record wins. Next comes the
     * product's cm price (useBase) or discount price (not useBase), when considerCmPrice is set
     * and that price exists. Last comes the list price, read as 0 when missing, optionally times
     * the unit ratio, read as 1 when missing. Example: with no record price and no cm price, price
     * 3.5 and ratio 12 give 42.0. info is dereferenced whenever the record has no price, so it
     * must then be non-null.
     */
    public static double calcItemValueFull(JxcCacheRecord record, ProductInfo info, boolean useBase, boolean multiplyUnitRatio, boolean considerCmPrice) {
        if (useBase) {
            if (record != null && record.getPrice() != null) {
                return record.getPrice();
            }
            if (considerCmPrice && info.getCmPrice() != null) {
                return info.getCmPrice();
            }
            if (multiplyUnitRatio) {
                return CommonUtils.toDoubleOr(info.getPrice(), 0.0) * CommonUtils.toDoubleOr(info.getUnitRatio(), 1.0);
            }
            return CommonUtils.toDoubleOr(info.getPrice(), 0.0);
        }
        if (record != null && record.getPrice() != null) {
            return record.getPrice();
        }
        if (considerCmPrice && info.getDisPrice() != null) {
            return info.getDisPrice();
        }
        if (multiplyUnitRatio) {
            return CommonUtils.toDoubleOr(info.getPrice(), 0.0) * CommonUtils.toDoubleOr(info.getUnitRatio(), 1.0);
        }
        return CommonUtils.toDoubleOr(info.getPrice(), 0.0);
    }

    /**
     * Defaults to the cm price branch.
     */
    public static double calcValueOfPrice(Double dPrice, ProductInfo info) {
        return calcValueOfPriceWithFlag(dPrice, info, true);
    }

    /**
     * A price supplied by the caller is returned as is. When it is null, the fallback is the cm
     * price (useBase) or the discount price, then the list price, then 0. Unlike
     * calcItemValueFull, the list price here is never multiplied by the unit ratio.
     */
    public static double calcValueOfPriceWithFlag(Double dPrice, ProductInfo info, boolean useBase) {
        if (useBase) {
            if (dPrice == null) {
                return CommonUtils.toDoubleOr(info.getCmPrice(), CommonUtils.toDoubleOr(info.getPrice(), 0.0));
            }
            return dPrice;
        }
        if (dPrice == null) {
            return CommonUtils.toDoubleOr(info.getDisPrice(), CommonUtils.toDoubleOr(info.getPrice(), 0.0));
        }
        return dPrice;
    }

    public static SpannableStringBuilder buildSpannable(Context context, ProductInfo info) {
        // Defaults to showing tag icons.
        return buildSpannableWithTags(context, info, true);
    }

    public static SpannableStringBuilder buildSpannableWithTags(Context context, ProductInfo info, boolean showTags) {
        // Builds the name, two spaces, then the spec; null parts are appended as empty text.
        SpannableStringBuilder spanName = new SpannableStringBuilder();
        spanName.append(ProductInfo.nullToEmpty(info.getName()));
        spanName.append("  ");
        spanName.append(ProductInfo.nullToEmpty(info.getNameSpec()));
        if (showTags) {
            //显示标签
            if (CommonUtils.toBooleanOr(info.getTagNew(), false))
                spanName = SpanUtil.appendIcon(context, spanName, R.drawable.label_xp);
            if (CommonUtils.toBooleanOr(info.getTagHot(), false))
                spanName = SpanUtil.appendIcon(context, spanName, R.drawable.label_zd);
            if (CommonUtils.toBooleanOr(info.getTagGift(), false))
                spanName = SpanUtil.appendIcon(context, spanName, R.drawable.label_zp);
            if (CommonUtils.toBooleanOr(info.getTagSale(), false))
                spanName = SpanUtil.appendIcon(context, spanName, R.drawable.label_cx);
        }
        if (spanName.length() == 0)
            spanName.append(ProductInfo.nullToEmpty(info.getName()));
        return spanName;
    }

    /**
     * Builds code, two spaces and name from the brief, then a paid marker, then tag icons taken
     * from the offline product looked up by the brief's order number. A null brief gives an empty
     * builder.
     */
    public static SpannableStringBuilder buildProductSpannable(Context context, ProductBrief item, boolean showTags) {
        if(item == null) {
            return new SpannableStringBuilder();
        }
        ProductInfo info = ProductOfflineCache.getInstance(context).getProductById(item.getOrderNo());
        SpannableStringBuilder spanName = new SpannableStringBuilder();
        spanName.append(ProductInfo.nullToEmpty(item.code));
        spanName.append("  ");
        spanName.append(ProductInfo.nullToEmpty(item.name));
        // A paid flag of true adds the gift icon, false adds the other marker, and null adds
        // neither.
        if (item.getPaid() != null) {
            if (item.getPaid()) {
                spanName = SpanUtil.appendIcon(context, spanName, R.drawable.icon_zeng);
            } else {
                spanName = SpanUtil.appendIcon(context, spanName, R.drawable.icon_cu);
            }
        }
        // Tags appear only when the offline cache holds the product; a brief whose product is
        // missing still gets its code, name and paid marker.
        if (showTags && info != null) {
            //显示标签
            if (info.getTagNew())
                spanName = SpanUtil.appendIcon(context, spanName, R.drawable.label_xp);
            if (info.getTagHot())
                spanName = SpanUtil.appendIcon(context, spanName, R.drawable.label_zd);
            if (info.getTagGift())
                spanName = SpanUtil.appendIcon(context, spanName, R.drawable.label_zp);
            if (info.getTagSale())
                spanName = SpanUtil.appendIcon(context, spanName, R.drawable.label_cx);
        }
        if (spanName.length() == 0)
            spanName.append(ProductInfo.nullToEmpty(info.getName()));
        return spanName;
    }

    public static SpannableStringBuilder buildItemSpannable(Context context, ProductDetail item, boolean showTags) {
        if(item == null) {
            return new SpannableStringBuilder();
        }
        // The product is looked up in the offline cache by the detail's code. When it is absent, a
        // ProductInfo is built from the detail itself, and a blank name there yields an empty
        // builder instead of a label.
        ProductInfo info = ProductOfflineCache.getInstance(ExmobiApp.getInstance()).getProductById(item.getCode());
        if (info == null) {
            info = new ProductInfo(item);
            if (CommonUtils.isBlank(info.getName()))
                return new SpannableStringBuilder();
        }
        SpannableStringBuilder spanName = new SpannableStringBuilder();
        spanName.append(ProductInfo.nullToEmpty(info.getName()));
        spanName.append("  ");
        spanName.append(ProductInfo.nullToEmpty(info.getNameSpec()));
        // Checked true adds the gift icon. Checked false adds the other marker only when changeNum
        // is non-blank and not "-1". A null checked flag adds neither.
        if (item.getChecked() != null) {
            if (item.getChecked()) {
                spanName = SpanUtil.appendIcon(context, spanName, R.drawable.icon_zeng);
            } else {
                if (!CommonUtils.isBlank(item.changeNum)
                        && !"-1".equals(item.changeNum))
                    spanName = SpanUtil.appendIcon(context, spanName, R.drawable.icon_cu);
            }
        }
        if (showTags) {
            //显示标签
            if (info.getTagNew())
                spanName = SpanUtil.appendIcon(context, spanName, R.drawable.label_xp);
            if (info.getTagHot())
                spanName = SpanUtil.appendIcon(context, spanName, R.drawable.label_zd);
            if (info.getTagGift())
                spanName = SpanUtil.appendIcon(context, spanName, R.drawable.label_zp);
            if (info.getTagSale())
                spanName = SpanUtil.appendIcon(context, spanName, R.drawable.label_cx);
        }
        if (spanName.length() == 0)
            spanName.append(ProductInfo.nullToEmpty(info.getName()));
        return spanName;
    }

    /**
     * Compares against per-store stock rather than total stock.
     */
    public static CartCheckResult buildCheckResult(List<? extends JxcCacheRecord> cartItems, List<ProductInfo> pdRecords) {
        return buildCheckResultWithFlag(cartItems, pdRecords, false);
    }

    /**
     * 构建订单校验结果
     *
     * @param cartItems
     * @param pdRecords
     * @param isAllStore
     * @return
     */
    public static CartCheckResult buildCheckResultWithFlag(List<? extends JxcCacheRecord> cartItems, List<ProductInfo> pdRecords, boolean isAllStore) {
        // Sums the demand for each product across the cart, compares it with stock and reports
        // products that fall short. Demand and stock share one map: the product id holds the
        // summed quantity in base units, and the id plus "_storeCount" holds the stock read when
        // the product is first seen. LinkedHashMap keeps insertion order, so the named product is
        // the earliest-added one that exceeds its stock. A null or empty cart gives an invalid
        // result with no message.
        CartCheckResult result = new CartCheckResult();
        String message = "";
        if (cartItems == null || cartItems.size() == 0) {
            result.valid = false;
            return result;
        }
        Map<String, Double> orderCount = new LinkedHashMap<String, Double>();
        for (JxcCacheRecord item : cartItems) {
            // Records whose order number is one of these two cache keys are left out of the check.
            // A null order number becomes the text "null" here and is checked normally.
            if ("cxxs_th_cache".equals(item.getOrderNo() + "") || "cxxs_th_sv_cache".equals(item.getOrderNo() + "")) {
                //此处不校验
                continue;
            }
            // A record marked valid counts only through its promotion. Each promotion item adds
            // its discount value times the record's quantity to that item's product, and the
            // continue below leaves the record's own product uncounted. Example: quantity 3 and a
            // promotion item with discount 2 add 6 to that item's product.
            if (item.getValid() != null && item.getValid()) {
                ProductPromotion promotion = JxcCache.getInstance(ExmobiApp.getInstance()).loadPromotion(item.getCode());
                if (promotion != null && promotion.items.size() > 0) {
                    for (ProductBrief pbrief : promotion.items) {
                        ProductInfo amInfo = null;
                        // The caller's records are searched by id first, then the offline cache. A
                        // product found in neither ends the check as invalid, with no message.
                        if (pdRecords != null) {
                            for (ProductInfo pd : pdRecords) {
                                if (pd.getId().equals(pbrief.getOrderNo())) {
                                    amInfo = pd;
                                    break;
                                }
                            }
                        }
                        if (amInfo == null) {
                            amInfo = ProductOfflineCache.getInstance(ExmobiApp.getInstance()).getProductById(pbrief.getOrderNo());
                        }
                        if (amInfo == null) {
                            result.valid = false;
                            return result;
                        }
                        if (orderCount.containsKey(amInfo.getId())) {
                            Double amount = orderCount.get(amInfo.getId());
                            orderCount.put(amInfo.getId(), amount + CommonUtils.toDoubleOr(pbrief.getDiscount(), 0) * CommonUtils.toDoubleOr(item.getQuantity(), 0));
                        } else {
                            orderCount.put(amInfo.getId(), CommonUtils.toDoubleOr(pbrief.getDiscount(), 0) * CommonUtils.toDoubleOr(item.getQuantity(), 0));
                            // Stock is recorded only the first time a product appears. It is the
                            // total stock when isAllStore is set, otherwise the per-store stock,
                            // and 0 when missing.
                            orderCount.put(amInfo.getId() + "_storeCount", CommonUtils.toDoubleOr(isAllStore ? amInfo.getStoreCountTotal() : amInfo.getStoreCount(), 0));
                        }
                    }
                }
                continue;
            }
            // Ordinary records are matched by their code, again searching the caller's list first
            // and the offline cache second.
            ProductInfo amInfo = null;
            if (pdRecords != null) {
                for (ProductInfo pd : pdRecords) {
                    if (pd.getId().equals(item.getCode())) {
                        amInfo = pd;
                        break;
                    }
                }
            }
            if (amInfo == null) {
                amInfo = ProductOfflineCache.getInstance(ExmobiApp.getInstance()).getProductById(item.getCode());
            }
            if (amInfo == null) {
                result.valid = false;
                return result;
            }
            // The record's remark holds the unit id, and the quantity is scaled by that unit's
            // ratio into base units. Example: 2 boxes of ratio 12 plus 5 pieces of ratio 1 for the
            // same product sum to 29.
            OfflineUnit unit = ProductOfflineCache.getInstance(ExmobiApp.getInstance()).getUnitById(item.getRemark());
            if (orderCount.containsKey(amInfo.getId())) {
                Double amount = orderCount.get(amInfo.getId());
                orderCount.put(amInfo.getId(), amount + CommonUtils.toDoubleOr(item.getQuantity(), 0) * CommonUtils.toDoubleOr(unit.getRatio(), 1));
            } else {
                orderCount.put(amInfo.getId(), CommonUtils.toDoubleOr(item.getQuantity(), 0) * CommonUtils.toDoubleOr(unit.getRatio(), 1));
                orderCount.put(amInfo.getId()+"_storeCount", CommonUtils.toDoubleOr(isAllStore ? amInfo.getStoreCountTotal() : amInfo.getStoreCount(), 0));
            }
        }

        // Second pass: stock keys are skipped, and each product whose demand exceeds its recorded
        // stock is counted. Example: demand 29 against stock 20 counts one shortage.
        int count = 0;
        String useName = "";
        for (String key : orderCount.keySet()) {
            if(key.contains("_storeCount")){
                continue;
            }
            // Here the offline cache is consulted before the caller's list, the reverse of the
            // first pass, so a cached product's name is the one used in the message.
            ProductInfo amInfo = ProductOfflineCache.getInstance(ExmobiApp.getInstance()).getProductById(key);
            if (amInfo == null && pdRecords != null) {
                for (ProductInfo pd : pdRecords) {
                    if (pd.getId().equals(key)) {
                        amInfo = pd;
                        break;
                    }
                }
            }
            if (orderCount.get(key) > orderCount.get(key+"_storeCount")) {
                count++;
                if (CommonUtils.isBlank(useName))
                    useName = amInfo.getName();
            }
        }
        // With more than one shortage, the message names the first product and gives the count;
        // with one, it names only that product.
        if (!CommonUtils.isBlank(useName)) {

            if (count > 1) {
                message = String.format(ExmobiApp.getInstance().getString(R.string.num_check_tips_28), useName, count + "");
            } else {
                message = String.format(ExmobiApp.getInstance().getString(R.string.num_check_tips_29), useName);
            }
            result.valid = false;
            result.message = message;
            return result;
        }
        // Valid only when no product's demand exceeds its stock.
        result.valid = true;
        return result;
    }

    /**
     * Returns the first tier whose range holds the value. item.code is the exclusive upper bound
     * and item.name the inclusive lower bound, both parsed as int with 0 for unparseable text.
     * Example: value 45 matches a tier with name "30" and code "60", but value 60 does not. A null
     * or empty list, or no match, gives null.
     */
    public static StoreItem findTierByValue(long value, List<StoreItem> mTiers) {
        if (mTiers != null && mTiers.size() > 0) {
            for (StoreItem item : mTiers) {
                if (value < CommonUtils.parseIntOr(item.code, 0) && value >= CommonUtils.parseIntOr(item.name, 0))
                    return item;
            }
            return null;
        }
        return null;
    }

    /**
     * Splits a day count into 360-day years and 30-day months. Example: 400 gives 1 year with 40
     * days left, then 1 month and 10 days, each number followed by its resource suffix. Year and
     * month appear only when positive, but the day part appears whenever it is zero or more, so
     * 360 renders as one year and zero days. A negative input gives an empty string, because Java
     * division truncates toward zero and leaves a negative day part.
     */
    public static String formatDays(long value) {
        String result = "";
        long year = value / 12L / 30L;
        long value2 = value - year * 12L * 30L;
        long month = value2 / 30L;
        long value3 = value - 12L * year * 30L - 30L * month;
        if (year > 0L) {
            result += year + ExmobiApp.getInstance().getString(R.string.year);
        }
        if (month > 0L) {
            result += month + ExmobiApp.getInstance().getString(R.string.month2);
        }
        if (value3 >= 0L) {
            result += value3 + ExmobiApp.getInstance().getString(R.string.day);
        }
        return result;
    }

    /**
     * Type 0: the record's quantity followed by its unit name.
     */
    public static String formatQuantity(JxcCacheRecord item, boolean multiUnit) {
        return formatQuantityByType(item, multiUnit, 0);
    }

    /**
     * 格式化数量
     * @param item
     * @param multiUnit
     * @param type 类型 0为数量 1为税率 2为金额
     * @return
     */
    private static String formatQuantityByType(JxcCacheRecord item, boolean multiUnit, int type) {
        // Formats one of the record's values by type. Type 0 is the quantity with the barcode text
        // as suffix, type 1 the tax rate with status, type 2 the amount with location, and any
        // other type behaves as type 0. The remark holds the selected unit id, and the barcode
        // field carries that unit's name. A null record or blank remark gives an empty string.
        String value = "";
        if (item == null || CommonUtils.isBlank(item.getRemark()))
            return "";
        if (!item.getRemark().contains("default")) {
            // When the record has no unit name yet, it is filled from the offline unit. This
            // writes to the caller's record, so later formatting of the same record reuses the
            // name.
            if (CommonUtils.isBlank(item.getBarcode()) && !CommonUtils.isBlank(item.getRemark())) {
                OfflineUnit unit = ProductOfflineCache.getInstance(ExmobiApp.getInstance()).getUnitById(item.getRemark());
                if (unit != null)
                    item.setBarcode(unit.getName());
            }
            ProductOfflineCache.getInstance(ExmobiApp.getInstance()).getProductById(item.getCode());
            OfflineUnit unitSelected = ProductOfflineCache.getInstance(ExmobiApp.getInstance()).getUnitById(item.getRemark());
            List<OfflineUnit> units = ProductOfflineCache.getInstance(ExmobiApp.getInstance()).listUnits(item.getCode());
            // Without a unit list, the value is printed with the quantity decimals and the suffix;
            // a zero or missing value prints nothing.
            if (units == null || units.size() == 0) {
                switch (type) {
                    case 0:
                        value = CommonUtils.toDoubleOr(item.getQuantity(), 0.0) == 0.0 ? "" : "" + formatScaleGrouped("" + item.getQuantity(), getNumDecimalMaxLength(), true) + item.getBarcode();
                        break;
                    case 1:
                        value = CommonUtils.toDoubleOr(item.getTaxRate(), 0.0) == 0.0 ? "" : "" + formatScaleGrouped("" + item.getTaxRate(), getNumDecimalMaxLength(), true) + item.getStatus();
                        break;
                    case 2:
                        value = CommonUtils.toDoubleOr(item.getAmount(), 0.0) == 0.0 ? "" : "" + formatScaleGrouped("" + item.getAmount(), getNumDecimalMaxLength(), true) + item.getLocation();
                        break;
                    default:
                        value = CommonUtils.toDoubleOr(item.getQuantity(), 0.0) == 0.0 ? "" : "" + formatScaleGrouped("" + item.getQuantity(), getNumDecimalMaxLength(), true) + item.getBarcode();
                        break;
                }
                return value;
            }
            // num starts as the quantity and is overwritten by the type-specific value. A null
            // value ends with an empty string.
            Double num = item.getQuantity();
            switch (type) {
                case 0:
                    num = item.getQuantity();
                    break;
                case 1:
                    num = item.getTaxRate();
                    break;
                case 2:
                    num = item.getAmount();
                    break;
                default:
                    num = item.getQuantity();
                    break;
            }
            if(num == null) {
                return "";
            }
            // Converts to base units by the selected unit's ratio (1 when that unit is not found),
            // then splits greedily over the unit list in the order listUnits returns it. Example:
            // with units box (ratio 12) then piece (ratio 1), and a record of 2.5 boxes with box
            // selected, there are 30 base units. That makes 2 boxes with 6 left, and the last unit
            // prints the remainder with decimals: "2box6.00piece" at 2 decimals.
            if (multiUnit) {
                double baseQty = CommonUtils.toDoubleOr(num, 0.0);
                baseQty *= unitSelected == null ? 1.0 : CommonUtils.toDoubleOr(unitSelected.getRatio(), 1.0);
                value = "";
                for (int i = 0; i < units.size(); i++) {
                    OfflineUnit unit = units.get(i);
                    // The last unit prints the remainder only when something is left. If earlier
                    // units used everything, the text ends with the last whole-count part.
                    if (units.size() - 1 == i && baseQty != 0) {
                        value += formatScaleGrouped("" + baseQty, getNumDecimalMaxLength(), true) + unit.getName();
                    } else {
                        // Every unit but the last takes only a whole count, truncated toward zero.
                        // A count of 0 adds nothing, and the Math.abs test lets negative
                        // quantities split the same way.
                        int calcBig = (int) (baseQty / unit.getRatio());
                        if (Math.abs(calcBig) > 0) {
                            baseQty -= calcBig * unit.getRatio();
                            value += calcBig + unit.getName();
                        }
                    }
                }
            } else {
                // Single-unit display prints the value even when it is zero, unlike the branch
                // above that has no units.
                switch (type) {
                    case 0:
                        value = formatScaleGrouped("" + CommonUtils.toDoubleOr(num, 0.0), getNumDecimalMaxLength(), true) + item.getBarcode();
                        break;
                    case 1:
                        value = formatScaleGrouped("" + CommonUtils.toDoubleOr(num, 0.0), getNumDecimalMaxLength(), true) + item.getStatus();
                        break;
                    case 2:
                        value = formatScaleGrouped("" + CommonUtils.toDoubleOr(num, 0.0), getNumDecimalMaxLength(), true) + item.getLocation();
                        break;
                    default:
                        value = formatScaleGrouped("" + CommonUtils.toDoubleOr(num, 0.0), getNumDecimalMaxLength(), true) + item.getBarcode();
                        break;
                }
            }
        } else {
            // A remark containing "default" prints the raw value as Java's default double text
            // (3.0 for 3), with no suffix and no rounding. Zero prints nothing.
            switch (type) {
                case 0:
                    value = CommonUtils.toDoubleOr(item.getQuantity(), 0.0) == 0.0 ? "" : "" + item.getQuantity();
                    break;
                case 1:
                    value = CommonUtils.toDoubleOr(item.getTaxRate(), 0.0) == 0.0 ? "" : "" + item.getTaxRate();
                    break;
                case 2:
                    value = CommonUtils.toDoubleOr(item.getAmount(), 0.0) == 0.0 ? "" : "" + item.getAmount();
                    break;
                default:
                    value = CommonUtils.toDoubleOr(item.getQuantity(), 0.0) == 0.0 ? "" : "" + item.getQuantity();
                    break;
            }
            return value;
        }
        return value;
    }

    /**
     * Type 0: the product's store count.
     */
    public static String formatItemQuantity(ProductInfo info, boolean multiUnit) {
        return formatItemQuantityByType(info, multiUnit, 0);
    }

    /**
     * 格式化商品数量
     * type数量类型：0：产品单位的数量  1：大包装数量 2：小包装数量
     * @Param [info, multiUnit, type]
     * @return java.lang.String
     */
    private static String formatItemQuantityByType(ProductInfo info, boolean multiUnit, int type) {
        // Formats one of the product's stock counts by type: store count (0), big store count (1)
        // or small store count (2). Any other type behaves as 0. A null product gives an empty
        // string.
        if (info == null) {
            return "";
        }
        String value = "";
        // The unit list and the selected-or-default unit both come from the offline cache by
        // product id.
        List<OfflineUnit> units = ProductOfflineCache.getInstance(ExmobiApp.getInstance()).listUnits(info.getId());
        OfflineUnit unitSelected = ProductOfflineCache.getInstance(ExmobiApp.getInstance()).getUnitOrDefault(info.getId());
        // Without units, the count is printed with the quantity decimals and the product's unit
        // name; zero prints nothing.
        if (units == null || units.size() == 0) {
            switch (type) {
                case 0:
                    value = CommonUtils.toDoubleOr(info.getStoreCount(), 0.0) == 0.0 ? "" : ("" + formatScaleGrouped("" + info.getStoreCount(), getNumDecimalMaxLength(), true) + info.getUnit());
                    break;
                case 1:
                    value = CommonUtils.toDoubleOr(info.getBigStoreCount(), 0.0) == 0.0 ? "" : ("" + formatScaleGrouped("" + info.getBigStoreCount(), getNumDecimalMaxLength(), true) + info.getUnit());
                    break;
                case 2:
                    value = CommonUtils.toDoubleOr(info.getSmallStoreCount(), 0.0) == 0.0 ? "" : ("" + formatScaleGrouped("" + info.getSmallStoreCount(), getNumDecimalMaxLength(), true) + info.getUnit());
                    break;
                default:
                    value = CommonUtils.toDoubleOr(info.getStoreCount(), 0.0) == 0.0 ? "" : ("" + formatScaleGrouped("" + info.getStoreCount(), getNumDecimalMaxLength(), true) + info.getUnit());
                    break;
            }
            return value;
        }
        Double num = info.getStoreCount();
        switch (type) {
            case 0:
                num = info.getStoreCount();
                break;
            case 1:
                num = info.getBigStoreCount();
                break;
            case 2:
                num = info.getSmallStoreCount();
                break;
            default:
                num = info.getStoreCount();
                break;
        }
        // A missing or zero count prints nothing in both branches below.
        if (num == null || num == 0.0) {
            return "";
        }
        // The stock count is taken as already in base units, so no ratio scaling happens before
        // the greedy split, unlike formatQuantityByType. Example: 30 with box (12) and piece (1)
        // gives "2box6.00piece".
        if (multiUnit) {
            value = "";
            double baseQty = CommonUtils.toDoubleOr(num, 0.0);
            for (int i = 0; i < units.size(); i++) {
                OfflineUnit unit = units.get(i);
                if (units.size() - 1 == i && baseQty != 0) {
                    value += formatScaleGrouped("" + baseQty, getNumDecimalMaxLength(), true) + unit.getName();
                } else {
                    int calcBig = (int) (baseQty / unit.getRatio());
                    if (Math.abs(calcBig) > 0) {
                        baseQty -= calcBig * unit.getRatio();
                        value += calcBig + unit.getName();
                    }
                }
            }
        } else {
            // Single-unit text uses the name of the cache's selected or default unit, and falls
            // back to the product's own unit name.
            if (unitSelected == null) {
                value = formatScaleGrouped("" + CommonUtils.toDoubleOr(num, 0.0), getNumDecimalMaxLength(), true) + info.getUnit();
            } else {
                value = formatScaleGrouped("" + CommonUtils.toDoubleOr(num, 0.0), getNumDecimalMaxLength(), true) + unitSelected.getName();
            }
        }
        return value;
    }
    /**
     * 按数量小数位数四舍五入后显示
     * @param number
     * @param needGroup 是否使用千分位分隔
     * @return
     */
    public static String formatNumber(Double number, boolean needGroup) {
        return formatScaleGrouped("" + CommonUtils.toDoubleOr(number, 0.0), getNumDecimalMaxLength(), needGroup);
    }

    /**
     * 获取赠品缓存的标识，cxxs_xs_temp 保持不变
     * @param cacheKey
     * @return
     */
    public static String getGiftCacheKey(String cacheKey) {
        // Example: "order" becomes "order_gift", while "cxxs_xs_temp" stays as given. A null key
        // becomes "null_gift".
        return !"cxxs_xs_temp".equals(cacheKey) ? cacheKey + "_gift" : cacheKey;
    }

    /**
     * In multi-unit mode a zero result gives an empty string rather than "0".
     */
    public static String formatBaseQuantity(String pdId, double quantity, boolean multiUnit) {
        return formatBaseQuantityWithZero(pdId, quantity, multiUnit, false);
    }

    /**
     * 按商品的计量单位格式化数量
     * @param pdId
     * @param quantity
     * @param multiUnit
     * @param showZero 多单位结果为空时是否显示为0加基本单位
     * @return
     */
    /**
     * The name the store display uses for formatBaseQuantityWithZero.
     */
    public static String formatProductAmountWithZero(String pdId, double quantity, boolean multiUnit, boolean showZero) {
        return formatBaseQuantityWithZero(pdId, quantity, multiUnit, showZero);
    }

    /**
     * quantity is taken in base units. A blank id, a product missing from the offline cache, or a
     * product with no units gives Java's default double text, e.g. "3.0".
     */
    public static String formatBaseQuantityWithZero(String pdId, double quantity, boolean multiUnit, boolean showZero) {
        String value;
        if (CommonUtils.isBlank(pdId)) {
            value = "" + quantity;
        } else if (ProductOfflineCache.getInstance(ExmobiApp.getInstance()).getProductById(pdId) == null) {
            value = "" + quantity;
        } else {
            List<OfflineUnit> units = ProductOfflineCache.getInstance(ExmobiApp.getInstance()).listUnits(pdId);
            if (units != null && units.size() != 0) {
                if (multiUnit) {
                    value = "";
                    // The base unit's name is remembered during the split so that a zero result
                    // can still be labelled. If several units are flagged as base, the last one
                    // wins.
                    String baseUnitName = "";
                    for (int i = 0; i < units.size(); i++) {
                        OfflineUnit unit = units.get(i);
                        if (unit.isBaseUnit()) {
                            baseUnitName = unit.getName();
                        }
                        // The same greedy split as the other formatters. Example: a quantity of 0
                        // adds nothing for any unit, so the result is empty, or "0" plus the base
                        // unit name when showZero is set.
                        if (units.size() - 1 == i && quantity != 0) {
                            value += formatScaleGrouped("" + quantity, getNumDecimalMaxLength(), true) + unit.getName();
                        } else {
                            int calcBig = (int) (quantity / unit.getRatio());
                            if (Math.abs(calcBig) > 0) {
                                quantity -= calcBig * unit.getRatio();
                                value += calcBig + unit.getName();
                            }
                        }
                    }
                    if (CommonUtils.isBlank(value)) {
                        if (showZero) {
                            value = "0" + baseUnitName;
                        } else {
                            value = "";
                        }
                    }
                } else {
                    // Single-unit text uses the cache's selected or default unit. When that unit
                    // is missing or its id is "default", the raw double text is returned instead.
                    OfflineUnit unitSelected = ProductOfflineCache.getInstance(ExmobiApp.getInstance()).getUnitOrDefault(pdId);
                    if (unitSelected != null && !"default".equals(unitSelected.getId())) {
                        value = formatScaleGrouped("" + CommonUtils.toDoubleOr(Double.valueOf(quantity), 0.0), getNumDecimalMaxLength(), true) + unitSelected.getName();
                    } else {
                        value = "" + quantity;
                    }
                }
            } else {
                value = "" + quantity;
            }
        }
        return value;
    }

    /**
     * 按指定小数位数四舍五入格式化，并去掉小数末尾的0
     * @param value
     * @param scale 小数位数，小于0时按2位处理
     * @param needGroup 是否使用千分位分隔
     * @return 无法解析时原样返回
     */
    public static String formatScaleTrimmed(String value, int scale, boolean needGroup) {
        try {
            BigDecimal bigDecimal = new BigDecimal(value);
            if (scale < 0) {
                scale = 2;
            }
            double rounded = bigDecimal.setScale(scale, RoundingMode.HALF_UP).doubleValue();
            if (needGroup) {
                if (scale > 0) {
                    value = String.format(Locale.CHINA, "%1$,." + scale + "f", Double.valueOf(rounded))
                            .replaceAll("0+?$", "").replaceAll("[.]$", "");
                } else {
                    value = String.format(Locale.CHINA, "%1$,." + scale + "f", Double.valueOf(rounded));
                }
            } else if (scale > 0) {
                value = String.format(Locale.CHINA, "%1$." + scale + "f", Double.valueOf(rounded))
                        .replaceAll("0+?$", "").replaceAll("[.]$", "");
            } else {
                value = String.format(Locale.CHINA, "%1$." + scale + "f", Double.valueOf(rounded));
            }
        } catch (Exception e) {
        }
        return value;
    }

    /** Van stock, returnable and changeable counts of a product (van-sale pickers). */
    public static String getCarStockText(String pdId, String carId) {
        // Reads the van stock held in CarSaleHelper.carStock. Text is produced only when that
        // stock belongs to the given car and lists the product; otherwise the result is empty. The
        // multi-unit flag comes from CarSaleHelper.isProductEnabled().
        CarStockResponse stock = CarSaleHelper.carStock;
        for (int i = 0; stock != null && stock.carId.equals(carId) && i < stock.products.size(); i++) {
            if (stock.products.get(i).getId().equals(pdId)) {
                return formatItemQuantity(stock.products.get(i), CarSaleHelper.isProductEnabled());
            }
        }
        return "";
    }

    /**
     * The offline product's small store count (type 2), in a single unit.
     */
    public static String getReturnableText(String pdId, String carId) {
        return formatProductQuantityBySecondType(pdId, false);
    }

    /**
     * The offline product's big store count (type 1), in a single unit.
     */
    public static String getChangeableText(String pdId, String carId) {
        return formatProductQuantityUnit(pdId, false);
    }

    /**
     * Type 0 on the offline product; an unknown id gives an empty string.
     */
    public static String formatProductQuantity(String pdId, boolean multiUnit) {
        return formatItemQuantityByType(ProductOfflineCache.getInstance(ExmobiApp.getInstance()).getProductById(pdId), multiUnit, 0);
    }

    /**
     * Single-unit totals with fixed decimals.
     */
    public static String formatItemsTotal(List<? extends JxcCacheRecord> itemsOrigin){
       return formatItemsTotalWithFlag(itemsOrigin, false);
    }

    /**
     * 格式化总数
     *
     * @Param [itemsOrigin, multiUnit]
     * @return java.lang.String
     */
    public static String formatItemsTotalWithFlag(List<? extends JxcCacheRecord> itemsOrigin, boolean multiUnit) {
        // Uses fixed decimals rather than trimmed ones.
        return formatItemsTotalFull(itemsOrigin, multiUnit, false);
    }

    /**
     * 格式化总数
     *
     * @Param [itemsOrigin, multiUnit,isShowUnit]
     * @return java.lang.String
     */
    public static String formatItemsTotalFull(List<? extends JxcCacheRecord> itemsOrigin, boolean multiUnit,boolean isShowUnit) {
        // Sums quantities per unit name (the record's barcode field) and joins the per-unit texts
        // with no separator, in order of first appearance. Example: records of 2 box, 3 box and 5
        // piece give "5.00box5.00piece" in single-unit mode at 2 decimals. isShowUnit switches to
        // trimmed decimals, giving "5box5piece". Any exception replaces the whole text with "0".
        String value = "";
        Map<String, Double> barcodeMap = new LinkedHashMap<>();
        try {
            if (itemsOrigin != null) {
                List<OfflineUnit> units = null;
                OfflineUnit unitSelected = null;
                Map<String, List<OfflineUnit>> groupUnits = new HashMap<>();
                Map<String, OfflineUnit> groupSelected = new HashMap<>();
                for (JxcCacheRecord item : itemsOrigin) {
                    // The unit list and selected unit of the first record of each barcode group
                    // are kept and applied to that group below.
                    if (multiUnit && !groupUnits.containsKey(item.getBarcode())) {
                        groupUnits.put(item.getBarcode(), ProductOfflineCache.getInstance(ExmobiApp.getInstance()).listUnits(item.getCode()));
                        groupSelected.put(item.getBarcode(), ProductOfflineCache.getInstance(ExmobiApp.getInstance()).getUnitById(item.getRemark()));
                    }
                    // A unit name enters the sum map only with a positive quantity; after that,
                    // later records add any quantity, including negatives. The unit list above is
                    // still taken from the very first record with that name, even one whose
                    // quantity was zero.
                    Double num = barcodeMap.get(item.getBarcode());
                    if (num != null) {
                        barcodeMap.put(item.getBarcode(), num + CommonUtils.toDoubleOr(item.getQuantity(), 0.0));
                    } else if (CommonUtils.toDoubleOr(item.getQuantity(), 0.0) > 0.0){
                        barcodeMap.put(item.getBarcode(),item.getQuantity());
                    }
                }
                for (String barCode : barcodeMap.keySet()) {
                    Double num = barcodeMap.get(barCode);
                    units = groupUnits.get(barCode);
                    unitSelected = groupSelected.get(barCode);
                    // In multi-unit mode with a unit list, the sum is scaled to base units by the
                    // group's selected unit ratio and split greedily as in formatQuantityByType.
                    // Otherwise the sum is printed followed by the unit name.
                    if (multiUnit && units != null && units.size() > 0) {
                        double baseQty = CommonUtils.toDoubleOr(num, 0);
                        baseQty *= unitSelected == null ? 1.0 : CommonUtils.toDoubleOr(unitSelected.getRatio(), 1.0);
                        for (int i = 0; i < units.size(); i++) {
                            OfflineUnit unit = units.get(i);
                            if (units.size() - 1 == i && baseQty != 0) {
                                if (isShowUnit) {
                                    value += formatScaleTrimmed("" + baseQty, getNumDecimalMaxLength(), true) + unit.getName();
                                } else {
                                    value += formatScaleGrouped("" + baseQty, getNumDecimalMaxLength(), true) + unit.getName();
                                }
                            } else {
                                int calcBig = (int) (baseQty / unit.getRatio());
                                if (Math.abs(calcBig) > 0) {
                                    baseQty -= calcBig * unit.getRatio();
                                    value += calcBig + unit.getName();
                                }
                            }
                        }
                    } else {
                        if (isShowUnit) {
                            value += formatScaleTrimmed("" + num, getNumDecimalMaxLength(), true) + barCode;
                        } else {
                            value +=  formatScaleGrouped(""+num, getNumDecimalMaxLength(),true) + barCode;
                        }
                    }
                }
            }
        } catch (Exception e) {
            value = "0";
        }
        return value;
    }

    /**
     * 请求商品信息
     *
     * @param ctx
     * @param pdId
     * @param changeModeId
     * @param listener
     */
    public static void requestProductInfo(Context ctx, String pdId, String changeModeId, InputStateListener listener) {
        // A blank changeModeId is rejected through the listener with "No cmId!" and no request is
        // sent; with a null listener it is a silent return.
        if (CommonUtils.isBlank(changeModeId)) {
            if (listener != null) {
                listener.onReject("No cmId!");
            }
            return;
        }
        // The listener is reached only through this handler, which the task receives together with
        // a request carrying the current login token, the cm id and the product id.
        CacheSaveHandler handler = new CacheSaveHandler(ctx, listener);
        String token = LoginSettings.getInstance().getToken(ctx);
        CmIdStockRequest request = new CmIdStockRequest(token, changeModeId, pdId);
        ProductTask task = new ProductTask(handler, request);
        task.start();
    }

    /**
     * @param pdId
     * @param changeModeId
     * @param listener
     * @param isAllStore   是否总库存
     */
    public static void requestStockInfo(Context ctx, String pdId, String changeModeId, InputStateListener listener, boolean isAllStore) {
        // A blank product id returns silently, without notifying the listener. isAllStore goes
        // only to the handler; the request does not carry it.
        if (CommonUtils.isBlank(pdId)) {
            return;
        }
        StockCountHandler handler = new StockCountHandler(ctx, listener, isAllStore);
        String token = LoginSettings.getInstance().getToken(ctx);
        ProductStockRequest request = new ProductStockRequest(token, pdId, changeModeId);
        ProductTask task = new ProductTask(handler, request);
        task.start();
    }

    /**
     * 默认查询总库存
     *
     * @param ctx
     * @param pdId
     * @param changeModeId
     * @param listener
     */
    public static void requestStockInfoDefault(Context ctx, String pdId, String changeModeId, InputStateListener listener) {
        // Asks for total stock.
        requestStockInfo(ctx, pdId, changeModeId, listener, true);
    }

    /**
     * @param ctx
     * @param pdId
     * @param changeModeId
     * @param listener
     * @param scene        查询场景
     */
    public static void requestCustomerPrice(Context ctx, String pdId, String changeModeId, ProductSelectManager.SceneType scene, InputStateListener listener) {
        // Defaults: purchase on; volume, intent and the DMS order flag off.
        requestCustomerPriceFull(ctx, pdId, changeModeId, scene, listener, true, false, false, false);
    }

    /**
     * 查询商品客户价格
     *
     * @param scene 查询场景
     */
    public static void requestCustomerPriceFull(Context ctx, String pdId, String changeModeId,
                                                ProductSelectManager.SceneType scene, InputStateListener listener,
                                                boolean purchase, boolean volume, boolean intent, boolean isDmsOrder) {
        // purchase goes to the handler, while volume, intent and isDmsOrder travel in the request.
        PriceSaveHandler handler = new PriceSaveHandler(ctx, listener, purchase);
        String token = LoginSettings.getInstance().getToken(ctx);
        String sceneCode = "";
        // Maps the scene to the request's scene code. PRODUCT and DMS_ORDER send "3", the three
        // CXXS scenes send "2", ORDER sends "1", and any other scene sends an empty code. A null
        // scene throws NullPointerException, as any switch on a null enum does.
        switch (scene) {
            case PRODUCT:
                sceneCode = "3";
                break;
            case CXXS_XS:
            case CXXS_TH:
            case CXXS_DHH:
                sceneCode = "2";
                break;
            case ORDER:
                sceneCode = "1";
                break;
            case DMS_ORDER:
                sceneCode = "3";
                break;
            default:
                break;
        }
        // Writes the query start time to standard output, with millisecond precision.
        System.out.println("time========客户价格查询开始========="
                + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.getDefault()).format(new Date()));
        CustomerPriceRequest request = new CustomerPriceRequest(token, pdId, changeModeId, sceneCode, volume, intent, isDmsOrder);
        ProductTask task = new ProductTask(handler, request);
        task.start();
    }

    public static void requestPriceList(DataStateListener listener) {
        // onStart fires on the caller's thread before the task starts. The request sent is a
        // store-settings request carrying only the token.
        ProductListHandler handler = new ProductListHandler(listener);
        if (listener != null)
            listener.onStart();
        String token = LoginSettings.getInstance().getToken(ExmobiApp.getInstance());
        StoreSettingsRequest request = new StoreSettingsRequest(token);
        ProductTask task = new ProductTask(handler, request);
        task.start();
    }

    /**
     * 请求商品详情
     *
     * @param item     商品
     * @param listener
     */
    public static void requestItemDetail(ProductInfo item, DataStateListener listener) {
        // A null product does nothing, not even onStart.
        if (item != null) {
            ProductDataHandler handler = new ProductDataHandler(listener);
            if (listener != null)
                listener.onStart();
            String token = LoginSettings.getInstance().getToken(ExmobiApp.getInstance().getApplicationContext());
            ProductDetailRequest request = new ProductDetailRequest(token, item);
            ProductTask task = new ProductTask(handler, request);
            task.start();
        }
    }

    /**
     * 自定义浮层样式
     *
     * @param masage
     * @param mContext
     */
    public static void showMessage(String masage, Context mContext) {
        // Shows the text through CustomerToast with the short toast duration.
        CustomerToast.showToastWithDuration(mContext, masage, Toast.LENGTH_SHORT);
    }

    /**
     * 请求商品详情
     *
     * @param code     编码
     * @param listener
     */
    public static void requestByCode(String code, DataStateListener listener) {
        // TextUtils.isEmpty treats only null and "" as empty, so a code made of spaces is still
        // sent.
        if (!TextUtils.isEmpty(code)) {
            ProductDetailHandler handler = new ProductDetailHandler(listener);
            if (listener != null)
                listener.onStart();
            String token = LoginSettings.getInstance().getToken(ExmobiApp.getInstance().getApplicationContext());
            ProductCodeRequest request = new ProductCodeRequest(token, code);
            ProductTask task = new ProductTask(handler, request);
            task.start();
        }
    }

    /**
     * Reads the quantity decimal count from stdProductParam on every call. Missing settings return
     * 2. A missing key or non-numeric text makes parseInt throw, which is logged and also leaves
     * 2. Negative values are returned as stored, and the formatters then treat them as 2.
     */
    public static int getNumDecimalMaxLength() {
        int number = 2;
        HashMap<String, HashMap<String, String>> generalNavMap = LoginSettings.getInstance().getParamMap(ExmobiApp.getInstance());
        if (generalNavMap == null) {
            return number;
        }
        HashMap<String, String> stdProductParam = generalNavMap.get("stdProductParam");
        if (stdProductParam == null) {
            return number;
        }
        String numDecimalMaxLength = stdProductParam.get("numDecimalMaxLength");
        try {
            number = Integer.parseInt(numDecimalMaxLength);
        } catch (Exception e) {
            LogWriter.logError("数量小数最大位参数异常，服务端获取参数为：" + numDecimalMaxLength);
        }
        return number;
    }

    /**
     * Same lookup for the integer digit count of quantities (key numMaxLength), which getMaxAmount
     * uses.
     */
    public static int getNumMaxLength() {
        int number = 2;
        HashMap<String, HashMap<String, String>> generalNavMap = LoginSettings.getInstance().getParamMap(ExmobiApp.getInstance());
        if (generalNavMap == null) {
            return number;
        }
        HashMap<String, String> stdProductParam = generalNavMap.get("stdProductParam");
        if (stdProductParam == null) {
            return number;
        }
        String numMaxLength = stdProductParam.get("numMaxLength");
        try {
            number = Integer.parseInt(numMaxLength);
        } catch (Exception e) {
            LogWriter.logError("数量整数最大位参数异常，服务端获取参数为：" + numMaxLength);
        }
        return number;
    }

    /**
     * Same lookup with key priceDecimalMaxLength, which getMaxPrice, formatNumberWithDecimals and
     * getPriceScale use.
     */
    public static int getPriceDecimalMaxLength() {
        int number = 2;
        HashMap<String, HashMap<String, String>> generalNavMap = LoginSettings.getInstance().getParamMap(ExmobiApp.getInstance());
        if (generalNavMap == null) {
            return number;
        }
        HashMap<String, String> stdProductParam = generalNavMap.get("stdProductParam");
        if (stdProductParam == null) {
            return number;
        }
        String numDecimalMaxLength = stdProductParam.get("priceDecimalMaxLength");
        try {
            number = Integer.parseInt(numDecimalMaxLength);
        } catch (Exception e) {
            LogWriter.logError("单价小数最大位参数异常，服务端获取参数为：" + numDecimalMaxLength);
        }
        return number;
    }

    /**
     * Same lookup with key priceMaxLength, which getMaxPrice uses for its integer digits.
     */
    public static int getPriceMaxLength() {
        int number = 2;
        HashMap<String, HashMap<String, String>> generalNavMap = LoginSettings.getInstance().getParamMap(ExmobiApp.getInstance());
        if (generalNavMap == null) {
            return number;
        }
        HashMap<String, String> stdProductParam = generalNavMap.get("stdProductParam");
        if (stdProductParam == null) {
            return number;
        }
        String numMaxLength = stdProductParam.get("priceMaxLength");
        try {
            number = Integer.parseInt(numMaxLength);
        } catch (Exception e) {
            LogWriter.logError("单价整数最大位参数异常，服务端获取参数为：" + numMaxLength);
        }
        return number;
    }

    /**
     * Same lookup with key amountDecimalMaxLength. sumItemAmount's per-line rounding,
     * formatTotalPrice, formatAmountText and getMaxQuantity use it.
     */
    public static int getAmountDecimalMaxLength() {
        int number = 2;
        HashMap<String, HashMap<String, String>> generalNavMap = LoginSettings.getInstance().getParamMap(ExmobiApp.getInstance());
        if (generalNavMap == null) {
            return number;
        }
        HashMap<String, String> stdProductParam = generalNavMap.get("stdProductParam");
        if (stdProductParam == null) {
            return number;
        }
        String numDecimalMaxLength = stdProductParam.get("amountDecimalMaxLength");
        try {
            number = Integer.parseInt(numDecimalMaxLength);
        } catch (Exception e) {
            LogWriter.logError("金额小数最大位参数异常，服务端获取参数为：" + numDecimalMaxLength);
        }
        return number;
    }

    /**
     * Same lookup with key amountMaxLength, which getMaxQuantity uses for its integer digits.
     */
    public static int getAmountMaxLength() {
        int number = 2;
        HashMap<String, HashMap<String, String>> generalNavMap = LoginSettings.getInstance().getParamMap(ExmobiApp.getInstance());
        if (generalNavMap == null) {
            return number;
        }
        HashMap<String, String> stdProductParam = generalNavMap.get("stdProductParam");
        if (stdProductParam == null) {
            return number;
        }
        String numMaxLength = stdProductParam.get("amountMaxLength");
        try {
            number = Integer.parseInt(numMaxLength);
        } catch (Exception e) {
            LogWriter.logError("金额整数最大位参数异常，服务端获取参数为：" + numMaxLength);
        }
        return number;
    }

    /**
     * 构建商品名称的名称显示
     *
     * @param ctx
     * @param info
     * @param showTags
     * @return
     */
    public static SpannableStringBuilder buildNameSpannable(Context ctx, ProductInfo info, boolean showTags) {
        // The display name is used when non-blank, otherwise the plain name; the spec follows
        // after two spaces.
        SpannableStringBuilder spanName = new SpannableStringBuilder();
        spanName.append(CommonUtils.isBlank(ProductInfo.nullToEmpty(info.getDisplayName()))
                ? ProductInfo.nullToEmpty(info.getName()) : ProductInfo.nullToEmpty(info.getDisplayName()));
        spanName.append("  ");
        spanName.append(ProductInfo.nullToEmpty(info.getNameSpec()));
        if (showTags) {
            //显示标签
            if ("1".equals("" + info.getTagBs())){
                spanName = SpanUtil.appendIcon(ctx, spanName, R.drawable.label_bs);
            }
            if ("1".equals("" + info.getTagXp())){
                spanName = SpanUtil.appendIcon(ctx, spanName, R.drawable.label_xp);
            }
        }
        if (spanName.length() == 0) {
            spanName.append(ProductInfo.nullToEmpty(info.getName()));
        }
        return spanName;
    }

    /**
     * 请求销售价格、库存
     *
     * @param ctx
     * @param pdId
     * @param cmId
     * @param listener
     * @param isAllStore
     */
    public static void requestSalesInfo(Context ctx, String pdId, String cmId, InputStateListener listener, boolean isAllStore) {
        // A blank cm id returns silently. The request carries the token, product id and cm id;
        // isAllStore goes only to the handler.
        if (CommonUtils.isBlank(cmId)) {
            return;
        }
        StockHandler handler = new StockHandler(ctx, listener, isAllStore);
        String token = LoginSettings.getInstance().getToken(ctx);
        CustomerStockRequest request = new CustomerStockRequest(token, pdId, cmId);
        ProductTask task = new ProductTask(handler, request);
        task.start();
    }

    /**
     * 默认查询总库存
     *
     * @param ctx
     * @param pdId
     * @param cmId
     * @param listener
     */
    public static void requestSalesInfoDefault(Context ctx, String pdId, String cmId, InputStateListener listener) {
        // Asks for total stock.
        requestSalesInfo(ctx, pdId, cmId, listener, true);
    }

    /**
     * 校验数量是否超出限制，超出时提示
     *
     * @param itemsOrigin
     * @param pdDetails
     * @return
     */
    public static boolean checkStockLimit(List<? extends JxcCacheRecord> itemsOrigin, List<ProductDetail> pdDetails) {
        // Returns true only when every record matches a detail by name and none exceeds its limit.
        // A null or empty list, or any record without a matching detail, returns false with no
        // message. When some records exceed, a toast names the first offending detail's id, plus
        // the count when more than one, and false is returned.
        String message = "";
        if (itemsOrigin == null || itemsOrigin.size() == 0) {
            return false;
        }

        String useName = "";
        int count = 0;
        for (JxcCacheRecord item : itemsOrigin) {
            ProductDetail detail = null;
            if (pdDetails != null) {
                for (ProductDetail pd : pdDetails) {
                    if (pd.getName().equals(item.getName())) {
                        detail = pd;
                        break;
                    }
                }
            }
            if (detail == null) {
                return false;
            }
            ProductOfflineCache.getInstance(ExmobiApp.getInstance()).getUnitById(item.getRemark());
            Double num = item.getQuantity();
            // The limit is the detail's validPeriod parsed as a double, 0 when unparseable. The
            // quantity is compared as stored, without unit conversion. Example: quantity 12
            // against "10" counts as exceeding.
            if (CommonUtils.toDoubleOr(num, 0) > CommonUtils.parseDoubleOr(detail.validPeriod, 0)) {
                count++;
                if (CommonUtils.isBlank(useName)) {
                    useName = detail.id;
                }
            }
        }

        if (!CommonUtils.isBlank(useName)) {

            if (count > 1) {
                message = String.format(ExmobiApp.getInstance().getString(R.string.num_check_tips_28), useName, count + "");
                showMessage(message, ExmobiApp.getInstance());
            } else {
                message = String.format(ExmobiApp.getInstance().getString(R.string.num_check_tips_29), useName);
                showMessage(message, ExmobiApp.getInstance());
            }
            return false;
        }
        return true;
    }

    /**
     * 是否使用多计量单位显示
     *
     * @return
     */
    /**
     * The name the van-sale helper uses (CarSaleHelper.isProductEnabled): multi-unit display on.
     */
    public static boolean isEnabled() {
        return isUnitModeEnabled();
    }

    /**
     * Multi-unit display is on when the settings or the key are missing. When the key is present,
     * only "1" turns it on, so "0" or a null value turns it off.
     */
    public static boolean isUnitModeEnabled() {
        HashMap<String, HashMap<String, String>> generalNavMap = LoginSettings.getInstance().getParamMap(ExmobiApp.getInstance());
        HashMap<String, String> stdProductParam = generalNavMap == null ? null : generalNavMap.get("stdProductParam");
        if (stdProductParam != null && stdProductParam.containsKey("productUnitMode")) {
            return "1".equals(stdProductParam.get("productUnitMode"));
        }
        return true;
    }

    /**
     * 获取选择商品列表界面排序规则
     *
     * @return
     */
    public static String getProdDlgSortMode() {
        // Returns the stored sort mode, or "1" when the settings or the key are missing. A key
        // present with a null value returns null.
        HashMap<String, HashMap<String, String>> generalNavMap = LoginSettings.getInstance().getParamMap(ExmobiApp.getInstance());
        HashMap<String, String> stdProductParam = generalNavMap == null ? null : generalNavMap.get("stdProductParam");
        if (stdProductParam != null && stdProductParam.containsKey("prodDlgSelSortMode")) {
            return stdProductParam.get("prodDlgSelSortMode");
        }
        return "1";
    }

    /**
     * 按类型2格式化商品数量，可选择是否使用多计量单位显示
     * @param value 商品id
     * @param multiUnit
     * @return
     */
    public static String formatProductQuantityBySecondType(String value, boolean multiUnit) {
        // Type 2 on the offline product: its small store count.
        return formatItemQuantityByType(ProductOfflineCache.getInstance(ExmobiApp.getInstance()).getProductById(value), multiUnit, 2);
    }

    /**
     * 按类型2格式化数量，可选择是否使用多计量单位显示
     * @param item
     * @param multiUnit
     * @return
     */
    public static String formatQuantityBySecondType(JxcCacheRecord item, boolean multiUnit) {
        // Type 2 on a record: its amount with the location field as suffix, still rounded to the
        // quantity decimals.
        return formatQuantityByType(item, multiUnit, 2);
    }

    /**
     * 格式化总金额
     * @param code
     * @return
     */
    public static String formatTotalPrice(String code) {
        // Rounds the summed line amounts of the cached records for code to the amount decimal
        // setting, with grouping.
        return formatScaleGrouped(""+sumItemAmount(code), getAmountDecimalMaxLength(),true);
    }

    public static double sumItemAmount(String id) {
        // Loads the cached records for the id and sums quantity times unit price per line,
        // skipping records flagged printed. When the product is cached, the unit price comes from
        // calcItemValue: record price, then cm price, then list price times unit ratio. Otherwise
        // it is the record price, or 0. Each line is rounded before it is added, so 3 × 0.125
        // contributes 0.38 at 2 decimals. The total is not rounded again.
        double amount = 0;
        List<JxcCacheRecord> dataCache = JxcCache.getInstance(ExmobiApp.getInstance()).loadPdCaches(id);
        if (dataCache != null) {
            for (JxcCacheRecord record : dataCache) {
                if (record.getPrinted() != null && record.getPrinted())
                    continue;
                ProductInfo info = ProductOfflineCache.getInstance(ExmobiApp.getInstance()).getProductById(record.getCode());
                Double unitPrice = info == null ? CommonUtils.toDoubleOr(record.getPrice(), 0.0) : calcItemValue(record, info);
                double itemQty = record.getQuantity() == null ? 0.0 : record.getQuantity();
                amount += roundTo(itemQty * unitPrice, getAmountDecimalMaxLength());
            }
        }
        return amount;
    }

    /**
     * Largest value that fits the quantity digit limits: numMaxLength nines, then a point and
     * numDecimalMaxLength nines when decimals are allowed. Example: 5 and 2 give 99999.99. The
     * settings are re-read on every loop test.
     */
    public static double getMaxAmount() {
        String max = "";
        //整数位
        for (int i = 0; i < getNumMaxLength(); i++) {
            max += "9";
        }
        //小数位
        if (getNumDecimalMaxLength() > 0) {
            max += ".";
            for (int i = 0; i < getNumDecimalMaxLength(); i++) {
                max += "9";
            }
        }
        return CommonUtils.parseDoubleOr(max, 0.0);
    }

    /**
     * Same construction from the price digit settings.
     */
    public static double getMaxPrice() {
        String max = "";
        //整数位
        for (int i = 0; i < getPriceMaxLength(); i++) {
            max += "9";
        }
        //小数位
        if (getPriceDecimalMaxLength() > 0) {
            max += ".";
            for (int i = 0; i < getPriceDecimalMaxLength(); i++) {
                max += "9";
            }
        }
        return CommonUtils.parseDoubleOr(max, 0.0);
    }

    /**
     * Same construction from the amount digit settings.
     */
    public static double getMaxQuantity() {
        String max = "";
        //整数位
        for (int i = 0; i < getAmountMaxLength(); i++) {
            max += "9";
        }
        //小数位
        if (getAmountDecimalMaxLength() > 0) {
            max += ".";
            for (int i = 0; i < getAmountDecimalMaxLength(); i++) {
                max += "9";
            }
        }
        return CommonUtils.parseDoubleOr(max, 0.0);
    }

    public static String formatAmountText(String amount, boolean showShortMode) {
        // Unparseable text reads as 0.0 and prints "0.00" at 2 decimals. showShortMode is passed
        // on as the grouping flag, so "1234.5" becomes "1,234.50".
        String value = "" + CommonUtils.parseDoubleOr(amount, 0.0);
        return formatScaleGrouped(value, getAmountDecimalMaxLength(), showShortMode);
    }

    public static String formatPriceText(String price, boolean showShortMode) {
        // Parsed like formatAmountText but rounded to the quantity decimal setting, not the price
        // one.
        String value = "" + CommonUtils.parseDoubleOr(price, 0.0);
        return formatScaleGrouped(value, getNumDecimalMaxLength(), showShortMode);
    }

    /**
     * 按类型2格式化商品数量
     * @param info
     * @param multiUnit
     * @return
     */
    public static String formatItemQuantityBySecondType(ProductInfo info, boolean multiUnit) {
        // Type 2: the small store count.
        return formatItemQuantityByType(info, multiUnit, 2);
    }

    /**
     * 按类型1格式化数量，可选择是否使用多计量单位显示
     * @param item
     * @param multiUnit
     * @return
     */
    public static String formatQuantityUnit(JxcCacheRecord item, boolean multiUnit) {
        // Type 1: the record's tax rate, with the status field as suffix.
        return formatQuantityByType(item, multiUnit, 1);
    }

    /**
     * 按类型1格式化商品数量，可选择是否使用多计量单位显示
     * @param info
     * @param multiUnit
     * @return
     */
    public static String formatItemQuantityUnit(ProductInfo info, boolean multiUnit) {
        // Type 1: the product's big store count.
        return formatItemQuantityByType(info, multiUnit, 1);
    }

    public static String formatProductQuantityUnit(String pdId, boolean multiUnit) {
        // Type 1 on the offline product looked up by id; an unknown id gives an empty string.
        return formatItemQuantityByType(ProductOfflineCache.getInstance(ExmobiApp.getInstance()).getProductById(pdId), multiUnit, 1);
    }

    /**
     * 格式化单价 只是使用了单独的小数位数
     * @param number
     * @param needGroup
     * @return
     */
    public static String formatNumberWithDecimals(Double number, boolean needGroup) {
        // Same as formatNumber but with the price decimal setting.
        return formatScaleGrouped("" + CommonUtils.toDoubleOr(number, 0.0), getPriceDecimalMaxLength(), needGroup);
    }

    /** Names the suyan order screens use: formatScaleGrouped, the trimmed format, the quantity decimals. */
    public static String formatScale(String value, int scale, boolean needGroup) {
        return formatScaleGrouped(value, scale, needGroup);
    }

    public static String formatNumber(String value, int scale, boolean needGroup) {
        return formatScaleTrimmed(value, scale, needGroup);
    }

    public static int getDecimalDigits() {
        return getNumDecimalMaxLength();
    }

    /**
     * 按指定小数位数四舍五入格式化
     * @param value
     * @param scale 小数位数，小于0时按2位处理
     * @param needGroup 是否使用千分位分隔
     * @return 无法解析时原样返回
     */
    public static String formatScaleGrouped(String value, int scale, boolean needGroup) {
        // Rounds half up to scale decimals (2 when negative) and formats with Locale.CHINA,
        // keeping every decimal. Example: "1234.5" at scale 2 grouped gives "1,234.50", and at
        // scale 0 gives "1,235". Text BigDecimal cannot parse, such as "null" from a concatenated
        // null Double, is returned unchanged because the catch leaves value as passed. A null
        // string comes back as null.
        try {
            BigDecimal bigDecimal = new BigDecimal(value);
            if (scale < 0) {
                scale = 2;
            }
            double rounded = bigDecimal.setScale(scale, RoundingMode.HALF_UP).doubleValue();
            if (needGroup) {
                value = String.format(Locale.CHINA, "%1$,." + scale + "f", Double.valueOf(rounded));
            } else {
                value = String.format(Locale.CHINA, "%1$." + scale + "f", Double.valueOf(rounded));
            }
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * 根据product id从本地缓存中查询 相同商品的数量列表
     * @param code
     * @return
     */
    public static List<JxcCacheRecord> listItemsByCode(String code) {
        // A blank code gives null rather than an empty list; otherwise the cached records for that
        // product come from JxcCache.
        if (CommonUtils.isBlank(code)){
            return null;
        }else {
            return JxcCache.getInstance(ExmobiApp.getInstance()).loadPdCaches(code);
        }
    }

    /**
     * 获取单位后缀
     * @param iPdRecord
     * @param iProduct
     * @return
     */
    public static String unitSuffix(JxcCacheRecord iPdRecord, ProductInfo iProduct) {
        // Defaults to the cm price branch.
        return unitSuffixWithFlag(iPdRecord, iProduct, true);
    }

    public static String unitSuffixWithFlag(JxcCacheRecord iPdRecord, ProductInfo iProduct, boolean useSmallUnit) {
        // Defaults hasPrice to true.
        return unitSuffixWithFlags(iPdRecord, iProduct, useSmallUnit, true);
    }

    public static String unitSuffixWithFlags(JxcCacheRecord iPdRecord, ProductInfo iProduct, boolean useSmallUnit, boolean hasPrice) {
        // Defaults isSelf to true.
        return unitSuffixFull(iPdRecord, iProduct, useSmallUnit, hasPrice, true);
    }

    public static String unitSuffixFull(JxcCacheRecord iPdRecord, ProductInfo iProduct, boolean useSmallUnit, boolean hasPrice, boolean isSelf) {
        // Picks the unit name that matches the price source. A record price means the record's
        // unit name (its barcode field). Next, when isSelf and the product's cm price
        // (useSmallUnit) or discount price exists, it is the unit or the small unit. Otherwise it
        // is the big unit when hasPrice is set, else the plain unit. The name gets a "/" prefix,
        // or the result is empty for a blank name. Example: a priced record with barcode "box"
        // gives "/box". iProduct must be non-null whenever the record has no price.
        String unitName = "";
        if (useSmallUnit) {
            if (iPdRecord != null && iPdRecord.getPrice() != null) {
                unitName = iPdRecord.getBarcode();
            } else if (isSelf && iProduct.getCmPrice() != null) {
                unitName = iProduct.getUnit();
            } else if (hasPrice) {
                unitName = iProduct.getBigUnit();
            } else {
                unitName = iProduct.getUnit();
            }
        } else {
            if (iPdRecord != null && iPdRecord.getPrice() != null) {
                unitName = iPdRecord.getBarcode();
            } else if (isSelf && iProduct.getDisPrice() != null) {
                unitName = iProduct.getSmallUnit();
            } else if (hasPrice) {
                unitName = iProduct.getBigUnit();
            } else {
                unitName = iProduct.getUnit();
            }
        }
        return CommonUtils.isBlank(unitName) ? "" : "/"+unitName;
    }


    // Names the van-sale, shipping and Suyan order screens use for the members above.
    public static String formatProductAmount(String pdId, double quantity, boolean multiUnit) {
        // Leaves showZero off, so a zero multi-unit result is empty.
        return formatBaseQuantity(pdId, quantity, multiUnit);
    }

    public static String formatStockText(JxcCacheRecord record, boolean multiUnit) {
        // A null stock reads as 0; the record itself must not be null.
        return formatBaseQuantity(record.getCode(), record.getStock() == null ? 0.0 : record.getStock(), multiUnit);
    }

    public static String format(String value, int scale, boolean needGroup) {
        // Fixed-decimal formatting under a shorter name.
        return formatScaleGrouped(value, scale, needGroup);
    }

    public static int getAmountScale() {
        // The amount decimal setting.
        return getAmountDecimalMaxLength();
    }

    public static int getPriceScale() {
        // The price decimal setting.
        return getPriceDecimalMaxLength();
    }

    public static int getCountScale() {
        // The quantity decimal setting.
        return getNumDecimalMaxLength();
    }

    public static int getNumScale() {
        // Also the quantity decimal setting, the same value as getCountScale.
        return getNumDecimalMaxLength();
    }
}
