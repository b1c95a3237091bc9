/*
 * Shows a searchable list of entries taken from intent extras, tracks which ones are picked, and
 * hands the picks to an EventCenter observer before closing. onCreate wraps plain objects in
 * PlainItem so that every entry answers the Selectable calls, marks the preset picks and then
 * fills SimpleSelectAdapter. The adapter reads allItems and selectedItems straight from the
 * activity, so those lists and selectedIds are the shared state. updateSelectionState rebuilds
 * selectedItems from selectedIds, so the ids must change first, and the rows and title change only
 * once the adapter is notified and updateTitle runs. The back button closes without sending
 * anything.
 */
package com.wellavan.lightapp.dailyreport;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dailyreport.model.Selectable;
import com.wellavan.lightapp.view.event.EventCenter;
import com.wellavan.lightapp.view.event.SelectionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * The multi-select list screen, opened with "list" (Selectable entries), "selected" (their ids),
 * "title", "isSingleSelect", "isShowSearch" and "returnTo". Confirming (or a tap in single-select
 * mode) sends the picked entries as a List in a SelectionEvent to "returnTo" through EventCenter
 * and closes.
 */
public class SimpleSelectMultActivity extends WqBaseActivity implements View.OnClickListener {
    /**
     * Every text change re-filters the adapter with the trimmed text.
     */
    EditText searchInput;
    /**
     * Picked entries, in allItems order; the row check icons and the title count read this list,
     * not the entries' own flags.
     */
    final List<Selectable> selectedItems = new ArrayList<Selectable>();
    /**
     * Ids of the picked entries as text, the input updateSelectionState works from; a repeated id
     * changes nothing, since only membership is tested.
     */
    final ArrayList<String> selectedIds = new ArrayList<String>();
    /**
     * In single-select mode the confirm button is hidden and the title shows no count.
     */
    boolean singleSelect;
    SimpleSelectAdapter listAdapter;
    /**
     * Every entry, filled once in onCreate; each filter call starts again from this full list.
     */
    final List<Selectable> allItems = new ArrayList<Selectable>();
    String title;
    /**
     * Copied as is into the SelectionEvent; it is null when the extra is missing.
     */
    String returnTo;
    private TextView titleView;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daily_activity_simple_select);
        // A missing or non-List extra leaves the list empty; null elements are skipped, and any
        // other non-Selectable object is wrapped.
        Object list = getIntent().getSerializableExtra("list");
        if (list instanceof List) {
            for (Object o : (List<Object>) list) {
                if (o instanceof Selectable) {
                    allItems.add((Selectable) o);
                } else if (o != null) {
                    // For example, an object with public fields id "7" and name "A" gets key "7"
                    // and title "A"; a plain String is both its own key and its own title.
                    allItems.add(new PlainItem(o));
                }
            }
        }
        Object selected = getIntent().getSerializableExtra("selected");
        if (selected instanceof List) {
            for (Object o : (List<Object>) selected) {
                // String.valueOf lets an Integer 7 and the text "7" both match an entry whose id
                // is "7"; a null element becomes the text "null".
                selectedIds.add(String.valueOf(o));
            }
        }
        title = getIntent().getStringExtra("title");
        singleSelect = getIntent().getBooleanExtra("isSingleSelect", false);
        // Read through get rather than getStringExtra so that any value type works; an Integer 3
        // becomes "3", and no extras or no key leaves returnTo null.
        Object to = getIntent().getExtras() == null ? null : getIntent().getExtras().get("returnTo");
        returnTo = to == null ? null : String.valueOf(to);

        titleView = (TextView) findViewById(R.id.dssm_tv_title);
        findViewById(R.id.dssm_ib_back).setOnClickListener(this);
        View confirmView = findViewById(R.id.dssm_bt_confirm);
        confirmView.setOnClickListener(new SimpleSelectConfirmListener(this));
        confirmView.setVisibility(singleSelect ? View.GONE : View.VISIBLE);
        searchInput = (EditText) findViewById(R.id.dssm_et_search);
        findViewById(R.id.dssm_iv_clear).setOnClickListener(new SimpleSelectClearListener(this));
        // The search bar shows unless isShowSearch is passed as false.
        findViewById(R.id.dssm_ll_search).setVisibility(
                getIntent().getBooleanExtra("isShowSearch", true) ? View.VISIBLE : View.GONE);
        listAdapter = new SimpleSelectAdapter(this);
        ((ListView) findViewById(R.id.dssm_lv_list)).setAdapter(listAdapter);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming means "  ab " filters as "ab", and input of only spaces shows every
                // entry.
                listAdapter.filter(s.toString().trim());
            }
        });
        // Preset picks are marked before the first fill so that rows bound afterwards show them,
        // and the title is set last so that its count includes them.
        updateSelectionState();
        listAdapter.filter("");
        updateTitle();
    }

    /** Marks the entries whose ids are in selectedIds, and only those. */
    void updateSelectionState() {
        // Cleared and rebuilt each time, so an id removed from selectedIds unchecks its entry and
        // no entry appears twice; two entries sharing one id are both picked.
        selectedItems.clear();
        for (Selectable item : allItems) {
            boolean on = selectedIds.contains(item.getId());
            item.setSelected(on);
            if (on) {
                selectedItems.add(item);
            }
        }
    }

    /** The title, followed by the number picked in multi-select mode. */
    void updateTitle() {
        String text = title == null ? "" : title;
        // For a title "Staff" with three picks this gives "Staff(3)"; with no picks, or in
        // single-select mode, only the title shows, and a null title shows as empty text.
        if (!singleSelect && selectedItems.size() > 0) {
            text += "(" + selectedItems.size() + ")";
        }
        titleView.setText(text);
    }

    /** Sends the picked entries and closes. */
    void confirm() {
        SelectionEvent event = new SelectionEvent();
        event.returnTo = returnTo;
        ArrayList<Object> picked = new ArrayList<Object>();
        for (Selectable item : selectedItems) {
            // PlainItem entries are unwrapped so the caller gets back the very objects it passed;
            // the picks keep allItems order.
            picked.add(item instanceof PlainItem ? ((PlainItem) item).original : item);
        }
        event.data = picked;
        EventCenter.getInstance().notifyObservers(event);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Only the back button is given this listener, and it closes without sending a
        // SelectionEvent.
        finish();
    }

    /**
     * An entry that is no Selectable (the H5 pickers' items): its "id" and "name" fields, else its
     * text; the original goes back to the caller.
     */
    static class PlainItem implements Selectable {
        /**
         * Handed back unchanged by confirm in place of the wrapper.
         */
        final Object original;
        /**
         * Set through setSelected by updateSelectionState; the adapter's icon does not read it.
         */
        private boolean checked;

        PlainItem(Object original) {
            this.original = original;
        }

        private String field(String name) {
            try {
                // getField finds public fields only, inherited ones included; a missing or
                // unreadable field throws and yields null, so the callers fall back to the
                // object's text.
                Object v = original.getClass().getField(name).get(original);
                return v == null ? null : String.valueOf(v);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public String getKey() {
            String id = field("id");
            return id != null ? id : String.valueOf(original);
        }

        @Override
        public String getTitle() {
            String name = field("name");
            return name != null ? name : String.valueOf(original);
        }

        @Override
        public boolean isSelectable() {
            // Wrapped entries are always selectable and flat, at level 0.
            return true;
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        @Override
        public int getLevel() {
            return 0;
        }
    }

    /** The entries that match the search text; each row is a text and a check icon. */
    public static class SimpleSelectAdapter extends BaseAdapter {
        final SimpleSelectMultActivity activity;
        /**
         * The entries matching the current search, in allItems order; each filter call rebuilds
         * it.
         */
        private final List<Selectable> shown = new ArrayList<Selectable>();

        SimpleSelectAdapter(SimpleSelectMultActivity activity) {
            this.activity = activity;
        }

        void filter(String text) {
            shown.clear();
            for (Selectable item : activity.allItems) {
                // contains is a case-sensitive substring test, so "Li" matches "Li Lei" but not
                // "li".
                if (text.length() == 0 || item.getTitle().contains(text)) {
                    shown.add(item);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return shown.size();
        }

        @Override
        public Object getItem(int position) {
            return shown.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the row position, so it changes whenever the filter changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.daily_simple_select_item, parent, false);
                // The listener is attached once per inflated row; the tag set on every bind keeps
                // a recycled row pointing at the entry it now shows.
                convertView.setOnClickListener(new SimpleSelectItemClickListener(this));
            }
            Selectable item = shown.get(position);
            convertView.setTag(item);
            TextView text = (TextView) convertView.findViewById(R.id.dssi_tv_name);
            text.setText(item.getTitle());
            // The indent grows by 24 pixels per level, so a level-2 entry starts 48 pixels in.
            text.setPadding(item.getLevel() * 24, 0, 0, 0);
            ImageView check = (ImageView) convertView.findViewById(R.id.dssi_iv_check);
            // A non-selectable entry always gets the disabled icon; otherwise the icon follows
            // membership in selectedItems.
            check.setImageResource(!item.isSelectable() ? R.drawable.daily_checkbox_disable
                    : activity.selectedItems.contains(item) ? R.drawable.daily_checkbox_checked
                    : R.drawable.daily_checkbox_unchecked);
            return convertView;
        }
    }
}
