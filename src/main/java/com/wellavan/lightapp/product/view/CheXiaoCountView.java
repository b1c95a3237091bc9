/*
 * Builds a product row with minus and plus buttons, a count field, a price field and a unit label,
 * inflated from chexiao_count_item_layout. Four package-private helpers are bound once at
 * construction. CheXiaoCountWatcher and CheXiaoPriceWatcher check typed text and call the
 * CheXiaoCountListener. CheXiaoMinusListener and CheXiaoPlusListener step the count by changeValue
 * within minCount and maxCount. All four read and write this view's package-private fields
 * directly, so those fields are their shared state. The setters set a skip flag before setText,
 * because the watcher runs inside setText and clears the flag once it has decided whether to
 * notify.
 */
package com.wellavan.lightapp.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.base.db.offlinedata.OfflineUnit;

import java.util.UUID;

public class CheXiaoCountView extends LinearLayout {
    /**
     * Package-private so the count watcher can enable or disable them against minCount and
     * maxCount.
     */
    View minusButton, plusButton;
    private EditText countEdit, priceEdit;
    private TextView unitLabel;
    private View rootView;

    public interface CheXiaoCountListener {
        void onCountChanged(String count, CheXiaoCountView view);

        void onPriceChanged(String price, CheXiaoCountView view);
    }

    CheXiaoCountListener listener;
    double minCount = 0;
    double maxCount = Double.MAX_VALUE;
    /**
     * Set by setCount(count, false) to silence one onCountChanged; CheXiaoCountWatcher clears it
     * on its next accepting pass.
     */
    boolean skipCountNotify = false;
    boolean skipPriceNotify = false;
    /**
     * Step the plus and minus buttons add or subtract; stays 1 unless setChangeValue changes it.
     */
    double changeValue = 1;
    /**
     * A random UUID string made once per view instance.
     */
    public final String instanceId = UUID.randomUUID().toString();


    public CheXiaoCountView(Context context) {
        super(context);
        initViews();
    }

    public CheXiaoCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CheXiaoCountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        rootView = View.inflate(getContext(), R.layout.chexiao_count_item_layout, this);
        minusButton = rootView.findViewById(R.id.tvMinus);
        plusButton = rootView.findViewById(R.id.tvPlus);
        countEdit = (EditText) rootView.findViewById(R.id.etCount);
        priceEdit = (EditText) rootView.findViewById(R.id.etPrice);
        unitLabel = (TextView) rootView.findViewById(R.id.tvLabel);
        bindListeners();
    }

    private void bindListeners() {
        priceEdit.addTextChangedListener(new CheXiaoPriceWatcher(this));
        countEdit.addTextChangedListener(new CheXiaoCountWatcher(this));
        minusButton.setOnClickListener(new CheXiaoMinusListener(this));
        plusButton.setOnClickListener(new CheXiaoPlusListener(this));
    }

    public OfflineUnit getPdUnit() {
        // The unit is kept only as the label's tag, so this is null until a non-null unit has been
        // passed to setPdUnit.
        return unitLabel.getTag() == null ? null : (OfflineUnit) unitLabel.getTag();
    }

    public void setCountVisible(boolean v) {
        rootView.findViewById(R.id.llCount).setVisibility(v ? View.VISIBLE : View.GONE);
    }

    public Double getCount() {
        // Commas are removed before parsing, so "1,250.5" reads as 1250.5.
        return CommonUtils.parseDoubleOrNull(countEdit.getText().toString().replaceAll(",", ""));
    }

    public void setPriceVisible(boolean v) {
        // Unlike setCountVisible, hiding uses INVISIBLE, so the price block keeps its space in the
        // row.
        rootView.findViewById(R.id.llPrice).setVisibility(v ? View.VISIBLE : View.INVISIBLE);
    }

    public Double getPrice() {
        return CommonUtils.parseDoubleOrNull(priceEdit.getText().toString().replaceAll(",", ""));
    }

    public void setChangeValue(double value) {
        this.changeValue = value;
    }

    public void setCount(String count) {
        setCount(count, true);
    }

    public void setCount(String count, boolean notify) {
        // Must come before setText, since the count watcher reads the flag while setText runs.
        this.skipCountNotify = !notify;
        if (CommonUtils.isBlank(count)) {
            this.countEdit.setText("");
        } else {
            this.countEdit.setText(count);
        }
    }

    public void setDataListener(CheXiaoCountListener listener) {
        this.listener = listener;
    }

    public void setMaxCount(double max) {
        this.maxCount = max;
    }

    public void setMinCount(double min) {
        this.minCount = min;
    }

    public void setPdUnit(OfflineUnit unit) {
        // A null unit is ignored, leaving the previous name and tag in place.
        if (unit != null) {
            this.unitLabel.setText(unit.getName());
            this.unitLabel.setTag(unit);
        }
    }

    public void setPrice(String price) {
        setPrice(price, true);
    }

    public void setPrice(String price, boolean notify) {
        // While this flag is set, CheXiaoPriceWatcher skips its decimal checks as well as the
        // callback, so setPrice(price, false) shows the text exactly as given.
        this.skipPriceNotify = !notify;
        if (CommonUtils.isBlank(price)) {
            this.priceEdit.setText("");
        } else {
            this.priceEdit.setText(price);
        }
    }

    public void setPriceEnable(boolean v) {
        this.priceEdit.setEnabled(v);
    }

}
