/*
 * Shows a splash screen and, after three seconds, opens the guide screen on first run or the main
 * screen otherwise, then closes itself. When the activity is not the root of its task it finishes
 * at once and schedules nothing. The back key is swallowed while the splash is shown.
 */
package com.lanroro.map.yataipay;

import android.os.Handler;
import android.view.KeyEvent;

import com.lanroro.map.BaseActivity;
import com.lanroro.map.GuideActivity;
import com.lanroro.map.MainActivity;
import com.lanroro.map.SystemEnv;

/**
 * 欢迎界面
 */
public class WelcomeActivity extends BaseActivity
{
    @Override
    public int getLayoutId()
    {
        return R.layout.welcome_activity;
    }

    @Override
    public void initViewsAndEvents()
    {
        // A non-root instance means other activities already sit below it in the task; finishing
        // here avoids showing a second splash over them.
        if (!isTaskRoot())
        {
            finish();
        }
        else
        {
            /* 标记app未结束 */
            SystemEnv.setFinish(false);
            /* 3秒后跳转 */
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    goIntent();
                }
            }, 3000);
        }
    }
    
    /**
     * 跳转函数
     */
    private void goIntent()
    {
        /* 如果是第一次运行app */
        if (SystemEnv.isFirstRun())
        {
            skipActivity(GuideActivity.class);
        }
        else
        {
            skipActivity(MainActivity.class);
        }
        // Finishing after the next screen is started keeps the splash out of the back stack.
        this.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Returning false for back without calling super skips the default handling, so the back
        // key cannot close the splash.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            /* 拦截返回按键事件 */
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
