package io.rong.imkit;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Date;

import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * Stand-in for the Rong IM kit's RongContext (no registry serves the kit): hands out the row
 * template for each conversation type. Every type uses one plain template (title, latest message
 * or draft, time) with the portrait on the left.
 */
public class RongContext {
    private static final RongContext instance = new RongContext();
    private final IContainerItemProvider<UIConversation> template = new ConversationTemplate();

    public static RongContext getInstance() {
        return instance;
    }

    public IContainerItemProvider<UIConversation> getConversationTemplate(String conversationType) {
        return template;
    }

    public ConversationProviderTag getConversationProviderTag(String conversationType) {
        return new ConversationProviderTag(conversationType, 1);
    }

    private static class ConversationTemplate implements IContainerItemProvider<UIConversation> {
        @Override
        public View newView(Context context, ViewGroup group) {
            // Only the three text rows are built, so no portrait or unread count is shown, unlike
            // the kit's conversation row, which shows both.
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            for (int i = 0; i < 3; i++) {
                TextView text = new TextView(context);
                text.setSingleLine(true);
                layout.addView(text);
            }
            return layout;
        }

        @Override
        public void bindView(View view, int position, UIConversation data) {
            LinearLayout layout = (LinearLayout) view;
            ((TextView) layout.getChildAt(0)).setText(data.getUIConversationTitle());
            String content;
            if (!TextUtils.isEmpty(data.getDraft())) {
                content = "[草稿] " + data.getDraft();
            } else {
                content = data.getMessageContent() == null ? "" : data.getMessageContent().getDigest();
            }
            ((TextView) layout.getChildAt(1)).setText(content);
            ((TextView) layout.getChildAt(2)).setText(data.getUIConversationTime() <= 0 ? ""
                    : DateFormat.format("yyyy-MM-dd HH:mm", new Date(data.getUIConversationTime())));
        }
    }
}
