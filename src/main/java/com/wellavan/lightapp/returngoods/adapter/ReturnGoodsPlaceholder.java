/*
 * An empty package-private class with no fields or methods.
 */
package com.wellavan.lightapp.returngoods.adapter;

class ReturnGoodsPlaceholder {
}
