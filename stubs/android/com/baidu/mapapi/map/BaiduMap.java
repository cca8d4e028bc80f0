// Stand-in for the Baidu map SDK (com.baidu.mapapi): the map controller. Nothing is drawn; it keeps the
// state the app gives it (map status, zoom bounds, type, my-location data and look, overlays, the
// shown info window).
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores only what it is given; where the real map redraws, setMapStatus just replaces the stored
 * status, holding zoom within the set bounds, so zoomTo(25) under the defaults stores 21.
 */
public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    private MapStatus mapStatus = new MapStatus(null, 12f);
    private float maxZoomLevel = 21f;
    private float minZoomLevel = 3f;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private MyLocationData locationData;
    private MyLocationConfiguration locationConfiguration;
    private final List<Overlay> overlays = new ArrayList<>();
    private InfoWindow infoWindow;

    BaiduMap() {
    }

    public void setMaxAndMinZoomLevel(float max, float min) {
        maxZoomLevel = max;
        minZoomLevel = min;
    }

    public void setMapStatus(MapStatusUpdate update) {
        MapStatus next = update.apply(mapStatus);
        float zoom = Math.max(minZoomLevel, Math.min(maxZoomLevel, next.zoom));
        mapStatus = new MapStatus(next.target, zoom);
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
    }

    public MyLocationData getLocationData() {
        return locationData;
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        locationConfiguration = configuration;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.getOverlay();
        overlays.add(overlay);
        return overlay;
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        this.infoWindow = infoWindow;
    }
}
