/*
 * Holds product data for the product lists and order screens, on top of the offline product entity
 * it extends. Data comes from one of three sources: another ProductInfo through copyFrom, a
 * ProductDetail through loadFromItem, or a server JSON object through parseJson. minNum, maxNum,
 * status, selectUnit, className and classId are fields of this class; the other values go through
 * inherited setters. The accessors at the end map several names onto one inherited getter each,
 * and equality compares ids only.
 */
package com.wellavan.lightapp.product.model;

import android.text.TextUtils;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.base.db.offlinedata.PdtabEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品信息
 */
public class ProductInfo extends PdtabEntity {

	//最小订货量
	public double minNum;

	/** The van-stock rows look their counts up by product id (PriceUtils.formatProductQuantity). */
	public String getMinNum() {
		return getId();
	}
	//最大订货量
	public double maxNum;
	//商品状态
	public String status;
	public String selectUnit;
	//商品类型名称
	public String className;
	//商品类型编码
	public String classId;
	/**
	 * 空参构造
	 */
	public ProductInfo() {
	}
	
	/**
     * copy构造
     * @param from copy from
     */
    public ProductInfo(ProductInfo from) {
        // copyFrom skips a null source, so a null argument leaves every field at its default.
        copyFrom(from);
    }

	/**
	 * 构造
	 * @param item 商品数据，must not null
	 */
	public ProductInfo(ProductDetail item) {
		loadFromItem(item);
	}
    
    /**
     * 空串或 "null" 时返回空串
     */
    public static String nullToEmpty(String s) {
		// For example, null and "" give "", the text "null" gives "", and "abc" is returned
		// unchanged.
		if(TextUtils.isEmpty(s))
			return "";
		else if("null".equals(s))
			return "";
		else
			return s;
	}
    
    @Override
    public String getName() {
    	// Callers get "" in place of a null name or the text "null", and copyFrom copies that
    	// converted value.
    	return nullToEmpty(super.getName());
    }
    
	/**
	 * load from ProductDetail
	 * @param item ProductDetail
	 */
    public void loadFromItem(ProductDetail item) {
    	// Reads item.id, the String field ProductDetail declares, not the id it inherits. A detail
    	// built only from a cache record therefore passes an empty id here.
    	setId(item.id);
		setPrice(item.getPrice());
		setName(item.getName());
		setSpec(item.spec);
		setNameSpec(item.nameSpec);
		setClassName(item.className);
		setCode(item.getCode());
		setBarcode(item.getBarcode());
		setBrand(item.brand);
		setAttributes(item.props);
		setSaleStatus(item.saleStatus);
		// storeCount is text on ProductDetail and is parsed with CommonUtils.parseDoubleOrNull
		// before being stored.
		setStoreCount(CommonUtils.parseDoubleOrNull(item.storeCount));
		setTagHot(item.tagHot);
		setTagNew(item.tagNew);
		setTagGift(item.tagGift);
		setTagSale(item.tagSale);
		setUnit(item.getUnit());
		// The class name is written both through the inherited setter and into this class's own
		// className field, while classId goes only into the field declared here.
		this.className = item.className;
		this.classId = item.classId;
	}
    
