/*
 * Row view for one print field in a field list. It inflates its layout into itself, hands out its
 * drag area view, and reports a tap on the field area to a RemoveListener with the row itself.
 * Both constructors run init, so the child views exist before the caller sets the key, label,
 * listener or visibility.
 */
package com.wellavan.base.print.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kehu.view.CMCustomView;

public class DMSPrintFieldItemView extends CMCustomView implements View.OnClickListener {
    private TextView nameView;
    private View fieldLayout;
    private View dragLayout;
    private View bottomLine;

    /**
     * Starts empty and changes only through setKey.
     */
    private String key = "";
    private Context context;
    /**
     * Optional; while it is null, taps on the field area are ignored.
     */
    private RemoveListener removeListener;

    public DMSPrintFieldItemView(Context context) {
        super(context,null);
        this.context = context;
        init();
    }

    public DMSPrintFieldItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        // Inflated without a parent, so the layout root's own parameters are not applied; addView
        // below supplies full width and wrap-content height instead.
        View view = LayoutInflater.from(context).inflate(R.layout.dms_print_field_item, null);
        nameView = (TextView) view.findViewById(R.id.print_item_name);
        fieldLayout = view.findViewById(R.id.print_field_ll);
        dragLayout = view.findViewById(R.id.print_field_drag_ll);
        bottomLine = view.findViewById(R.id.print_item_bottom);

        // Only the field area is wired to this listener, which is why onClick handles just
        // print_field_ll.
        fieldLayout.setOnClickListener(this);

        this.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Gives the caller this row's drag area view.
     */
    public View getDragView() {
        return dragLayout;
    }


    public void setFieldVisible(boolean visible) {
        // GONE also removes the field area from layout, so the row shrinks instead of leaving a
        // gap.
        fieldLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.print_field_ll:
                if (removeListener != null) {
                    // The row passes itself, so one listener can serve many rows and still tell
                    // which row was tapped.
                    removeListener.onRemove(this);
                }
                break;
            default:
                break;
        }

    }


    @Override
    public void setBottomLineStatus(boolean status) {
        if (status)
            bottomLine.setVisibility(View.VISIBLE);
        else
            bottomLine.setVisibility(View.GONE);
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * A null or empty label is ignored and the previous text stays.
     */
    public void setLabel(String label) {
        if (!TextUtils.isEmpty(label)) {
            nameView.setText(label);
        }
    }

    public void setRemoveListener(RemoveListener listener) {
        this.removeListener = listener;
    }

    public interface RemoveListener {
        public void onRemove(DMSPrintFieldItemView view);
    }
}
