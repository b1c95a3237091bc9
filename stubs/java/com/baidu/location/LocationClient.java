package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's LocationClient (no registry serves the SDK). There is no
 * positioning device here: a started client waits until a test hands a fix to
 * {@link #deliver(BDLocation)}, which passes it to the listeners of every started client.
 */
public class LocationClient {
    private static final List<LocationClient> started = new ArrayList<LocationClient>();

    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option;

    public LocationClient(Context context) {
        this.context = context;
    }

    /**
     * The option is only kept, so scanSpan never repeats a fix; Baidu's client locates again at
     * each scanSpan interval.
     */
    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        synchronized (started) {
            if (!started.contains(this)) {
                started.add(this);
            }
        }
    }

    public void stop() {
        synchronized (started) {
            started.remove(this);
        }
    }

    public boolean isStarted() {
        synchronized (started) {
            return started.contains(this);
        }
    }

    /** Test hook: the device reports a fix (or null for an empty report) to every started client. */
    public static void deliver(BDLocation location) {
        List<LocationClient> clients;
        synchronized (started) {
            clients = new ArrayList<LocationClient>(started);
        }
        for (LocationClient client : clients) {
            if (!client.isStarted()) {
                continue;
            }
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(client.listeners)) {
                listener.onReceiveLocation(location);
            }
        }
    }
}
