/*
 * Drives the home tab. It wires the pull-to-refresh header, the category grid, the click targets
 * and the banner pager. It then fetches the home payload with Retrofit and fills the banner,
 * activity list, new-goods grid, floor list and recommended row from the first returned Home
 * entry. A 2-second delayed task swaps the loading animation for the content. The banner
 * auto-advances through ADImageHandler, a static handler that reaches the fragment through a weak
 * reference and is steered by messages from the page listener, onPause and onResume, while the
 * title bar's look depends on the banner height measured once after layout.
 */
package com.lanroro.map;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lanroro.map.adapter.ADAdapter;
import com.lanroro.map.adapter.MainAdapter;
import com.lanroro.map.adapter.MainActivityAdapter;
import com.lanroro.map.adapter.MainClassifyAdapter;
import com.lanroro.map.adapter.MainNewGoodsAdapter;
import com.lanroro.map.citypicker.CityPickerActivity;
import com.lanroro.map.entity.ActivityBean;
import com.lanroro.map.entity.AdvList;
import com.lanroro.map.entity.FloorIndex;
import com.lanroro.map.entity.Home;
import com.lanroro.map.entity.HomeVo;
import com.lanroro.map.network.NetworkService;
import com.lanroro.map.utils.ListUtils;
import com.lanroro.map.utils.NetWorkUtil;
import com.lanroro.map.utils.UIUtil;
import com.lanroro.map.widget.DotView;
import com.lanroro.map.widget.GridLinearLayout;
import com.lanroro.map.widget.MyPtrHeader;
import com.lanroro.map.widget.NoScrollGridView;
import com.lanroro.map.widget.NoScrollListView;
import com.lanroro.map.widget.ObservableScrollView;
import com.lanroro.map.widget.ViewPagerScroller;
import com.lanroro.map.yataipay.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 首页
 */

public class HomeFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, PtrHandler, ObservableScrollView.ScrollListener {
    private static final int SCANNIN_GREQUEST_CODE = 1;
    /**
     * Request code for the city picker; onActivityResult reacts only to this code together with
     * RESULT_OK.
     */
    private static final int REQUEST_CODE_PICK_CITY = 233;
    @BindView(R.id.title_bar_title)
    LinearLayout title_bar_title;
    @BindView(R.id.scroll_refresh)
    PtrClassicFrameLayout scrollRefresh;
    @BindView(R.id.main_rv)
    ListView rv;
    /**
     * 广告位
     */
    @BindView(R.id.ad_viewpager)
    ViewPager ad_viewPager;
    /**
     * 广告位的指示器
     */
    @BindView(R.id.banner_indicator)
    DotView dotview;
    /**
     * 1-10个分类
     */
    @BindView(R.id.main_gv_classify)
    GridView mainGvClassify;
    /**
     * 活动专区listview
     */
    @BindView(R.id.activity_lv)
    NoScrollListView activityLv;
    /**
     * 爆款新品 gridview
     */
    @BindView(R.id.new_goods)
    NoScrollGridView newGoodsGv;

    /**
     * 进度条布局
     */
    @BindView(R.id.iv_loading)
    SimpleDraweeView iv_loading;

    /**
     * 今日推荐 linearlayout
     */
    @BindView(R.id.recommended_goods)
    GridLinearLayout recommendedGoods;
    @BindView(R.id.home_scroll)
    ObservableScrollView home_scroll;
    @BindView(R.id.textView10)
    TextView tvSearch;
    /**
     * Banner pager height in pixels, read once after the first layout; onScrollListener uses it as
     * the boundary between the transparent and the solid title bar.
     */
    private int height;
    @BindView(R.id.home_news)
    TextView home_news;
    @BindView(R.id.tv_erweima)
    TextView tv_erweima;
    /**
     * Created while the fragment is constructed, so it uses that thread's Looper; a background
     * thread can post to it and the message is still handled on that Looper's thread.
     */
    private ADImageHandler ad_handler = new ADImageHandler(new WeakReference<HomeFragment>(this));
    /**
     * First entry of the last response with result 1 and a non-empty data list; refreshUI reads
     * all of its lists from here.
     */
    Home home;

