/*
 * Lists bank cards in a RecyclerView, filled from eight BankData entries built in code. Tapping a
 * row's cancel control removes that entry from the list and redraws. The add row opens
 * AddBankActivity, and back closes the screen.
 */
package com.lanroro.map;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanroro.map.adapter.MybankAdapter;
import com.lanroro.map.entity.BankData;
import com.lanroro.map.yataipay.R;

import java.util.ArrayList;
import java.util.List;

public class MyBankActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.rcy_mybank)
    RecyclerView recyclerView;
    @BindView(R.id.add_mybank)
    RelativeLayout addMyBank;



    /**
     * Built by initMyPoint and handed to the adapter; the cancel handler removes entries from it.
     */
    private List<BankData> mlist;
   MybankAdapter mybankAdapter;
    @Override
    public int getLayoutId() {
        return R.layout.activity_mybank;
    }
    @Override
    public void initViewsAndEvents() {
        backBtn.setOnClickListener(this);
        addMyBank.setOnClickListener(this);
        titlebarTitle.setText(R.string.my_bank_card);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter must exist before initMyPoint runs, since that method passes the list to it
        // through setNewData.
        mybankAdapter = new MybankAdapter();

        // Row child clicks arrive here with the adapter position, and only the cancel id is acted
        // on.
        mybankAdapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                System.out.println("item点击事件执行了！！！！！！");
                // The entry is looked up by position and then removed by object equality. With
                // BankData's equals not shown, that may be identity or value equality.
                BankData status = (BankData) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.bank_cancle:
                        System.out.println("取消绑定事件执行了！！！！！！");
                        //取消绑定，测试，在集合中移除状态，刷新adapter页面！！
                        mlist.remove(status);
                        mybankAdapter.notifyDataSetChanged();

                        break;
                }

            }
        });
        // Data is loaded before the adapter is attached to the RecyclerView, so the first layout
        // already shows all eight rows.
        initMyPoint();

        recyclerView.setAdapter(mybankAdapter);
    }

    private void initMyPoint() {
        // A fresh list on each call. All eight entries carry the same card number and differ only
        // in bank and holder name.
        mlist = new ArrayList<>();
        BankData bankData1 = new BankData("招商银行","李白","1212324242343");
        BankData bankData2 = new BankData("建设银行","雷峰","1212324242343");
        BankData bankData3= new BankData("农业银行","苏轼","1212324242343");
        BankData bankData4 = new BankData("城市银行","王安石","1212324242343");
        BankData bankData5 = new BankData("北京银行","李师师","1212324242343");
        BankData bankData6 = new BankData("工商银行","曹操","1212324242343");
        BankData bankData7 = new BankData("农村银行","刘备","1212324242343");
        BankData bankData8 = new BankData("招商银行","项羽","1212324242343");
        mlist.add(bankData1);
        mlist.add(bankData2);
        mlist.add(bankData3);
        mlist.add(bankData4);
        mlist.add(bankData5);
        mlist.add(bankData6);
        mlist.add(bankData7);
        mlist.add(bankData8);
        mybankAdapter.setNewData(mlist);

    }

    @Override
    public void onClick(View view) {
        // Only the add row and back button are registered, and any other id falls through without
        // action.
        switch (view.getId()){
            case R.id.add_mybank:
                //跳转到添加银行卡的页面
                System.out.println("跳转到添加银行卡的界面");
                skipActivity(AddBankActivity.class );
                break;
            case R.id.back_btn:
                finish();
                break;
        }
    }
}