    /**
     * copy
     * @param from copy from
     */
    public void copyFrom(ProductInfo from) {
        // Does nothing for a null source. Values are read through getters, so getName's conversion
        // of null to "" carries into the copy.
        if(from != null) {
        	ProductInfo fromInfo = from;
    		setId(fromInfo.getId());
    		setName(fromInfo.getName());
    		setCode(fromInfo.getCode());
    		setBarcode(fromInfo.getBarcode());
    		setSpec(fromInfo.getSpec());
    		setClassId(fromInfo.getClassId());
    		setClassName(fromInfo.getClassName());
    		setProductPic(fromInfo.getProductPic());
    		setPrice(fromInfo.getPrice());
    		setCmPrice(fromInfo.getCmPrice());
    		setMinPrice(fromInfo.getMinPrice());
    		setChangeNum(fromInfo.getChangeNum());
    		setMaxPrice(fromInfo.getMaxPrice());
    		setSuggestPrice(fromInfo.getSuggestPrice());
    		setDisPrice(fromInfo.getDisPrice());
    		setCostPrice(fromInfo.getCostPrice());
    		setBigPkgUnit(fromInfo.getBigPkgUnit());
    		setBigPkgNum(fromInfo.getBigPkgNum());
    		setUnit(fromInfo.getUnit());
    		setBrand(fromInfo.getBrand());
    		setTagNew(fromInfo.getTagNew());
    		setTagHot(fromInfo.getTagHot());
    		setTagGift(fromInfo.getTagGift());
    		setTagSale(fromInfo.getTagSale());
    		setProductRemarks(fromInfo.getProductRemarks());
    		setSaleStatus(fromInfo.getSaleStatus());
    		setValidPeriod(fromInfo.getValidPeriod());
    		setShelfLife(fromInfo.getShelfLife());
    		setStoreCount(fromInfo.getStoreCount());
    		setWeight(fromInfo.getWeight());
    		setNameSpec(fromInfo.getNameSpec());
    		
    		setPropDetail(fromInfo.getPropDetail());
    		setProps(fromInfo.getProps());
        	// These values live in fields of this class, so they are assigned directly rather than
        	// through setters.
        	status = fromInfo.status;
        	minNum = fromInfo.minNum;
        	maxNum = fromInfo.maxNum;
        	selectUnit = fromInfo.selectUnit;
    		this.className = fromInfo.className;
    		this.classId = fromInfo.classId;
    		setMidUnit(fromInfo.getMidUnit());
    		setMidUnitNum(fromInfo.getMidUnitNum());
        	setSmallUnit(fromInfo.getSmallUnit());
        	setSmallUnitNum(fromInfo.getSmallUnitNum());
    		setMidUnitPrice(fromInfo.getMidUnitPrice());
    		setBigPkgPrice(fromInfo.getBigPkgPrice());
    		setSmallUnitPrice(fromInfo.getSmallUnitPrice());
    		setMidUnitBarcode(fromInfo.getMidUnitBarcode());
    		setBigPkgBarcode(fromInfo.getBigPkgBarcode());
    		setSmallUnitBarcode(fromInfo.getSmallUnitBarcode());
    		setPropIds(fromInfo.getPropIds());
    		setPropNames(fromInfo.getPropNames());
    		setSortNo(fromInfo.getSortNo());
        }
    }
    
