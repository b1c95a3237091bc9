/*
 * Orders map entries by their String keys in natural order so StoreDataResult can list
 * production-date groups sorted; keys compare character by character, so "10" sorts before "9".
 */
package com.wellavan.lightapp.store.report.request;

import com.wellavan.base.db.jxccache.JxcCacheRecord;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

class EntryKeyComparator implements Comparator {
    final StoreDataResult owner;

    /**
     * 构造函数
     *
     * @param storeDataresult 所属的解析结果
     */
    EntryKeyComparator(StoreDataResult storeDataresult)
    {
        owner = storeDataresult;
    }
    
    public int compareByKey(Map.Entry<String, List<JxcCacheRecord>> o1, Map.Entry<String, List<JxcCacheRecord>> o2) {
        return o1.getKey().toString().compareTo(o2.getKey());
    }
    
    @Override
    public int compare(Object lhs, Object rhs) {
        // Raw Comparator: the casts throw ClassCastException if an element is not a Map.Entry.
        return compareByKey((Map.Entry<String, List<JxcCacheRecord>>) lhs,
                (Map.Entry<String, List<JxcCacheRecord>>) rhs);
    }
}
