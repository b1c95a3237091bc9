package io.rong.imkit.mention;

import io.rong.imlib.model.Conversation;

/**
 * Stand-in for the Rong IM kit's "@" input listener (no registry serves the kit).
 */
public interface IMentionedInputListener {
    boolean onMentionedInput(Conversation.ConversationType conversationType, String targetId);
}
