// Stand-in for Umeng push (com.umeng.message): there is no push service on this machine. setAlias
// binds nothing and answers false.
package com.umeng.message;

import android.content.Context;

public class PushAgent {

    private static PushAgent instance;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public boolean setAlias(String alias, String type) {
        return false;
    }
}
