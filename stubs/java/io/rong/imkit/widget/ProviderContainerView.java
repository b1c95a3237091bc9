package io.rong.imkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * Stand-in for the Rong IM kit's ProviderContainerView (no registry serves the kit): holds one
 * content view per provider and shows the one asked for.
 */
public class ProviderContainerView extends FrameLayout {
    private final Map<IContainerItemProvider, View> views = new HashMap<IContainerItemProvider, View>();

    public ProviderContainerView(Context context) {
        super(context);
    }

    public ProviderContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View inflate(IContainerItemProvider provider) {
        View view = views.get(provider);
        if (view == null) {
            view = provider.newView(getContext(), this);
            views.put(provider, view);
            addView(view);
        }
        for (View child : views.values()) {
            child.setVisibility(child == view ? View.VISIBLE : View.GONE);
        }
        return view;
    }
}
