/*
 * Parses the JSON reply to a code 1023 request into an OrderEntity whose products list holds
 * display rows. accepts reads the order header, then walks the products array. Each entry becomes
 * a ProductDetail, grouped by product id into productGroups unless countOnly is set. In ONLY_COUNT
 * date mode each entry is added to the order as it is. Otherwise entries are merged by product,
 * production date and interval, and each product gets one summary row whose propDetail text lists
 * counts per production date. StoreReporter sets countOnly before calling accepts and records a
 * false return as resultCode 1005.
 */
package com.wellavan.lightapp.store.report.request;

import android.text.TextUtils;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.model.ProductDetail;
import com.wellavan.lightapp.store.helper.StoreDisplayHelper;
import com.wellavan.lightapp.store.helper.StoreDisplayHelper.DateMode;
import com.wellavan.lightapp.store.model.OrderEntity;
import com.wellavan.lightapp.store.report.ReportResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class StoreDataResult extends ReportResult {
    
    /**
     * Built only when the reply's code is "1" and it has data; otherwise stays null.
     */
    public OrderEntity storeOrder;
    
    /**
     * code keeps the reply's code string; message is filled only when code is not "1" and the
     * reply carries one.
     */
    public String code, message;
    
    /**
     * Product id to its parsed entries, filled only when countOnly is false.
     */
    public HashMap<String, List<ProductDetail>> productGroups = new HashMap<String, List<ProductDetail>>();
    
    /**
     * Set by createResultByType from LatestDataRequest.valid before accepts runs; when true,
     * quantities start null and productGroups stays empty.
     */
    public boolean countOnly;
    
    public StoreDataResult() {
        super(123);
    }
    
    /**
     * Returns true for any reply with a code field, whether or not that code is "1". Returns false
     * when code is missing or when any parse step throws.
     */
    @Override
    public boolean accepts(String xml) {
        boolean result = false;
        try {
            JSONObject jobj = new JSONObject(xml);
            if (jobj.has("code")) {
                code = jobj.getString("code");
                if ("1".equalsIgnoreCase(code)) {
                    if (jobj.has("data")) {
                        JSONObject data = jobj.getJSONObject("data");
                        // If a later step throws, this partly built storeOrder stays set even
                        // though accepts returns false.
                        storeOrder = new OrderEntity();
                        // Missing header keys become empty strings rather than null, and amount is
                        // always reset to 0.0.
                        storeOrder.id = data.has("id") ? data.getString("id") : "";
                        storeOrder.orderNo = data.has("orderNo") ? data.getString("orderNo") : "";
                        storeOrder.submitDate = data.has("submitDate") ? data.getString("submitDate") : "";
                        storeOrder.submitTime = data.has("submitTime") ? data.getString("submitTime") : "";
                        storeOrder.empId = data.has("empId") ? data.getString("empId") : "";
                        storeOrder.empName = data.has("empName") ? data.getString("empName") : "";
                        storeOrder.cmId = data.has("cmId") ? data.getString("cmId") : "";
                        storeOrder.cmName = data.has("cmName") ? data.getString("cmName") : "";
                        storeOrder.amount = 0.0;
                        storeOrder.locationC = data.has("locationC") ? data.getString("locationC") : "";
                        storeOrder.locationA = data.has("locationA") ? data.getString("locationA") : "";
                        storeOrder.pictures = data.has("pictures") ? data.getString("pictures") : "";
                        storeOrder.remarks = data.has("remarks") ? data.getString("remarks") : "";
                        storeOrder.confirmEmpId = data.has("confirmEmpId") ? data.getString("confirmEmpId") : "";
                        storeOrder.confirmEmpName = data.has("confirmEmpName") ? data.getString("confirmEmpName") : "";
                        storeOrder.confirmTime = data.has("confirmTime") ? data.getString("confirmTime") : "";
                        if (data.has("products")) {
                            JSONArray arr = data.getJSONArray("products");
                            if (arr != null) {
                                JSONObject obj = null;
                                // The local code declared here shadows the field, so spec values
                                // assigned to it never overwrite the reply code kept in the field.
                                String id, name, code, price, qty, inputUnit;
                                // Product id to merged entries for the summary rows; as a HashMap
                                // it yields summary rows in hash order, not reply order.
                                HashMap<String, List<ProductDetail>> mapIterval = new HashMap<String, List<ProductDetail>>();
                                for (int i = 0; i < arr.length(); i++) {
                                    obj = arr.getJSONObject(i);
                                    
                                    ProductDetail item = new ProductDetail();
                                    
                                    id = obj.has("id") ? obj.getString("id") : "";
                                    item.setId(id);
                                    name = obj.has("name") ? obj.getString("name") : "";
                                    item.id = name;
                                    code = obj.has("spec") ? obj.getString("spec") : "";
                                    item.code2 = code;
                                    price = obj.has("inputPrice") ? obj.getString("inputPrice") : "";
                                    // Missing or unparsable prices become 0.0.
                                    item.setPrice(CommonUtils.toDoubleOr(price, 0.00));
                                    
                                    // With countOnly the quantity starts null; only the
                                    // non-ONLY_COUNT branch below later overwrites it from qty.
                                    if (countOnly) {
                                        item.setQuantity(null);
                                    } else {
                                        qty = obj.has("qty") ? obj.getString("qty") : "";
                                        item.setQuantity(CommonUtils.toDoubleOr(qty, 0.00));
                                    }
                                    
                                    item.className = "";
                                    item.setRemarks(obj.has("remarks") ? obj.getString("remarks") : "");
                                    item.brand = obj.has("brand") ? obj.getString("brand") : "";
                                    // A tag counts as set when its key is present with any
                                    // non-empty value, so "0" still sets it.
                                    item.tagNew = obj.has("tagNew") && !TextUtils.isEmpty(obj.getString("tagNew"));
                                    item.tagHot = obj.has("tagHot") && !TextUtils.isEmpty(obj.getString("tagHot"));
                                    item.tagGift = obj.has("tagGift") && !TextUtils.isEmpty(obj.getString("tagGift"));
                                    item.tagSale = obj.has("tagSale") && !TextUtils.isEmpty(obj.getString("tagSale"));
                                    item.picture = obj.has("code") ? obj.getString("code") : "";
                                    item.unit2 = obj.has("barcode") ? obj.getString("barcode") : "";
                                    item.props = obj.has("status") ? obj.getString("status") : "";
                                    item.propDetail = obj.has("saleStatus") ? obj.getString("saleStatus") : "";
                                    item.barcode2 = obj.has("nameSpec") ? obj.getString("nameSpec") : "";
                                    inputUnit = obj.has("inputUnit") ? obj.getString("inputUnit") : "";
                                    item.setInputUnit(inputUnit);
                                    item.setInputUnitName(obj.has("inputUnitName") ? obj.getString("inputUnitName") : "");
                                    item.spec = obj.has("propValues") ? obj.getString("propValues") : "";
                                    
                                    // Every parsed entry goes into productGroups when countOnly is
                                    // false, including entries later dropped for a blank interval.
                                    if (!countOnly) {
                                        if (productGroups.containsKey(item.getProductId())) {
                                            List<ProductDetail> list = productGroups.get(item.getProductId());
                                            list.add(item);
                                        } else {
                                            List<ProductDetail> list = new ArrayList<ProductDetail>();
                                            list.add(item);
                                            productGroups.put(item.getProductId(), list);
                                        }
                                    }
                                    
                                    // ONLY_COUNT mode keeps one row per reply entry, with the
                                    // server's fomatNum text, and builds no summary rows because
                                    // mapIterval stays empty.
                                    if (StoreDisplayHelper.getInstance().getDateMode() == DateMode.ONLY_COUNT) {
                                        item.setFormatNum(obj.has("fomatNum") ? obj.getString("fomatNum") : "");
                                        storeOrder.products.add(item);
                                    } else {
                                        
                                        // Outside ONLY_COUNT the quantity is always read from qty,
                                        // even when countOnly nulled it above.
                                        item.setQuantity(CommonUtils.toDoubleOr(obj.has("qty") ? obj.getString("qty")
                                                : "", 0.0));
                                        item.setScDate(obj.has("scDate") ? obj.getString("scDate") : "");
                                        item.setDueDate(obj.has("dqDate") ? obj.getString("dqDate") : "");
                                        item.setIntervalName(obj.has("intervalName") ? obj.getString("intervalName")
                                                : "");
                                        // Entries without an interval name are left out of the
                                        // order entirely in this mode.
                                        if (CommonUtils.isBlank(item.getIntervalName())) {
                                            continue;
                                        }
                                        // Entries of one product with equal production date and
                                        // interval name are summed; for example two entries with
                                        // qty 2 and 3 become one entry with 5.0.
                                        if (mapIterval.containsKey(item.getProductId())) {
                                            
                                            // 同一生产日期和区间的商品合并数量
                                            List<ProductDetail> list = mapIterval.get(item.getProductId());
                                            boolean isExist = false;
                                            for (ProductDetail product : list) {
                                                // Only production date and interval name are
                                                // compared, with the "" + prefix making two nulls
                                                // equal, so entries differing only in due date merge
                                                // into one.
                                                if (("" + product.getProductionDate()).equals("" + item.getProductionDate())
                                                        && ("" + product.getIntervalName()).equals("" + item.getIntervalName())) {
                                                    // The merged total replaces the earlier entry's
                                                    // quantity and the later entry is discarded.
                                                    product.setQuantity(CommonUtils.toDoubleOr(product.getQuantity(), 0.0)
                                                            + CommonUtils.toDoubleOr(item.getQuantity(), 0.0));
                                                    isExist = true;
                                                    break;
                                                }
                                            }
                                            if (!isExist) {
                                                list.add(item);
                                            }
                                        } else {
                                            List<ProductDetail> list = new ArrayList<ProductDetail>();
                                            list.add(item);
                                            mapIterval.put(item.getProductId(), list);
                                        }
                                    }
                                }
                                
                                // Builds one summary ProductDetail per product id, using the first
                                // merged entry as the base; each list here holds at least one
                                // entry because it is created with one.
                                Iterator<String> idMap = mapIterval.keySet().iterator();
                                while (idMap.hasNext()) {
                                    String key = idMap.next();
                                    List<ProductDetail> items = mapIterval.get(key);
                                    ProductDetail base = items.get(0);
                                    StringBuilder sb = new StringBuilder();
                                    
                                    // When the base entry has no production date the product gets
                                    // a single count. With store count enabled only the base
                                    // entry's quantity is formatted; otherwise formatItemsTotal
                                    // formats all its entries.
                                    if (CommonUtils.isBlank(base.getProductionDate())) {
                                        if (StoreDisplayHelper.getInstance().isStoreCountEnabled()) {
                                            sb.append(PriceUtils.formatProductAmountWithZero(base.getProductId(),
                                                    CommonUtils.toDoubleOr(base.getQuantity(), 0.0),
                                                    StoreDisplayHelper.getInstance().isStoreCountEnabled(),
                                                    base.getQuantity() != null));
                                        } else {
                                            sb.append(PriceUtils.formatItemsTotal(items));
                                        }
                                    } else {
                                        // ProductDetail entries are regrouped under their
                                        // production date string, so two spellings of one date
                                        // form separate groups.
                                        HashMap<String, List<JxcCacheRecord>> mapByScDate = new HashMap<String, List<JxcCacheRecord>>();
                                        for (int i = 0; i < items.size(); ++i) {
                                            JxcCacheRecord product = items.get(i);
                                            if (mapByScDate.containsKey(product.getProductionDate())) {
                                                mapByScDate.get(product.getProductionDate()).add(product);
                                            } else {
                                                List<JxcCacheRecord> itemList = new ArrayList<JxcCacheRecord>();
                                                itemList.add(product);
                                                mapByScDate.put(product.getProductionDate(), itemList);
                                            }
                                        }
                                        
                                        List<Map.Entry<String, List<JxcCacheRecord>>> mappingList = null;
                                        mappingList = new ArrayList<Map.Entry<String, List<JxcCacheRecord>>>(
                                                mapByScDate.entrySet());
                                        // Groups are sorted by key string, so dates written at
                                        // fixed width with the most significant part first come
                                        // out in calendar order.
                                        Collections.sort(mappingList, new EntryKeyComparator(this));
                                        
                                        for (int i = 0; i < mappingList.size(); ++i) {
                                            Map.Entry<String, List<JxcCacheRecord>> mapping = mappingList.get(i);
                                            List<JxcCacheRecord> itemList = mapByScDate.get(mapping.getKey());
                                            JxcCacheRecord product = itemList.get(0);
                                            // Each date group is one line; a newline separates
                                            // lines but none trails the last.
                                            if (sb.length() != 0) {
                                                sb.append("\n");
                                            }
                                            
                                            sb.append(
                                                    ExmobiApp.getInstance().getString(R.string.order_product_count))
                                                    .append("  ");
                                            // With store count enabled the line shows the first
                                            // record's quantity, otherwise formatItemsTotal over
                                            // the whole date group.
                                            if (StoreDisplayHelper.getInstance().isStoreCountEnabled()) {
                                                sb.append(PriceUtils.formatProductAmountWithZero(product.getProductId(),
                                                        CommonUtils.toDoubleOr(product.getQuantity(), 0.0),
                                                        StoreDisplayHelper.getInstance().isStoreCountEnabled(),
                                                        product.getQuantity() != null));
                                            } else {
                                                sb.append(PriceUtils.formatItemsTotal(itemList));
                                            }
                                            
                                            sb.append("  ");
                                            // Date mode picks the date column: production date,
                                            // getCustomer() for DUE_DATE, or nothing for any other
                                            // mode.
                                            if (DateMode.PRODUCTION_DATE == StoreDisplayHelper.getInstance().getDateMode()) {
                                                sb.append(product.getProductionDate());
                                            } else if (DateMode.DUE_DATE == StoreDisplayHelper.getInstance().getDateMode()) {
                                                sb.append(product.getCustomer());
                                            }
                                            
                                            sb.append("  ").append(product.getCustomerName());
                                            
                                        }
                                        
                                    }
                                    
                                    // The summary row carries only the product id and the built
                                    // text in propDetail; other ProductDetail fields keep their
                                    // defaults.
                                    ProductDetail item = new ProductDetail();
                                    item.setId(base.getProductId());
                                    item.setPropDetail(sb.toString());
                                    storeOrder.products.add(item);
                                }
                            }
                        }
                    }
                    
                    // Counts as success even when data or products are missing, so storeOrder can
                    // still be null here.
                    result = true;
                } else {
                    if (jobj.has("message")) {
                        message = jobj.getString("message");
                    }
                    // A code other than "1" is still a parsed reply, so StoreReporter enables the
                    // result; message holds the server's text.
                    result = true;
                }
            }
            
        } catch (Exception e) {
            // Any exception while parsing, JSON or otherwise, rejects the whole reply.
            result = false;
        }
        return result;
    }
}
