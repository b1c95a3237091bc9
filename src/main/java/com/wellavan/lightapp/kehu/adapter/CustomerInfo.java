/*
 * Mutable serializable customer bean with public fields; each response parser creates one and sets
 * only the fields its reply carries. Every other field keeps its Java default (null, 0 or false),
 * except distance, which starts at -1. Several values live under two names, such as addr and
 * address, location and locationC, or id and cmId, and CustomerSubmitResult.readCustomer sets both
 * names of each pair together.
 */
package com.wellavan.lightapp.kehu.adapter;

import java.io.Serializable;

/**
 * One customer as the customer lists and pickers show it.
 */
public class CustomerInfo implements Serializable {

	public String id;
	public String tradeType;
	public String code;
	public String name;
	public String namePy;
	/**
	 * readCustomer writes the same reply value into addr and address, so both read alike after
	 * parsing.
	 */
	public String addr;
	public String typeId;
	public String distId;
	/** "x,y" */
	public String location;
	/**
	 * readCustomer splits location on the comma and sets posX and posY only when there are exactly
	 * two parts: "120.5,30.2" gives posX "120.5" and posY "30.2". Any other shape leaves both
	 * null.
	 */
	public String posX;
	public String posY;
	public String ownerNames;
	public String cooperateStatus;
	public String approvalStatus;
	public String deliveryAddr;
	public String address;
	public String phone;
	public String remark;
	/** 距离(米), -1 when unknown */
	public int distance = -1;
	/** 拜访中传递客户时所用的客户id和名称 */
	public String cmId;
	public String cmName;
	/** 路线中的客户：坐标和拜访频率 */
	public String latLon;
	public String freqName;
	public String freqValue;
	public String visitFreq;
	public String frequencyName;
	public String frequencyValue;
	/** 排序调整量 */
	public int sortOffset;
	/** 客户需求 */
	public String demand;
	/** 拜访记录带来的客户附加信息 */
	public String extra;
	/** 未拜访天数，"0" 今日已拜访，空为从未拜访 */
	public String unvisitedDays;

	public int cellType;
	public boolean selected;
	public String locationAddress;
	public String status;
	/** 审核状态，"3" 为已审核（订单下单时检查） */
	public String auditStatus;
	public String typeName;
	public String lastVisitDays;
	public String visitNeed;
	public String monthFreq;
	public String monthPlan;
	public String labels;
	public int labelState;
	public String assetState;
	public String visitState;
	public String promotionState;
	public String cuxiaoState;
	public int checkState;
	public boolean checked;
	public String labelLocation;
	public String approveState;
	public int daysSinceVisit;
	public String sortValue;
	public String tags;
	public int markState;
	public String key;
	public String returnReason;
	public String locationCoords;
	/**
	 * readCustomer copies location into locationC.
	 */
	public String locationC;
	public String locationA;
	public String lastVisitDate;
	public String noVisitDays;
	public String monthVisitingPlanCount;
	public String monthHasFinishVisitCount;
	public String monthVisitingCount;
	public String latitude;
	public String longitude;
	public String hasAsset;
	public String hasCuxiaodisplay;
	public String hasVisitLine;
	public String createTime;
	public int distanceMeters;
	public String py;


	public String toJson() {
		return null;
	}
}
