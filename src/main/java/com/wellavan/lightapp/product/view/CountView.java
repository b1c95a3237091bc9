/*
 * Builds a count input with minus and plus buttons, a unit label and a unit-change button from
 * select_pd_count_jt, and keeps the chosen unit as the label's tag. Typing goes to CountWatcher,
 * the step buttons to CountMinusListener and CountPlusListener, and the unit button to
 * CountUnitClickListener, which starts a selection screen and subscribes this view to EventCenter.
 * The result returns through update, which calls setUnit; a new unit clears the count without a
 * count callback and then fires onUnitChanged. Typed text is not range- or decimal-checked here;
 * only setCount formats its input.
 */
package com.wellavan.lightapp.product.view;

import android.content.Context;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.model.ProductOrderLine;
import com.wellavan.lightapp.view.event.EventCenter;
import com.wellavan.lightapp.view.event.SelectionEvent;

import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.UUID;

public class CountView extends LinearLayout implements Observer {
    /**
     * Package-private so CountWatcher can enable or disable them against minCount and maxCount.
     */
    View minusButton, plusButton;
    private View unitButton;
    private EditText countEdit;
    private TextView unitLabel;

    public interface CountViewListener {
        void onCountChanged(CountView view, String count);

        void onUnitChanged(CountView view, OfflineUnit unit);
    }

    CountViewListener listener;
    double minCount = 0;
    double maxCount = Double.MAX_VALUE;
    /**
     * Set only by clearCount; CountWatcher skips one onCountChanged and then clears it.
     */
    boolean skipNotify = false;

    /**
     * Input type from the layout, kept so setInputEnabled and setMinCount can restore it.
     */
    private int defaultInputType = 0;

    double changeValue = 1;
    /**
     * A random UUID per instance, so two CountViews on one screen do not take each other's unit
     * result.
     */
    public final String instanceId = UUID.randomUUID().toString();


    public CountView(Context context) {
        super(context);
        initViews();
    }

