/*
 * Shows and edits the member profile (avatar, nickname, sex, birthday) and links to the address,
 * security and balance screens, plus a logout action. initData loads the profile from memberDetail
 * into user and the text views, and runs at start, on every onResume, after each updateMember
 * reply and after a crop. Sex and birthday edits go straight to updateMember. An avatar change
 * goes from album or camera to ClipImageActivitiy, then to uploadAvatar, which sends its returned
 * value back through updateMember as imgUrl. filePath carries the image path from the pick or
 * camera launch into onActivityResult.
 */
package com.lanroro.map;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baoyz.actionsheet.ActionSheet;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lanroro.map.entity.MemberVo;
import com.lanroro.map.entity.ResultVo;
import com.lanroro.map.entity.UpLoadFileVo;
import com.lanroro.map.entity.User;
import com.lanroro.map.network.NetworkService;
import com.lanroro.map.utils.AppUtils;
import com.lanroro.map.utils.DateUtil;
import com.lanroro.map.utils.DialogUtil;
import com.lanroro.map.utils.FileUtil;
import com.lanroro.map.utils.ImageUtil;
import com.lanroro.map.utils.SpUtil;
import com.lanroro.map.yataipay.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountManagerActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.personal_header_layout)
    RelativeLayout personalHeaderLayout;
    @BindView(R.id.nickname_layout)
    RelativeLayout nicknameLayout;
    @BindView(R.id.username_layout)
    RelativeLayout usernameLayout;
    @BindView(R.id.sex_layout)
    RelativeLayout sexLayout;
    @BindView(R.id.birthday_layout)
    RelativeLayout birthdayLayout;
    @BindView(R.id.address_layout)
    RelativeLayout addressLayout;
    @BindView(R.id.account_safe_layout)
    RelativeLayout accountSafeLayout;
    @BindView(R.id.balance_charge_layout)
    RelativeLayout balanceChargeLayout;
    @BindView(R.id.customer_service_layout)
    RelativeLayout customerServiceLayout;
    @BindView(R.id.logout)
    TextView logout;

    @BindView(R.id.personal_header)
    SimpleDraweeView personalHeader;
    @BindView(R.id.nickname)
    TextView nickname;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.sex)
    TextView sex;
    @BindView(R.id.birthday)
    TextView birthday;

    /**
     * Server code for the chosen sex: "1", "2" or "3", in the order of the sheet buttons; only the
     * sex sheet sets it, just before each update.
     */
    private String sexStr="1";
    /**
     * Last action sheet created, for avatar or sex; onKeyDown checks whether it is set to decide
     * if back is intercepted.
     */
    ActionSheet actionSheet;
    /**
     * Path of the image being handled; it is set when a photo is taken or an album pick resolves
     * to a file, then handed to the crop screen.
     */
    private String filePath;
    /**
     * Profile from the latest successful memberDetail reply; null until then, and read by the
     * nickname and balance rows.
     */
    private User user;

    @Override
    public int getLayoutId() {
        return R.layout.account_manager_activity;
    }

    @Override
    public void initViewsAndEvents() {
        titlebarTitle.setText(R.string.account_manager);
        backBtn.setOnClickListener(this);
        personalHeaderLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        birthdayLayout.setOnClickListener(this);
        nicknameLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        accountSafeLayout.setOnClickListener(this);
        balanceChargeLayout.setOnClickListener(this);
        logout.setOnClickListener(this);
        initData();
    }

    /**
     * Requests the profile with an empty parameter map and shows the loading animation until a
     * reply or failure arrives. Only replies with result == 1 change the views, and the first
     * element of data becomes user.
     */
    public void initData(){
        Map<String,String> params = new HashMap<>();
        startAnim();
        final Call<MemberVo> call = NetworkService.getInstance().getAPI().memberDetail(params);
        call.enqueue(new Callback<MemberVo>() {
            @Override
            public void onResponse(Call<MemberVo> call, Response<MemberVo> response) {
                hideAnim();
                MemberVo vo = response.body();
                // A reply without a body, as Retrofit gives for an error status, shows the
                // aborted-request toast and leaves the current views as they were.
                if (vo == null) {
                    showToast(activity.getString(R.string.request_was_aborted));
                    return;
                }
                if (vo.result == 1) {
                    user = vo.data.get(0);
                    if(user != null){
                        // Full URLs are used as they are, relative paths get the image host prepended
                        if(!TextUtils.isEmpty(user.memberAvatar) && AppUtils.isUrl(user.memberAvatar)){
                            personalHeader.setImageURI(Uri.parse(user.memberAvatar));
                        }else {
                            personalHeader.setImageURI(Uri.parse("http://images.example" + user.memberAvatar));
                        }
                        nickname.setText(user.memberTruename);
                        username.setText(user.memberName);
                        // Sex codes map to labels: "1" and "2" get their own strings, and anything
                        // else, null included, shows secrecy.
                        if ("1".equals(user.memberSex)) {
                            sex.setText(R.string.man);
                        } else if ("2".equals(user.memberSex)) {
                            sex.setText(R.string.male);
                        }else {
                            sex.setText(R.string.secrecy);
                        }
                        // memberBirthday is a long time value, formatted with the YYYYMMDD pattern
                        // for display.
                        birthday.setText(DateUtil.longToString(user.memberBirthday, DateUtil.YYYYMMDD));
                    }
                }
            }

            @Override
            public void onFailure(Call<MemberVo> call, Throwable t) {
                hideAnim();
                call.cancel();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_btn:
                finishAct();
                break;
            case R.id.personal_header_layout:
                setTheme(com.baoyz.actionsheet.R.style.ActionSheetStyleiOS7);
                actionSheet = ActionSheet.createBuilder(this, getSupportFragmentManager())
                        .setCancelButtonTitle(getString(com.hyphenate.easeui.R.string.cancel))
                        .setOtherButtonTitles(getString(R.string.select_from_album),getString(R.string.photograph))
                        .setCancelableOnTouchOutside(true)
                        .setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                                actionSheet.dismiss();
                            }

                            @Override
                            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                                // Index 0 opens the album. Any other index takes a photo and keeps
                                // its path in filePath, which the result for REQUEST_CAMERA reads
                                // later.
                                if (index == 0) {
                                    ImageUtil.fromLocal(activity);
                                } else {
                                    filePath = ImageUtil.getPicture(activity);
                                }
                            }
                        }).show();
                break;
            case R.id.nickname_layout:
                // user stays null until the profile has loaded; until then the row opens nothing.
                if (user == null) {
                    break;
                }
                Bundle bundle = new Bundle();
                bundle.putString("nickname",user.memberTruename);
                // The new name comes back under CHANGE_NICKNAME and only updates the label; no
                // update request is sent from this screen.
                skipActForResult(ModifyNickNameActivity.class,bundle, CHANGE_NICKNAME);
                break;
            case R.id.sex_layout:
                setTheme(com.baoyz.actionsheet.R.style.ActionSheetStyleiOS7);
                actionSheet = ActionSheet.createBuilder(this, getSupportFragmentManager())
                        .setCancelButtonTitle(getString(com.hyphenate.easeui.R.string.cancel))
                        .setOtherButtonTitles(getString(R.string.man),getString(R.string.male),getString(R.string.secrecy))
                        .setCancelableOnTouchOutside(true)
                        .setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                                actionSheet.dismiss();
                            }

                            @Override
                            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                                // Button index maps to code as 0 → "1", 1 → "2", any other → "3".
                                // The label changes at once, before the server replies, and the
                                // reload after the reply then shows the stored value.
                                if(index == 0){
                                    sex.setText(R.string.man);
                                    sexStr="1";
                                } else if(index == 1){
                                    sex.setText(R.string.male);
                                    sexStr="2";
                                }else {
                                    sex.setText(R.string.secrecy);
                                    sexStr="3";
                                }
                                // Only sex is sent, because the empty birthday and image arguments
                                // are left out of the request.
                                updateMember(sexStr,"","");
                            }
                        }).show();
                break;
            case R.id.birthday_layout:
                DialogUtil.selectDate(this,new DialogUtil.SelectDateListener() {
                    @Override
                    public void select(String year, String month, String day, String dateString) {
                        // The picked date is compared with today in the same YYYYMMDD format. Only
                        // results 0 and 1 are accepted; any other result shows the error toast and
                        // sends nothing.
                        int result = DateUtil.compareDate(dateString,DateUtil.getCurrentDay(DateUtil.YYYYMMDD));
                        if(result == 0 || result == 1){
                            birthday.setText(dateString);
                            updateMember("", dateString,"");
                        }else {
                            showToast(getString(R.string.birth_cannot_be_greater_than_the_current_date));
                        }
                    }
                });
                break;
            case R.id.address_layout:
                skipActivity(AddressManagerActivity.class);
                break;
            case R.id.account_safe_layout:
                skipActivity(AccountSafeActivity.class);
                break;
            case R.id.balance_charge_layout:
                // Like the nickname row, this needs the loaded profile.
                if (user == null) {
                    break;
                }
                Bundle bundle1 = new Bundle();
                bundle1.putString("balance",user.availablePredeposit);
                skipActivity(BalanceChargeActivity.class, bundle1);
                break;
            case R.id.logout:
                DialogUtil.alertIosDialog(this, getString(R.string.system_prompt), getString(R.string.are_you_sure_you_want_to_log_out), new DialogUtil.DialogAlertListener() {
                    @Override
                    public void yes() {
                        // Logging out removes the stored token, code and cart count, then closes
                        // with the same success result as the back button; nothing is sent to the
                        // server.
                        SpUtil.getInstance(mContext).remove("token");
                        SpUtil.getInstance(mContext).remove("code");
                        SpUtil.getInstance(mContext).remove("cartcount");
                        finishAct();
                    }
                });
                break;
        }
    }

    /**
     * Builds a partial update in which each argument is added only when non-empty. For example
     * updateMember("2","","") sends just sex=2, and an all-empty call sends an empty map.
     */
    private void updateMember(String sex,String birthday,String imgUrl){
        Map<String,String> params = new HashMap<>();
        if(!TextUtils.isEmpty(sex)){
            params.put("sex",sex);
        }
        if(!TextUtils.isEmpty(birthday)){
            params.put("birthday",birthday);
        }
        if(!TextUtils.isEmpty(imgUrl)){
            params.put("imgUrl",imgUrl);
        }
        startAnim();
        final Call<ResultVo> call = NetworkService.getInstance().getAPI().updateMember(params);
        call.enqueue(new Callback<ResultVo>() {
            @Override
            public void onResponse(Call<ResultVo> call, Response<ResultVo> response) {
                hideAnim();
                // The profile is reloaded after any reply, even one without a body, so the views
                // go back to what the server returns. The toast then shows the reply message or
                // the aborted text.
                initData();
                ResultVo vo = response.body();
                showToast(vo == null ? getString(R.string.request_was_aborted) : vo.msg);
            }

            @Override
            public void onFailure(Call<ResultVo> call, Throwable t) {
                hideAnim();
                t.printStackTrace();
                call.cancel();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is taken over only once a sheet has been created. The field is not cleared when a
        // sheet closes through its buttons, so after any sheet has been shown, back closes the
        // whole screen with RESULT_OK. Before that, default back handling applies.
        if(keyCode==KeyEvent.KEYCODE_BACK && actionSheet!=null){
            actionSheet.dismiss();
            actionSheet = null;
            finishAct();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void finishAct(){
        Intent intent = new Intent();
        intent.putExtra("success", true);
        setResult(RESULT_OK,intent);
        finish();
    }

    /**
     * Request code for ModifyNickNameActivity; it must differ from the image and crop request
     * codes because all of them are case labels in one switch.
     */
    public final static int CHANGE_NICKNAME = 11;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode){
                case ImageUtil.REQUEST_LOCAL:
                    String uriOrPath = data.getDataString();
                    if(uriOrPath.contains("file://")){
                        filePath = uriOrPath.replace("file://","");
                        Bundle bundle = new Bundle();
                        bundle.putString("PATH", filePath);
                        skipActForResult(ClipImageActivitiy.class, bundle, ClipImageActivitiy.CLIPIMGE);
                    }else{
                        Uri uri = data.getData();
                        if (uri != null) {
                            ContentResolver cr = getContentResolver();
                            Cursor cursor = cr.query(uri, null, null, null, null);
                            if (cursor != null && cursor.moveToFirst()) {
                                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                                // Without the column there is no path for this pick, so nothing is
                                // cropped (not the path of a previous pick or photo).
                                filePath = index >= 0 ? cursor.getString(index) : null;
                                cursor.close();
                                if (filePath != null) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("PATH", filePath);
                                    skipActForResult(ClipImageActivitiy.class, bundle, ClipImageActivitiy.CLIPIMGE);
                                }
                            }
                        }
                    }
                    break;
                case ImageUtil.REQUEST_CAMERA:
                    // filePath was set when the camera was launched. The crop starts only if that
                    // file now exists, and its orientation is reset first.
                    if(FileUtil.isExist(filePath)){
                        ImageUtil.resetImageOrientation(filePath);
                        Bundle bundle = new Bundle();
                        bundle.putString("PATH", filePath);
                        skipActForResult(ClipImageActivitiy.class, bundle, ClipImageActivitiy.CLIPIMGE);
                   }
                    break;
                case ClipImageActivitiy.CLIPIMGE:
                    // The crop screen returns the cropped image's path under "bitmap"; it is shown
                    // locally at once and then uploaded.
                    String path = data.getStringExtra("bitmap");
                    System.out.println("path:"+path);
                    personalHeader.setImageURI(Uri.parse("file://"+path));
                    uploadAvatar(path);
                    // This reload runs right after the upload is queued, not after it finishes;
                    // updateMember reloads again once the new image has been saved.
                    initData();
                    break;
                case CHANGE_NICKNAME:
                    // Only the label takes the returned nickname; user keeps the old value until
                    // the next reload.
                    nickname.setText(data.getStringExtra("nickname"));
                    break;
            }
        }
    }

    /**
     * Uploads the file as a multipart image body. When the reply has result == 1, vo.data is
     * passed to updateMember as imgUrl; a reply without a body shows the aborted toast instead.
     */
    private void uploadAvatar(final String uploadPath){
        Map<String, RequestBody> params = new HashMap<>();
        File imgFile = new File(uploadPath);
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), imgFile);
        // The quotes in the key close the part name and add a filename attribute. When the key is
        // written into the part's quoted name, a.jpg is sent as part "images" with file name
        // "a.jpg".
        params.put("images\"; filename=\"" + imgFile.getName(), fileBody);
        startAnim();
        final Call<UpLoadFileVo> call = NetworkService.getInstance().getAPI().uploadFiles(params);
        call.enqueue(new Callback<UpLoadFileVo>() {
            @Override
            public void onResponse(Call<UpLoadFileVo> call, Response<UpLoadFileVo> response) {
                hideAnim();
                UpLoadFileVo vo = response.body();
                if (vo == null) {
                    showToast(getString(R.string.request_was_aborted));
                    return;
                }
                if (vo.result == 1) {
                    updateMember("","",vo.data);
                }
            }

            @Override
            public void onFailure(Call<UpLoadFileVo> call, Throwable t) {
                hideAnim();
                t.printStackTrace();
                call.cancel();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes the views after returning from the address, security, balance
        // or nickname screens.
        initData();
    }

}
