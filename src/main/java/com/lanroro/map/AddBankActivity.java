/*
 * Lets the user pick a bank from a bottom-sheet dialog and shows the chosen name in selectBank.
 * Setup runs through the Handler: initBankView creates the dialog once and posts message 2.
 * Handling message 2 builds the list of Leader entries and posts message 1. Handling message 1
 * installs the adapter and the item-click logic on the dialog's ListView. A pick can come from
 * that item click or from the adapter's onCheckBoxChanged callback, and both update the label and
 * close the dialog. Each Leader's flag marks the selected entry.
 */
package com.lanroro.map;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lanroro.map.adapter.CustomAdapter;
import com.lanroro.map.entity.Leader;
import com.lanroro.map.widget.FloatingDialog;
import com.lanroro.map.yataipay.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AddBankActivity extends BaseActivity implements View.OnClickListener, CustomAdapter.onSelectedBank {

    /**
     * Created anew each time message 1 is handled and null until then, so onCheckBoxChanged
     * depends on that message having run.
     */
    CustomAdapter customAdapter;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.select_bank)
    TextView selectBank;
    @BindView(R.id.show_bank)
    RelativeLayout showBank;
    //银行选择弹出框
    private FloatingDialog bankDialog;
    ListView mListView;
    /**
     * Replaced as a whole by the list carried in message 1, and the click handler's deselect loop
     * walks this list.
     */
    private List<Leader> mLeaders = new ArrayList<Leader>();
    /**
     * Created in a field initializer, so it is tied to the looper of the thread that constructs
     * the activity, the main thread. Messages sent to it run after the current callback returns,
     * not inline.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case  1:
                    // msg.obj must be a List<Leader>. The cast is unchecked, so a list of another
                    // element type fails only when an element is read.
                    mLeaders = (List<Leader>) msg.obj;
                    String [] accountList = new String[mLeaders.size()];
                    for(int  i = 0; i < mLeaders.size(); i++)
                        accountList[i] = mLeaders.get(i).getName();
                    // The adapter gets bankDialog as well as the list, and this activity registers
                    // as its selection listener.
                    customAdapter = new CustomAdapter(AddBankActivity.this, mLeaders,bankDialog);
                    mListView.setAdapter(customAdapter);
                    customAdapter.setListener(AddBankActivity.this);
                    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            Leader leader = (Leader) customAdapter.getItem(position);
                            // Tapping sets the entry's flag, and tapping an entry that is already
                            // selected leaves it set.
                            if (!leader.getFlag()) {
                                leader.setFlag(true);

                            }
                            // 将变化情况上报给Adapter
                            Iterator<Leader> it = mLeaders.iterator();
                            while (it.hasNext()) {
                                Leader item = it.next();
                                // Entries are matched by name, not by position. For example, after
                                // the third entry is tapped, every entry with a different name is
                                // cleared, so two entries sharing one name would both stay
                                // flagged.
                                if (!item.getName().equals(leader.getName())) {
                                    item.setFlag(false); // 没有被选择的都取消选择
                                }
                            }
                            // Refreshes the rows so the checked state follows the flags before the
                            // dialog closes.
                            customAdapter.notifyDataSetChanged();
                            System.out.println("leader.getName()1 == " + leader.getName());
                            selectBank.setText(leader.getName());
                            bankDialog.dismiss();
                        }
                    });
                    break;
                case 2:
                    // 加载本地信息
                    requestMessage();
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_mybank;
    }

    @Override
    public void initViewsAndEvents() {
        backBtn.setOnClickListener(this);
        showBank.setOnClickListener(this);
        titlebarTitle.setText(R.string.my_bank_card);
        initBankView();
    }

    /**
     *
     * 选择银行
     */
    private void initBankView() {
        // The dialog is built only once, so calling this again reuses it but still looks up the
        // list and reloads the entries.
        if (bankDialog == null) {
            bankDialog = new FloatingDialog(this, R.style.dialogAnim_Wheel, Gravity.BOTTOM);
            bankDialog.setContentView(R.layout.com_bank_picker);
        }
        // The list lives inside the dialog's content view, so it can only be found after
        // setContentView above.
        mListView = bankDialog.findViewById(R.id.my_bank_list);
        Message msg = Message.obtain();
        msg.what = 2;
        handler.sendMessage(msg);
    }

    /**
     * Builds the entries locally with every flag false, so no bank starts selected. It hands them
     * to the Handler as message 1 instead of filling the adapter directly.
     */
    private void requestMessage() {
        Leader leader = new Leader();
        leader.setName("工商银行");
        leader.setLeaderid(2);
        Leader leader1 = new Leader();
        leader1.setName("建设银行");
        leader1.setLeaderid(2);
        Leader leader2 = new Leader();
        leader2.setName("中国银行");
        leader2.setLeaderid(2);
        Leader leader3 = new Leader();
        leader3.setName("农业银行");
        leader3.setLeaderid(2);
        Leader leader4 = new Leader();
        leader4.setName("邮储银行");
        leader4.setLeaderid(2);
        Leader leader5 = new Leader();
        leader5.setName("兴业银行");
        leader5.setLeaderid(6);
        Leader leader6 = new Leader();
        leader6.setName("交通银行");
        leader6.setLeaderid(7);
        Leader leader7 = new Leader();
        leader7.setName("光大银行");
        leader7.setLeaderid(8);
        Leader leader8 = new Leader();
        leader8.setName("明生银行");
        leader8.setLeaderid(9);
        Leader leader9 = new Leader();
        leader9.setName("平安银行");
        leader9.setLeaderid(10);
        Leader leader10 = new Leader();
        leader10.setName("中信银行");
        leader10.setLeaderid(11);
        Leader leader11 = new Leader();
        leader11.setName("开封市商业银行");
        leader11.setLeaderid(12);
        Leader leader12 = new Leader();
        leader12.setName("漯河市商业银行");
        leader12.setLeaderid(13);
        Leader leader13 = new Leader();
        leader13.setName("南阳银行");
        leader13.setLeaderid(14);
        Leader leader14 = new Leader();
        leader14.setName("商丘市商业银行");
        leader14.setLeaderid(15);
        Leader leader15 = new Leader();
        leader15.setName("珠海华润银行");
        leader15.setLeaderid(16);
        leader.setFlag(false);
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
        List<Leader> Leaders = new ArrayList<>();
        Leaders.add(leader);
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
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = Leaders;
        handler.sendMessage(msg);
    }


    /**
     * 选择银行点击
     *
     * @param nowChecked 新选择的银行
     * @param oldChecked 原先选择的银行
     */
    @Override
    public void onCheckBoxChanged(Leader nowChecked, Leader oldChecked) {
        // Reports the new pick: the adapter is refreshed, the label shows nowChecked's name and
        // the dialog closes. oldChecked is not used here.
        customAdapter.notifyDataSetChanged();
        System.out.println("nowChecked == " + nowChecked.getName());
        selectBank.setText(nowChecked.getName());
        bankDialog.dismiss();
    }

    @Override
        public void onClick(View view) {
        switch (view.getId()){
            case R.id.show_bank:
                System.out.println("选择银行");
                // initBankView sets bankDialog during initViewsAndEvents, so this check only
                // matters if a click arrives before that.
                if (bankDialog != null) {
                    bankDialog.show();
                }
                break;
            case R.id.back_btn:
                finish();
                break;
        }
    }
}
