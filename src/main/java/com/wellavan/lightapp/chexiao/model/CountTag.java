/*
 * Serializable box for one Double count, which starts null rather than 0.
 */
package com.wellavan.lightapp.chexiao.model;

import java.io.Serializable;

/**
 * A van-sale record as the replies and screens read it.
 */
public class CountTag implements Serializable {

	public Double count;


}
