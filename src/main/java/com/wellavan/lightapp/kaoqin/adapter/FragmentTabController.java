/*
 * Switches fragments in one container when a tab layout is tapped; fragments, tab layouts, texts
 * and indicators are parallel lists matched by index. The constructor adds the first fragment and
 * registers itself as click listener on each tab layout. onClick pauses the current fragment, then
 * either flags an already added target to reload and resumes it, or adds it. It then shows the
 * target, hides the others and recolours texts and indicators. Slide direction compares the new
 * index with currentIndex, which showTab updates only after building its transactions.
 */
package com.wellavan.lightapp.kaoqin.adapter;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kaoqin.apply.BaseApplyFragment;

import java.util.List;

public class FragmentTabController implements View.OnClickListener {
    private List<BaseApplyFragment> fragments;
    private FragmentActivity activity;
    private int containerId;
    private List<RelativeLayout> tabLayouts;
    private List<TextView> tabTexts;
    private List<View> tabIndicators;
    /**
     * Starts at 0, matching the fragment the constructor adds, and getCurrentFragment indexes by
     * it.
     */
    private int currentIndex;
    private OnTabSelectedListener listener;

    public FragmentTabController(List<BaseApplyFragment> fragments,
                                 FragmentActivity activity, int containerId,
                                 List<RelativeLayout> tabLayouts, List<TextView> tabTexts,
                                 List<View> tabIndicators) {
        this.fragments = fragments;
        this.activity = activity;
        this.containerId = containerId;
        this.tabLayouts = tabLayouts;
        this.tabTexts = tabTexts;
        this.tabIndicators = tabIndicators;

        // The fragments list must be non-empty, and onClick indexes every list by the tab's
        // position, so they need equal lengths.
        FragmentTransaction transaction = activity.getSupportFragmentManager()
                .beginTransaction();
        transaction.add(containerId, fragments.get(0));
        transaction.commit();
        for (RelativeLayout rl : tabLayouts) {
            rl.setOnClickListener(this);
        }
    }

    private void showTab(int index) {
        BaseApplyFragment baf;

        // Each fragment gets its own committed transaction with the same animation pair.
        for (int i = 0; i < fragments.size(); i++) {
            baf = fragments.get(i);
            FragmentTransaction transaction = beginTabTransaction(index);

            if (index == i) {
                transaction.show(baf);
            } else {
                transaction.hide(baf);
            }
            transaction.commit();
        }
        currentIndex = index;
    }

    private FragmentTransaction beginTabTransaction(int index) {
        FragmentTransaction transaction = activity.getSupportFragmentManager()
                .beginTransaction();
        // A higher index slides the new content in from the right; an equal or lower one slides it
        // in from the left, as when going from tab 2 to tab 0.
        if (index > currentIndex) {
            transaction.setCustomAnimations(R.anim.slide_right_in,
                    R.anim.slide_left_out);
        } else {
            transaction.setCustomAnimations(R.anim.slide_left_in,
                    R.anim.slide_right_out);
        }
        return transaction;
    }

    public Fragment getCurrentFragment() {
        return fragments.get(currentIndex);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public interface OnTabSelectedListener {
        void onTabSelected(View view);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabLayouts.size(); i++) {
            RelativeLayout rl = tabLayouts.get(i);
            // Tabs are matched by view id, so each tab layout needs a distinct id.
            if (rl.getId() == v.getId()) {
                BaseApplyFragment baf = fragments.get(i);
                FragmentTransaction transaction = beginTabTransaction(i);
                // Called before showTab, so this pauses the fragment that was current before the
                // tap.
                getCurrentFragment().onPause(); // 暂停当前tab

                // An added fragment is flagged to reload and resumed by a direct call. A fragment
                // that has not been added yet is added through this transaction instead.
                if (baf.isAdded()) {
                    baf.setNeedReload(true);
                    baf.onResume(); // 启动目标tab的onResume()
                } else {
                    transaction.add(containerId, baf);
                }
                showTab(i); // 显示目标tab
                transaction.commit();
                // Every text resets to #1a1a1a and every indicator to transparent, then the chosen
                // tab alone gets #ff9008.
                for (View text : tabTexts) {
                    if (text instanceof TextView) {
                        ((TextView) text).setTextColor(Color.parseColor("#1a1a1a"));
                    }
                }
                if (tabTexts.get(i) instanceof TextView) {
                    tabTexts.get(i).setTextColor(Color.parseColor("#ff9008"));
                }

                for (View indicator : tabIndicators) {
                    indicator.setBackgroundColor(Color.parseColor("#00000000"));
                }
                tabIndicators.get(i).setBackgroundColor(Color.parseColor("#ff9008"));

                if (listener != null) {
                    listener.onTabSelected(v);
                }
            }
        }
    }

}
