package com.wellavan.base.db.offlinedata;

import java.io.Serializable;

/**
 * One product row of the offline product table, mapped by PdtabDao. The last four prices
 * are written on the device (customer prices and display fields), never by the offline import.
 */
public class PdtabEntity implements Serializable {

    private String id;
    private String prodCode;
    private String name;
    private String shortName;
    private String prodName;
    private String barcode;
    private String typeId;
    private String prop;
    private String classNames;
    private String spec;
    private Double salePrice;
    private Double exchangePrice;
    private Double returnPrice;
    private String unit;
    private String brand;
    private String isAvailable;
    private String isActive;
    private Double seq;
    private String bigPkgUnit;
    private Double bigPkgNum;
    private String showUnitId;
    private String showUnitName;
    private boolean isNewProd;
    private boolean isKeyProd;
    private boolean isPromotion;
    private boolean isGift;
    private String isNew;
    private String isMustSale;
    private String productPic;
    private String productRemarks;
    private String propDetail;
    private String midUnit;
    private Double midUnitNum;
    private String smallUnit;
    private String nameSpec;
    private String weight;
    private Double costPrice;
    private String saleStatus;
    private Double baseUnitPrice;
    private Double showPrice;
    private Double baseUnitPriceUp;
    private Double baseUnitPriceDown;

    public PdtabEntity() {
    }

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

}
