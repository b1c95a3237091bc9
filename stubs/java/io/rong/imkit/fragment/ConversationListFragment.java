package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import io.rong.imkit.R;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * Stand-in for the Rong IM kit's conversation list fragment (no registry serves the kit). Its view
 * is the app's "rc_fr_conversationlist" layout when the app has one (the kit lets apps replace
 * its layouts), with the list under id rc_list, else a plain ListView. initFragment fills the
 * adapter with the client's conversations; a tap opens the conversation.
 */
public class ConversationListFragment extends Fragment
        implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private Uri uri;
    private ListView listView;
    private ConversationListAdapter adapter;

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        if (uri == null && getActivity() != null) {
            return getActivity().getIntent().getData();
        }
        return uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layout = getResources().getIdentifier("rc_fr_conversationlist", "layout", getActivity().getPackageName());
        View view;
        if (layout != 0) {
            view = inflater.inflate(layout, container, false);
            listView = (ListView) view.findViewById(R.id.rc_list);
        } else {
            listView = new ListView(getActivity());
            listView.setId(R.id.rc_list);
            view = listView;
        }
        ConversationListAdapter resolved = onResolveAdapter(getActivity());
        if (resolved != adapter) {
            setAdapter(resolved);
        }
        if (listView != null) {
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
            listView.setOnItemLongClickListener(this);
        }
        // The rows are filled once, when the view is built, and afterwards only removals are
        // followed. The kit's list also updates on new messages, read state and drafts.
        initFragment(getUri());
        RongIMClient.addConversationRemovedListener(removedListener);
        return view;
    }

    /** A removed conversation's row leaves the list, as the kit's list does on its remove event. */
    private final RongIMClient.ConversationRemovedListener removedListener = new RongIMClient.ConversationRemovedListener() {
        @Override
        public void onConversationRemoved(Conversation.ConversationType type, String targetId) {
            if (adapter == null) {
                return;
            }
            for (int i = adapter.getCount() - 1; i >= 0; i--) {
                UIConversation row = adapter.getItem(i);
                if (row.getConversationType() == type && targetId.equals(row.getConversationTargetId())) {
                    adapter.remove(i);
                }
            }
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onDestroyView() {
        RongIMClient.removeConversationRemovedListener(removedListener);
        super.onDestroyView();
    }

    public void setAdapter(ConversationListAdapter adapter) {
        this.adapter = adapter;
        if (listView != null) {
            listView.setAdapter(adapter);
        }
    }

    public ConversationListAdapter onResolveAdapter(Context context) {
        if (adapter == null) {
            adapter = new ConversationListAdapter(context);
        }
        return adapter;
    }

    protected void initFragment(Uri uri) {
        // The uri is ignored and every conversation is listed, while the kit reads from the uri
        // which conversation types to show and whether to group them.
        for (Conversation conversation : RongIMClient.getInstance().getConversationList()) {
            adapter.add(UIConversation.obtain(conversation, false));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UIConversation conversation = adapter.getItem(position);
        RongIMClient.getInstance().clearUnread(conversation.getConversationType(), conversation.getConversationTargetId());
        RongIM.getInstance().startConversation(getActivity(), conversation.getConversationType(),
                conversation.getConversationTargetId(), conversation.getUIConversationTitle());
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Long presses do nothing here, while the kit's list offers to pin or remove the
        // conversation.
        return false;
    }
}
