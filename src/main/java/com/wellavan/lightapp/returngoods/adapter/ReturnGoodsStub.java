/*
 * An empty package-private class that declares no members at all.
 */
package com.wellavan.lightapp.returngoods.adapter;

class ReturnGoodsStub {
}
