package com.wellavan.base.calendar.util;

/**
 * 数组工具
 */
public final class ArrayUtils {

	/**
	 * 将一个字符串数组转化为多维数组（矩阵）
	 * 
	 * @param array
	 * @param rows
	 * @param cols
	 * @return
	 */
	public static String[][] splitToMatrix(String[] array, int rows, int cols) {
		String[][] matrix = new String[rows][cols];
		for (int i = 0; i < rows; i++) {
			matrix[i] = new String[cols];
			// Row i copies elements i*cols through i*cols+cols-1. For example, with cols 3, row 1
			// takes array[3..5]. The array needs at least rows*cols elements, or arraycopy throws.
			System.arraycopy(array, i*cols, matrix[i], 0, cols);
		}
		return matrix;
	}

}
