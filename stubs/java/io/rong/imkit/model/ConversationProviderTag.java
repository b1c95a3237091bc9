package io.rong.imkit.model;

/**
 * Stand-in for the Rong IM kit's conversation provider tag (no registry serves the kit): where a
 * conversation row shows its portrait (1 left, 2 right, 3 none).
 */
public class ConversationProviderTag {
    private final String conversationType;
    private final int portraitPosition;

    /**
     * Built here as a plain object; in the kit, this tag is an annotation placed on conversation
     * provider classes.
     */
    public ConversationProviderTag(String conversationType, int portraitPosition) {
        this.conversationType = conversationType;
        this.portraitPosition = portraitPosition;
    }

    public int portraitPosition() {
        return portraitPosition;
    }
}
