/*
 * Shows a chat screen by placing an EaseChatFragment in the huanxin_framelayout container. It
 * passes chat type 2 and the name from SystemEnv.getUserName() as userId through the fragment's
 * arguments, which are set before the add transaction commits.
 */
package com.lanroro.map;

import android.os.Bundle;

import com.hyphenate.easeui.ui.EaseChatFragment;
import com.lanroro.map.yataipay.R;

public class HuanxinActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_huanxin;
    }

    @Override
    public void initViewsAndEvents() {
        EaseChatFragment chatFragment = new EaseChatFragment();
        String userName = SystemEnv.getUserName();
        Bundle args = new Bundle();
        args.putInt("chatType", 2);
        args.putString("userId", userName);
        chatFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(R.id.huanxin_framelayout, chatFragment).commit();
    }
}
