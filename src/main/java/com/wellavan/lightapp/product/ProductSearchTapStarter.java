/*
 * Starts ProductSearchTapInjector on a new thread so the synchronous event injection stays off the
 * calling thread.
 */
package com.wellavan.lightapp.product;

class ProductSearchTapStarter implements Runnable {
    final ProductSearchActivityNew activity;

    ProductSearchTapStarter(ProductSearchActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        (new Thread(new ProductSearchTapInjector(this))).start();
    }
}
