/*
 * Makes a small set of items look endless by reporting a large page count and mapping each page
 * back to an item index, with an extra page at each end.
 */
package com.selnenia.simplenews.ui.autoscroll_viewpager;

import android.view.View;
import android.view.ViewGroup;

/**
 * Infinite pager adapter.
 *
 */
public abstract class InfinitePagerAdapter extends RecyclingPagerAdapter {

	private static final int INFINITE_COUNT = 400;
	
	@Override
	public View getView(int position, View convertView, ViewGroup container) {
		return getItemView(getPosition(position), convertView, container);
	}
	
	@Override
	public int getCount() {
		int baseCount = getItemCount();
		// With 3 items this gives 400 - 1 + 2 = 401 pages, while a single item gives exactly one
		// page.
		return baseCount == 1 ? baseCount : INFINITE_COUNT - (INFINITE_COUNT % baseCount) + 2;
	}

	/**
	 * Get base count.
	 */
	public abstract int getItemCount();
	
	/**
	 * Get item view.
	 */
	public abstract View getItemView(int position, View convertView, ViewGroup container);
	
	public int getPosition(int position) {
		// With 3 items, page 0 maps to item 2, page 400 to item 0, page 1 to item 0 and page 4 to
		// item 0.
		if (getItemCount() == 1)
            return 0;
        else if (position == 0)
            return getItemCount() - 1;
        else if (position == getCount() - 1)
            return 0;
        return (position - 1) % getItemCount();
	}
}
