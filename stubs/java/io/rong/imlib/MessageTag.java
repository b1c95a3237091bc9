package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for Rong IM's MessageTag annotation (no registry serves the Rong SDK): names the object
 * type of a message content class, e.g. "RC:TxtMsg".
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    /**
     * Only the object name is kept, unlike the kit's annotation, which also carries a flag for
     * whether a message is stored and counted; so every received message counts as unread here.
     */
    String value();
}
