/*
 * Shows a store's position on a Baidu map next to the user's own location, and hands both to
 * navigation. initViewsAndEvents reads the Store from the intent and sets up the map; that starts
 * a LocationClient whose listener handles the first GPS or network fix. On that fix the listener
 * stops the client, saves the user's coordinates, city and address in fields, draws the user's
 * icon and calls showMap for the store. The navigation button later copies those fields into a
 * Bundle, so until a fix arrives they are still 0.0 or null.
 */
package com.lanroro.map;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.lanroro.map.entity.Store;
import com.lanroro.map.utils.LogUtil;
import com.lanroro.map.widget.InfoWindowView;
import com.lanroro.map.yataipay.R;

/**
 * 门店地图
 */
public class StoreMapActivity extends BaseActivity implements View.OnClickListener{


    String addrStr;//当前地址
    private String city;//当前城市

    /**
     * Written only by MyLocationListener; both stay at the double default 0.0 until a GPS or
     * network fix is received.
     */
    private double dqLatitude,dqLongitude;//当前位置

    @BindView(R.id.iv_go)
    ImageView ivGo;//导航

    @BindView(R.id.titlebar_title)
    TextView titleBarTitle;

    @BindView(R.id.back_btn)
    ImageView backBtn;

    @BindView(R.id.bmapView)
    MapView mMapView;
    private BaiduMap mBaiduMap;
    private LocationClient mLocationClient = null;
    /**
     * Created during field initialisation, so it is ready before initLocation registers it.
     */
    private BDLocationListener myListener = new MyLocationListener();

    /**
     * Reused first for the zoom status and later for the centre-on-store status in showMap.
     */
    private MapStatusUpdate update; //地图显示样式设置

    Store store;//门店实体类

    public int getLayoutId() {
        return R.layout.layout_store_map;
    }

    public void initViewsAndEvents() {
        backBtn.setOnClickListener(this);
        ivGo.setOnClickListener(this);
        titleBarTitle.setText(R.string.store_location);
        // Requires the launching intent to carry extras with a Serializable under "store";
        // getExtras() returning null would throw here.
        store = (Store)getIntent().getExtras().getSerializable("store");//取得门店实体类

        initBaiduMap();

    }

    //初始化百度地图
    private void initBaiduMap() {
        mBaiduMap = mMapView.getMap();//管理map

        // Zoom is bounded to levels 3 through 19, so the zoomTo(16f) below falls inside that
        // range.
        mBaiduMap.setMaxAndMinZoomLevel(19,3);//放大和缩小的span
        update = MapStatusUpdateFactory.zoomTo(16f);//地图显示样式
        mBaiduMap.setMapStatus(update);//显示地图样式
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);//普通模式
        // Must be enabled for the later setMyLocationData and setMyLocationConfigeration calls to
        // draw the user's position.
        mBaiduMap.setMyLocationEnabled(true);//启动定位图层