    /**
     * 从接口返回的 JSON 解析商品数据
     * @param jsonObject
     * @throws JSONException
     */
    public void parseJson(JSONObject jsonObject) throws JSONException {
		//商品id
		setId(jsonObject.has("id")?jsonObject.getString("id"):"");
		//商品名称
		setName(jsonObject.has("name")?jsonObject.getString("name"):"");
		//商品编码
		setCode(jsonObject.has("code")?jsonObject.getString("code"):"");
		//商品条码
		setBarcode(jsonObject.has("barcode")?
				jsonObject.getString("barcode"):"");
		// A missing text key is set to "" instead of keeping the old value, so a reused object is
		// fully overwritten. With org.json, a JSON null arrives as the text "null", which getName
		// later turns into "".
		setSpec(jsonObject.has("spec")?jsonObject.getString("spec"):"");
		setNameSpec(jsonObject.has("name_spec")?
				jsonObject.getString("name_spec"):"");
		//商品类型编码
		setClassId(jsonObject.has("classId")?jsonObject.getString("classId"):"");
		//商品类型名称
		setClassName(jsonObject.has("className")?
				jsonObject.getString("className"):"");
		//图片路径
		setProductPic(jsonObject.has("productPic")?
				jsonObject.getString("productPic"):"");
		
		//商品价格
		if(jsonObject.has("price")) {
			// Each price key that is present is read as text and parsed. A missing key sets the
			// price to null explicitly, so a value from an earlier parse does not remain.
			setPrice(CommonUtils.parseDoubleOrNull(jsonObject.getString("price")));
		} else {
			setPrice((Double) null);
		}
		if(jsonObject.has("suggestPrice")) {
			setSuggestPrice(CommonUtils.parseDoubleOrNull(
					jsonObject.getString("suggestPrice")));
		} else {
			setSuggestPrice((Double) null);
		}
		//折扣价
		if(jsonObject.has("disPrice")) {
			setDisPrice(CommonUtils.parseDoubleOrNull(
					jsonObject.getString("disPrice")));
		} else {
			setDisPrice((Double) null);
		}
		//进货价
		if(jsonObject.has("costPrice")) {
			setCostPrice(CommonUtils.parseDoubleOrNull(
					jsonObject.getString("costPrice")));
		} else {
			setCostPrice((Double) null);
		}	
		if(jsonObject.has("cmPrice")) {
			setCmPrice(CommonUtils.parseDoubleOrNull(
					jsonObject.getString("cmPrice")));
		} else {
			setCmPrice((Double) null);
		}
		//大包装单位
		setBigPkgUnit(jsonObject.has("bigPkgUnit")?
				jsonObject.getString("bigPkgUnit"):"");
		//大包装数量
		if(jsonObject.has("bigPkgNum")) {
			// A bigPkgNum that is present but cannot be parsed becomes 0.0, while a missing one is
			// set to null.
			setBigPkgNum(CommonUtils.parseDoubleOr(
					jsonObject.getString("bigPkgNum"), 0.0));
		} else {
			setBigPkgNum((Double) null);
		}
		//单位
		setUnit(jsonObject.has("unit")?jsonObject.getString("unit"):"");
		//品牌名称
		setBrand(jsonObject.has("brand")?jsonObject.getString("brand"):"");
		//是否新品
		setTagNew(jsonObject.has("tagNew") && 
				!TextUtils.isEmpty(jsonObject.getString("tagNew")));
		//是否热销产品
		setTagHot(jsonObject.has("tagHot") && 
				!TextUtils.isEmpty(jsonObject.getString("tagHot")));
		//是否为赠品
		setTagGift(jsonObject.has("tagGift") && 
				!TextUtils.isEmpty(jsonObject.getString("tagGift")));
		//是否有促销
		setTagSale(jsonObject.has("tagSale") && 
				!TextUtils.isEmpty(jsonObject.getString("tagSale")));
		//属性
		setProps(jsonObject.has("props")?jsonObject.getString("props"):"");
		setPropDetail(jsonObject.has("prop_detail")?
				jsonObject.getString("prop_detail"):"");
		//最小订货量
		if(jsonObject.has("minNum")) {
			try {
				// Integer.parseInt rejects decimals, so "2.5" gives 0, as does any other parse
				// failure. The coalesce key is used only when minNum is missing, not when minNum
				// fails to parse.
				minNum = Integer.parseInt(jsonObject.getString("minNum"));
			} catch(Exception e) {
				minNum = 0;
			}
		} else if(jsonObject.has("coalesce")) {
			try {
				minNum = Integer.parseInt(jsonObject.getString("coalesce"));
			} catch(Exception e) {
				minNum = 0;
			}
		} else {
			minNum = 0;
		}
		//最大订货量
		if(jsonObject.has("maxNum")) {
			// Same rules as minNum, with coalesce1 as the fallback key.
			try {
				maxNum = Integer.parseInt(jsonObject.getString("maxNum"));
			} catch(Exception e) {
				maxNum = 0;
			}
		} else if(jsonObject.has("coalesce1")) {
			try {
				maxNum = Integer.parseInt(jsonObject.getString("coalesce1"));
			} catch(Exception e) {
				maxNum = 0;
			}
		} else {
			maxNum = 0;
		}
		//备注
		setProductRemarks(jsonObject.has("productRemarks")?
				jsonObject.getString("productRemarks"):"");
		//商品状态
		status = jsonObject.has("status")?jsonObject.getString("status"):"";
		selectUnit = jsonObject.has("selectUnit")?
				jsonObject.getString("selectUnit"):"";
		//销售状态
		setSaleStatus(jsonObject.has("saleStatus")?
				jsonObject.getString("saleStatus"):"");
		//有效期
		setValidPeriod(jsonObject.has("validPeriod")?
				jsonObject.getString("validPeriod"):"");
		//库存
		if(jsonObject.has("storeCount")) {
			setStoreCount(CommonUtils.parseDoubleOrNull((jsonObject.getString("storeCount"))));
		} else {
			setStoreCount((Double) null);
		}
		//enable_num
		if(jsonObject.has("enable_num")) {
			// When present, enable_num overwrites the value just set from storeCount. For example,
			// storeCount "10" with enable_num "4" leaves 4. With only storeCount the 10 stays, and
			// with neither key the value is null.
			setStoreCount(CommonUtils.parseDoubleOrNull((jsonObject.getString("enable_num"))));
		} else if(!jsonObject.has("storeCount")) {
			setStoreCount((Double) null);
		}
		//return_num
		if(jsonObject.has("return_num")) {
			setReturnNum(CommonUtils.parseDoubleOrNull((jsonObject.getString("return_num"))));
		} else {
			setReturnNum((Double) null);
		}
		//change_num
		if(jsonObject.has("change_num")) {
			setChangeNum(CommonUtils.parseDoubleOrNull((jsonObject.getString("change_num"))));
		} else {
			setChangeNum((Double) null);
		}
		
		// Weight is passed on as text, or "" when the key is missing.
		setWeight(jsonObject.has("weight") ? jsonObject.getString("weight"):"");
    }

