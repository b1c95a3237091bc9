package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Stand-in for the baoyz swipe-menu library's SwipeMenuListView (no registry serves this build of
 * the library): a ListView whose rows open a menu of buttons on their right when swiped to the
 * left (swiping right closes it). Creators, adjusters and click listeners come in the readable
 * and the short-named forms; a button tap goes to the click listener and, unless that returns
 * true, the menu closes.
 */
public class SwipeMenuListView extends ListView {
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface a_2 {
        boolean a(int position, com.baoyz.swipemenulistview.a_2 menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private c shortMenuCreator;
    private g menuRefresher;
    private OnMenuItemClickListener menuItemClickListener;
    private a_2 shortMenuItemClickListener;
    private MenuAdapter menuAdapter;
    private int openPosition = INVALID_POSITION;
    private int downPosition = INVALID_POSITION;
    private float downX;

    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setMenuCreator(c menuCreator) {
        this.shortMenuCreator = menuCreator;
    }

    public void setMenuRefresh(g menuRefresher) {
        this.menuRefresher = menuRefresher;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    public void setOnMenuItemClickListener(a_2 listener) {
        this.shortMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        menuAdapter = adapter == null ? null : new MenuAdapter(adapter);
        super.setAdapter(menuAdapter);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop() * 3;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - downX;
            if (dx < -slop && downPosition != INVALID_POSITION) {
                openMenu(downPosition - getHeaderViewsCount());
                return true;
            }
            if (dx > slop && openPosition != INVALID_POSITION) {
                closeMenu();
                return true;
            }
        }
        return super.onTouchEvent(ev);
    }

    /** Shows the menu of the row at this adapter position. */
    /**
     * The library's obfuscated name of openMenu.
     */
    public void a(int position) {
        openMenu(position);
    }

    public void openMenu(int position) {
        openPosition = position;
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }
    }

    public void closeMenu() {
        openPosition = INVALID_POSITION;
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }
    }

    /** The menu handed to the creator; the swipemenulistview form hands out its own SwipeMenu. */
    protected com.baoyz.swipemenulistview.a_2 newMenu() {
        return new com.baoyz.swipemenulistview.a_2(getContext());
    }

    private View menuView(final int position) {
        final com.baoyz.swipemenulistview.a_2 menu = newMenu();
        if (menuCreator != null) {
            menuCreator.create(menu);
        } else {
            shortMenuCreator.a(menu);
        }
        if (menuRefresher != null) {
            menuRefresher.a((SwipeMenu) menu, position);
        }
        LinearLayout layout = new LinearLayout(getContext());
        for (int i = 0; i < menu.items.size(); i++) {
            final int index = i;
            d item = menu.a(i);
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            item.view = button;
            item.a();
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean keepOpen = false;
                    if (menuItemClickListener != null) {
                        keepOpen = menuItemClickListener.onMenuItemClick(position, menu, index);
                    } else if (shortMenuItemClickListener != null) {
                        keepOpen = shortMenuItemClickListener.a(position, menu, index);
                    }
                    if (!keepOpen) {
                        closeMenu();
                    }
                }
            });
            layout.addView(button, new LinearLayout.LayoutParams(
                    item.g > 0 ? item.g : LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        return layout;
    }

    private class MenuAdapter extends BaseAdapter {
        private final ListAdapter inner;

        MenuAdapter(ListAdapter inner) {
            this.inner = inner;
            inner.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return inner.getCount();
        }

        @Override
        public Object getItem(int position) {
            return inner.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return inner.getItemId(position);
        }

        @Override
        public int getItemViewType(int position) {
            return inner.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return inner.getViewTypeCount();
        }

        @Override
        public boolean hasStableIds() {
            return inner.hasStableIds();
        }

        @Override
        public boolean isEnabled(int position) {
            return inner.isEnabled(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = (LinearLayout) convertView;
            View oldContent = row == null ? null : row.getChildAt(0);
            if (row == null) {
                row = new LinearLayout(getContext());
            } else {
                row.removeAllViews();
            }
            View content = inner.getView(position, oldContent, row);
            if (content.getParent() != null) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            row.addView(content, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            if (position == openPosition && (menuCreator != null || shortMenuCreator != null)) {
                row.addView(menuView(position), new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            }
            return row;
        }
    }
}
