/*
 * Orders map entries by their String keys in natural string order. ProductBatchAdapter uses it to
 * sort its production-date groups.
 */
package com.wellavan.lightapp.store.adapter;

import com.wellavan.lightapp.product.model.ProductDetail;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

class EntryKeyComparator implements Comparator {

        final ProductBatchAdapter adapter;

        EntryKeyComparator(ProductBatchAdapter adapter) {
            this.adapter = adapter;
        }

        public int compareKeys(Map.Entry<String, List<ProductDetail>> headerKey,
                Map.Entry<String, List<ProductDetail>> bodyKey){
             // A null key on either side throws NullPointerException.
             return headerKey.getKey().toString().compareTo(bodyKey.getKey());
        }

        @Override
        public int compare(Object arg0, Object arg1){
            return compareKeys((Map.Entry<String, List<ProductDetail>>) arg0,
                    (Map.Entry<String, List<ProductDetail>>) arg1);
        }
    }