    MainActivityAdapter activtyAdapter;
    MainNewGoodsAdapter newGoodsAdapter;

    /**
     * Number of banners in the current list; initAd runs only with a non-empty list, so the modulo
     * in onPageSelected never divides by zero.
     */
    int ad_pageSize;

    @Override
    public int getLayoutId() {
        return R.layout.main_rv;
    }

    /**
     * Sets up all views that need no data, then starts the 2 s loading timer, the banner height
     * measurement and the first request, in that order.
     */
    @Override
    public void initViewsAndEvents(View view, @Nullable Bundle savedInstanceState) {

        MyPtrHeader myPtrHeader = new MyPtrHeader(mContext);
        // The custom header calls these two methods to hide the title bar during a pull and
        // restore it afterwards.
        myPtrHeader.setHideTitleBarListener(new MyPtrHeader.HideTitleBarListener() {
            @Override
            public void showTitleBar() {
                title_bar_title.setVisibility(View.VISIBLE);
            }

            @Override
            public void hdeTitleBar() {
                title_bar_title.setVisibility(View.INVISIBLE);
            }
        });
        scrollRefresh.setHeaderView(myPtrHeader);
        // Registered both as the header view and as a UI handler so it receives pull progress and
        // refresh-state callbacks.
        scrollRefresh.addPtrUIHandler(myPtrHeader);
        scrollRefresh.setPtrHandler(this);
        // Horizontal drags are left to the banner pager instead of starting a refresh.
        scrollRefresh.disableWhenHorizontalMove(true);
        // Category labels come from a resource array; their order must match the position switch
        // in onItemClick.
        String[] classify_name = mContext.getResources().getStringArray(R.array.classify_name);
        ViewPagerScroller viewPagerScroller = new ViewPagerScroller(getActivity());
        viewPagerScroller.initViewPagerScroll(ad_viewPager);
        //初始化滚动视图
        home_scroll.smoothScrollTo(0, 0);
        MainClassifyAdapter adapter = new MainClassifyAdapter(mContext);
        mainGvClassify.setAdapter(adapter);
        adapter.addAll(Arrays.asList(classify_name));
        mainGvClassify.setOnItemClickListener(this);
        home_news.setOnClickListener(this);
        activtyAdapter = new MainActivityAdapter(mContext, this);
        activityLv.setAdapter(activtyAdapter);
        newGoodsAdapter = new MainNewGoodsAdapter(mContext);
        newGoodsGv.setAdapter(newGoodsAdapter);
        tv_erweima.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        rv.setFocusable(false);

        setGif();
        setVisible();

        if (!NetWorkUtil.isNetworkReachable()) {
            setVisible();
        }

        initScrollListener();
        initData(true);
    }

