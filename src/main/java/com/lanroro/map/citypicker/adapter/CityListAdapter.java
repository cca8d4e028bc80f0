/*
 * Renders each City row of the picker list. It shows a group header above the first row of each
 * letter group. For the special row whose pinyin is "0", it shows a text chosen by the current
 * location state instead of the city name. Callers change that state through setLocateState, which
 * redraws the visible rows.
 */
package com.lanroro.map.citypicker.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.lanroro.map.baseadapter.BaseAdapterHelper;
import com.lanroro.map.baseadapter.QuickAdapter;
import com.lanroro.map.citypicker.model.City;
import com.lanroro.map.citypicker.model.LocateState;
import com.lanroro.map.citypicker.utils.PinyinUtils;
import com.lanroro.map.yataipay.R;

/**
 * 城市列表：第一行是定位城市（全拼 "0"），其后按全拼排好的城市；
 * 每组第一行显示组名（首字母，或"定位"）。
 */
public class CityListAdapter extends QuickAdapter<City> {

    /**
     * Starts as LOCATING, so the location row reads as locating until a result is set.
     */
    private int locateState = LocateState.LOCATING;

    public CityListAdapter(Context context) {
        super(context, R.layout.item_city_picker);
    }

    public void setLocateState(int locateState) {
        this.locateState = locateState;
        notifyDataSetChanged();
    }

    public int getLocateState() {
        return locateState;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, City item) {
        // Headers come from comparing this row's letter with the previous row's letter, so data
        // must already be ordered with each group kept together. For example, if getFirstLetter
        // gives the same letter for rows 3 and 4, only row 3 shows the header.
        int position = helper.getPosition();
        String letter = PinyinUtils.getFirstLetter(item.getPinyin());
        // 与上一行同组时不再显示组名
        String previous = position == 0 ? "" : PinyinUtils.getFirstLetter(data.get(position - 1).getPinyin());
        helper.setText(R.id.tv_letter, letter);
        helper.setVisible(R.id.tv_letter, !TextUtils.equals(letter, previous));
        // Only the location row depends on locateState. SUCCESS shows the stored name, FAILED
        // shows the failure text, and any other state, LOCATING included, shows the locating text.
        if ("0".equals(item.getPinyin())) {
            switch (locateState) {
                case LocateState.SUCCESS:
                    helper.setText(R.id.tv_city_name, item.getName());
                    break;
                case LocateState.FAILED:
                    helper.setText(R.id.tv_city_name, context.getString(R.string.cp_located_failed));
                    break;
                default:
                    helper.setText(R.id.tv_city_name, context.getString(R.string.cp_locating));
                    break;
            }
        } else {
            helper.setText(R.id.tv_city_name, item.getName());
        }
    }
}
