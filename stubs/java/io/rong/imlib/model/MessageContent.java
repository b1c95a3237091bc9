package io.rong.imlib.model;

/**
 * Stand-in for Rong IM's MessageContent (no registry serves the Rong SDK): the body of a message;
 * the kinds are in io.rong.message.
 */
public abstract class MessageContent {
    /** The text a conversation list shows for this content. */
    public abstract String getDigest();
}
