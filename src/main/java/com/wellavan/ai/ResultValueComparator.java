/*
 * Orders result items by their value read as a number, largest first, with 0.0 passed as the
 * fallback to the parser.
 */
package com.wellavan.ai;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.ai.model.ResultItem;

import java.util.Comparator;

class ResultValueComparator implements Comparator<ResultItem> {
    final SkuDetectShowPicActivity.ShowPicPresenter holder;
    ResultValueComparator(SkuDetectShowPicActivity.ShowPicPresenter holder) {
        this.holder = holder;
    }

    @Override
    public int compare(ResultItem s1, ResultItem s2) {
        double int1 = CommonUtils.parseDoubleOr(s1.value, 0.0);
        double int2 = CommonUtils.parseDoubleOr(s2.value, 0.0);
        // Returning 1 when the first value is smaller moves it later, so values 5 and 12 sort as
        // 12, then 5.
        if (int1 < int2) {
            return 1;
        } else if (int1 == int2) {
            return 0;
        } else {
            return -1;
        }
    }
}
