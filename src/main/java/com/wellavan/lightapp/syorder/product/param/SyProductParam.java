package com.wellavan.lightapp.syorder.product.param;

/**
 * 购物车使用的名字；与 product.model.SyProductParam 是同一组参数。
 */
public class SyProductParam extends com.wellavan.lightapp.syorder.product.model.SyProductParam {
}
