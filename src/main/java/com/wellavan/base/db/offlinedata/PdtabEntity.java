/*
 * Holds one offline product row together with a second group of fields the constructor never sets,
 * and exposes many of both under extra alias names. The constructor fills only the first group;
 * the later group starts null and changes only through setters. Aliases keep no state of their
 * own: each reads or writes one existing field, so several names can return the same value and
 * writing through one changes them all. Both groups are ordinary fields of a Serializable class,
 * so Java serialization carries the screen-filled values along with the stored ones.
 */
package com.wellavan.base.db.offlinedata;

import java.io.Serializable;

/**
 * One product row of the offline product table, mapped by PdtabDao. The last four prices
 * are written on the device (customer prices and display fields), never by the offline import.
 */
public class PdtabEntity implements Serializable {

    /**
     * No serialVersionUID is declared, so Java derives one from the members; adding a field to
     * either group changes it, and copies serialized before then fail to read back.
     */
    private String id;
    private String prodCode;
    private String name;
    private String shortName;
    private String prodName;
    private String barcode;
    private String typeId;
    private String prop;
    /**
     * classNames is one String that getClassName and setClassName read and write as is; nothing
     * here splits it.
     */
    private String classNames;
    private String spec;
    /**
     * salePrice, exchangePrice and returnPrice are boxed and may be null, so callers must
     * null-check them before unboxing into arithmetic.
     */
    private Double salePrice;
    private Double exchangePrice;
    private Double returnPrice;
    /**
     * unit, bigPkgUnit, midUnit and smallUnit are separate text fields; nothing here converts
     * between them or keeps them consistent.
     */
    private String unit;
    private String brand;
    /**
     * isAvailable and isActive are Strings, not booleans, and getStoreFlag, getEnableStatus and
     * getState return them unchanged, so comparisons must be made as text.
     */
    private String isAvailable;
    private String isActive;
    /**
     * seq is the stored sort value; sortNo is a separate field, so setting one leaves the other
     * untouched.
     */
    private Double seq;
    private String bigPkgUnit;
    /**
     * bigPkgNum and midUnitNum are boxed counts that may be null; unboxing an unset one throws
     * NullPointerException.
     */
    private Double bigPkgNum;
    /**
     * showUnitId and showUnitName are set independently; getUnitId and getDefaultUnitId both
     * return showUnitId, so changing it changes both.
     */
    private String showUnitId;
    private String showUnitName;
    /**
     * Primitive flags start false after the no-arg constructor and cannot be null; each also backs
     * a tag alias, e.g. isKeyProd is the field getTagHot and setTagHot use.
     */
    private boolean isNewProd;
    private boolean isKeyProd;
    private boolean isPromotion;
    private boolean isGift;
    /**
     * isNew is a String separate from the boolean isNewProd: getTagXp reads this one while
     * getTagNew reads isNewProd, so the two can disagree.
     */
    private String isNew;
    private String isMustSale;
    /**
     * productPic is returned unchanged by getImageUrls, getImages, getPicUrls and getPictures;
     * none of them splits or rewrites it.
     */
    private String productPic;
    private String productRemarks;
    private String propDetail;
    private String midUnit;
    private Double midUnitNum;
    private String smallUnit;
    private String nameSpec;
    /**
     * weight is text, so it must be parsed before any arithmetic.
     */
    private String weight;
    private Double costPrice;
    private String saleStatus;
    /**
     * All four start null after the no-arg constructor; getBasePrice reads the first, getPrice and
     * setPrice the second, getMaxPrice and setMaxPrice the third, and getMinPrice, getLowestPrice
     * and setMinPrice the fourth.
     */
    private Double baseUnitPrice;
    private Double showPrice;
    private Double baseUnitPriceUp;
    private Double baseUnitPriceDown;

    public PdtabEntity() {
    }

