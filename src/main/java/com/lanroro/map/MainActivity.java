/*
 * Hosts four tab fragments in one container and switches between them by hiding and showing rather
 * than replacing, with four bottom TextViews serving as the tab bar. initViewsAndEvents builds the
 * fragments array, adds all four with only the first shown, and marks the first tab selected.
 * onClick then sets index, updates each tab's selected state, and hides fragments[currentTabIndex]
 * before showing fragments[index]. The cart badge is read from the stored "cartcount" string both
 * in onResume and in setCartCount. The bottom bar starts invisible until radioGroupVisible is
 * called, and a back press exits only when it is repeated within 1.5 seconds.
 */
package com.lanroro.map;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lanroro.map.utils.LogUtil;
import com.lanroro.map.utils.SpUtil;
import com.lanroro.map.yataipay.R;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.main_ll_bottom)
    LinearLayout main_ll_bottom;
    @BindView(R.id.radioMain)
    TextView radioMain;
    @BindView(R.id.radioClassify)
    TextView radioClassify;
    @BindView(R.id.radioShopping)
    TextView radioShopping;
    @BindView(R.id.radioMine)
    TextView radioMine;

    /**
     * index is the tab picked by the latest click and currentTabIndex is the tab now shown; both
     * are positions in fragments (0 home, 1 classify, 2 shop cart, 3 mine).
     */
    private int index = 0;
    private int currentTabIndex = 0;
    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always lands in the toast branch.
     */
    private long exitTimeMillis;
    @BindView(R.id.cart_count)
    TextView cartCount;

    /**
     * Positions must match the tab cases in onClick, which select fragments only by index.
     */
    BaseFragment[] fragments;
    private final static int SCANNIN_GREQUEST_CODE = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * The only fragment kept in a field, because onClick calls refreshUI on it for every classify
     * tap.
     */
    ClassifyFragment classifyFragment;

    @Override
    public void initViewsAndEvents() {

        HomeFragment homeFragment = new HomeFragment();
        classifyFragment = new ClassifyFragment();
        ShopCartFragment shopCartFragment = ShopCartFragment.newInstance("mainActivity");
        MineFragment mineFragment = new MineFragment();

        fragments = new BaseFragment[]{homeFragment, classifyFragment, shopCartFragment, mineFragment};

        // All four fragments are added up front, three of them hidden, so each keeps its state
        // across tab switches; later switches only hide and show them.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.frame_container, fragments[0], "home")
                .add(R.id.frame_container, fragments[1], "classify").hide(fragments[1])
                .add(R.id.frame_container, fragments[2], "shopcart").hide(fragments[2])
                .add(R.id.frame_container, fragments[3], "mine").hide(fragments[3])
                .show(fragments[0]).commit();

        // INVISIBLE keeps the bar's space in the layout while it is hidden; radioGroupVisible
        // reveals it.
        main_ll_bottom.setVisibility(View.INVISIBLE);

        radioMain.setOnClickListener(this);
        radioClassify.setOnClickListener(this);
        radioShopping.setOnClickListener(this);
        radioMine.setOnClickListener(this);

        // Matches currentTabIndex 0, so the highlighted tab agrees with the fragment shown.
        radioMain.setSelected(true);
    }

    @Override
    protected void onResume() {
        super.onResume();

        LogUtil.e("onResume");
        String count = SpUtil.getInstance(mContext).getStringValue("cartcount");
        // A missing or empty value hides the badge, and so does "0"; a value of "3" shows 3.
        if (TextUtils.isEmpty(count) || Integer.valueOf(count) == 0) {
            cartCount.setVisibility(View.INVISIBLE);
        } else {
            cartCount.setText(count);
            cartCount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Repeats the badge update from onResume so the badge can be refreshed while the activity
     * stays resumed, for example right after the stored count changes.
     */
    public void setCartCount() {
        String count = SpUtil.getInstance(mContext).getStringValue("cartcount");
        if (TextUtils.isEmpty(count) || Integer.valueOf(count) == 0) {
            cartCount.setVisibility(View.INVISIBLE);
        } else {
            cartCount.setText(count);
            cartCount.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Goes through the same click path as a user tap, so the selection state, the fragment switch
     * and, for classify, refreshUI all run.
     */
    public void performClickRadioClassify() {
        radioClassify.performClick();
    }

    public void performClickRadioShopping() {
        radioShopping.performClick();
    }

    public void radioGroupVisible() {
        main_ll_bottom.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.radioMain:
                index = 0;
                radioMine.setSelected(false);
                radioMain.setSelected(true);
                radioClassify.setSelected(false);
                radioShopping.setSelected(false);
                break;
            case R.id.radioClassify:
                index = 1;
                radioMine.setSelected(false);
                radioMain.setSelected(false);
                radioClassify.setSelected(true);
                radioShopping.setSelected(false);
                // Runs on every classify tap, even when that tab is already shown.
                classifyFragment.refreshUI();
                break;
            case R.id.radioShopping:
                radioMine.setSelected(false);
                radioMain.setSelected(false);
                radioClassify.setSelected(false);
                radioShopping.setSelected(true);
                index = 2;
                break;
            case R.id.radioMine:
                radioMine.setSelected(true);
                radioMain.setSelected(false);
                radioClassify.setSelected(false);
                radioShopping.setSelected(false);
                index = 3;
                break;
        }
        FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
        // A tap on the tab already shown builds a transaction but never commits it, so the screen
        // stays as it is.
        if (currentTabIndex != index) {
            trx.hide(fragments[currentTabIndex]);
            // Normally already true, because initViewsAndEvents added all four fragments.
            if (!fragments[index].isAdded()) {
                trx.add(R.id.frame_container, fragments[index]);
            }
            trx.show(fragments[index]).commit();
        }
        currentTabIndex = index;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Trace: exitTimeMillis is 0, so the first press gives a large gap, shows the toast and
        // records the time. A second press 800 ms later falls within (0, 1500], so the app exits.
        // A press 2 s later shows the toast again. A gap of exactly 0 counts as a first press.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long currentTime = System.currentTimeMillis();
            if ((currentTime - exitTimeMillis) == 0 || (currentTime - exitTimeMillis) > 1500L) {
                exitTimeMillis = System.currentTimeMillis();
                showToast(getString(R.string.press_again_to_exit_the_program));
                // Returning without calling super keeps this press away from the activity's
                // default back handling.
                return false;
            } else {
                AppManager.getAppManager().AppExit(this);
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SCANNIN_GREQUEST_CODE:

                break;
        }
    }
}
