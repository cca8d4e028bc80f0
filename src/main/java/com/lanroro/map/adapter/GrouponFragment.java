/*
 * Shows one group-buy listing: an auto-scrolling ad banner with a dot indicator above a
 * three-column grid of deal goods, with pull-to-refresh. initViewsAndEvents reads dictionaryValue
 * from the arguments and calls requestNet. Its response fills the shared groupon field, which
 * initUI and initAd read. ADImageHandler drives the banner: page changes, drag states, resume and
 * pause each send it messages, and it advances the ViewPager every MSG_DELAY milliseconds by
 * rescheduling itself.
 */
package com.lanroro.map.adapter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanroro.map.BaseFragment;
import com.lanroro.map.GoodsDetailActivity;
import com.lanroro.map.entity.AdvList;
import com.lanroro.map.entity.Groupon;
import com.lanroro.map.entity.GrouponGoodsList;
import com.lanroro.map.entity.GrouponVo;
import com.lanroro.map.network.NetworkService;
import com.lanroro.map.utils.ListUtils;
import com.lanroro.map.utils.LogUtil;
import com.lanroro.map.widget.DotView;
import com.lanroro.map.yataipay.R;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GrouponFragment extends BaseFragment implements PtrHandler {
    @BindView(R.id.groupon_vp)
    ViewPager grouponVp;
    @BindView(R.id.banner_indicator)
    DotView dotview;
    @BindView(R.id.groupon_ptr)
    PtrFrameLayout grouponPtr;
    @BindView(R.id.group_rv)
    RecyclerView groupRv;
    private GroupFraAdapter groupFraAdapter;
    private Groupon groupon;
    private String dictionaryValue;

    /**
     * Number of ads, used to map pager positions to dot indices.
     */
    private int ad_pageSize = 0;
    /**
     * The handler is built on the thread that constructs the fragment, and its messages drive the
     * banner.
     */
    private ADImageHandler ad_handler = new ADImageHandler(new WeakReference<>(this));

    /**
     * Page sent with each request; onRefreshBegin resets it to 1.
     */
    private int pageNo = 1;
    private int pageSize = 15;

    @Override
    public int getLayoutId() {
        return R.layout.groupon_fragment;
    }

    @Override
    public void initViewsAndEvents(View view, @Nullable Bundle savedInstanceState) {
        // The arguments must contain a dictionaryValue string, which is passed as the second
        // argument of the groupon request.
        dictionaryValue = getArguments().getString("dictionaryValue");
        LogUtil.e("dictionaryValue====" + dictionaryValue);
        grouponPtr.setPtrHandler(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        groupRv.setLayoutManager(gridLayoutManager);
        groupFraAdapter = new GroupFraAdapter();
        groupRv.setAdapter(groupFraAdapter);
        // Child clicks on the groupon_btn bound in GroupFraAdapter open GoodsDetailActivity with
        // that row's goodsSpecId as "specId".
        groupFraAdapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("specId", groupFraAdapter.getItem(position).goodsSpecId);
                skipActivity(GoodsDetailActivity.class, bundle);
            }
        });
        requestNet();
    }

    private void requestNet() {
        startAnim();
        // Requests "groupbanner" data for dictionaryValue, with the fixed "50" argument and the
        // current page and size sent as strings.
        Call<GrouponVo> call = NetworkService.getInstance().getAPI().groupon("groupbanner", dictionaryValue, "50"
                , String.valueOf(pageNo), String.valueOf(pageSize));
        call.enqueue(new Callback<GrouponVo>() {
            @Override
            public void onResponse(Call<GrouponVo> call, Response<GrouponVo> response) {
                hideAnim();
                grouponPtr.refreshComplete();
                GrouponVo vo = response.body();
                // A null body, as Retrofit gives for a non-2xx response, shows a toast. Result 1
                // with a non-empty data list uses only its first element. Any other result shows
                // the server's message.
                if (vo == null) {
                    showToast(getString(R.string.request_was_aborted));
                } else if (vo.result == 1) {
                    if (!ListUtils.isEmpty(vo.data)) {
                        groupon = vo.data.get(0);
                        initUI();
                        grouponPtr.refreshComplete();
                    }
                } else {
                    showToast(vo.getMsg());
                }
            }

            @Override
            public void onFailure(Call<GrouponVo> call, Throwable t) {
                // Failure stops the refresh header and the loading animation so the screen does
                // not stay busy. No message is shown.
                grouponPtr.refreshComplete();
                hideAnim();
                t.printStackTrace();
                call.cancel();
            }
        });
    }

    private void initUI() {

        // groupon.scrollAdv itself must be non-null, since only its advList is checked. An empty
        // goods list leaves the grid's current data in place.
        List<AdvList> advList = groupon.scrollAdv.advList;
        if (advList != null)
            initAd(groupon.scrollAdv.advList);

        if (!ListUtils.isEmpty(groupon.goodsList)) {
            groupFraAdapter.setNewData(groupon.goodsList);
        }
    }

    /**
     * Inflates one ImageView per ad and hands them, with the ads, to ADAdapter. It then links the
     * pager to the dot indicator and the handler.
     */
    private void initAd(List<AdvList> advList) {
        ad_pageSize = advList.size();
        ArrayList<ImageView> views = new ArrayList<>();
        dotview.setNum(advList.size());
        for (int i = 0; i < advList.size(); i++) {
            views.add((ImageView) getActivity().getLayoutInflater().inflate(R.layout.slider_banner_item, null));
        }
        grouponVp.setAdapter(new ADAdapter(mContext, views, advList));
        grouponVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Maps a pager position to a dot. With 3 ads, position 250 gives 250 % 3 = 1, so
                // the second dot is selected. The negative check keeps the index in
                // 0..ad_pageSize-1.
                int dotPosition = position % ad_pageSize;
                if (dotPosition < 0) {
                    dotPosition = dotPosition + ad_pageSize;
                }
                dotview.setSelected(dotPosition);
                // arg1 carries the new position, and the handler copies it into currentItem.
                ad_handler.sendMessage(Message.obtain(ad_handler, ADImageHandler.MSG_PAGE_CHANGED, position, 0));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:  //空闲中
                        // Idle restarts auto-advance after MSG_DELAY. Dragging pauses it because
                        // KEEP_SILENT only clears pending updates.
                        ad_handler.sendEmptyMessageDelayed(ADImageHandler.MSG_UPDATE_IMAGE, ADImageHandler.MSG_DELAY);
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:  //手势滑动中
                        ad_handler.sendEmptyMessage(ADImageHandler.MSG_KEEP_SILENT);
                        break;
                }
            }
        });
        // When the pager moves to 250, onPageSelected sets the handler's currentItem to 250, so
        // the first automatic step goes to 251.
        grouponVp.setCurrentItem(250);
        // A background thread waits MSG_DELAY and then sends the first update. The handler
        // processes it on its own looper's thread, not on this thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(ADImageHandler.MSG_DELAY);
                } catch (Exception e) {
                }
                ad_handler.sendEmptyMessage(ADImageHandler.MSG_UPDATE_IMAGE);
            }
        }).start();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Pull-to-refresh starts only when the grid is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, groupRv, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        pageNo = 1;
        requestNet();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming schedules the next automatic step after MSG_DELAY.
        ad_handler.sendEmptyMessage(ADImageHandler.MSG_BREAK_SILENT);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing stops the carousel, because handleMessage removes pending updates before
        // ignoring KEEP_SILENT.
        ad_handler.sendEmptyMessage(ADImageHandler.MSG_KEEP_SILENT);
    }

    private static class ADImageHandler extends Handler {
        /**
         * 请求更新显示的View。
         */
        static final int MSG_UPDATE_IMAGE = 1;
        /**
         * 请求暂停轮播。
         */
        static final int MSG_KEEP_SILENT = 2;
        /**
         * 请求恢复轮播。
         */
        static final int MSG_BREAK_SILENT = 3;
        /**
         * 记录最新的页号，当用户手动滑动时需要记录新页号，否则会使轮播的页面出错。
         * 例如当前如果在第一页，本来准备播放的是第二页，而这时候用户滑动到了末页，
         * 则应该播放的是第一页，如果继续按照原来的第二页播放，则逻辑上有问题。
         */
        static final int MSG_PAGE_CHANGED = 4;

        //轮播间隔时间
        static final long MSG_DELAY = 3000;

        //使用弱引用避免Handler泄露
        private WeakReference<GrouponFragment> weakReference;
        /**
         * Pager position to advance from. It starts at 0 and follows the pager through
         * MSG_PAGE_CHANGED.
         */
        private int currentItem = 0;

        ADImageHandler(WeakReference<GrouponFragment> wk) {
            weakReference = wk;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GrouponFragment fragment = weakReference.get();
            if (fragment == null) {
                //Fragment已经回收，无需再处理UI了
                return;
            }
            //检查消息队列并移除未发送的消息，这主要是避免在复杂环境下消息出现重复等问题。
            if (fragment.ad_handler.hasMessages(MSG_UPDATE_IMAGE)) {
                // Every message clears queued updates first, so at most one update chain is
                // pending. Without this, a resume followed by an idle scroll would schedule two
                // chains and double the speed.
                fragment.ad_handler.removeMessages(MSG_UPDATE_IMAGE);
            }
            switch (msg.what) {
                case MSG_UPDATE_IMAGE:
                    // Advances one page, for example from 251 to 252, and then schedules the next
                    // step.
                    currentItem++;
                    fragment.grouponVp.setCurrentItem(currentItem);
                    //准备下次播放
                    fragment.ad_handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                    break;
                case MSG_KEEP_SILENT:
                    //只要不发送消息就暂停了
                    break;
                case MSG_BREAK_SILENT:
                    fragment.ad_handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                    break;
                case MSG_PAGE_CHANGED:
                    //记录当前的页号，避免播放的时候页面显示不正确。
                    currentItem = msg.arg1;
                    break;
                default:
                    break;
            }
        }
    }
}
