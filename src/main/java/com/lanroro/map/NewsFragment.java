/*
 * Shows a looping advert banner in a ViewPager above a pull-to-refresh RecyclerView of articles,
 * for the acId and storeId passed in the arguments. initViewsAndEvents sets up the list and calls
 * requestNet, which asks for page pageNo with ten items. On success the reply's advert and article
 * lists go through intUI to initAdv and the adapter. A pull sets pageNo to 1 and sends the request
 * again. ADImageHandler runs automatic paging: a delayed MSG_UPDATE_IMAGE moves the pager on,
 * dragging pauses it, going idle schedules the next move, and each page selection writes its
 * position back into the handler.
 */
package com.lanroro.map;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanroro.map.adapter.NewsADdapter;
import com.lanroro.map.adapter.NewsFrgAdapter;
import com.lanroro.map.entity.NewsAdvList;
import com.lanroro.map.entity.NewsListVo;
import com.lanroro.map.entity.Newslist;
import com.lanroro.map.entity.PrvContentBean;
import com.lanroro.map.entity.SectionClassVoListBean;
import com.lanroro.map.network.NetworkService;
import com.lanroro.map.utils.ListUtils;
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

/**
 * 新闻资讯
 */
public class NewsFragment extends BaseFragment implements PtrHandler {


    @BindView(R.id.news_vp)
    ViewPager newsVp;
    @BindView(R.id.banner_indicator)
    DotView dotView;
    @BindView(R.id.news_rv)
    RecyclerView newsRv;
    @BindView(R.id.news_ptr)
    PtrFrameLayout newsPtr;
    /**
     * Read once from the arguments and sent with every list request.
     */
    private String acId;
    private String storeId;
    /**
     * Handed to NewsFrgAdapter when it is built.
     */
    private ArrayList<SectionClassVoListBean> sectionClassVoList;
    /**
     * Each successful reply replaces both lists rather than adding to them.
     */
    private List<PrvContentBean> conList;
    private ArrayList<NewsAdvList> advlist;
    private NewsFrgAdapter newsFrgAdapter;
    /**
     * Starts at 1 and is only ever set back to 1, so every request in this class asks for the
     * first page of ten.
     */
    private int pageNo = 1;
    /**
     * The handler holds the fragment only weakly, so queued delayed messages do not keep a
     * destroyed fragment reachable; handleMessage drops messages once it or its view is gone,
     * which ends the rotation with the view.
     */
    private ADImageHandler ad_handler = new ADImageHandler(new WeakReference<>(this));
    /**
     * Count of advert pages, set in initAdv, by which the page listener divides the pager position
     * to pick the indicator dot.
     */
    private int ad_pageSize;

    @Override
    public int getLayoutId() {
        return R.layout.news_fragment;
    }

