/*
 * Lets the user pick a city from a list. initViewsAndEvents puts the located city ("nowcity" from
 * the intent) first with pinyin "0", then every city Gson parses from assets/cities.json, and
 * tells CityListAdapter whether location succeeded. Tapping a row returns its name through back,
 * which sets RESULT_OK with "picked_city" and finishes. The back button closes without setting a
 * result, so the caller gets RESULT_CANCELED.
 */
package com.lanroro.map.citypicker;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanroro.map.BaseActivity;
import com.lanroro.map.citypicker.adapter.CityListAdapter;
import com.lanroro.map.citypicker.model.City;
import com.lanroro.map.citypicker.model.LocateState;
import com.lanroro.map.utils.SettingUtils;
import com.lanroro.map.yataipay.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市：列出定位城市（调用方以 "nowcity" 传入）和 assets/cities.json 中的城市，
 * 点中一个后以 RESULT_OK 返回，城市名在 "picked_city" 中。
 */
public class CityPickerActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.city_lv)
    ListView cityLv;

    private CityListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_city_picker;
    }

    @Override
    public void initViewsAndEvents() {
        titlebarTitle.setText(R.string.cp_select_city);
        backBtn.setOnClickListener(this);
        String nowCity = getIntent().getStringExtra("nowcity");

        List<City> cities = new ArrayList<>();
        // 全拼 "0" 的一行归入"定位"组
        cities.add(new City(nowCity, "0"));
        List<City> all = new Gson().fromJson(SettingUtils.getFromAssets(this, "cities.json"),
                new TypeToken<List<City>>() {
                }.getType());
        // Gson returns null for an empty or missing file, leaving only the location row.
        if (all != null) {
            cities.addAll(all);
        }
        adapter = new CityListAdapter(this);
        adapter.addAll(cities);
        // Example: an empty "nowcity" gives FAILED, so onItemClick below ignores taps on row 0.
        adapter.setLocateState(TextUtils.isEmpty(nowCity) ? LocateState.FAILED : LocateState.SUCCESS);
        cityLv.setAdapter(adapter);
        cityLv.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        City city = adapter.getItem(position);
        // 定位没有成功时，定位那一行不能选
        if (position == 0 && adapter.getLocateState() != LocateState.SUCCESS) {
            return;
        }
        back(city.getName());
    }

    private void back(String city) {
        Intent data = new Intent();
        data.putExtra("picked_city", city);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Only the back button uses this listener, so any click here closes the screen.
        finish();
    }
}
