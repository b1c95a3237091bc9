/*
 * Built on java.util.Observable. Every post wraps its argument and calls notify, which sets the
 * changed flag and runs each registered Observer synchronously on the posting thread. One lazily
 * created instance is shared through getInstance. Posting an EventType also records it in
 * changedModules, and only clearModule removes it.
 */
package com.welmerex.gaea.client.event;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Observable;

/**
 * 应用内事件总线。Observers (java.util.Observer) receive either a DataEvent, addressed to
 * screen classes, or the EventType of a module whose data changed. Changed modules stay marked
 * until clearModule.
 */
public class EventBus extends Observable {

    /**
     * An event for screens: its name ("reinit_activity", "close_activity", "has_data", ...), a
     * payload, and the classes it is meant for (empty: every observer).
     */
    public static class DataEvent {
        public final String event;
        public final Object data;
        /**
         * notify still reaches every observer; this list only travels with the event.
         */
        public final List<Class<?>> targetClasses;

        public DataEvent(String event, Object data, List<Class<?>> targetClasses) {
            this.event = event;
            this.data = data;
            this.targetClasses = targetClasses;
        }
    }

    private static EventBus instance;

    /**
     * Every access locks the set itself, so post and clearModule can run on different threads.
     */
    private final HashSet<EventType> changedModules = new HashSet<EventType>();

    public static synchronized EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
        }
        return instance;
    }

    public void post(String event, Object data, Class<?> target) {
        List<Class<?>> targets = new ArrayList<Class<?>>();
        // A one-element list; a null target still ends up in it.
        targets.add(target);
        notify(new DataEvent(event, data, targets));
    }

    public void post(String event, Object data, List<?> targets) {
        List<Class<?>> classes = new ArrayList<Class<?>>();
        for (Object target : targets) {
            // Each element must be a Class; otherwise the cast throws ClassCastException before
            // anything is sent.
            classes.add((Class<?>) target);
        }
        notify(new DataEvent(event, data, classes));
    }

    /**
     * Marks the module's data as changed and tells the observers.
     */
    public void post(EventType type) {
        post(type, null);
    }

    /**
     * As post(EventType), with the changed data as payload, e.g. a saved form.
     */
    public void post(EventType type, Object data) {
        synchronized (changedModules) {
            changedModules.add(type);
        }
        // Without data, observers get the EventType itself. With data, they get a DataEvent named
        // by the constant, e.g. "ORDER", with an empty target list.
        notify(data == null ? type : new DataEvent(type.name(), data, new ArrayList<Class<?>>()));
    }

    public void clearModule(EventType type) {
        synchronized (changedModules) {
            changedModules.remove(type);
        }
    }

    private void notify(Object arg) {
        // notifyObservers does nothing unless setChanged ran first, and it clears the flag again
        // after notifying.
        setChanged();
        notifyObservers(arg);
    }
}