    public CountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        View v = View.inflate(getContext(), R.layout.select_pd_count_jt, this);
        minusButton = v.findViewById(R.id.tvMinus);
        plusButton = v.findViewById(R.id.tvPlus);
        unitButton = v.findViewById(R.id.iv_unit_change);
        countEdit = (EditText) v.findViewById(R.id.etCount);
        unitLabel = (TextView) v.findViewById(R.id.tvUnit);
        bindListeners();
        // Read after inflation and before any input-type change, so it holds the layout's value.
        defaultInputType = countEdit.getInputType();
    }

    private void bindListeners() {
        countEdit.addTextChangedListener(new CountWatcher(this));
        minusButton.setOnClickListener(new CountMinusListener(this));
        plusButton.setOnClickListener(new CountPlusListener(this));
        unitButton.setOnClickListener(new CountUnitClickListener(this));
    }

    public EditText getCountEdit() {
        return countEdit;
    }

    /**
     * Watchers added here run alongside CountWatcher and also see the edit made by clearCount,
     * which CountWatcher itself does not report.
     */
    public void addTextWatcher(final TextWatcher textWatcher) {
        countEdit.addTextChangedListener(textWatcher);
    }

    public void setUnitLabelVisible(boolean v) {
        this.unitLabel.setVisibility(v ? View.VISIBLE : View.GONE);
    }

    /**
     * set unit button visible or invisible
     *
     * @param keepPlace set invisible but keep place
     */
    public void setUnitButtonVisible(boolean v, boolean keepPlace) {
        unitButton.setVisibility(v ? View.VISIBLE : keepPlace ? View.INVISIBLE : View.GONE);
    }

    /**
     * Shows or hides the minus and plus buttons.
     */
    public void setStepButtonsVisible(boolean v) {
        minusButton.setVisibility(v ? View.VISIBLE : View.GONE);
        plusButton.setVisibility(v ? View.VISIBLE : View.GONE);
    }

    /**
     * Lets the count be typed (with the input type the layout gives it) or only stepped.
     */
    public void setInputEnabled(boolean enabled) {
        // TYPE_NULL turns off the soft keyboard for the field, leaving the step buttons. A later
        // setMinCount call resets the input type and so turns typing back on.
        countEdit.setInputType(enabled ? defaultInputType : InputType.TYPE_NULL);
    }

    public TextView getUnitLabel() {
        return this.unitLabel;
    }

    /**
     * same as setUnitButtonVisible but not keep place
     */
    public void setUnitButtonShown(boolean v) {
        setUnitButtonVisible(v, false);
    }

    public Double getCount() {
        // Commas are not stripped here, unlike the other count views.
        return CommonUtils.parseDoubleOrNull(countEdit.getText().toString());
    }

    public void clearCount() {
        // Set before setText so that CountWatcher, which runs inside setText, skips this change.
        this.skipNotify = true;
        this.countEdit.setText("");
    }

    public OfflineUnit getUnit() {
        return unitLabel.getTag() == null ? null : (OfflineUnit) unitLabel.getTag();
    }

    @Override
    protected void onDetachedFromWindow() {
        // EventCenter is a shared instance; removing the observer here stops it holding and
        // updating a detached view.
        EventCenter.getInstance().deleteObserver(this);
        super.onDetachedFromWindow();
    }

    public void setChangeValue(double value) {
        this.changeValue = value;
    }

    public void setCount(String count) {
        if (CommonUtils.isBlank(count)) {
            this.countEdit.setText("");
        } else {
            // Text that does not parse becomes the fallback 0. Going through double also means "3"
            // reaches formatting as "3.0".
            double z = CommonUtils.parseDoubleOr(count, 0);
            //格式化（截取可用位数）
            String format = "" + PriceUtils.formatScaleTrimmed("" + z,
                    PriceUtils.getNumDecimalMaxLength(), false);
            this.countEdit.setText(format);
        }
    }

    public void setDataListener(CountViewListener listener) {
        this.listener = listener;
    }

    public void setMaxCount(double max) {
        this.maxCount = max;
    }

    public void setMinCount(double min) {
        this.minCount = min;
        // A negative minimum switches to a signed decimal keyboard so a minus sign can be typed.
        // Any other minimum restores defaultInputType, which also undoes setInputEnabled(false).
        if (min < 0) {
            countEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        } else {
            countEdit.setInputType(defaultInputType);
        }
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        // Forwarded to the count field, so the field's focus, not this layout's, drives the
        // listener.
        countEdit.setOnFocusChangeListener(l);
    }

    public void setUnit(OfflineUnit unit) {
        OfflineUnit prev = (OfflineUnit) unitLabel.getTag();
        // Units with a null rate are ignored, and so is reselecting the current unit by id; in
        // both cases the count is kept and no callback fires.
        if (unit != null && unit.getRate() != null) {
            if (prev == null || !prev.getId().equals(unit.getId())) {
                unitLabel.setText(unit.getName());
                unitLabel.setTag(unit);
                // The count is cleared without onCountChanged before onUnitChanged fires, so the
                // listener sees the new unit with an empty field.
                clearCount();
                if (listener != null) {
                    listener.onUnitChanged(this, unit);
                }
            }
        }
    }

    public void setUnitName(String unitName) {
        // Changes only the text; the tag, and so getUnit, stays as it was.
        unitLabel.setText(unitName);
    }

    @Override
    public void update(Observable observable, Object data) {
        // result of the unit selection started for this view
        if (data != null && data instanceof SelectionEvent) {
            // Only results whose returnTo equals this instanceId are handled. The unit button
            // sends this id as "returnTo".
            if (instanceId.equals(((SelectionEvent) data).returnTo)) {
                if (((SelectionEvent) data).data instanceof List) {
                    List list = (List) ((SelectionEvent) data).data;
                    // Unsubscribes only on a matching list result; any other event leaves the
                    // subscription in place.
                    EventCenter.getInstance().deleteObserver(this);
                    if (list != null && list.size() > 0) {
                        // The cast compiles because ProductOrderLine is an OfflineUnit. Only the
                        // first row is used, matching the single-select screen.
                        setUnit((ProductOrderLine) list.get(0));
                    }
                }
            }
        }
    }

    // Names the van-sale, shipping and dealer adapters use.
    public void reset() {
        // Clears the count without an onCountChanged callback.
        clearCount();
    }

    public void setUnitChangeable(boolean v) {
        // Hides with GONE when false, as setUnitSelectable and setUnitSwitchable do.
        setUnitButtonShown(v);
    }

    public void setUnitSelectable(boolean v) {
        setUnitButtonShown(v);
    }

    public void setUnitSwitchable(boolean v) {
        setUnitButtonShown(v);
    }

    public void showUnit(boolean v) {
        setUnitLabelVisible(v);
    }
}
