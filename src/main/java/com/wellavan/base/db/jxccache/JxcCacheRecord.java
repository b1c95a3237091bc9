/*
 * Carries one cached record as serializable data: order and source numbers, item code, name and
 * barcode, quantities and money values, boolean status flags, and warehouse, customer and operator
 * names, followed by a second block of sale-line fields. Almost every member is a plain accessor.
 * The few with logic are setPrice(String) and setId(String), which parse text and turn bad text
 * into null instead of throwing, getProductId, which falls back to code, and getTicketNumber,
 * which formats the voucher count as text. Records can nest through children and parentId, and
 * itemMap keeps extra info per string key in insertion order.
 */
package com.wellavan.base.db.jxccache;

import com.wellavan.lightapp.chexiao.model.ExtraInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class JxcCacheRecord implements Serializable {

    private Long id;
    private String orderNo;
    private String sourceNo;
    private String sourceType;
    private String type;
    /**
     * code, name and barcode here, and quantity below, are public fields that also have accessors,
     * so direct writes and setter calls change the same value.
     */
    public String code;
    public String name;
    public String barcode;
    private String location;
    private String batchNo;
    /**
     * Boxed numbers where null means no value; each amount is stored as given, and nothing here
     * derives amount or totalAmount from price, quantity, taxRate or discount.
     */
    private Double price;
    public Double quantity;
    private Double amount;
    private Double taxRate;
    private String remark;
    private String unit;
    private String warehouse;
    private String warehouseName;
    private String customer;
    private String customerName;
    private String operator;
    private String operatorName;
    private Double totalAmount;
    private Double discount;

    /**
     * Boxed flags have three states: null, which the no-argument constructor leaves, differs from
     * false, and unboxing null in a condition throws NullPointerException.
     */
    private Boolean deleted;
    private Boolean locked;
    private Boolean printed;
    private Boolean checked;
    private Boolean synced;
    private String memo;
    private String status;
    /**
     * Holds a parent record's id; nothing in this class fills it from children or fills children
     * from it.
     */
    private Long parentId;
    private Boolean valid;

    public Double getTotalAmount() {
        return totalAmount;
    }

    public String getOperator() {
        return operator;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public String getWarehouse() {
        return warehouse;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public String getCustomer() {
        return customer;
    }

    public String getCustomerName() {
        return customerName;
    }

    /**
     * Extra info by string key; LinkedHashMap iterates entries in the order they were first put,
     * and putting an existing key replaces its value without moving it.
     */
    public LinkedHashMap<String, ExtraInfo> itemMap=new LinkedHashMap<>();
    /**
     * 临时储存缓存记录列表，非数据表字段
     */
    public List<JxcCacheRecord> children = new ArrayList<>();

    /**
     * Leaves every field without an initializer null; itemMap, children, propValues and numUnit
     * still get their empty defaults.
     */
    public JxcCacheRecord() {
    }

    /**
     * Takes 33 values by position in an order unlike the field order; many neighbours share a type
     * (price and quantity, the four flags checked to locked), so a shifted argument compiles and
     * lands in the wrong field, and none of the sale-line fields below is set here.
     */
    public JxcCacheRecord(Long id, String code, String name, String type, String unit, Double price,
                          Double quantity, String remark, String barcode,
                          Double amount, String batchNo, String location, Double taxRate, String memo, String status,
                          Double discount, Boolean checked, Boolean deleted,
                          Boolean synced, Boolean locked, String orderNo, Boolean valid, Boolean printed, Long parentId,
                          String sourceNo, String sourceType, Double totalAmount,
                          String operator, String operatorName, String warehouse, String warehouseName,
                          String customer, String customerName
    ) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.type = type;
        this.unit = unit;
        this.price = price;
        this.quantity = quantity;
        this.remark = remark;
        this.barcode = barcode;
        this.amount = amount;
        this.batchNo = batchNo;
        this.location = location;
        this.taxRate = taxRate;
        this.memo = memo;
        this.status = status;

        this.discount = discount;
        this.checked = checked;
        this.deleted = deleted;
        this.synced = synced;
        this.locked = locked;
        this.orderNo = orderNo;
        this.valid = valid;
        this.printed = printed;
        this.parentId = parentId;
        this.sourceNo = sourceNo;
        this.sourceType = sourceType;
        this.totalAmount = totalAmount;
        this.operator = operator;
        this.operatorName = operatorName;
        this.warehouse = warehouse;
        this.warehouseName = warehouseName;
        this.customer = customer;
        this.customerName = customerName;
    }

    public Long getId() {
        return this.id;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }

    /** A price given as text (a unit's price field); unparsable text sets null. */
    public void setPrice(String price) {
        Double d = null;
        try {
            // Trims before parsing, so " 12.5 " gives 12.5, null skips parsing, and "abc" throws
            // NumberFormatException, which the catch turns into null; text such as "NaN" or "1e3"
            // parses and is stored.
            d = price == null ? null : Double.valueOf(price.trim());
        } catch (NumberFormatException e) {
            d = null;
        }
        // Delegates to the Double overload; with both overloads present, a call passing a bare
        // null literal is ambiguous and does not compile, so a typed null is needed.
        setPrice(d);
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    /** A product id given as text; text that is not a number leaves no id. */
    public void setId(String id) {
        Long value = null;
        try {
            // "42" gives 42, while "4.2", empty text and numbers past Long's range throw
            // NumberFormatException; the empty catch keeps value null, so the id is cleared rather
            // than left as it was.
            value = id == null ? null : Long.valueOf(id.trim());
        } catch (NumberFormatException e) {
        }
        setId(value);
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public void setSynced(Boolean synced) {
        this.synced = synced;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return this.type;
    }

    public void setLocked(Boolean locked) {
        this.locked = locked;
    }

    public void setTaxRate(Double taxRate) {
        this.taxRate = taxRate;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUnit() {
        return this.unit;
    }

    public void setValid(Boolean valid) {
        this.valid = valid;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Double getPrice() {
        return this.price;
    }

    public void setPrinted(Boolean printed) {
        this.printed = printed;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public Double getQuantity() {
        return this.quantity;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getBarcode() {
        return this.barcode;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public Double getAmount() {
        return this.amount;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBatchNo() {
        return this.batchNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getLocation() {
        return this.location;
    }

    public void setSourceNo(String sourceNo) {
        this.sourceNo = sourceNo;
    }

    public Double getTaxRate() {
        return this.taxRate;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getMemo() {
        return this.memo;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getStatus() {
        return this.status;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public Double getDiscount() {
        return this.discount;
    }

    public void setWarehouse(String warehouse) {
        this.warehouse = warehouse;
    }

    public Boolean getChecked() {
        return this.checked;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public Boolean getDeleted() {
        return this.deleted;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public Boolean getSynced() {
        return this.synced;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public Boolean getLocked() {
        return this.locked;
    }

    public String getOrderNo() {
        return this.orderNo;
    }

    public Boolean getValid() {
        return this.valid;
    }

    public Boolean getPrinted() {
        return this.printed;
    }

    public Long getParentId() {
        return this.parentId;
    }

    public String getSourceNo() {
        return this.sourceNo;
    }

    public String getSourceType() {
        return this.sourceType;
    }

    // Van-sale line members: product id, entered count and unit, voucher count,
    // sale type, gift and promotion flags, the book (stock count) ids and the three unit counts.
    public String propValues = "";
    /**
     * propValues and numUnit start as empty strings, not null, unlike every other field in this
     * block.
     */
    public String numUnit = "";
    private String prodId;
    private Double num;
    private String inputUnit;
    private String inputUnitName;
    private Double ticketNum;
    private String promotionId;
    private String promoFlag;
    private String reason;
    private String saleType;
    /**
     * The name and label fields are stored separately from saleType and saleMode and are not
     * looked up or kept in step with them.
     */
    private String saleTypeName;
    private Double saleTypePriceRate;
    private String saleMode;
    private String saleModeLabel;
    private String unitSuffix;
    private Boolean gift;
    private String bookId;
    private String bookDetailId;
    /**
     * stock, changeCount, returnCount and leftCount are Doubles, while the default, first and
     * second counts below are Strings, so those three hold text and need parsing before any
     * arithmetic.
     */
    private Double stock;
    private Double changeCount;
    private Double returnCount;
    private Double leftCount;
    private String defaultCount;
    private String defaultUnitId;
    private String defaultUnitName;
    private String firstCount;
    private String firstUnitId;
    private String firstUnitName;
    private String secondCount;
    private String secondUnitId;
    private String secondUnitName;

    /**
     * Names the store report uses: the product id (a cached cart line keeps it as its code), and
     * the production date a cached batch line carries as its batch.
     */
    public String getProductId() { return prodId != null ? prodId : code; }
    public String getProductionDate() { return batchNo; }
    /**
     * Returns the raw field, which may be null where getProductId would fall back to code.
     */
    public String getProdId() { return prodId; }
    /**
     * Changes what getProductId returns; setting it back to null makes getProductId return code
     * again.
     */
    public void setProdId(String prodId) { this.prodId = prodId; }
    public Double getNum() { return num; }
    public void setNum(Double num) { this.num = num; }
    public String getInputUnit() { return inputUnit; }
    public void setInputUnit(String inputUnit) { this.inputUnit = inputUnit; }
    public String getInputUnitName() { return inputUnitName; }
    public void setInputUnitName(String inputUnitName) { this.inputUnitName = inputUnitName; }
    public Double getTicketNum() { return ticketNum; }
    public void setTicketNum(Double ticketNum) { this.ticketNum = ticketNum; }
    /**
     * Formats through String.valueOf, so a whole count keeps its decimal, e.g. 3.0 gives "3.0";
     * null stays null rather than becoming "null".
     */
    public String getTicketNumber() { return ticketNum == null ? null : String.valueOf(ticketNum); }
    public String getPromotionId() { return promotionId; }
    public void setPromotionId(String promotionId) { this.promotionId = promotionId; }
    public String getPromoFlag() { return promoFlag; }
    public void setPromoFlag(String promoFlag) { this.promoFlag = promoFlag; }
    public String getReason() { return reason; }
    public void setReason(String reason) { this.reason = reason; }
    public String getSaleType() { return saleType; }
    public void setSaleType(String saleType) { this.saleType = saleType; }
    public String getSaleTypeName() { return saleTypeName; }
    public void setSaleTypeName(String saleTypeName) { this.saleTypeName = saleTypeName; }
    public Double getSaleTypePriceRate() { return saleTypePriceRate; }
    public void setSaleTypePriceRate(Double saleTypePriceRate) { this.saleTypePriceRate = saleTypePriceRate; }
    public String getSaleMode() { return saleMode; }
    public void setSaleMode(String saleMode) { this.saleMode = saleMode; }
    public String getSaleModeLabel() { return saleModeLabel; }
    public void setSaleModeLabel(String saleModeLabel) { this.saleModeLabel = saleModeLabel; }
    public String getUnitSuffix() { return unitSuffix; }
    public void setUnitSuffix(String unitSuffix) { this.unitSuffix = unitSuffix; }
    /**
     * Returns the boxed field, so it may be null, and using the result directly as a condition
     * throws NullPointerException when unset.
     */
    public Boolean isGift() { return gift; }
    public void setGift(Boolean gift) { this.gift = gift; }
    public String getBookId() { return bookId; }
    public void setBookId(String bookId) { this.bookId = bookId; }
    public String getBookDetailId() { return bookDetailId; }
    public void setBookDetailId(String bookDetailId) { this.bookDetailId = bookDetailId; }
    public Double getStock() { return stock; }
    public void setStock(Double stock) { this.stock = stock; }
    public Double getChangeCount() { return changeCount; }
    public void setChangeCount(Double changeCount) { this.changeCount = changeCount; }
    public Double getReturnCount() { return returnCount; }
    public void setReturnCount(Double returnCount) { this.returnCount = returnCount; }
    public Double getLeftCount() { return leftCount; }
    public void setLeftCount(Double leftCount) { this.leftCount = leftCount; }
    public String getDefaultCount() { return defaultCount; }
    public void setDefaultCount(String defaultCount) { this.defaultCount = defaultCount; }
    public String getDefaultUnitId() { return defaultUnitId; }
    public void setDefaultUnitId(String defaultUnitId) { this.defaultUnitId = defaultUnitId; }
    public String getDefaultUnitName() { return defaultUnitName; }
    public void setDefaultUnitName(String defaultUnitName) { this.defaultUnitName = defaultUnitName; }
    public String getFirstCount() { return firstCount; }
    public void setFirstCount(String firstCount) { this.firstCount = firstCount; }
    public String getFirstUnitId() { return firstUnitId; }
    public void setFirstUnitId(String firstUnitId) { this.firstUnitId = firstUnitId; }
    public String getFirstUnitName() { return firstUnitName; }
    public void setFirstUnitName(String firstUnitName) { this.firstUnitName = firstUnitName; }
    public String getSecondCount() { return secondCount; }
    public void setSecondCount(String secondCount) { this.secondCount = secondCount; }
    public String getSecondUnitId() { return secondUnitId; }
    public void setSecondUnitId(String secondUnitId) { this.secondUnitId = secondUnitId; }
    public String getSecondUnitName() { return secondUnitName; }
    public void setSecondUnitName(String secondUnitName) { this.secondUnitName = secondUnitName; }
}
