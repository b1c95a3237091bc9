/*
 * Builds a count row from dhh_item_layout: minus and plus buttons, a count field, a title, a
 * label, a count label, an ivZeng image, a title block and a divider. DingHuoHuiCountWatcher
 * checks typed text, and DingHuoHuiMinusListener and DingHuoHuiPlusListener step the count by
 * changeValue within minCount and maxCount. All three read this view's package-private fields
 * directly. setCount(count, false) sets skipNotify before setText, so the watcher, which runs
 * inside setText, skips one onCountChanged and then clears the flag.
 */
package com.wellavan.lightapp.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.base.db.offlinedata.OfflineUnit;

import java.util.UUID;

public class DingHuoHuiCountView extends LinearLayout {
    /**
     * Package-private so the watcher can enable or disable them against minCount and maxCount.
     */
    View minusButton, plusButton;
    private EditText countEdit;
    private TextView titleView;
    private TextView labelView;
    private TextView countLabelView;
    private ImageView zengImage;
    private LinearLayout titleLayout;
    private View rootView;

    public interface DingHuoHuiCountListener {
        void onCountChanged(String count, DingHuoHuiCountView view);
    }

    DingHuoHuiCountListener listener;
    double minCount = 0;
    double maxCount = Double.MAX_VALUE;
    /**
     * Set by setCount(count, false); DingHuoHuiCountWatcher clears it on its next accepting pass.
     */
    boolean skipNotify = false;
    /**
     * Step the plus and minus buttons add or subtract; stays 1 unless setChangeValue changes it.
     */
    double changeValue = 1;
    /**
     * A random UUID string made once per view instance.
     */
    public final String instanceId = UUID.randomUUID().toString();

    public DingHuoHuiCountView(Context context) {
        super(context);
        initViews();
    }

    public DingHuoHuiCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DingHuoHuiCountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        rootView = View.inflate(getContext(), R.layout.dhh_item_layout, this);
        minusButton = rootView.findViewById(R.id.tvMinus);
        plusButton = rootView.findViewById(R.id.tvPlus);
        countEdit = (EditText) rootView.findViewById(R.id.etCount);
        labelView = (TextView) rootView.findViewById(R.id.tvLabel);
        countLabelView = (TextView) rootView.findViewById(R.id.tvCountLabel);
        titleView = (TextView) rootView.findViewById(R.id.tvTitle);
        zengImage = (ImageView) rootView.findViewById(R.id.ivZeng);
        titleLayout = (LinearLayout) rootView.findViewById(R.id.llTitle);
        bindListeners();
    }

    private void bindListeners() {
        countEdit.addTextChangedListener(new DingHuoHuiCountWatcher(this));
        minusButton.setOnClickListener(new DingHuoHuiMinusListener(this));
        plusButton.setOnClickListener(new DingHuoHuiPlusListener(this));
    }


    public Double getCount() {
        // Commas are removed before parsing, so "2,000" reads as 2000.
        return CommonUtils.parseDoubleOrNull(countEdit.getText().toString().replaceAll(",", ""));
    }

    public void setZengVisible(boolean v) {
        zengImage.setVisibility(v ? View.VISIBLE : View.GONE);
    }

    public void setTitleLayoutVisible(boolean v) {
        titleLayout.setVisibility(v ? View.VISIBLE : View.GONE);
    }

    public void setBottomLineStatus(boolean show) {
        // The divider is looked up on each call rather than kept in a field.
        rootView.findViewById(R.id.divider).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setChangeValue(double value) {
        this.changeValue = value;
    }

    public void setCount(String count) {
        setCount(count, true);
    }

    public void setCount(String count, boolean notify) {
        // Must come before setText, since the watcher reads the flag while setText runs.
        this.skipNotify = !notify;
        if (CommonUtils.isBlank(count)) {
            this.countEdit.setText("");
        } else {
            this.countEdit.setText(count);
        }
    }

    public void setCountLabel(String label) {
        this.countLabelView.setText(label);
    }

    public void setDataListener(DingHuoHuiCountListener listener) {
        this.listener = listener;
    }

    public void setLabel(String label) {
        this.labelView.setText(label);
    }

    public void setMaxCount(double max) {
        this.maxCount = max;
    }

    public void setMinCount(double min) {
        this.minCount = min;
    }

    public void setPdUnit(OfflineUnit unit) {
        if (unit != null) {
            // Only the tag is set; the label text comes from setLabel, and a null unit leaves the
            // previous tag.
            this.labelView.setTag(unit);
        }
    }

    public void setTitle(String label) {
        this.titleView.setText(label);
    }

}
