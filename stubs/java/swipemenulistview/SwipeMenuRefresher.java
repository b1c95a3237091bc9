package swipemenulistview;

/**
 * Stand-in for the swipe-menu list library's per-row menu adjuster (no registry serves this
 * library): called before a row's menu is shown.
 */
public interface SwipeMenuRefresher {
    void refreshMenu(SwipeMenu menu, int position);
}
