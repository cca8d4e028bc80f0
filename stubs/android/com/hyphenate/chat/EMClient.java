// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat): there is no chat server on this machine.
// login answers onError (on the main thread, as the SDK did); the managers hold nothing to load.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;

public class EMClient {

    /** 与聊天服务器连接失败 */
    public static final int SERVER_NOT_REACHABLE = 300;

    private static EMClient instance;

    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMChatManager chatManager = new EMChatManager();

    private EMClient() {
    }

    public static synchronized EMClient getInstance() {
        if (instance == null) {
            instance = new EMClient();
        }
        return instance;
    }

    public void login(String userName, String password, final EMCallBack callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(SERVER_NOT_REACHABLE, "聊天服务器不可用");
            }
        });
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public boolean updateCurrentUserNick(String nickname) {
        return false;
    }
}
