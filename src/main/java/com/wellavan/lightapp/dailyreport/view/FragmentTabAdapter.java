/*
 * Pager adapter over a replaceable list of fragments. setFragments removes the old fragments from
 * the manager in one committed transaction, runs it at once, then swaps in the new list. Because
 * getItemPosition returns POSITION_NONE, the pager rebuilds every page after notifyDataSetChanged.
 */
package com.wellavan.lightapp.dailyreport.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentTabAdapter extends FragmentPagerAdapter {

	private ArrayList<Fragment> fragments;
	private FragmentManager fragmentManager;

	public FragmentTabAdapter(FragmentManager fm, ArrayList<Fragment> fragments){
		super(fm); 
		this.fragmentManager=fm;
		this.fragments=fragments;
	}

	public void setFragments(ArrayList<Fragment> fragments) {
		// On a null list there is nothing to remove.
		if(this.fragments != null){
			FragmentTransaction ft = fragmentManager.beginTransaction();
			for(Fragment f:this.fragments){
				ft.remove(f);
			}
			ft.commit();
			// Runs the removal now, so the old fragments are gone before the pager asks for pages.
			// Otherwise FragmentPagerAdapter would find an old fragment by its tag and reuse it.
			fragmentManager.executePendingTransactions();
		}
		this.fragments = fragments;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// fragments must not be null, so the constructor must be given a list.
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {

		return fragments.get(position);
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return super.instantiateItem(container, position);

	}
}