    /**
     * Forty-two arguments in field order, covering only the stored fields; Strings and Doubles
     * each repeat, so two swapped arguments of the same type compile silently.
     */
    public PdtabEntity(String id, String prodCode, String name, String shortName, String prodName, String barcode, String typeId, String prop, String classNames, String spec, Double salePrice, Double exchangePrice, Double returnPrice, String unit, String brand, String isAvailable, String isActive, Double seq, String bigPkgUnit, Double bigPkgNum, String showUnitId, String showUnitName, boolean isNewProd, boolean isKeyProd, boolean isPromotion, boolean isGift, String isNew, String isMustSale, String productPic, String productRemarks, String propDetail, String midUnit, Double midUnitNum, String smallUnit, String nameSpec, String weight, Double costPrice, String saleStatus, Double baseUnitPrice, Double showPrice, Double baseUnitPriceUp, Double baseUnitPriceDown) {
        this.id = id;
        this.prodCode = prodCode;
        this.name = name;
        this.shortName = shortName;
        this.prodName = prodName;
        this.barcode = barcode;
        this.typeId = typeId;
        this.prop = prop;
        this.classNames = classNames;
        this.spec = spec;
        this.salePrice = salePrice;
        this.exchangePrice = exchangePrice;
        this.returnPrice = returnPrice;
        this.unit = unit;
        this.brand = brand;
        this.isAvailable = isAvailable;
        this.isActive = isActive;
        this.seq = seq;
        this.bigPkgUnit = bigPkgUnit;
        this.bigPkgNum = bigPkgNum;
        this.showUnitId = showUnitId;
        this.showUnitName = showUnitName;
        this.isNewProd = isNewProd;
        this.isKeyProd = isKeyProd;
        this.isPromotion = isPromotion;
        this.isGift = isGift;
        this.isNew = isNew;
        this.isMustSale = isMustSale;
        this.productPic = productPic;
        this.productRemarks = productRemarks;
        this.propDetail = propDetail;
        this.midUnit = midUnit;
        this.midUnitNum = midUnitNum;
        this.smallUnit = smallUnit;
        this.nameSpec = nameSpec;
        this.weight = weight;
        this.costPrice = costPrice;
        this.saleStatus = saleStatus;
        this.baseUnitPrice = baseUnitPrice;
        this.showPrice = showPrice;
        this.baseUnitPriceUp = baseUnitPriceUp;
        this.baseUnitPriceDown = baseUnitPriceDown;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProdCode() {
        return prodCode;
    }

    public void setProdCode(String prodCode) {
        this.prodCode = prodCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getProdName() {
        return prodName;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getProp() {
        return prop;
    }

    public void setProp(String prop) {
        this.prop = prop;
    }

    public String getClassNames() {
        return classNames;
    }

    public void setClassNames(String classNames) {
        this.classNames = classNames;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public Double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(Double salePrice) {
        this.salePrice = salePrice;
    }

    public Double getExchangePrice() {
        return exchangePrice;
    }

    public void setExchangePrice(Double exchangePrice) {
        this.exchangePrice = exchangePrice;
    }

    public Double getReturnPrice() {
        return returnPrice;
    }

    public void setReturnPrice(Double returnPrice) {
        this.returnPrice = returnPrice;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getIsAvailable() {
        return isAvailable;
    }

    public void setIsAvailable(String isAvailable) {
        this.isAvailable = isAvailable;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public Double getSeq() {
        return seq;
    }

    public void setSeq(Double seq) {
        this.seq = seq;
    }

    public String getBigPkgUnit() {
        return bigPkgUnit;
    }

    public void setBigPkgUnit(String bigPkgUnit) {
        this.bigPkgUnit = bigPkgUnit;
    }

    public Double getBigPkgNum() {
        return bigPkgNum;
    }

    public void setBigPkgNum(Double bigPkgNum) {
        this.bigPkgNum = bigPkgNum;
    }

    public String getShowUnitId() {
        return showUnitId;
    }

    public void setShowUnitId(String showUnitId) {
        this.showUnitId = showUnitId;
    }

    public String getShowUnitName() {
        return showUnitName;
    }

    public void setShowUnitName(String showUnitName) {
        this.showUnitName = showUnitName;
    }

    public boolean getIsNewProd() {
        return isNewProd;
    }

    public void setIsNewProd(boolean isNewProd) {
        this.isNewProd = isNewProd;
    }

    public boolean getIsKeyProd() {
        return isKeyProd;
    }

    public void setIsKeyProd(boolean isKeyProd) {
        this.isKeyProd = isKeyProd;
    }

    public boolean getIsPromotion() {
        return isPromotion;
    }

    public void setIsPromotion(boolean isPromotion) {
        this.isPromotion = isPromotion;
    }

    public boolean getIsGift() {
        return isGift;
    }

    public void setIsGift(boolean isGift) {
        this.isGift = isGift;
    }

    public String getIsNew() {
        return isNew;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public String getIsMustSale() {
        return isMustSale;
    }

    public void setIsMustSale(String isMustSale) {
        this.isMustSale = isMustSale;
    }

    public String getProductPic() {
        return productPic;
    }

    public void setProductPic(String productPic) {
        this.productPic = productPic;
    }

    public String getProductRemarks() {
        return productRemarks;
    }

    public void setProductRemarks(String productRemarks) {
        this.productRemarks = productRemarks;
    }

    public String getPropDetail() {
        return propDetail;
    }

    public void setPropDetail(String propDetail) {
        this.propDetail = propDetail;
    }

    public String getMidUnit() {
        return midUnit;
    }

    public void setMidUnit(String midUnit) {
        this.midUnit = midUnit;
    }

    public Double getMidUnitNum() {
        return midUnitNum;
    }

    public void setMidUnitNum(Double midUnitNum) {
        this.midUnitNum = midUnitNum;
    }

    public String getSmallUnit() {
        return smallUnit;
    }

    public void setSmallUnit(String smallUnit) {
        this.smallUnit = smallUnit;
    }

    public String getNameSpec() {
        return nameSpec;
    }

    public void setNameSpec(String nameSpec) {
        this.nameSpec = nameSpec;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public Double getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(Double costPrice) {
        this.costPrice = costPrice;
    }

    public String getSaleStatus() {
        return saleStatus;
    }

    public void setSaleStatus(String saleStatus) {
        this.saleStatus = saleStatus;
    }

    public Double getBaseUnitPrice() {
        return baseUnitPrice;
    }

    public void setBaseUnitPrice(Double baseUnitPrice) {
        this.baseUnitPrice = baseUnitPrice;
    }

    public Double getShowPrice() {
        return showPrice;
    }

    public void setShowPrice(Double showPrice) {
        this.showPrice = showPrice;
    }

    public Double getBaseUnitPriceUp() {
        return baseUnitPriceUp;
    }

    public void setBaseUnitPriceUp(Double baseUnitPriceUp) {
        this.baseUnitPriceUp = baseUnitPriceUp;
    }

    public Double getBaseUnitPriceDown() {
        return baseUnitPriceDown;
    }

    public void setBaseUnitPriceDown(Double baseUnitPriceDown) {
        this.baseUnitPriceDown = baseUnitPriceDown;
    }

    // Not stored in pdtab: prices, stock and unit details that the product screens fill from the
    // server's replies or from the chosen unit.
    private Double cmPrice;
    /**
     * suggestPrice and disPrice are boxed and start null; nothing here derives one price from
     * another.
     */
    private Double suggestPrice;
    private Double disPrice;
    /**
     * changeNum and returnNum are boxed counts, null until set.
     */
    private Double changeNum;
    private Double returnNum;
    /**
     * validPeriod and shelfLife are text with no format checked here.
     */
    private String validPeriod;
    private String shelfLife;
    /**
     * storeCount, currentStock and enableStock each have two setters: the Double one accepts null,
     * while the double one boxes its value, so the field is never null after it.
     */
    private Double storeCount;
    private Double currentStock;
    private Double enableStock;
    private Double storeCountTotal;
    private Double bigStoreCount;
    private Double smallStoreCount;
    /**
     * safeQuantity and suggestQuantity are Strings while the stock counts are Doubles, so
     * comparing them needs parsing first.
     */
    private String safeQuantity;
    private String suggestQuantity;
    private Double stockAmount;
    /**
     * smallUnitNum is separate from midUnitNum and bigPkgNum; no count here is computed from the
     * others.
     */
    private Double smallUnitNum;
    /**
     * midUnitPrice, bigPkgPrice and smallUnitPrice are independent boxed values; setting showPrice
     * does not update them.
     */
    private Double midUnitPrice;
    private Double bigPkgPrice;
    private Double smallUnitPrice;
    private String midUnitBarcode;
    private String bigPkgBarcode;
    private String smallUnitBarcode;
    /**
     * propIds and propNames are kept apart from prop; setProps and setAttributes write prop only.
     */
    private String propIds;
    private String propNames;
    /**
     * getSortNo and setSortNo use this field; the stored seq is reached only through getSeq and
     * setSeq.
     */
    private Double sortNo;
    private String unitBarcode;
    private Double unitRatio;
    private String unitRemark;
    private String selectBarcode;
    private String selectRemark;
    private String salesUnit;
    private String hhValue;
    private String thValue;
    private String zcValue;
    /**
     * refreshText and refreshValue are independent fields; setting one leaves the other unchanged.
     */
    private String refreshText;
    private String refreshValue;
    private String batchNo;

    public Double getCmPrice() {
        return cmPrice;
    }

    public void setCmPrice(Double cmPrice) {
        this.cmPrice = cmPrice;
    }

    public Double getSuggestPrice() {
        return suggestPrice;
    }

    public void setSuggestPrice(Double suggestPrice) {
        this.suggestPrice = suggestPrice;
    }

    public Double getDisPrice() {
        return disPrice;
    }

    public void setDisPrice(Double disPrice) {
        this.disPrice = disPrice;
    }

    public Double getChangeNum() {
        return changeNum;
    }

    public void setChangeNum(Double changeNum) {
        this.changeNum = changeNum;
    }

    public Double getReturnNum() {
        return returnNum;
    }

    public void setReturnNum(Double returnNum) {
        this.returnNum = returnNum;
    }

    public String getValidPeriod() {
        return validPeriod;
    }

    public void setValidPeriod(String validPeriod) {
        this.validPeriod = validPeriod;
    }

    public String getShelfLife() {
        return shelfLife;
    }

    public void setShelfLife(String shelfLife) {
        this.shelfLife = shelfLife;
    }

    public Double getStoreCount() {
        return storeCount;
    }

    public void setStoreCount(Double storeCount) {
        this.storeCount = storeCount;
    }

    public Double getCurrentStock() {
        return currentStock;
    }

    public void setCurrentStock(Double currentStock) {
        this.currentStock = currentStock;
    }

    public Double getEnableStock() {
        return enableStock;
    }

    public void setEnableStock(Double enableStock) {
        this.enableStock = enableStock;
    }

    public Double getStoreCountTotal() {
        return storeCountTotal;
    }

    public Double getBigStoreCount() {
        return bigStoreCount;
    }

    public Double getSmallStoreCount() {
        return smallStoreCount;
    }

    public String getSafeQuantity() {
        return safeQuantity;
    }

    public String getSuggestQuantity() {
        return suggestQuantity;
    }

    public Double getStockAmount() {
        return stockAmount;
    }

    public Double getSmallUnitNum() {
        return smallUnitNum;
    }

    public void setSmallUnitNum(Double smallUnitNum) {
        this.smallUnitNum = smallUnitNum;
    }

    public Double getMidUnitPrice() {
        return midUnitPrice;
    }

    public void setMidUnitPrice(Double midUnitPrice) {
        this.midUnitPrice = midUnitPrice;
    }

    public Double getBigPkgPrice() {
        return bigPkgPrice;
    }

    public void setBigPkgPrice(Double bigPkgPrice) {
        this.bigPkgPrice = bigPkgPrice;
    }

    public Double getSmallUnitPrice() {
        return smallUnitPrice;
    }

    public void setSmallUnitPrice(Double smallUnitPrice) {
        this.smallUnitPrice = smallUnitPrice;
    }

    public String getMidUnitBarcode() {
        return midUnitBarcode;
    }

    public void setMidUnitBarcode(String midUnitBarcode) {
        this.midUnitBarcode = midUnitBarcode;
    }

    public String getBigPkgBarcode() {
        return bigPkgBarcode;
    }

    public void setBigPkgBarcode(String bigPkgBarcode) {
        this.bigPkgBarcode = bigPkgBarcode;
    }

    public String getSmallUnitBarcode() {
        return smallUnitBarcode;
    }

    public void setSmallUnitBarcode(String smallUnitBarcode) {
        this.smallUnitBarcode = smallUnitBarcode;
    }

    public String getPropIds() {
        return propIds;
    }

    public void setPropIds(String propIds) {
        this.propIds = propIds;
    }

    public String getPropNames() {
        return propNames;
    }

    public void setPropNames(String propNames) {
        this.propNames = propNames;
    }

    public Double getSortNo() {
        return sortNo;
    }

    public void setSortNo(Double sortNo) {
        this.sortNo = sortNo;
    }

    public String getUnitBarcode() {
        return unitBarcode;
    }

    public Double getUnitRatio() {
        return unitRatio;
    }

    public String getUnitRemark() {
        return unitRemark;
    }

    public String getSelectBarcode() {
        return selectBarcode;
    }

    public String getSelectRemark() {
        return selectRemark;
    }

    public String getSalesUnit() {
        return salesUnit;
    }

    public String getHhValue() {
        return hhValue;
    }

    public String getThValue() {
        return thValue;
    }

    public String getZcValue() {
        return zcValue;
    }

    public String getRefreshText() {
        return refreshText;
    }

    public void setRefreshText(String refreshText) {
        this.refreshText = refreshText;
    }

    public String getRefreshValue() {
        return refreshValue;
    }

    public void setRefreshValue(String refreshValue) {
        this.refreshValue = refreshValue;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    /**
     * Chosen over the Double overload when the argument is a primitive, e.g. setStoreCount(5)
     * stores 5.0 through this one; a null argument can only match the Double overload.
     */
    public void setStoreCount(double storeCount) {
        this.storeCount = storeCount;
    }

    public void setCurrentStock(double currentStock) {
        this.currentStock = currentStock;
    }

    public void setEnableStock(double enableStock) {
        this.enableStock = enableStock;
    }

    // The same fields under the names the product screens read them by.

    public String getCode() {
        // Alias of prodCode: setCode and setProdCode write the same field, so the last call wins.
        return prodCode;
    }

    public void setCode(String code) {
        this.prodCode = code;
    }

    /**
     * classId maps to typeId and className to classNames; each pair shares storage with its stored
     * name.
     */
    public String getClassId() {
        return typeId;
    }

    public void setClassId(String classId) {
        this.typeId = classId;
    }

    public String getClassName() {
        return classNames;
    }

    public void setClassName(String className) {
        this.classNames = className;
    }

    public String getProps() {
        return prop;
    }

    public void setProps(String props) {
        this.prop = props;
    }

    /**
     * setAttributes and setProps both overwrite prop, the field getProp and getProps return; there
     * is no getAttributes.
     */
    public void setAttributes(String attributes) {
        this.prop = attributes;
    }

    /**
     * Reads showPrice, not salePrice, so a product whose showPrice was never set returns null here
     * even when salePrice holds a value.
     */
    public Double getPrice() {
        return showPrice;
    }

    public void setPrice(Double price) {
        this.showPrice = price;
    }

    public Double getBasePrice() {
        return baseUnitPrice;
    }

    /**
     * getMinPrice and getLowestPrice return the same field, baseUnitPriceDown, which setMinPrice
     * writes.
     */
    public Double getMinPrice() {
        return baseUnitPriceDown;
    }

    public void setMinPrice(Double minPrice) {
        this.baseUnitPriceDown = minPrice;
    }

    public Double getLowestPrice() {
        return baseUnitPriceDown;
    }

    public Double getMaxPrice() {
        return baseUnitPriceUp;
    }

    public void setMaxPrice(Double maxPrice) {
        this.baseUnitPriceUp = maxPrice;
    }

    /**
     * Returns id, the row key; there is no separate product id field.
     */
    public String getProductId() {
        return id;
    }

    public String getUnitId() {
        return showUnitId;
    }

    public String getDefaultUnitId() {
        return showUnitId;
    }

    public String getUnitName() {
        return showUnitName;
    }

    public String getBigUnit() {
        return bigPkgUnit;
    }

    /**
     * Returns nameSpec as stored; it is not built from name and spec here.
     */
    public String getDisplayName() {
        return nameSpec;
    }

    public String getImageUrls() {
        return productPic;
    }

    public String getImages() {
        return productPic;
    }

    public String getPicUrls() {
        return productPic;
    }

    public String getPictures() {
        return productPic;
    }

    /**
     * Returns isActive as text; no conversion to a boolean happens.
     */
    public String getState() {
        return isActive;
    }

    public String getStoreFlag() {
        return isAvailable;
    }

    public String getEnableStatus() {
        return isAvailable;
    }

    public String getTagXp() {
        return isNew;
    }

    public String getTagBs() {
        return isMustSale;
    }

    /**
     * getStock, getRealStock and getRealStoreCount all read currentStock, so they always agree;
     * enableStock is a separate field read by getStockCount and getEnableStoreCount.
     */
    public Double getStock() {
        return currentStock;
    }

    public Double getRealStock() {
        return currentStock;
    }

    public Double getRealStoreCount() {
        return currentStock;
    }

    public String getCurrentQuantity() {
        // String.valueOf picks its Object overload for a Double and would give the text "null",
        // hence the check; a stock of 5 returns "5.0" and 1.5 returns "1.5".
        return currentStock == null ? null : String.valueOf(currentStock);
    }

    public Double getStockCount() {
        return enableStock;
    }

    public Double getEnableStoreCount() {
        return enableStock;
    }

    /**
     * Tag getters read the primitive flags, so they return false, never null, for a product whose
     * flag was never set.
     */
    public boolean getTagNew() {
        return isNewProd;
    }

    public void setTagNew(boolean tagNew) {
        this.isNewProd = tagNew;
    }

    public boolean getTagHot() {
        return isKeyProd;
    }

    public void setTagHot(boolean tagHot) {
        this.isKeyProd = tagHot;
    }

    public boolean getTagGift() {
        return isGift;
    }

    public void setTagGift(boolean tagGift) {
        this.isGift = tagGift;
    }

    public boolean getTagSale() {
        return isPromotion;
    }

    public void setTagSale(boolean tagSale) {
        this.isPromotion = tagSale;
    }

}