    @Override
    public void initViewsAndEvents(View view, @Nullable Bundle savedInstanceState) {

        // getArguments must not be null here, or the next line throws NullPointerException.
        Bundle bundle = getArguments();
        acId = bundle.getString("acId");
        storeId = bundle.getString("storeId");
        sectionClassVoList = bundle.getParcelableArrayList("sectionClassVoList");

        // checkCanDoRefresh and onRefreshBegin below then decide when a pull may start and what it
        // does.
        newsPtr.setPtrHandler(this);
        newsRv.setLayoutManager(new LinearLayoutManager(mContext));
        newsFrgAdapter = new NewsFrgAdapter(sectionClassVoList);
        newsRv.setAdapter(newsFrgAdapter);
        newsFrgAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 点击事件 跳转到资讯详情
                Bundle bundle = new Bundle();
                // The clicked position indexes the adapter's own rows, which an empty refresh
                // leaves in place while conList is replaced.
                bundle.putString("contentId", newsFrgAdapter.getItem(position).id);
                skipActivity(NewsDetailActivity.class, bundle);
            }
        });
        requestNet();
    }

    /**
     * 获取资讯数据
     */
    private void requestNet() {
        // Both callbacks call hideAnim before any other check, so the loading indicator ends even
        // when the view is already gone.
        startAnim();
        // The page size is fixed at "10", and the page number goes as a string.
        Call<NewsListVo> call = NetworkService.getInstance().getAPI().newsList(acId, storeId, String.valueOf(pageNo), "10");
        call.enqueue(new Callback<NewsListVo>() {
            @Override
            public void onResponse(Call<NewsListVo> call, Response<NewsListVo> response) {
                hideAnim();
                // 回来时界面已销毁（切到了较远的频道或已离开），不再处理
                if (getView() == null) {
                    return;
                }
                // Runs on every reply that finds the view, and in onFailure, so the pull header
                // always closes.
                newsPtr.refreshComplete();
                // Retrofit hands non-2xx HTTP replies to onResponse with a null body, so that case
                // shows the aborted-request toast.
                NewsListVo vo = response.body();
                if (vo == null) {
                    showToast(getString(R.string.request_was_aborted));
                    return;
                }
                // A result of 1 means success; any other value shows the server's message.
                if (vo.result == 1) {
                    Newslist data = vo.data;
                    // The lists are kept in fields so that intUI can read them.
                    conList = data.conList;
                    advlist = data.advlist;

                    intUI();

                } else {//请求服务器失败
                    showToast(vo.getMsg());
                }
            }

            @Override
            public void onFailure(Call<NewsListVo> call, Throwable t) {
                hideAnim();
                if (getView() == null) {
                    return;
                }
                newsPtr.refreshComplete();
                t.printStackTrace();
                call.cancel();
            }
        });
    }

    /**
     * A null advert list leaves the current banner in place, while an empty one clears it in
     * initAdv. A null or empty article list leaves the rows already shown.
     */
    private void intUI() {

        if (advlist != null) {
            initAdv(advlist);
        }

        if (!ListUtils.isEmpty(conList)) {
            newsFrgAdapter.setNewData(conList);
        }
    }


    /**
     * 给viewpger设置数据
     */
    private void initAdv(final ArrayList<NewsAdvList> advList) {
        //ViewPager的Adapter
        ad_pageSize = advList.size();
        // One ImageView per advert, inflated with no parent and handed to NewsADdapter together
        // with the advert data.
        ArrayList<ImageView> pageViews = new ArrayList<>();
        // The indicator gets one dot per advert, including zero dots.
        dotView.setNum(advList.size());
        for (int i = 0; i < advList.size(); i++) {
            ImageView view = (ImageView) getActivity().getLayoutInflater().inflate(R.layout.slider_banner_item, null);
            pageViews.add(view);
        }
        if (advList.size() != 0) {
            newsVp.setAdapter(new NewsADdapter(mContext, pageViews, advList));
        } else {
            // 没有广告：去掉上次的广告页，翻页不再拿0取余
            newsVp.setAdapter(null);
        }

        newsVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The pager starts at a large position, so the position is reduced by the advert
                // count, and the correction keeps the result in 0..ad_pageSize-1. With 3 adverts,
                // position 250 gives dot 1 and position 251 gives dot 2.
                int diff = position % ad_pageSize;
                if (diff < 0) diff += ad_pageSize;
                dotView.setSelected(diff);
                // Sends the position as arg1, so the handler's counter carries on from the page
                // the user reached.
                ad_handler.sendMessage(Message.obtain(ad_handler, ADImageHandler.MSG_PAGE_CHANGED, position, 0));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    // The handler first removes any pending MSG_UPDATE_IMAGE and then schedules
                    // nothing, which pauses paging for as long as the user drags.
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        ad_handler.sendEmptyMessage(ADImageHandler.MSG_KEEP_SILENT);
                        break;
                    // Once the pager settles, the next move is scheduled MSG_DELAY (3000 ms)
                    // later.
                    case ViewPager.SCROLL_STATE_IDLE:
                        ad_handler.sendEmptyMessageDelayed(ADImageHandler.MSG_UPDATE_IMAGE, ADImageHandler.MSG_DELAY);
                        break;
                }
            }
        });
        // The handler's counter starts at 0 and only learns of this position through the
        // listener's MSG_PAGE_CHANGED.
        newsVp.setCurrentItem(250);//从较大的位置开始，让用户看不到边界

        // A background thread waits MSG_DELAY and then sends the first move; the message runs on
        // the looper the handler was bound to when the fragment was built.
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    // An interrupt only ends the wait early; the first move is still sent.
                    Thread.sleep(ADImageHandler.MSG_DELAY);
                } catch (Exception e) {

                }

                ad_handler.sendEmptyMessage(ADImageHandler.MSG_UPDATE_IMAGE);
            }
        }).start();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull may start only when newsRv is scrolled to its top. The check uses newsRv rather
        // than the content view passed in.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, newsRv, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        pageNo = 1;
        requestNet();
    }

    //Viewpager自动滚动
    private static class ADImageHandler extends Handler {

        static final int MSG_UPDATE_IMAGE = 1;
        static final int MSG_KEEP_SILENT = 2;
        static final int MSG_BREAK_SILENT = 3;
        static final int MSG_PAGE_CHANGED = 4;
        /**
         * Milliseconds between automatic moves, and before the first one.
         */
        static final long MSG_DELAY = 3000;
        /**
         * Last known pager position. Each MSG_UPDATE_IMAGE adds 1 to it, and each MSG_PAGE_CHANGED
         * overwrites it.
         */
        private int currentItem = 0;
        private WeakReference<NewsFragment> weakReference;

        ADImageHandler(WeakReference<NewsFragment> wk) {
            weakReference = wk;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            NewsFragment fragment = weakReference.get();
            if (fragment == null || fragment.getView() == null) {
                return;
            }
            // Every message clears pending moves, so at most one is queued. A page change,
            // including one caused by a move, cancels the move just queued, and the next one comes
            // from the listener's idle branch.
            if (fragment.ad_handler.hasMessages(MSG_UPDATE_IMAGE)) {
                fragment.ad_handler.removeMessages(MSG_UPDATE_IMAGE);
            }
            switch (msg.what) {
                case MSG_UPDATE_IMAGE:
                    // For example, after MSG_PAGE_CHANGED carried 250, this moves the pager to
                    // 251.
                    currentItem++;
                    fragment.newsVp.setCurrentItem(currentItem);
                    fragment.ad_handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                    break;
                case MSG_KEEP_SILENT:
                    // 只要不发送消息就暂停了
                    break;
                case MSG_BREAK_SILENT:
                    fragment.ad_handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                    break;
                case MSG_PAGE_CHANGED:
                    // 记录当前的页号，避免播放的时候页面显示不正确
                    currentItem = msg.arg1;
                    break;
                default:
                    break;
            }
        }
    }
}
