package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import io.rong.imkit.RongContext;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.ProviderContainerView;

/**
 * Stand-in for the Rong IM kit's ConversationListAdapter (no registry serves the kit): a list of
 * UIConversation rows; a row's id is its item's hashCode. The default row is the template's view.
 */
public class ConversationListAdapter extends BaseAdapter {
    protected final Context mContext;
    private final List<UIConversation> items = new ArrayList<UIConversation>();

    public ConversationListAdapter(Context context) {
        this.mContext = context;
    }

    public void add(UIConversation item) {
        items.add(item);
    }

    public void addCollection(Collection<UIConversation> collection) {
        items.addAll(collection);
    }

    public void clear() {
        items.clear();
    }

    public void remove(int position) {
        items.remove(position);
    }

    /** The position of the row whose id is given, or -1. */
    public int findPosition(long id) {
        for (int i = 0; i < items.size(); i++) {
            if (getItemId(i) == id) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public UIConversation getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView == null ? newView(mContext, position, parent) : convertView;
        bindView(view, position, getItem(position));
        return view;
    }

    protected View findViewById(View view, int id) {
        return view.findViewById(id);
    }

    /** Sizes a row's unread badge: 18dp for a count, a 9dp dot otherwise. */
    protected void setUnReadViewLayoutParams(View view, UIConversation.UnreadRemindType type) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int dp = type == UIConversation.UnreadRemindType.REMIND_WITH_COUNTING ? 18 : 9;
        params.width = (int) (dp * view.getResources().getDisplayMetrics().density + 0.5f);
        params.height = params.width;
        view.setLayoutParams(params);
    }

    protected View newView(Context context, int position, ViewGroup group) {
        return new ProviderContainerView(context);
    }

    protected void bindView(View v, int position, UIConversation data) {
        ProviderContainerView container = (ProviderContainerView) v;
        RongContext.getInstance().getConversationTemplate(data.getConversationType().getName())
                .bindView(container.inflate(RongContext.getInstance().getConversationTemplate(
                        data.getConversationType().getName())), position, data);
    }
}
