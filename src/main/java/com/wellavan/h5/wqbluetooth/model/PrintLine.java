package com.wellavan.h5.wqbluetooth.model;

/**
 * 某一行数据
 */
public class PrintLine {
	

	/**
	 * 该行需要输出的文本
	 */
	public String text = "";
	
	/**
	 * 该行输出文本的字体，有效值(0:小字体,1:大字体)
	 */
	public String font = "";
	
	/**
	 * 该行输出的对齐方式(center|left|right)
	 */
	public String alignment = "";
	
}
