/*
 * Subclasses Rong IM's ConversationFragment unchanged, giving the app its own conversation
 * fragment type.
 */
package com.wellavan.lightapp.im.conversation;

import io.rong.imkit.fragment.ConversationFragment;

public class ImConversationFragment extends ConversationFragment {
}
