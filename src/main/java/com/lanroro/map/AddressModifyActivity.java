/*
 * Screen for entering a new address or editing one passed in the launching intent, then posting it
 * to the server. Province, city and district are chosen in a bottom dialog holding three linked
 * wheels. The region tree comes from the SystemEnv cache or, if that is empty, from the city.json
 * asset, and when one wheel stops scrolling the adapters of the wheels below it are rebuilt.
 * Confirming the dialog stores the three region IDs and the joined names, which later go into the
 * save request along with the text fields. Saving runs checkIsRight first and submits only when
 * every check passes; a result of 1 closes the screen with RESULT_OK. A Handler also carries a
 * list of Leader items into a list view inside the same dialog, where one name is selected at a
 * time.
 */
package com.lanroro.map;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanroro.map.adapter.CustomAdapter;
import com.lanroro.map.entity.Address;
import com.lanroro.map.entity.City;
import com.lanroro.map.entity.CityVo;
import com.lanroro.map.entity.Leader;
import com.lanroro.map.entity.ResultVo;
import com.lanroro.map.network.NetworkService;
import com.lanroro.map.utils.GsonUtil;
import com.lanroro.map.utils.SettingUtils;
import com.lanroro.map.utils.TextUtil;
import com.lanroro.map.utils.UIUtil;
import com.lanroro.map.widget.FloatingDialog;
import com.lanroro.map.widget.wheel.OnWheelChangedListener;
import com.lanroro.map.widget.wheel.OnWheelScrollListener;
import com.lanroro.map.widget.wheel.WheelView;
import com.lanroro.map.widget.wheel.adapter.MyCityAdapter;
import com.lanroro.map.yataipay.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddressModifyActivity extends BaseActivity implements CustomAdapter.onSelectedBank,
        View.OnClickListener, OnWheelChangedListener, OnWheelScrollListener
{
    @BindView(R.id.back_btn)      ImageView backBtn;
    @BindView(R.id.titlebar_title) TextView  titlebarTitle;
    @BindView(R.id.etxt_username) EditText etxtUsername;
    @BindView(R.id.etxt_mobile)   EditText etxtMobile;
    @BindView(R.id.etxt_code)     EditText etxtCode;
    @BindView(R.id.txt_district)  TextView txtDistrict;
    @BindView(R.id.layout_district) LinearLayout layoutDistrict;
    @BindView(R.id.etxt_address)  EditText etxtAddress;
    @BindView(R.id.etxt_tel)      EditText etxtTel;
    @BindView(R.id.btn_save)      TextView btnSave;

    /**
     * Address passed in for editing; it stays null when the intent has no extras.
     */
    private Address address;
    /**
     * Set only in edit mode; submitAddress sends it only when it is non-empty, so an add request
     * carries no addressId key.
     */
    private String addressId;
    /**
     * Region IDs taken from the tags of the chosen wheel items; they are prefilled from the edited
     * address and replaced when the picker's OK button is pressed.
     */
    private String provinceId;
    private String cityId;
    private String areaId;

    private WheelView provinceWheel;
    private WheelView cityWheel;
    private WheelView districtWheel;

    private FloatingDialog cityDialog;

    /**
     * Root of the region tree: each province's childern holds its cities, and each city's childern
     * holds its districts.
     */
    private List<City> provinces;

    /**
     * Child lists of the currently selected province and city, rebuilt by updateCityPicker and
     * updateDistrictPicker.
     */
    private List<City> citys;
    private List<City> districts;

    /**
     * The city and district adapters are replaced whenever a parent wheel settles; the OK button
     * and getWheelText read tags and text through these fields, so the fields must match what the
     * wheels currently show.
     */
    private MyCityAdapter provinceAdapter = null;
    private MyCityAdapter cityAdapter = null;
    private MyCityAdapter districtAdapter = null;

    /**
     * Last positions reported by onChanged; onScrollingFinished uses them to choose which province
     * or city to expand.
     */
    private int cityIndex = 0;
    private int provinceIndex = 0;

    ListView mListView;
    CustomAdapter customAdapter;
    /**
     * Leader items shown in the dialog list; replaced by the list carried in message 1.
     */
    private List<Leader> mLeaders = new ArrayList<Leader>();
    /**
     * Runs on the thread that created the activity. Message 2 builds the leader list through
     * requestMessage, which posts it back as message 1. Message 1 then binds that list to
     * mListView with a fresh adapter and click handling.
     */
    Handler handler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            switch(msg.what)
            {
                case 1:
                    mLeaders = (List<Leader>) msg.obj;
                    String[] title = new String[mLeaders.size()];


                    for (int i = 0; i < mLeaders.size(); i++)
                    {
                        title[i] = mLeaders.get(i).getName();
                    }

                    // The adapter receives the dialog as well as the list, and this activity is
                    // registered as the listener that gets onCheckBoxChanged.
                    customAdapter = new CustomAdapter(AddressModifyActivity.this, mLeaders, cityDialog);
                    mListView.setAdapter(customAdapter);
                    customAdapter.setListener(AddressModifyActivity.this);//添加监听器
                    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Leader leader = (Leader) customAdapter.getItem(position);
                            if(!leader.getFlag()) { //如果未被选中，才选中
                                leader.setFlag(true);
                            }

                            // Clears the flag on every leader whose name differs from the clicked
                            // one, so only one name stays selected; entries that share the clicked
                            // leader's name keep their flag.
                            for(Leader l:mLeaders) {
                                if(!l.getName().equals(leader.getName())) {
                                    l.setFlag(false);
                                }
                            }
                            customAdapter.notifyDataSetChanged();
                            System.out.println("leader.getName()1 == " + leader.getName());
                            cityDialog.dismiss();
                        }
                    });
                    break;
                case 2:
                    requestMessage();
                    break;
                default:
                    break;
            }
        };
    };

    @Override
    public int getLayoutId() {
        return R.layout.modify_address_activity;
    }

    @Override
    public void initViewsAndEvents() {
        // Any extras at all switch the screen to edit mode; without them the title reads as adding
        // and every field starts empty.
        Bundle bundle = getIntent().getExtras();
        backBtn.setOnClickListener(this);
        layoutDistrict.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        if(bundle == null) {
           titlebarTitle.setText(R.string.add_address);
        }else {
           titlebarTitle.setText(R.string.update_address);
           // The edited address arrives as a Serializable under the key address, and its IDs seed
           // the region fields, so saving works even if the picker is never opened.
           address = (Address) bundle.getSerializable("address");
           assert address != null;
           addressId = address.addressId;
           provinceId = address.provinceId;
           cityId = address.cityId;
           areaId = address.areaId;
           txtDistrict.setText(getUnNullString(address.areaInfo, ""));
           etxtAddress.setText(getUnNullString(address.address,""));
           etxtMobile.setText(getUnNullString(address.mobPhone,""));
           etxtTel.setText(getUnNullString(address.telPhone,""));
           etxtCode.setText(getUnNullString(address.zipCode,""));
           etxtUsername.setText(getUnNullString(address.trueName,""));
        }

        // Uses the region tree cached in SystemEnv when it is non-empty, which avoids reading the
        // asset again; otherwise getCity loads and caches it.
        if (SystemEnv.getAddress() != null && SystemEnv.getAddress().size() > 0)
        {
            provinces = SystemEnv.getAddress();
            initPickerView();
        } else {
            getCity();
        }
    }

    /**
     * Reads city.json from the assets, deserialises it into CityVo and takes its data as the
     * province list. The picker is built before the list is saved to SystemEnv, so the next
     * opening of this screen takes the cached branch in initViewsAndEvents.
     */
    private void getCity() {
        String strJson = SettingUtils.getFromAssets(this, "city.json");
        CityVo vo = GsonUtil.deser(strJson, CityVo.class);
        provinces = vo.data;
        initPickerView();
        SystemEnv.saveAddress(provinces);
    }

    /**
     * Reuses the dialog if one already exists. It posts message 2 instead of calling
     * requestMessage directly, so the list is built on a later pass of the handler's looper.
     */
    private void initBankView() {

        if (cityDialog == null)
        {
            cityDialog = new FloatingDialog(this, R.style.dialogAnim_Wheel,Gravity.BOTTOM);
            cityDialog.setContentView(R.layout.com_bank_picker);
        }
        mListView = cityDialog.findViewById(R.id.my_bank_list);
        Message msg = Message.obtain();
        msg.what = 2;
        handler.sendMessage(msg);
    }

    /**
     * Builds sixteen Leader entries with fixed names and IDs, all unflagged, and hands them to the
     * handler as message 1; the first five share the ID 2, while the rest carry their own position
     * number.
     */
    private void requestMessage(){
        //填充银行项目的测试行为的信息
        Leader leader1= new Leader();
        leader1.setName("1李总");
        leader1.setLeaderid(2);
        Leader leader2= new Leader();
        leader2.setName("2王总");
        leader2.setLeaderid(2);
        Leader leader3= new Leader();
        leader3.setName("3谢总");
        leader3.setLeaderid(2);
        Leader leader4= new Leader();
        leader4.setName("4赵总");
        leader4.setLeaderid(2);
        Leader leader5= new Leader();
        leader5.setName("5司马总");
        leader5.setLeaderid(2);
        Leader leader6= new Leader();
        leader6.setName("6王总");
        leader6.setLeaderid(6);

        Leader leader7= new Leader();
        leader7.setName("7谢总");
        leader7.setLeaderid(7);
        Leader leader8= new Leader();
        leader8.setName("8赵总");
        leader8.setLeaderid(8);
        Leader leader9= new Leader();
        leader9.setName("9司马总");
        leader9.setLeaderid(9);
        Leader leader10= new Leader();
        leader10.setName("10李总");
        leader10.setLeaderid(10);
        Leader leader11= new Leader();
        leader11.setName("11王总");
        leader11.setLeaderid(11);
        Leader leader12= new Leader();
        leader12.setName("12谢总");
        leader12.setLeaderid(12);
        Leader leader13= new Leader();
        leader13.setName("13赵总");
        leader13.setLeaderid(13);
        Leader leader14= new Leader();
        leader14.setName("14司马总");
        leader14.setLeaderid(14);
        Leader leader15= new Leader();
        leader15.setName("15赵总");
        leader15.setLeaderid(15);
        Leader leader16= new Leader();
        leader16.setName("16司马总");
        leader16.setLeaderid(16);

        leader1.setFlag(false);
        leader2.setFlag(false);
        leader3.setFlag(false);
        leader4.setFlag(false);
        leader5.setFlag(false);
        leader6.setFlag(false);
        leader7.setFlag(false);
        leader8.setFlag(false);
        leader9.setFlag(false);
        leader10.setFlag(false);
        leader11.setFlag(false);
        leader12.setFlag(false);
        leader13.setFlag(false);
        leader14.setFlag(false);
        leader15.setFlag(false);
        leader16.setFlag(false);

        List<Leader> Leaders = new ArrayList<Leader>();
        Leaders.add(leader1);
        Leaders.add(leader2);
        Leaders.add(leader3);
        Leaders.add(leader4);
        Leaders.add(leader5);
        Leaders.add(leader6);
        Leaders.add(leader7);
        Leaders.add(leader8);
        Leaders.add(leader9);
        Leaders.add(leader10);
        Leaders.add(leader11);
        Leaders.add(leader12);
        Leaders.add(leader13);
        Leaders.add(leader14);
        Leaders.add(leader15);
        Leaders.add(leader16);

        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = Leaders;
        handler.sendMessage(msg);
    }
    /**
     * 用接口回调，每次点击可回调两个数据，一个是当前choice的数据，一个是上一次choice的数据。
     */
    @Override
    public void onCheckBoxChanged(Leader nowChecked, Leader oldChecked) {
        // Redraws the list so it shows the new flags, then closes the dialog; oldChecked is not
        // read here.
        customAdapter.notifyDataSetChanged();
        System.out.println("nowChecked == " + nowChecked.getName());
        cityDialog.dismiss();
    }

    /**
     * Creates the dialog only once and wires its cancel and OK buttons. The activity listens only
     * to the province and city wheels, because the district wheel has no level below it to
     * refresh. The lower wheels are seeded from the first province.
     */
    private void initPickerView() {
        if (cityDialog == null)
        {
            cityDialog = new FloatingDialog(this, R.style.dialogAnim_Wheel,Gravity.BOTTOM);
            cityDialog.setContentView(R.layout.com_city_picker);
        }
        Button btnCancel = cityDialog.findViewById(R.id.btn_picker_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                cityDialog.dismiss();
            }
        });
        Button btnOK = cityDialog.findViewById(R.id.btn_picker_ok);
        btnOK.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                cityDialog.dismiss();
                // The tag of each wheel's current item is taken as its region ID, so the stored
                // IDs correspond to the labels written to txtDistrict below.
                provinceId = (String) provinceAdapter.getItemTag(provinceWheel.getCurrentItem());
                cityId = (String) cityAdapter.getItemTag(cityWheel.getCurrentItem());
                areaId = (String) districtAdapter.getItemTag(districtWheel.getCurrentItem());

                // For wheels showing A, B and C the field reads "A,B,C"; submitAddress later sends
                // this text as areaInfo.
                txtDistrict.setText(String.format("%s,%s,%s",
                        getWheelText(11), getWheelText(12), getWheelText(13)));
            }
        });
        provinceWheel = cityDialog.findViewById(R.id.picker_province);
        cityWheel = cityDialog.findViewById(R.id.picker_city);
        districtWheel = cityDialog.findViewById(R.id.picker_district);
        provinceWheel.addChangingListener(this);
        provinceWheel.addScrollingListener(this);
        cityWheel.addChangingListener(this);
        cityWheel.addScrollingListener(this);
        // 省
        provinceAdapter = new MyCityAdapter(this, provinces);
        // 市
        cityAdapter = new MyCityAdapter(this, citys);
        // 区
        districtAdapter = new MyCityAdapter(this, districts);

        provinceWheel.setViewAdapter(provinceAdapter);
        cityWheel.setViewAdapter(cityAdapter);
        districtWheel.setViewAdapter(districtAdapter);
        // Fills the city wheel from province 0, which in turn fills the district wheel from that
        // province's first city.
        updateCityPicker(cityWheel, 0);
        updateDistrictPicker(districtWheel, 0);
    }

    /**
     * Works on the cityWheel field rather than on the wheel argument. An empty or missing province
     * list gives an empty city list instead of a get call that would throw. Resetting the city
     * wheel to 0 and reloading districts from index 0 keeps both lower wheels in line with the new
     * province.
     */
    private void updateCityPicker(WheelView wheel, int index)
    {
        if (provinces != null && provinces.size() > 0)
        { // 为空的话崩溃
            citys = provinces.get(index).childern;
        }
        else
        {
            citys = new ArrayList<City>();
        }

        cityAdapter = new MyCityAdapter(this, citys);
        cityWheel.setViewAdapter(cityAdapter);
        cityWheel.setCurrentItem(0); //设置市级别默认值
        updateDistrictPicker(districtWheel, 0);
    }

    /**
     * Same pattern one level down: it takes the childern of the city at index, or an empty list
     * when there are no cities, and resets the district wheel to its first item.
     */
    private void updateDistrictPicker(WheelView wheel, int index)
    {
        if (citys != null && citys.size() > 0)
        {
            districts = citys.get(index).childern;
        }
        else
        {
            districts = new ArrayList<City>();
        }

        districtAdapter = new MyCityAdapter(this, districts);
        districtWheel.setViewAdapter(districtAdapter);
        districtWheel.setCurrentItem(0);
    }

    /**
     * Only records the new position; the dependent wheels are rebuilt in onScrollingFinished, so
     * they reload once a scroll ends rather than on every item passed.
     */
    @Override public void onChanged(WheelView wheel, int oldValue, int newValue) {
        switch (wheel.getId())
        {
            case R.id.picker_province:
                provinceIndex = newValue;
                break;
            case R.id.picker_city:
                cityIndex = newValue;
                break;
        }
    }

    @Override public void onScrollingStarted(WheelView wheel) {

    }

    /**
     * Example: when the province wheel settles on index 3, the cities of provinces.get(3) are
     * loaded, the city wheel moves to 0, and that first city's districts fill the district wheel.
     */
    @Override public void onScrollingFinished(WheelView wheel) {
        switch (wheel.getId())
        {
            case R.id.picker_province:
                updateCityPicker(cityWheel, provinceIndex);
                break;
            case R.id.picker_city:
                updateDistrictPicker(districtWheel, cityIndex);
                break;
        }
    }

    /**
     * Codes 11, 12 and 13 select the province, city and district wheel; any other code returns an
     * empty string.
     */
    private String getWheelText(int type)
    {
        String text = "";
        switch (type)
        {
            case 11:
                text = provinceAdapter.getItemText(provinceWheel.getCurrentItem()).toString();
                break;
            case 12:
                text = cityAdapter.getItemText(cityWheel.getCurrentItem()).toString();
                break;
            case 13:
                text = districtAdapter.getItemText(districtWheel.getCurrentItem()).toString();
                break;
        }
        return text;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.back_btn:
                finish();
                break;
            case R.id.layout_district:
                // The dialog is created while the region tree loads in initViewsAndEvents; the
                // null check covers a tap made before that.
                if (cityDialog != null) {
                    cityDialog.show();
                }
                break;
            case R.id.btn_save:
                if(checkIsRight()) {
                    submitAddress();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs the checks in order, stops at the first failure and shows a single toast for it. It
     * returns true only when every check passes. Of the region IDs, only the province and city are
     * required; areaId is not checked.
     */
    private boolean checkIsRight() {
        boolean b = false;
        if(TextUtils.isEmpty(getStringByUI(etxtUsername))) //收货人不为空
        {
            showToast(getString(R.string.username_not_null));
        } else if(!TextUtil.isMobileNumber(getStringByUI(etxtMobile))) // 手机号正确
        {
            showToast(getString(R.string.phone_not_legitimate));
        } else if(TextUtils.isEmpty(getStringByUI(etxtCode))) // 邮编不为空
        {
            showToast(getString(R.string.zip_cannot_be_empty));
        } else if(getStringByUI(etxtCode).length() != 6 ) // 邮编为6位
        {
            // A zip code such as "10001" has length 5 and ends up here; exactly six characters are
            // required.
            showToast(getString(R.string.zip_not_legitimate));
        } else if(TextUtils.isEmpty(provinceId) || TextUtils.isEmpty(cityId)) //所在城市不能为空
        {
            showToast(getString(R.string.city_not_null));
        } else if(TextUtils.isEmpty(getStringByUI(etxtAddress))) //详细地址不能为空
        {
            showToast(getString(R.string.address_not_null));
        } else if(!TextUtil.isTelephoneNumber(getStringByUI(etxtTel))) // 固定电话必须为正确电话
        {
            showToast(getString(R.string.landline_phone_is_not_legitimate));
        } else {
            b = true;
        }

        return b;
    }

    /**
     * Hides the keyboard, builds the form map and posts it through the shared Retrofit API. The
     * progress animation started here is hidden in both callbacks.
     */
    public void submitAddress() {
        UIUtil.hideInputMethod(this);
        Map<String, String> map = new HashMap<>();
        // Present only in edit mode; adding and editing use the same saveAddress call.
        if (!TextUtils.isEmpty(addressId))
            map.put("addressId", addressId);
        map.put("telPhone", getStringByUI(etxtTel));
        map.put("mobPhone", getStringByUI(etxtMobile));
        map.put("address", getStringByUI(etxtAddress));
        // areaInfo is the text on display, taken either from the edited address or from the string
        // built by the picker's OK button.
        map.put("areaInfo", getStringByUI(txtDistrict));
        map.put("cityId", cityId);
        map.put("areaId", areaId);
        map.put("trueName", getStringByUI(etxtUsername));
        map.put("zipCode", getStringByUI(etxtCode));
        map.put("provinceId", provinceId);

        startAnim();
        Call<ResultVo> call = NetworkService.getInstance().getAPI().saveAddress(map);
        call.enqueue(new Callback<ResultVo>()
        {
            @Override
            public void onResponse(Call<ResultVo> call, Response<ResultVo> response)
            {
                hideAnim();
                ResultVo vo = response.body();

                // Only result 1 tells of the save, returns RESULT_OK with "success" set to true and
                // closes the screen. Any other body keeps the screen open and shows why.
                if (vo != null && vo.result == 1)
                {
                    showToast(getString(R.string.successfully_modified));
                    Intent intent = new Intent();
                    intent.putExtra("success", true);
                    setResult(RESULT_OK, intent);

                    finish();
                }
                else
                {
                    // Retrofit leaves the body null for a non-success HTTP status, and that case
                    // falls back to the generic aborted message.
                    showToast(vo == null ? getString(R.string.request_was_aborted) : vo.msg);
                }
            }

            @Override
            public void onFailure(Call<ResultVo> call, Throwable t)
            {
                // A failed request only hides the progress animation and prints the stack trace;
                // the user sees no toast and the screen stays open.
                hideAnim();
                t.printStackTrace();
                call.cancel();
            }
        });
    }
}
