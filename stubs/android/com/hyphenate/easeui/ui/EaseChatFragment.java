// Stand-in for EaseUI (com.hyphenate.easeui): the chat screen. There is no chat server on this machine,
// so the fragment shows the user id from its arguments and a line saying chat is not available.
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class EaseChatFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        String userId = args == null ? null : args.getString("userId");
        TextView view = new TextView(getActivity());
        view.setGravity(Gravity.CENTER);
        view.setText((userId == null ? "" : userId + "\n") + "聊天服务不可用");
        return view;
    }
}
