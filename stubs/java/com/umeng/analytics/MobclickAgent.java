package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Umeng analytics (the served SDK only sends events to Umeng's servers, which nothing
 * here may reach): events are kept in memory, where a test can read them with {@link #events()}.
 */
public class MobclickAgent {
    private static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    public static void onEvent(Context context, String eventId) {
        events.add(eventId);
    }

    /** Test hook: the event ids recorded so far, oldest first. */
    public static List<String> events() {
        return new ArrayList<String>(events);
    }
}
