package swipemenulistview;

import android.content.Context;

/**
 * The swipe menu under this package's name: the baoyz stand-in's menu, its items read back as
 * {@link SwipeMenuItem}.
 */
public class SwipeMenu extends com.baoyz.swipemenulistview.a_2 {
    public SwipeMenu(Context context) {
        super(context);
    }

    public SwipeMenuItem getMenuItem(int index) {
        return (SwipeMenuItem) a(index);
    }
}
