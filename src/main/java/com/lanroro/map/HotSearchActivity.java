/*
 * Keeps a search history for a keyword search screen and hands the chosen keyword to
 * GoodsListActivity. On setup the static historyList is loaded from the "history" preference if
 * still null, and the adapter is filled from that preference. Searching records a new non-empty
 * keyword in both the list and preferences before leaving. Tapping a history row searches for that
 * row's text, and the clean button wipes the preference, the adapter and the list together.
 */
package com.lanroro.map;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanroro.map.adapter.HotSearchHistoryListViewAdapter;
import com.lanroro.map.utils.ListUtils;
import com.lanroro.map.utils.PreferenceUtil;
import com.lanroro.map.yataipay.R;

import java.util.List;

/**
 * 热门搜索
 */
public class HotSearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.tv_clean)
    TextView tvClean;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.et_search)
    EditText et_context;
    @BindView(R.id.search_history_lv)
    ListView lvSearch;
    /**
     * This list is static, so entries added in this process survive closing and reopening the
     * screen. A new process starts it from the saved "history" list.
     */
    private static List<String> historyList;
    HotSearchHistoryListViewAdapter listAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.hot_search;
    }

    @Override
    public void initViewsAndEvents() {
        // The list is read only on first use, which keeps the entries from earlier visits.
        if (historyList == null) {
            historyList = PreferenceUtil.getList("history");
        }

        backBtn.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        tvClean.setOnClickListener(this);
        listAdapter = new HotSearchHistoryListViewAdapter(mContext);
        lvSearch.setAdapter(listAdapter);
        lvSearch.setOnItemClickListener(this);
        // 恢复历史搜索列表数据
        if (!ListUtils.isEmpty(PreferenceUtil.getList("history"))) {
            listAdapter.replaceAll(PreferenceUtil.getList("history"));
            tvClean.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.tv_search:
                if (!TextUtils.isEmpty(getStringByUI(et_context))) {
                    // Duplicates are skipped, so each keyword is stored once, in the order first
                    // searched; saving the whole list after each add keeps the preference in step
                    // with the static list.
                    if (!historyList.contains(getStringByUI(et_context))) {
                        historyList.add(getStringByUI(et_context));
                        PreferenceUtil.saveList(historyList, "history");
                    }
                }
                // The goods list opens even when the field is empty, but then nothing is added to
                // the history.
                Bundle bundle = new Bundle();
                bundle.putString("searchType", "keywordSearch");
                bundle.putString("keyWord", getStringByUI(et_context));
                skipActivity(GoodsListActivity.class, bundle);
                finish();
                break;
            case R.id.tv_clean:
                // All three stores are cleared so the static list cannot later re-save entries the
                // preference no longer holds.
                PreferenceUtil.deleteList("history");
                listAdapter.clear();
                historyList.clear();
                break;
            default:

                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // No finish call follows here, unlike the search button.
        Bundle bundle = new Bundle();
        bundle.putString("searchType", "keywordSearch");
        bundle.putString("keyWord", listAdapter.getItem(position));
        skipActivity(GoodsListActivity.class, bundle);
    }

}
