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
}