    @Override
    public boolean equals(Object o) {
        ProductInfo product = (ProductInfo) o;
        // Only ids are compared, and an empty id never matches, even when compared with itself.
        if(TextUtils.isEmpty(getId())) 
        	return false;
        else 
        	return getId().equals(product.getId());
    }


	// Label and picture members the van-sale, dealer, order and shipping screens read.
	public Double returnFlag;
	public Double changeFlag;
	public Double normalBackFlag;
	public String imagePaths = "";
	/** Date shown with the product line (the order date of a returnable line). */
	public String displayDate = "";

	public String getDisplayDate() {
		return displayDate;
	}

	public Double getReturnFlag() { return returnFlag; }
	public Double getChangeFlag() { return changeFlag; }
	public Double getNormalBackFlag() { return normalBackFlag; }
	public String getImagePaths() { return imagePaths; }
	public String getPicture() { return getProductPic(); }
	/**
	 * The isTag getters read the tags parseJson sets, where any non-empty text, even "0" or
	 * "false", counts as true.
	 */
	public boolean isTagNew() { return getTagNew(); }
	public boolean isTagHot() { return getTagHot(); }
	public boolean isTagGift() { return getTagGift(); }
	public boolean isTagSale() { return getTagSale(); }
	/**
	 * Each label has three names that return one inherited getter. For example, isNewProduct,
	 * isLabelXp and hasNewLabel all return getIsNewProd().
	 */
	public boolean isNewProduct() { return getIsNewProd(); }
	public boolean isLabelXp() { return getIsNewProd(); }
	public boolean hasNewLabel() { return getIsNewProd(); }
	public boolean isFeatured() { return getIsKeyProd(); }
	public boolean isLabelZd() { return getIsKeyProd(); }
	public boolean hasFeaturedLabel() { return getIsKeyProd(); }
	public boolean isPromotion() { return getIsPromotion(); }
	public boolean isLabelCx() { return getIsPromotion(); }
	public boolean hasPromotionLabel() { return getIsPromotion(); }
	/**
	 * isGift and its two aliases read getIsGift, a different inherited value from the tag that
	 * isTagGift returns.
	 */
	public boolean isGift() { return getIsGift(); }
	public boolean isLabelZp() { return getIsGift(); }
	public boolean hasGiftLabel() { return getIsGift(); }

	/** 保质期（天），进销期录入按它推算到期日 */
	public String getValid() { return getShelfLife(); }
}
