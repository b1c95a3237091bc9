package com.wellavan.lightapp.returngoods.model;

import com.wellavan.lightapp.product.model.ProductDetail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 退货单：表头字段与退货商品。Written for the print receipts (part: print); the return-goods part
 * extends it.
 */
public class ReturnOrder implements Serializable {
    public String title;
    public HashMap<String, String> fields = new HashMap<String, String>();
    public List<ProductDetail> products = new ArrayList<ProductDetail>();
    // list row and detail head (part: returns)
    public String id = "";
    public String hcStatus = "";
    public String returnNo = "";
    public String returnDate = "";
    public String returnTime = "";
    public String returnEmpId = "";
    public String returnEmpName = "";
    public String returnStatus = "";
    public String cmId = "";
    public String cmName = "";
    public String dealer = "";
    public String dealerName = "";
    public String storehouse = "";
    public String storehouseName = "";
    public String returnAmount = "";
    public String confirmAmount = "";
    public String confirmEmpId = "";
    public String confirmEmpName = "";
    public String confirmTime = "";
    public String cancelReason = "";
    public String remarks = "";
    public String pictures = "";
    public int returnCount;
    public int confirmCount;
    public int prodColNum;
}
