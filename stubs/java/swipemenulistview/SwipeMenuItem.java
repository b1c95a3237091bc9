package swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * The swipe menu item under this package's name: the app sets the public fields; updateView
 * hands them to the baoyz stand-in's item, which shows them on the item's button.
 */
public class SwipeMenuItem extends com.baoyz.swipemenulistview.SwipeMenuItem {
    public Drawable background;
    public String title;
    public int titleColor;
    public int titleSize;
    public boolean visible = true;
    public int width;

    public SwipeMenuItem(Context context) {
        super(context);
    }

    @Override
    public void updateView() {
        setTitle(title);
        setBackground(background);
        setTitleColor(titleColor);
        setTitleSize(titleSize);
        setWidth(width);
        setVisible(visible);
        super.updateView();
    }
}