    /**
     * Waits for the first global layout, because before layout getHeight() returns 0, then removes
     * itself so the height is captured once. Only after that does it attach the scroll listener,
     * so onScrollListener never compares against an unset height.
     */
    private void initScrollListener() {
        // 获取Height
        // 获取Viewpager的高度
        ViewTreeObserver vto = ad_viewPager.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ad_viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                height = ad_viewPager.getHeight();
                home_scroll.setScrollListener(HomeFragment.this);
            }
        });
    }

    private void setGif() {
        DraweeController mDraweeController = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setUri(Uri.parse("res://" + mContext.getPackageName() + "/2130903178")
                ).build();
        iv_loading.setController(mDraweeController);
    }

    /**
     * After a fixed 2000 ms delay, hides the loading image, shows the refresh container and asks
     * MainActivity to show its radio group. new Handler() binds to the calling thread's Looper, so
     * this must be called from a Looper thread such as the main thread.
     */
    public void setVisible() {
        new Handler().postDelayed(new Runnable() {
            @Override

            public void run() {
                MainActivity activity = (MainActivity) getActivity();
                // 延时期间已离开页面（Fragment已分离），不再处理
                if (activity == null) {
                    return;
                }
                activity.radioGroupVisible();
                iv_loading.setVisibility(View.GONE);
                scrollRefresh.setVisibility(View.VISIBLE);
            }

        }, 2000);
    }

    private void initData(final boolean isFirstLoad) {
        Call<HomeVo> call = NetworkService.getInstance().getAPI().indexList("advh5");
        call.enqueue(new Callback<HomeVo>() {
            @Override
            public void onResponse(Call<HomeVo> call, Response<HomeVo> response) {
                // 回来时已离开页面（界面已销毁），不再处理
                if (getView() == null) {
                    return;
                }
                // Ends the refresh header in every case that gets past the view check, including a
                // null body or a result other than 1.
                scrollRefresh.refreshComplete();
                HomeVo vo = response.body();
                if (vo == null) {
                    showToast(getString(R.string.request_was_aborted));
                } else {
                    // Only result 1 with at least one entry updates the screen; any other result
                    // keeps the previous content and shows no message.
                    if (vo.result == 1 && !ListUtils.isEmpty(vo.data)) {
                        home = vo.data.get(0);
                        refreshUI();
                    }
                }
            }

            @Override
            public void onFailure(Call<HomeVo> call, Throwable t) {
                if (getView() == null) {
                    return;
                }
                // The header is collapsed on network failure too, otherwise the pull-to-refresh
                // state would stay active.
                scrollRefresh.refreshComplete();
                t.printStackTrace();
                call.cancel();
            }
        });
    }


    /**
     * Rebuilds every section from home. Banners are reset only when the response has some, and the
     * new-goods grid gets at most six items: with 9 recommended goods, subList(0, 6) keeps indices
     * 0 to 5. The floor list and the recommended row get fresh adapters on each call.
     */
    private void refreshUI() {
        if (!ListUtils.isEmpty(home.advPosition.advList)) {
            initAd(home.advPosition.advList);
        }
        activtyAdapter.replaceAll(home.activityBeenList);
        if (home.recommendGoodslist.size() > 6) {
            newGoodsAdapter.replaceAll(home.recommendGoodslist.subList(0, 6));
        } else {
            newGoodsAdapter.replaceAll(home.recommendGoodslist);
        }
        // Counts the union objects across all activity entries; a total of zero hides the activity
        // list and starts the loading timer again.
        int size = 0;
        for (ActivityBean activityBean : home.activityBeenList) {
            size += activityBean.objectUnionVOList.size();
        }

        if (size == 0) {
            activityLv.setVisibility(View.GONE);
            setVisible();
        }

        List<FloorIndex> floorList = home.floorList;
        MainAdapter floorAdapter = new MainAdapter(mContext);
        floorAdapter.addAll(floorList);
        rv.setAdapter(floorAdapter);

        MainNewGoodsAdapter recommendAdapter = new MainNewGoodsAdapter(mContext);
        recommendAdapter.addAll(home.relGoodsRecommedlist);
        recommendedGoods.setAdapter(recommendAdapter);
        recommendedGoods.bindLinearLayout();
        // The scroll container becomes visible only after all sections have their data.
        home_scroll.setVisibility(View.VISIBLE);
        UIUtil.setListViewHeight(rv, 0, 0);
    }


    /**
     * Inflates one ImageView per banner and hands the views and data to ADAdapter, sizes the dot
     * indicator to the same count, then starts paging from item 250.
     */
    private void initAd(List<AdvList> advList) {
        ad_pageSize = advList.size();
        ArrayList<ImageView> views = new ArrayList<>();
        dotview.setNum(advList.size());
        for (int i = 0; i < advList.size(); i++) {
            views.add((ImageView) getActivity().getLayoutInflater().inflate(R.layout.slider_banner_item, null));
        }
        ad_viewPager.setAdapter(new ADAdapter(mContext, views, advList));
        ad_viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reduces the raw pager position to a banner index in 0..ad_pageSize-1. With 4
                // banners, position 250 gives 250 % 4 = 2, the third dot; a negative remainder is
                // shifted up by ad_pageSize.
                int index = position % ad_pageSize;
                if (index < 0) {
                    index = index + ad_pageSize;
                }
                dotview.setSelected(index);
                // Sends the raw position so the handler's currentItem follows manual swipes as
                // well as its own advances.
                ad_handler.sendMessage(Message.obtain(ad_handler, ADImageHandler.MSG_PAGE_CHANGED, position, 0));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:// 表示滚动结束
                        // Each time scrolling settles, one advance is scheduled MSG_DELAY (3000
                        // ms) later.
                        ad_handler.sendEmptyMessageDelayed(ADImageHandler.MSG_UPDATE_IMAGE, ADImageHandler.MSG_DELAY);
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:// 表示手指没有离开屏幕
                        // While the user drags, this message makes the handler drop pending
                        // advances so the pager does not jump under the finger.
                        ad_handler.sendEmptyMessage(ADImageHandler.MSG_KEEP_SILENT);
                        break;
                }
            }
        });


        // The page listener is already attached, so this selection fires onPageSelected and sets
        // the handler's currentItem to 250 before the first advance.
        ad_viewPager.setCurrentItem(250);
        // A background thread waits 3 s and then posts the first advance; the handler processes it
        // on its own Looper thread, not on this one.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(3000);
                } catch (Exception e) {

                }
                ad_handler.sendEmptyMessage(ADImageHandler.MSG_UPDATE_IMAGE);
            }
        }).start();
    }

    /**
     * Dispatches the three clickable header views by id. The city picker is given a fixed current
     * city and returns its choice through onActivityResult.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_news://切换城市
                Intent intent2 = new Intent(mContext, CityPickerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("nowcity", "深圳");
                intent2.putExtras(bundle);
                startActivityForResult(intent2, REQUEST_CODE_PICK_CITY);
                break;
            case R.id.textView10://搜索
                skipActivity(HotSearchActivity.class);
                break;
            case R.id.tv_erweima://扫一扫
                Intent intent = new Intent();
                intent.setClass(mContext, MipcaActivityCapture.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
                break;
        }
    }

    /**
     * Shows the city from the "picked_city" extra. Other request codes, cancelled picks and a null
     * Intent leave the label unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_PICK_CITY && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String city = data.getStringExtra("picked_city");
                home_news.setText(city);
            }
        }
    }

    /**
     * Runs the banner auto-play. Every message that reaches the switch first removes all pending
     * MSG_UPDATE_IMAGE, which is why MSG_KEEP_SILENT pauses the carousel even though its case does
     * nothing. MSG_BREAK_SILENT re-arms the carousel after MSG_DELAY, and MSG_PAGE_CHANGED syncs
     * currentItem with the pager.
     */
    private static class ADImageHandler extends android.os.Handler {
        static final int MSG_UPDATE_IMAGE = 1;
        static final int MSG_KEEP_SILENT = 2;
        static final int MSG_BREAK_SILENT = 3;
        static final int MSG_PAGE_CHANGED = 4;
        // 延迟时间
        static final long MSG_DELAY = 3000;
        /**
         * Pager position of the last advance or of the last MSG_PAGE_CHANGED; each advance adds
         * one to it.
         */
        private int currentItem = 0;
        /**
         * The fragment is held weakly so delayed messages waiting in the queue do not keep it
         * reachable.
         */
        private WeakReference<HomeFragment> weakReference;

        ADImageHandler(WeakReference<HomeFragment> wk) {
            weakReference = wk;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            HomeFragment fragment = weakReference.get();
            if (fragment == null || fragment.getView() == null) {
                // Fragment已经回收或它的界面已销毁，无需再处理UI了，轮播随之结束
                return;
            }
            // 检查消息队列并移除未发送的消息
            if (fragment.ad_handler.hasMessages(MSG_UPDATE_IMAGE)) {
                fragment.ad_handler.removeMessages(MSG_UPDATE_IMAGE);
            }
            switch (msg.what) {
                case MSG_UPDATE_IMAGE:
                    currentItem++;
                    fragment.ad_viewPager.setCurrentItem(currentItem);
                    // Schedules the next advance. The MSG_PAGE_CHANGED produced by the
                    // setCurrentItem above clears it when it arrives, and the IDLE callback in
                    // initAd schedules a new one once the page settles.
                    fragment.ad_handler.sendEmptyMessageDelayed(ADImageHandler.MSG_UPDATE_IMAGE, MSG_DELAY);
                    break;
                case MSG_KEEP_SILENT:
                    break;
                case MSG_BREAK_SILENT:
                    fragment.ad_handler.sendEmptyMessageDelayed(ADImageHandler.MSG_UPDATE_IMAGE, MSG_DELAY);
                    break;
                case MSG_PAGE_CHANGED:
                    // arg1 carries the raw pager position sent from onPageSelected.
                    currentItem = msg.arg1;
                    break;
            }
        }
    }


    /**
     * Maps grid positions in the order of the classify_name array. Positions 0 and 1 switch
     * MainActivity tabs, 2 to 8 open personal pages or LoginActivity when isLogin() is false, and
     * 9 opens news without a login check; other positions do nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MainActivity activity = (MainActivity) getActivity();
        switch (position) {
            case 0:
                activity.performClickRadioClassify();
                break;
            case 1:
                activity.performClickRadioShopping();
                break;
            case 2://我的关注
                if (!isLogin()) {
                    skipActivity(LoginActivity.class);
                } else {
                    Bundle bundle = new Bundle();
                    // The two MyConcernActivity entries differ only in the "location" extra: 0
                    // here and 1 for position 3.
                    bundle.putInt("location", 0);
                    skipActivity(MyConcernActivity.class, bundle);
                }
                break;
            case 3://我的收藏
                if (!isLogin()) {
                    skipActivity(LoginActivity.class);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("location", 1);
                    skipActivity(MyConcernActivity.class, bundle);
                }
                break;
            case 4://浏览历史
                if (!isLogin()) {
                    skipActivity(LoginActivity.class);
                } else {
                    skipActivity(LookHistoryActivity.class);
                }
                break;
            case 5://客服中心
                if (!isLogin()) {
                    skipActivity(LoginActivity.class);
                } else {
                    skipActivity(CoustomerServiceActivity.class);
                }
                break;
            case 6://我的积分
                if (!isLogin()) {
                    skipActivity(LoginActivity.class);
                } else {
                    skipActivity(MyPointActivity.class);
                }
                break;
            case 7://我的优惠券
                if (!isLogin()) {
                    skipActivity(LoginActivity.class);
                } else {
                    skipActivity(MyCouponActivity.class);
                }
                break;
            case 8://我的圈子
                if (!isLogin()) {
                    skipActivity(LoginActivity.class);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("name", getString(R.string.quanzi));
                    bundle.putString("type", "3");
                    skipActivity(CircleMineActivity.class, bundle);
                }
                break;
            case 9:
                skipActivity(NewsActivity.class);
                break;
        }
    }

    /**
     * Allows a pull only when home_scroll, rather than the frame's content view, is scrolled to
     * its top.
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, home_scroll, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Reuses the same request; refreshComplete in its callbacks ends the header animation.
        initData(false);
    }

    /**
     * The title bar is transparent while 0 <= top < height and solid once top > height. With a 400
     * px banner, top 120 keeps it transparent and top 450 makes it solid, while exactly 400 keeps
     * the previous look.
     */
    @Override
    public void onScrollListener(int left, int top, int oldLeft, int oldTop) {
        if (top >= 0 && top < height) {
            title_bar_title.setVisibility(View.VISIBLE);
            tvSearch.setBackgroundResource(R.color.transearch);
            title_bar_title.setBackgroundResource(R.color.transparent);
        } else if (top > height) {
            tvSearch.setBackgroundResource(R.color.search);
            title_bar_title.setVisibility(View.VISIBLE);
            tvSearch.setBackgroundResource(R.color.search);
            title_bar_title.setBackgroundResource(R.color.toolbar_color);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // The handler clears pending advances when this message arrives, so auto-play pauses while
        // the fragment is paused.
        ad_handler.sendEmptyMessage(ADImageHandler.MSG_KEEP_SILENT);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the title bar in case the pull header hid it; BREAK_SILENT then restarts
        // auto-play after MSG_DELAY.
        title_bar_title.setVisibility(View.VISIBLE);

        ad_handler.sendEmptyMessage(ADImageHandler.MSG_BREAK_SILENT);
    }

}
