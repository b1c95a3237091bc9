/*
 * Holds one offline customer as a serializable bean of String fields.
 */
package com.wellavan.base.db.offlinedata;

import java.io.Serializable;

/**
 * One customer row of the offline customer table, mapped by CmtabDao. location is
 * "x,y"; posX and posY hold its two parts.
 */
public class OfflineDetailRecord implements Serializable {

    private String id;
    private String tradeType;
    private String code;
    private String name;
    private String namePy;
    private String addr;
    /**
     * typeId and distId hold ids only; this class resolves neither and nothing here ties them to
     * existing rows.
     */
    private String typeId;
    private String distId;
    /**
     * Setters are independent: changing location leaves posX and posY as they were, so moving a
     * customer means setting all three, e.g. location "10.5,20.25" split on its comma gives posX
     * "10.5" and posY "20.25".
     */
    private String location;
    /**
     * Coordinates are text, so map use needs parsing, and an empty value makes Double.parseDouble
     * throw.
     */
    private String posX;
    private String posY;
    private String ownerNames;
    private String cooperateStatus;
    private String approvalStatus;
    /**
     * deliveryAddr is kept apart from addr; setting one never changes the other.
     */
    private String deliveryAddr;

    public OfflineDetailRecord() {
    }

    /**
     * Fifteen String arguments in field order, posX before posY; swaps compile silently, so keep
     * the positions exact.
     */
    public OfflineDetailRecord(String id, String tradeType, String code, String name, String namePy, String addr, String typeId, String distId, String location, String posX, String posY, String ownerNames, String cooperateStatus, String approvalStatus, String deliveryAddr) {
        this.id = id;
        this.tradeType = tradeType;
        this.code = code;
        this.name = name;
        this.namePy = namePy;
        this.addr = addr;
        this.typeId = typeId;
        this.distId = distId;
        this.location = location;
        this.posX = posX;
        this.posY = posY;
        this.ownerNames = ownerNames;
        this.cooperateStatus = cooperateStatus;
        this.approvalStatus = approvalStatus;
        this.deliveryAddr = deliveryAddr;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNamePy() {
        return namePy;
    }

    public void setNamePy(String namePy) {
        this.namePy = namePy;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getDistId() {
        return distId;
    }

    public void setDistId(String distId) {
        this.distId = distId;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getPosX() {
        return posX;
    }

    public void setPosX(String posX) {
        this.posX = posX;
    }

    public String getPosY() {
        return posY;
    }

    public void setPosY(String posY) {
        this.posY = posY;
    }

    public String getOwnerNames() {
        return ownerNames;
    }

    public void setOwnerNames(String ownerNames) {
        this.ownerNames = ownerNames;
    }

    public String getCooperateStatus() {
        return cooperateStatus;
    }

    public void setCooperateStatus(String cooperateStatus) {
        this.cooperateStatus = cooperateStatus;
    }

    public String getApprovalStatus() {
        return approvalStatus;
    }

    public void setApprovalStatus(String approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    public String getDeliveryAddr() {
        return deliveryAddr;
    }

    public void setDeliveryAddr(String deliveryAddr) {
        this.deliveryAddr = deliveryAddr;
    }

}
