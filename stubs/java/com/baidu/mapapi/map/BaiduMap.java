package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's BaiduMap (no registry serves the SDK). It draws no base map: it
 * keeps the camera (centre, zoom, visible bounds worked out from the MapView's size), the overlays,
 * the shown info window and the listeners, and reports loading and camera changes on the main
 * thread as the SDK does.
 */
public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 21f;

    private final MapView mapView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private LatLng target = new LatLng(39.914935, 116.403119);
    private float zoom = 12f;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private MyLocationData locationData;
    private View infoWindowView;
    private OnMapStatusChangeListener statusChangeListener;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        this.locationData = data;
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    public MapStatus getMapStatus() {
        return new MapStatus(target, zoom, visibleBounds(target, zoom));
    }

    public void setMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    /**
     * Jumps at once to the new status like setMapStatus; Baidu's map moves there over an
     * animation.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    private void apply(MapStatusUpdate update) {
        if (update == null) {
            return;
        }
        if (update.bounds != null) {
            target = update.bounds.getCenter();
            zoom = zoomToFit(update.bounds);
        }
        if (update.target != null) {
            target = update.target;
        }
        if (update.zoom >= 0) {
            zoom = update.zoom;
        }
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom + update.zoomBy));
        final MapStatus status = getMapStatus();
        final OnMapStatusChangeListener listener = statusChangeListener;
        if (listener != null) {
            // All three callbacks run together once, with the final status, and the two-argument
            // onMapStatusChangeStart is never called here; Baidu's map reports changes while a
            // move is under way.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onMapStatusChangeStart(status);
                    listener.onMapStatusChange(status);
                    listener.onMapStatusChangeFinish(status);
                }
            });
        }
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
    }

    /** Test hook: the overlays now on the map, in the order they were added. */
    public List<Overlay> getOverlays() {
        return new ArrayList<Overlay>(overlays);
    }

    public void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
        hideInfoWindow();
    }

    public void showInfoWindow(final InfoWindow infoWindow) {
        hideInfoWindow();
        View view = infoWindow.view;
        if (view == null) {
            ImageView image = new ImageView(mapView.getContext());
            if (infoWindow.bitmap != null && infoWindow.bitmap.bitmap != null) {
                image.setImageBitmap(infoWindow.bitmap.bitmap);
            }
            if (infoWindow.listener != null) {
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        infoWindow.listener.onInfoWindowClick();
                    }
                });
            }
            view = image;
        }
        infoWindowView = view;
        // The view is added to the MapView at its default place, not anchored at the window's
        // position as on Baidu's map.
        mapView.addView(view);
    }

    public void hideInfoWindow() {
        if (infoWindowView != null) {
            mapView.removeView(infoWindowView);
            infoWindowView = null;
        }
    }

    /** Nothing here taps the map or its markers. */
    public void setOnMapClickListener(OnMapClickListener listener) {
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.statusChangeListener = listener;
    }

    /** The stand-in has no tiles to fetch, so the map counts as loaded once the main thread runs. */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onMapLoaded();
                }
            });
        }
    }

    /** Degrees of longitude per pixel at a zoom level: the world is 256 * 2^zoom pixels wide. */
    private static double degreesPerPixel(float zoom) {
        return 360.0 / (256.0 * Math.pow(2, zoom));
    }

    private int[] viewSize() {
        int width = mapView.getWidth();
        int height = mapView.getHeight();
        if (width <= 0 || height <= 0) {
            DisplayMetrics metrics = mapView.getResources().getDisplayMetrics();
            width = metrics.widthPixels;
            height = metrics.heightPixels;
        }
        return new int[] { Math.max(1, width), Math.max(1, height) };
    }

    private LatLngBounds visibleBounds(LatLng center, float zoom) {
        int[] size = viewSize();
        double deg = degreesPerPixel(zoom);
        double halfLon = size[0] * deg / 2;
        // Latitude uses the same degrees per pixel as longitude, a flat view without the Mercator
        // stretch Baidu's map applies; at zoom 12 one pixel is 360 / 1048576, about 0.000343
        // degrees, so a 1080-pixel-wide view spans about 0.37 degrees of longitude.
        double halfLat = size[1] * deg / 2;
        return new LatLngBounds(new LatLng(center.latitude + halfLat, center.longitude + halfLon),
                new LatLng(center.latitude - halfLat, center.longitude - halfLon));
    }

    private float zoomToFit(LatLngBounds bounds) {
        int[] size = viewSize();
        double lonSpan = bounds.northeast.longitude - bounds.southwest.longitude;
        double latSpan = bounds.northeast.latitude - bounds.southwest.latitude;
        double fit = MAX_ZOOM;
        if (lonSpan > 0) {
            fit = Math.min(fit, Math.log(360.0 * size[0] / (256.0 * lonSpan)) / Math.log(2));
        }
        if (latSpan > 0) {
            fit = Math.min(fit, Math.log(360.0 * size[1] / (256.0 * latSpan)) / Math.log(2));
        }
        return (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, Math.floor(fit)));
    }
}
