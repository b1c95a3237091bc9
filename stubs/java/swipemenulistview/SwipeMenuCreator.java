package swipemenulistview;

/**
 * Stand-in for the swipe-menu list library's menu creator (no registry serves this library).
 */
public interface SwipeMenuCreator {
    void createMenu(SwipeMenu menu);
}
