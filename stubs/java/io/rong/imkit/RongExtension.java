package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * Stand-in for the Rong IM kit's input bar RongExtension (no registry serves the kit): a text
 * field with a send button, and one button per plugin of the registered extension modules. A
 * plugin starts activities through it and gets their result back.
 */
public class RongExtension extends LinearLayout {
    private Fragment fragment;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private IPluginModule pendingPlugin;

    public RongExtension(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setConversation(Conversation.ConversationType type, String targetId) {
        this.conversationType = type;
        this.targetId = targetId;
        removeAllViews();
        LinearLayout inputBar = new LinearLayout(getContext());
        final EditText input = new EditText(getContext());
        input.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // "@" typed in a group asks the app whom to mention.
                if (count == 1 && s.charAt(start) == '@' && conversationType == Conversation.ConversationType.GROUP) {
                    io.rong.imkit.mention.IMentionedInputListener listener =
                            io.rong.imkit.mention.RongMentionManager.getInstance().getMentionedInputListener();
                    if (listener != null) {
                        listener.onMentionedInput(conversationType, RongExtension.this.targetId);
                    }
                }
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
            }
        });
        io.rong.imkit.mention.RongMentionManager.getInstance().setMentionTarget(
                new io.rong.imkit.mention.RongMentionManager.MentionTarget() {
                    @Override
                    public void onMention(String userId, String name) {
                        input.append(name + " ");
                        input.setSelection(input.getText().length());
                    }
                });
        inputBar.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(getContext());
        send.setText("发送");
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString();
                if (!TextUtils.isEmpty(text.trim())) {
                    RongIM.getInstance().sendMessage(Message.obtain(RongExtension.this.targetId,
                            conversationType, TextMessage.obtain(text)), null, null, null);
                    input.setText("");
                }
            }
        });
        inputBar.addView(send);
        addView(inputBar);
        LinearLayout plugins = new LinearLayout(getContext());
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            for (final IPluginModule plugin : module.getPluginModules(type)) {
                Button button = new Button(getContext());
                button.setText(plugin.obtainTitle(getContext()));
                button.setCompoundDrawablesWithIntrinsicBounds(null, plugin.obtainDrawable(getContext()), null, null);
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        plugin.onClick(fragment, RongExtension.this);
                    }
                });
                plugins.addView(button);
            }
        }
        addView(plugins);
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void startActivityForPluginResult(Intent intent, int requestCode, IPluginModule plugin) {
        // Only the latest plugin is remembered, and the request code is passed on unchanged. The
        // kit instead packs the plugin's index into the code and refuses codes above 255, so each
        // result finds its own plugin.
        pendingPlugin = plugin;
        fragment.startActivityForResult(intent, requestCode);
    }

    public void onActivityPluginResult(int requestCode, int resultCode, Intent data) {
        // Any result reaches the last plugin that started an activity, whatever its request code,
        // and that plugin stays pending afterwards.
        if (pendingPlugin != null) {
            pendingPlugin.onActivityResult(requestCode, resultCode, data);
        }
    }
}
