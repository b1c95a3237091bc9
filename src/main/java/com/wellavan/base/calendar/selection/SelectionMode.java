package com.wellavan.base.calendar.selection;

/**
 * 对日历的选择模式
 */
public enum SelectionMode {
	
	/**
	 * 单选模式：如果当前有一个选中项，当再次选择其他日期时，原选中项取消选中
	 */
	SINGLE,
	
	/**
	 * 多选模式：对每个日期的选择都是选中或取消选中，对其他选择项没有影响
	 */
	MULTIPLE,
	
	/**
	 * 无选择模式：取消对所有日期的选择
	 */
	NONE;

}
