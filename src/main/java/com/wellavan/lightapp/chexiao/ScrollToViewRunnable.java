/*
 * Scrolls the category list so the selected entry's top sits at the vertical middle. For example,
 * an entry at 900 in a 400-high view scrolls to 700; negative results are clamped to 0.
 */
package com.wellavan.lightapp.chexiao;

class ScrollToViewRunnable implements Runnable {
    final CXKCActivity activity;

    ScrollToViewRunnable(CXKCActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int y = Math.max(0, this.activity.selectedCategoryY - this.activity.categoryScrollView.getHeight() / 2);
        this.activity.categoryScrollView.scrollTo(0, y);
    }
}
