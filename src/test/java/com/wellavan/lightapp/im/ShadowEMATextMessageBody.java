/*
 * Replaces the native hooks of the chat SDK's text message body, so a body's text lives in a Java
 * field. Init and set write the field, nativeText reads it, and finalize does nothing. Robolectric
 * applies these implementations only where this shadow is configured for the test.
 */
package com.wellavan.lightapp.im;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The served hyphenate-chat AAR keeps a text body's text in its native library, which exists for
 * Android devices only: here the text is kept in the shadow.
 */
@Implements(className = "com.hyphenate.chat.adapter.message.EMATextMessageBody", isInAndroidSdk = false)
public class ShadowEMATextMessageBody {
    private String text;

    @Implementation
    protected void nativeInit(String text) {
        this.text = text;
    }

    @Implementation
    protected String nativeText() {
        return text;
    }

    @Implementation
    protected void nativeSetText(String text) {
        this.text = text;
    }

    @Implementation
    protected void nativeFinalize() {
    }
}