        // Runs last so the map and its location layer exist before any location callback can
        // arrive.
        initLocation();

    }

    private void initLocation() {

        mLocationClient = new LocationClient(getApplicationContext());
        //声明LocationClient类
        mLocationClient.registerLocationListener(myListener);//注册定位监听函数

        LocationClientOption option = new LocationClientOption();

        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
        option.setCoorType("bd09ll");//返回的定位结果是百度经纬度,默认值gcj02
        // The interval is in milliseconds, so one request per second until the listener stops the
        // client on its first good fix.
        option.setScanSpan(1000);//设置发起定位请求的间隔
        option.setIsNeedAddress(true);//返回的定位结果包含地址信息
        option.setOpenGps(true);//启用GPS
        option.setLocationNotify(true);//可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false
        option.setIsNeedLocationDescribe(true);//可选，是否需要位置描述信息，默认为不需要
        option.setIsNeedLocationPoiList(true);//可选，是否需要周边POI信息，默认为不需要
        option.setIgnoreKillProcess(false);//可选，默认true，定位SDK内部是一个SERVICE，并放到了独立进程。
        // 设置是否在stop的时候杀死这个进程，默认（建议）不杀死


        option.SetIgnoreCacheException(false);//可选，默认false，设置是否收集CRASH信息，默认收集
        option.setEnableSimulateGps(false);//可选，默认false，设置是否需要过滤GPS仿真结果，默认需要


        mLocationClient.setLocOption(option);
        // Results arrive through myListener, which was registered above before start.
        mLocationClient.start();//启动
    }

    //内容初始化
    private void showMap(double latitude, double longitude) {
        // Centres the map on the store without changing the zoom of 16 set in initBaiduMap.
        LatLng latlng=new LatLng(latitude,longitude);
        update= MapStatusUpdateFactory.newLatLng(latlng);//改变地图显示样式
        mBaiduMap.setMapStatus(update);//显示
        //设置图标
        BitmapDescriptor mCurrentMarker= BitmapDescriptorFactory.fromResource(R.mipmap.takeout_icon_poi_position);//用number代替resources的路径。
        //构造marker
        MarkerOptions option=new MarkerOptions().position(latlng).icon(mCurrentMarker);
        // addOverlay returns an Overlay, which is cast to Marker so that its position can be read
        // back for the info window.
        Marker marker =(Marker) mBaiduMap.addOverlay(option);

        //自定义点击标识弹出的infoWindow，建立view
        LatLng ll =  marker.getPosition();//标识的位置
        InfoWindowView view = new InfoWindowView(this);//自定义view
        // The InfoWindow shows the store name, and the -47 y offset lifts it above the marker icon
        // so the two do not overlap.
        view.setStoreName(store.storeName);
        // 创建InfoWindow , 传入 view， 地理坐标， y 轴偏移量
        InfoWindow mInfoWindow = new InfoWindow(view, ll, -47);
        // 显示InfoWindow,infowindow的位置
        mBaiduMap.showInfoWindow(mInfoWindow);
    }

    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {

            // Only GPS and network fixes count; any other type falls through to the log branch,
            // and the client keeps polling every second.
            if (bdLocation.getLocType() == BDLocation.TypeGpsLocation ||
                    bdLocation.getLocType() == BDLocation.TypeNetWorkLocation){
                // Stopping on the first good fix means the saved position and the store marker are
                // set up only once.
                mLocationClient.stop();//停止定位请求

                dqLatitude = bdLocation.getLatitude();
                dqLongitude = bdLocation.getLongitude();
                city = bdLocation.getCity();
                addrStr = bdLocation.getAddrStr();

                //设置自己的位置（自定义区域）
                MyLocationData locData = new MyLocationData.Builder() .direction(100).latitude(bdLocation.getLatitude())
                        .longitude(bdLocation.getLongitude()).build();
                mBaiduMap.setMyLocationData(locData);

                //设置自己的图标
                BitmapDescriptor mMarker = BitmapDescriptorFactory
                        .fromResource(R.mipmap.takeout_ic_map_location);

                MyLocationConfiguration config = new MyLocationConfiguration(
                        MyLocationConfiguration.LocationMode.NORMAL, true, mMarker);//定位模式普通模式
                mBaiduMap.setMyLocationConfigeration(config);


                //设置默认地图显示样式
                LatLng ll = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(16f);

                // Only the latitude string is checked; if it is non-empty, storeLongitude must
                // also hold a parseable number, or Double.valueOf throws.
                if(!TextUtils.isEmpty(store.storeAtitude)){
                    showMap(Double.valueOf(store.storeAtitude), Double.valueOf(store.storeLongitude));
                }
                return;
            } else {
                LogUtil.d(getString(R.string.targeting_failed));
            }
        }
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.iv_go:
                // The button is hidden only when both coordinates are null; if either one is
                // present, navigation starts, including with a null value.
                if(store.storeAtitude == null && store.storeLongitude == null){
                    ivGo.setVisibility(View.GONE);
                    return;
                }

                Bundle bundle = new Bundle();
                bundle.putString("atitude",store.storeAtitude);//商家纬度
                bundle.putString("longitude",store.storeLongitude);//商家经度
                // city, addrStr and the dq values are whatever the listener stored, so null and
                // 0.0 are passed if no fix has arrived yet.
                bundle.putString("city",city);//当前城市
                bundle.putDouble("dqLatitude",dqLatitude);//当前位置
                bundle.putDouble("dqLongitude",dqLongitude);
                bundle.putString("addrStr",addrStr);//当前地址
                bundle.putString("address",store.storeAddress);//商家地址
                skipActivity(NavigationActivity.class,bundle);

                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the client before the map view is torn down, in case no fix ever arrived and
        // polling is still running.
        mLocationClient.stop();//离开时停止定位请求
        mMapView.onDestroy();
        super.onDestroy();
    }

}
