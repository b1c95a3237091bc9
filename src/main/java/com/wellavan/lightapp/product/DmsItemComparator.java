/*
 * Orders ProductIdentity objects by their amount field, smallest first.
 */
package com.wellavan.lightapp.product;

import java.util.Comparator;

import com.wellavan.lightapp.product.model.ProductIdentity;

class DmsItemComparator implements Comparator{

    private ProductDetailActivityNewForDMS dmsActivity;
    
    DmsItemComparator(ProductDetailActivityNewForDMS dmsActivity) {
        this.dmsActivity = dmsActivity;
    }
    
    @Override
    public int compare(Object lhs, Object rhs) {
        // Both arguments are cast to ProductIdentity, so any other element type raises
        // ClassCastException.
        return compareByCount((ProductIdentity)lhs, (ProductIdentity)rhs);
    }

    public int compareByCount(ProductIdentity a, ProductIdentity b) {
        // Example: amounts 3 and 5 give -1, amounts 5 and 3 give 1, and equal amounts give 0.
        return (a.amount > b.amount ? 1 : (a.amount < b.amount ? -1 : 0));
    }
    
}
