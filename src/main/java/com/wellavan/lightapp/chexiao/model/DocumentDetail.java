/*
 * A document detail kept in two forms. Receipts read the title and the key-to-value map. Screens
 * read the named fields, which start as empty strings.
 */
package com.wellavan.lightapp.chexiao.model;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 车销单据详情（撤销单、装车单等）：表头字段按接口的键存放。The print receipts read the title and
 * fields; the van-sale screens read the members below.
 */
public class DocumentDetail implements Serializable {
    /**
     * Unlike the members below, title has no initial value, so it stays null until something sets
     * it.
     */
    public String title;
    /**
     * The keys are the reply's own field keys. A repeated key keeps only the last value put.
     */
    public HashMap<String, String> fields = new HashMap<String, String>();

	public String id = "";
	public String code = "";
	public String contactEntityName = "";
	public String typeName = "";
	public String amount = "";
	public String date = "";
	public String empName = "";
	public String confirmStatus = "";
	public String creatorName = "";
	public String modifyTime = "";
	public String remark = "";
	public String createTime = "";

	public String customerName = "";
	public String feeType = "";
	public String serialNo = "";
	public String status = "";
	public String time = "";
}
