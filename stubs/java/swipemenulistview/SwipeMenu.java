package swipemenulistview;

import android.content.Context;

/**
 * The swipe menu under this package's name: the baoyz stand-in's menu, its items read back as
 * {@link SwipeMenuItem}.
 */
public class SwipeMenu extends com.baoyz.swipemenulistview.SwipeMenu {
    public SwipeMenu(Context context) {
        super(context);
    }

    @Override
    public SwipeMenuItem getMenuItem(int index) {
        return (SwipeMenuItem) super.getMenuItem(index);
    }
}
