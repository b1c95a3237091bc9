package com.amap.api.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AMap's location client (the served SDK only reaches AMap's servers, which nothing
 * here may reach). A started client waits until a test hands a fix to
 * {@link #deliver(AMapLocation)}, which passes it to every started client's listener.
 */
public class AMapLocationClient {
    private static final List<AMapLocationClient> started = new ArrayList<AMapLocationClient>();

    private final Context context;
    private AMapLocationClientOption option;
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    /**
     * The option is only stored; interval and onceLocation never change anything here, while
     * AMap's client locates by them.
     */
    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        synchronized (started) {
            if (!started.contains(this)) {
                started.add(this);
            }
        }
    }

    public void stopLocation() {
        synchronized (started) {
            started.remove(this);
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /** Test hook: the network locator reports a fix (or null) to every started client. */
    public static void deliver(AMapLocation location) {
        List<AMapLocationClient> clients;
        synchronized (started) {
            clients = new ArrayList<AMapLocationClient>(started);
        }
        for (AMapLocationClient client : clients) {
            boolean running;
            synchronized (started) {
                running = started.contains(client);
            }
            if (running && client.listener != null) {
                client.listener.onLocationChanged(location);
            }
        }
    }
}
