/*
 * Holds the sale's address and coordinates; submit copies both into the order, and both start
 * empty.
 */
package com.wellavan.lightapp.dms.chepuxiaoshou;

/** Where the van-store sale is made: the located address and "lat,lng". */
class CartLocation {
	String address = "";
	String coordinates = "";
}
