package com.wellavan.lightapp.common;

/**
 * 购物车校验结果：校验通过的标记和是否提示 message 的标记，
 * 默认都为 true，由校验方在不通过或没有提示时置为 false。
 */
public class CartCheckResult {
	/** 校验通过 */
	public boolean valid = true;

	/** 需要提示 message */
	public boolean showDialog = true;

	/** 提示信息 */
	public String message;
}
