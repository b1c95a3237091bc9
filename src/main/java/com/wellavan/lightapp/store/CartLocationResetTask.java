/*
 * Runnable that blanks the address and coords on the activity's current cart context, reached
 * through cartContext.activity rather than through the stored context itself.
 */
package com.wellavan.lightapp.store;

class CartLocationResetTask implements Runnable {

  final StoreCartActivity.CartContext cartContext;

  CartLocationResetTask(final StoreCartActivity.CartContext cartContext) {
    this.cartContext = cartContext;
  }

  @Override
  public void run() {
  	cartContext.activity.cartContext.address = "";
  	cartContext.activity.cartContext.coords = "";
  }

}
