package swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The swipe-menu list under this package's name: the baoyz stand-in's list, taking this package's
 * creator, refresher and click listener and handing them its {@link SwipeMenu}.
 */
public class SwipeMenuListView extends com.baoyz.swipemenulistview.SwipeMenuListView {
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected com.baoyz.swipemenulistview.SwipeMenu newMenu() {
        return new SwipeMenu(getContext());
    }

    public void setMenuCreator(final SwipeMenuCreator menuCreator) {
        setMenuCreator((com.baoyz.swipemenulistview.SwipeMenuCreator) menu -> menuCreator.createMenu((SwipeMenu) menu));
    }

    public void setMenuRefresh(final SwipeMenuRefresher menuRefresher) {
        setMenuRefresh((com.baoyz.swipemenulistview.SwipeMenuRefresher) (menu, position)
                -> menuRefresher.refreshMenu((SwipeMenu) menu, position));
    }

    public void setOnMenuItemClickListener(final OnMenuItemClickListener listener) {
        setOnMenuItemClickListener((com.baoyz.swipemenulistview.SwipeMenuListView.OnMenuItemClickListener) (position, menu, index)
                -> listener.onMenuItemClick(position, (SwipeMenu) menu, index));
    }
}
