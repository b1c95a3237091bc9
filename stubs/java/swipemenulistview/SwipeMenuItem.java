package swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the swipe-menu list library's menu item (no registry serves this library): the
 * app sets the public fields; updateView (or a) shows changed fields on the item's button.
 */
public class SwipeMenuItem {
    public Drawable background;
    public String title;
    public int titleColor;
    public int titleSize;
    public boolean visible = true;
    public int width;
    final Context context;
    TextView view;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void updateView() {
        if (view == null) {
            return;
        }
        view.setText(title);
        view.setTextColor(titleColor);
        if (titleSize > 0) {
            view.setTextSize(titleSize);
        }
        view.setBackgroundDrawable(background);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void a() {
        updateView();
    }
}
