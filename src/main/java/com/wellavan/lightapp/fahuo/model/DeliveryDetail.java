package com.wellavan.lightapp.fahuo.model;

import com.wellavan.lightapp.product.model.ProductDetail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 发货单（发货清单）：表头字段与发货商品。Written for the print receipts (part: print); the delivery
 * part extends it.
 */
public class DeliveryDetail implements Serializable {
    public String title;
    public HashMap<String, String> fields = new HashMap<String, String>();
    public List<ProductDetail> items = new ArrayList<ProductDetail>();
    // shipping-note list row (part: returns)
    public String sentId = "";
    public String sentNo = "";
    public String sentTime = "";
    public String sentEmpName = "";
    public String sentAmount = "";
    public String orderNo = "";
    public String customerName = "";
    public String prodNum = "";
}
