package io.rong.imkit.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * Stand-in for the Rong IM kit's conversation fragment (no registry serves the kit): the messages
 * of the conversation named by the "rong://…/conversation/{type}?targetId=…" URI (set, or the
 * activity's intent data) above the RongExtension input bar. Message taps go to the app's
 * behaviour listener; activity results go back to the plugin that asked.
 */
public class ConversationFragment extends Fragment {
    private Uri uri;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private RongExtension extension;
    private ArrayAdapter<String> messageAdapter;
    private final List<Message> messages = new ArrayList<Message>();

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    /** The messages shown, oldest first. */
    public List<Message> getMessages() {
        return new ArrayList<Message>(messages);
    }

    public Uri getUri() {
        if (uri == null && getActivity() != null) {
            return getActivity().getIntent().getData();
        }
        return uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Uri data = getUri();
        if (data != null) {
            targetId = data.getQueryParameter("targetId");
            String typeName = data.getLastPathSegment();
            for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
                if (type.getName().equalsIgnoreCase(typeName)) {
                    conversationType = type;
                }
            }
        }
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        final ListView list = new ListView(getActivity());
        messageAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        list.setAdapter(messageAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only message taps and long presses reach the listener, and portrait and link
                // callbacks are never made here, unlike the kit.
                RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
                if (listener != null) {
                    listener.onMessageClick(getActivity(), view, messages.get(position));
                }
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
                return listener != null && listener.onMessageLongClick(getActivity(), view, messages.get(position));
            }
        });
        layout.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        extension = new RongExtension(getActivity());
        extension.setFragment(this);
        if (conversationType != null) {
            extension.setConversation(conversationType, targetId);
        }
        layout.addView(extension);
        return layout;
    }

    private final Runnable changeObserver = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        RongIMClient.addChangeObserver(changeObserver);
        refresh();
    }

    @Override
    public void onPause() {
        RongIMClient.removeChangeObserver(changeObserver);
        super.onPause();
    }

    /** The messages of the conversation as kept now, all read. */
    public void refresh() {
        if (conversationType == null || messageAdapter == null) {
            return;
        }
        RongIMClient.getInstance().clearUnread(conversationType, targetId);
        messages.clear();
        // Every kept message is loaded at once, while the kit loads history a page at a time as
        // the list scrolls up.
        messages.addAll(RongIMClient.getInstance().getMessages(conversationType, targetId));
        messageAdapter.clear();
        for (Message message : messages) {
            messageAdapter.add(message.getContent() == null ? "" : message.getContent().getDigest());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (extension != null) {
            extension.onActivityPluginResult(requestCode, resultCode, data);
        }
    }
}
