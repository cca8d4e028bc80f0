// Stand-in for the Baidu location SDK (com.baidu.location): no positioning device or service here.
// start() delivers one network-type location to the registered listeners on the main thread: a fixed
// position read from the system properties "location.lat" / "location.lng" (default Shenzhen,
// 22.54, 114.06), city "深圳". stop() cancels a delivery that has not happened yet.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static final String CITY = "深圳";
    private static final String ADDRESS = "中国广东省深圳市";

    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            double lat = Double.parseDouble(System.getProperty("location.lat", "22.54"));
            double lng = Double.parseDouble(System.getProperty("location.lng", "114.06"));
            BDLocation location = new BDLocation(BDLocation.TypeNetWorkLocation, lat, lng, CITY, ADDRESS);
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        handler.removeCallbacks(deliver);
        handler.post(deliver);
    }

    public void stop() {
        handler.removeCallbacks(deliver);
    }
}
