package io.rong.imkit.mention;

/**
 * Stand-in for the Rong IM kit's mention manager (no registry serves the kit): holds the app's
 * "@" input listener, which the input bar calls when "@" is typed in a group conversation.
 */
public class RongMentionManager {
    private static final RongMentionManager instance = new RongMentionManager();
    private IMentionedInputListener listener;

    public static RongMentionManager getInstance() {
        return instance;
    }

    public void setMentionedInputListener(IMentionedInputListener listener) {
        this.listener = listener;
    }

    public IMentionedInputListener getMentionedInputListener() {
        return listener;
    }

    /** Where mentions go: the input bar shown now. */
    public interface MentionTarget {
        void onMention(String userId, String name);
    }

    private MentionTarget target;

    public void setMentionTarget(MentionTarget target) {
        this.target = target;
    }

    /** The app picked whom "@" mentions: the name goes into the input after the "@". */
    public void mentionMember(String userId, String name) {
        if (target != null) {
            target.onMention(userId, name);
        }
    }
}
