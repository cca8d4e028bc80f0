/*
 * Shows the user's current position and a store's position as two markers on a map, with a line of
 * text naming both addresses. Every value comes from the starting intent's extras, read once in
 * initViewsAndEvents. The map view is kept in step with the activity by forwarding resume, pause
 * and destroy to it.
 */
package com.lanroro.map;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.lanroro.map.yataipay.R;

/**
 * 导航：从当前位置到门店
 */
public class NavigationActivity extends BaseActivity implements View.OnClickListener {

    private MapView mMapView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_navigation;
    }

    @Override
    public void initViewsAndEvents() {
        ImageView backBtn = findViewById(R.id.back_btn);
        TextView titleBarTitle = findViewById(R.id.titlebar_title);
        TextView tvRoute = findViewById(R.id.tv_route);
        mMapView = findViewById(R.id.bmapView);
        backBtn.setOnClickListener(this);
        titleBarTitle.setText(R.string.navigation);

        Bundle bundle = getIntent().getExtras();
        LatLng start = new LatLng(bundle.getDouble("dqLatitude"), bundle.getDouble("dqLongitude"));//当前位置
        // The store's coordinates arrive as strings under "atitude" and "longitude" and must be
        // numeric, since Double.valueOf throws otherwise.
        LatLng end = new LatLng(Double.valueOf(bundle.getString("atitude")), Double.valueOf(bundle.getString("longitude")));//门店位置
        tvRoute.setText(getString(R.string.route_sb, bundle.getString("city") + " " + bundle.getString("addrStr"), bundle.getString("address")));

        //起点、终点标记，地图移到两点之间
        BaiduMap baiduMap = mMapView.getMap();
        baiduMap.addOverlay(new MarkerOptions().position(start).icon(BitmapDescriptorFactory.fromResource(R.mipmap.takeout_icon_poi_position)));
        baiduMap.addOverlay(new MarkerOptions().position(end).icon(BitmapDescriptorFactory.fromResource(R.mipmap.takeout_icon_poi_position)));
        // Only the centre moves, to the plain average of the two points: start (30.0, 120.0) and
        // end (30.2, 120.4) centre on (30.1, 120.2); the zoom is left as it is.
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng((start.latitude + end.latitude) / 2, (start.longitude + end.longitude) / 2)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The map is destroyed before the activity's own teardown.
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
