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
 * left (swiping right closes it). A creator fills each menu and, in this build, an adjuster
 * changes it for the row; a button tap goes to the click listener and, unless that returns true,
 * the menu closes.
 */
public class SwipeMenuListView extends ListView {
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private SwipeMenuRefresher menuRefresher;
    private OnMenuItemClickListener menuItemClickListener;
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

    public void setMenuRefresh(SwipeMenuRefresher menuRefresher) {
        this.menuRefresher = menuRefresher;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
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
            // Only the lift decides here, so the row never follows the finger, unlike the library,
            // which slides the menu out during the move. A drag more than three touch slops to the
            // left opens the menu of the row first touched, and a drag that far to the right
            // closes the open menu.
            float dx = ev.getX() - downX;
            if (dx < -slop && downPosition != INVALID_POSITION) {
                smoothOpenMenu(downPosition - getHeaderViewsCount());
                return true;
            }
            if (dx > slop && openPosition != INVALID_POSITION) {
                smoothCloseMenu();
                return true;
            }
        }
        return super.onTouchEvent(ev);
    }

    /** Shows the menu of the row at this adapter position. */
    public void smoothOpenMenu(int position) {
        // The menu appears at once when the rows are redrawn, with no slide animation, unlike the
        // library, whose smoothOpenMenu scrolls the menu into view.
        openPosition = position;
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }
    }

    public void smoothCloseMenu() {
        openPosition = INVALID_POSITION;
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }
    }

    /** The menu handed to the creator; the swipemenulistview form hands out its own SwipeMenu. */
    protected SwipeMenu newMenu() {
        return new SwipeMenu(getContext());
    }

    private View menuView(final int position) {
        final SwipeMenu menu = newMenu();
        menuCreator.create(menu);
        if (menuRefresher != null) {
            menuRefresher.refreshMenu(menu, position);
        }
        LinearLayout layout = new LinearLayout(getContext());
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            final int index = i;
            SwipeMenuItem item = menu.getMenuItem(i);
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            item.view = button;
            item.updateView();
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean keepOpen = false;
                    if (menuItemClickListener != null) {
                        keepOpen = menuItemClickListener.onMenuItemClick(position, menu, index);
                    }
                    if (!keepOpen) {
                        smoothCloseMenu();
                    }
                }
            });
            layout.addView(button, new LinearLayout.LayoutParams(
                    item.getWidth() > 0 ? item.getWidth() : LinearLayout.LayoutParams.WRAP_CONTENT,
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
            if (position == openPosition && menuCreator != null) {
                row.addView(menuView(position), new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            }
            return row;
        }
    }
}
