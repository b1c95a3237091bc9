package com.wellavan.lightapp.dms.kucunpandian;

import com.wellavan.lightapp.base.WqBaseActivity;
import java.util.HashMap;

import com.wellavan.lightapp.dms.kucunpandian.model.StockCheckItem;

/**
 * The DMS stock count screen; stockItemMap holds its counted lines by product code. Written minimally for the van-sale part (chexiao), whose product carts name this screen;
 * the screen itself belongs to its own part.
 */
public class DMSPDActivity extends WqBaseActivity {

	public static HashMap<String, StockCheckItem> stockItemMap;
}
