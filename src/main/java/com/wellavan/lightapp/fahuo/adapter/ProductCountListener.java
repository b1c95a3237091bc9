/*
 * Writes count edits from a product row's CountView back into the ProductDetail that
 * ProductItemAdapter stores as the title view's tag. Unit changes are ignored.
 */
package com.wellavan.lightapp.fahuo.adapter;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.lightapp.product.model.ProductDetail;
import com.wellavan.lightapp.product.view.CountView;

class ProductCountListener implements CountView.CountViewListener {
  final ProductItemAdapter adapter;
  final ProductItemAdapter.ViewHolder holder;

  ProductCountListener(ProductItemAdapter rAdapter, ProductItemAdapter.ViewHolder rHolder) {
    adapter = rAdapter;
    holder = rHolder;
  }

  @Override
  public void onUnitChanged(CountView countView, OfflineUnit unit) {
  }

  @Override
  public void onCountChanged(CountView countView, String count) {
    // The detail is read from the tag when the event fires, so after a row is rebound, an edit
    // updates the detail that row shows at that moment.
    ProductDetail tlDetail = (ProductDetail)holder.titleView.getTag();
    tlDetail.setDeliverCount(CommonUtils.parseDoubleOrNull(count));
  }
}
