/*
 * Static helpers over the app's default SharedPreferences and device information: login and exit
 * flags, saved user name, status bar height, and JSON-serialised address and filter data. The
 * static fields are filled when the class loads, from MyApp.instance, so that instance must exist
 * before any member of this class is first used. Most setters write with commit, which is
 * synchronous; the two JSON setters use apply, which is asynchronous. Device identity comes from
 * getUniqueCode, which tries the IMEI first and then builds a UUID from the CPU serial and the
 * Android ID.
 */
package com.lanroro.map;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanroro.map.entity.City;
import com.lanroro.map.entity.GoodsSpec;
import com.lanroro.map.utils.GsonUtil;
import com.lanroro.map.widget.IosAlertDialog;
import com.lanroro.map.yataipay.R;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public final class SystemEnv {

    /**
     * Evaluated on class load; a null MyApp.instance at that moment makes class initialisation
     * fail.
     */
    private static Context context = MyApp.instance.getApplicationContext();
    private static SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
    private static TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

    /**
     * 系统退出提示确认
     */
    public static void systemOut(Activity context) {
        // The positive button leads to systemOut(), which exits through AppManager; the negative
        // listener is empty.
        IosAlertDialog dialog = new IosAlertDialog(context).builder();
        dialog.setTitle(R.string.system_prompt);
        dialog.setMsg(context.getString(R.string.determines_whether_to_exit_the_application));
        dialog.setPositiveButton(context.getString(R.string.make_sure), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                systemOut();
            }
        });
        dialog.setNegativeButton(context.getString(com.hyphenate.easeui.R.string.cancel), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        dialog.show();
    }

    /**
     * app 退出调用app管理者的方法退出
     */
    public static void systemOut() {
        // Passes the application context held in the static field, not an Activity.
        AppManager.getAppManager().AppExit(context);
    }

    /**
     * 获取当前配置文件中是否登录成功标记
     *
     * @return
     */
    public static boolean isFinished() {

        // Defaults to false when the flag has never been written.
        return pref.getBoolean(ISFINISHED, false);
    }

    /**
     * 设置退出标记
     *
     * @param isFinish
     */
    private static final String ISFINISHED = "ISFINISHED";

    public static void setFinish(boolean isFinish) {
        SharedPreferences.Editor et = pref.edit();
        et.putBoolean(ISFINISHED, isFinish);
        et.commit();
    }

    /**
     * 获取当前操作系统的版本信息
     *
     * @return
     */
    public static String getSystemVersion() {
        // No space is inserted, so a release of "7.0" gives "Android7.0"; a null release gives
        // just "Android".
        return Build.VERSION.RELEASE == null ? "Android" : "Android" + Build.VERSION.RELEASE;
    }

    /**
     * 获取当前系统的IMEI或者当前机器的机器编码
     *
     * @return
     */
    public static String getUniqueCode() {
        String code = "";
        if (TextUtils.isEmpty(code)) {
            // The IMEI comes first; the derived serial below is used only if the IMEI is null or
            // empty.
            code = getIMEI();
        }

        if (TextUtils.isEmpty(code)) {
            code = getCurrentMachineSerialNo();
        }

        return code;

    }

    /**
     * 获取IMEI号
     *
     * @return
     */
    public static String getIMEI() {
        return tm.getDeviceId();
    }

    /**
     * 获取当前机器的序列号
     *
     * @return
     */
    public static String getCurrentMachineSerialNo() {
        String MachineSerialNo = "";
        String cpuNo = "";
        String androidId = "";

        cpuNo = getCPUSerialNo();
        androidId = getAndroidID();

        boolean cpuNoEmpty = false;
        boolean androidIdEmpty = false;

        // A null from either source is turned into an empty string so that hashCode below cannot
        // throw.
        if (cpuNo == null || cpuNo.equals("")) {
            cpuNoEmpty = true;
        }

        if (androidId == null || androidId.equals("")) {
            androidIdEmpty = true;
        }

        if (cpuNoEmpty) {
            cpuNo = "";
        }

        if (androidIdEmpty) {
            androidId = "";
        }

        // String.hashCode is an int, and widening it to long sign-extends it, so each UUID half
        // carries only 32 bits and the same two inputs always give the same UUID string.
        long mostSigBits = cpuNo.hashCode();
        long leastSigBits = androidId.hashCode();

        UUID uuid = new UUID(mostSigBits, leastSigBits);

        MachineSerialNo = uuid.toString();

        return MachineSerialNo;
    }

    /**
     * 获取Android ID
     *
     * @return
     */
    private static String getAndroidID() {
        // May return null; getCurrentMachineSerialNo handles that case.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 获取CPU序列号
     *
     * @return
     */
    private static String getCPUSerialNo() {
        // All three start empty, so an unmatched file or an IOException returns "".
        String str = "", strCPU = "", cpuAddress = "";

        try {
            //读取CPU信息
            Process pp = Runtime.getRuntime().exec("cat /proc/cpuinfo");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);

            //查找CPU序列号
            for (int i = 1; i < 100; i++) {
                // The loop reads at most 99 lines, from i = 1 to 99, and stops early at end of
                // file or at the first line containing "Serial".
                str = input.readLine();
                if (str != null) {
                    //查找到序列号所在行
                    if (str.indexOf("Serial") > -1) {
                        //提取序列号
                        strCPU = str.substring(str.indexOf(":") + 1, str.length());
                        //去空格
                        cpuAddress = strCPU.trim();
                        break;
                    }
                } else {
                    //文件结尾
                    break;
                }
            }
            input.close();
            ir.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return cpuAddress;
    }

    /**
     * 检测程序是否是第一次运行
     *
     * @return
     */
    public static boolean isFirstRun() {
        // The key is the version name itself, so each new version name reads as a first run until
        // setFirstRun(false) is stored under it.
        return pref.getBoolean(getVersionName(), true);
    }

    /**
     * 设置程序第一次运行
     */
    public static void setFirstRun(boolean isFirst) {
        pref.edit().putBoolean(getVersionName(), isFirst).commit();
    }

    /**
     * 保存应用创建的快捷方式的名字
     *
     * @param shortCut
     */
    private static final String SHORTCUT = "SHORTCUT";

    public static void saveShortCut(String shortCut) {
        SharedPreferences.Editor et = pref.edit();
        et.putString(SHORTCUT, shortCut);
        et.commit();
    }

    /**
     * 获取应用创建的快捷
     *
     * @return
     */
    public static String getShorCut() {
        return pref.getString(SHORTCUT, "");
    }

    /**
     * 获取版本号
     *
     * @return
     */
    public static Integer getVersionCode() {

        PackageInfo packageInfo = getAppPackageInfo();
        // Falls back to 1 when the package info cannot be read.
        return packageInfo == null ? 1 : packageInfo.versionCode;

    }

    /**
     * 获取版本名称
     *
     * @return
     */
    public static String getVersionName() {

        PackageInfo packageInfo = getAppPackageInfo();
        // The "1.0" fallback also becomes the first-run key when package info is missing.
        return packageInfo == null ? "1.0" : packageInfo.versionName;

    }

    /**
     * 保存当前用户的邮箱地址
     *
     * @return
     */
    private static final String EMAILADDRESS = "EMAILADDRESS";

    public static void saveEmailAddress(String emailAddress) {
        SharedPreferences.Editor et = pref.edit();
        et.putString(EMAILADDRESS, emailAddress);
        et.commit();
    }

    /**
     * 获取当前应用保存的邮箱地址
     *
     * @return
     */
    public static String getEmailAddress() {
        return pref.getString(EMAILADDRESS, "");
    }

    /**
     * 获取当前包的信息
     *
     * @return PackageInfo
     */
    private static PackageInfo getAppPackageInfo() {

        // Any exception is printed and swallowed, so callers get null and must apply their own
        // defaults, as the two version getters do.
        PackageInfo packageInfo = null;
        try {
            Context context = MyApp.instance.getApplicationContext();
            PackageManager manager = context.getPackageManager();
            packageInfo = manager.getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageInfo;

    }

    /**
     * 获取匿名账户ID
     */
    private static final String ANONYMOUS_ACCOUNT = "Anonymous_Account";

    public static String getAnonymousAccount() {
        // "-1" is returned when no anonymous account has been stored.
        return pref.getString(ANONYMOUS_ACCOUNT, "-1");
    }

    /**
     * 将匿名账户ID存放到配置文件中
     *
     */
    public static void setAnonymousAccount(String userid) {
        SharedPreferences.Editor et = pref.edit();
        et.putString(ANONYMOUS_ACCOUNT, userid);
        et.commit();
    }


    private final static String USERNAME = "USER_NAME";
    private final static String PASSWORD = "PASSWORD";


    /**
     * The password argument is not stored; only the user name is written.
     */
    public static void rememberUserNameAndPassword(String userName,String password){
        SharedPreferences.Editor et = pref.edit();
        et.putString(USERNAME,userName);
        // 密码不以明文保存（登录后用 token/code），旧版本存下的也删掉
        et.remove(PASSWORD);
        et.commit();
    }

    public static String getUserName() {
        return pref.getString(USERNAME, "");
    }


    /**
     * Reads the same USERNAME key as getUserName, so the two always return the same value.
     */
    public static String getRememberUserName() {
        return pref.getString(USERNAME, "");
    }


    /**
     * No shown method writes PASSWORD, and rememberUserNameAndPassword removes it, so this
     * normally returns the "" default.
     */
    public static String getRememberUserPassword() {
        return pref.getString(PASSWORD, "");
    }


    /**
     * 保存statusBarHeight
     */
    private static final String STATUSBarHeight = "statusBarHeight";

    public static void setStatusBarHeight(int statusBarHeight) {
        SharedPreferences.Editor et = pref.edit();
        et.putInt(STATUSBarHeight, statusBarHeight);
        et.commit();
    }

    /**
     * 获取statusBarHeight
     */
    public static int getStatusBarHeight() {
        // Returns 0 until setStatusBarHeight has stored a value.
        return pref.getInt(STATUSBarHeight, 0);
    }

    /**
     * 设置默认地址
     */
    public static final String ADDRESS = "address";
    public static void saveAddress(List<City> cityList) {
        // Written with GsonUtil.ser but read back with a plain Gson, so both must produce and
        // accept the same JSON form.
        pref.edit().putString(ADDRESS, GsonUtil.ser(cityList)).apply();
    }

    /**
     * 获取默认地址
     */
    public static List<City> getAddress() {
        Type type = new TypeToken<List<City>>() {
        }.getType();
        Gson gson = new Gson();
        // With nothing saved the stored string is "", and Gson returns null for empty input, so
        // callers must handle null.
        return gson.fromJson(pref.getString(ADDRESS, ""), type);
    }

    /**
     * 记录筛选数据
     */
    public static final String GOODS_FILTER = "GOODS_FILTER";
    public static void saveGoodsFilter(HashMap<String, GoodsSpec> map) {
        pref.edit().putString(GOODS_FILTER, GsonUtil.ser(map)).apply();
    }

    /**
     * 获取筛选数据
     */
    public static HashMap<String, GoodsSpec> getGoodsFilter() {
        Type type = new TypeToken<HashMap<String, GoodsSpec>>() {
        }.getType();
        Gson gson = new Gson();
        // Like getAddress, this yields null when no filter has been saved.
        return gson.fromJson(pref.getString(GOODS_FILTER, ""), type);
    }

}
