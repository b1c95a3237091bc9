/*
 * Helpers that drive the product picker a cart screen has started. open waits for the picker and
 * its rows, pick and count act on one row and return its visible text, and confirm sends the cart
 * back. Each action is followed by idle so the picker's handlers run before anything is read. The
 * row is rebuilt from the adapter on every read, so the text returned reflects the state after the
 * change.
 */
package com.wellavan.lightapp.product;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;

/** The product picker (ProductSelectActivityNew) as a cart opens it: tick rows, type counts, confirm. */
public final class PickerSteps {
    private PickerSteps() {
    }

    /** The picker the cart started, once its rows are listed (the first-use tip dismissed). */
    public static ProductSelectActivityNew open(Activity cart) {
        ProductSelectActivityNew select = AppTestRule.next(cart, ProductSelectActivityNew.class);
        // At least two rows must be listed; idle then lets the tip overlay settle before its
        // visibility is read.
        AppTestRule.waitFor(() -> select.products.size() >= 2);
        AppTestRule.idle();
        // The zz overlay covers the list on first use; clicking it dismisses it, and the click is
        // skipped when the overlay is already hidden.
        if (select.findViewById(R.id.zz).getVisibility() == View.VISIBLE) {
            select.findViewById(R.id.zz).performClick();
        }
        return select;
    }

    static View row(ProductSelectActivityNew select, int i) {
        ListView list = (ListView) select.findViewById(R.id.psn_clv);
        // With a null convertView, getView builds a fresh row from the adapter's current data; i
        // is offset past the header rows.
        return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
    }

    /** Puts row i in the cart with its cart button, types the count into the row's count field; the row's texts. */
    public static String pick(ProductSelectActivityNew select, int i, String count) {
        row(select, i).findViewById(R.id.rlCart).performClick();
        AppTestRule.idle();
        // The count goes into a freshly built row, which by now is in the cart.
        return count(select, i, count);
    }

    /** Types the count into the count field of row i, a row already in the cart; the row's texts. */
    public static String count(ProductSelectActivityNew select, int i, String count) {
        ((EditText) row(select, i).findViewById(R.id.countView).findViewById(R.id.etCount)).setText(count);
        AppTestRule.idle();
        return texts(row(select, i));
    }

    /** The visible texts of a row, space-separated. */
    public static String texts(View v) {
        // A TextView gives its own text. A group joins its visible children depth first, each
        // followed by a space, and trim drops the trailing one, so children "A" and "B" give "A
        // B". Any other view, or a group with nothing visible, gives an empty string.
        if (v instanceof android.widget.TextView) {
            return ((android.widget.TextView) v).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View child = ((android.view.ViewGroup) v).getChildAt(i);
                if (child.getVisibility() == View.VISIBLE) {
                    sb.append(texts(child)).append(' ');
                }
            }
        }
        return sb.toString().trim();
    }

    /** 确定: the picker hands the cart back to the screen that opened it. */
    public static void confirm(ProductSelectActivityNew select) {
        select.findViewById(R.id.psn_tv_ok).performClick();
        AppTestRule.idle();
    }
}
