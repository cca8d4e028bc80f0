/*
 * Lets the user file an after-sale request for one ordered item, with an optional message, a
 * quantity or refund amount, and up to three photos. The request kind comes from a radio group and
 * selects the endpoint: refundOrder, returnOrder or barterOrder. initViewsAndEvents reads the
 * OrderGoods and order state from the launching Intent and wires the listeners. Picked photos come
 * back through onActivityResult into paths, which refreshPic mirrors into three thumbnail slots.
 * On submit, any photos are uploaded first and the returned data is added to the form as imgUrl;
 * submitData then posts the form and closes the screen on success.
 */
package com.lanroro.map;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.baoyz.actionsheet.ActionSheet;
import com.bumptech.glide.Glide;
import com.lanroro.map.entity.OrderGoods;
import com.lanroro.map.entity.ResultVo;
import com.lanroro.map.entity.UpLoadFileVo;
import com.lanroro.map.network.NetworkService;
import com.lanroro.map.utils.FileUtil;
import com.lanroro.map.utils.ImageUtil;
import com.lanroro.map.utils.ListUtils;
import com.lanroro.map.yataipay.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class InputRejectProductActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.etxt_number)
    TextView etxtNumber;
    @BindView(R.id.etxt_content)
    EditText etxtContent;
    @BindView(R.id.img_add)
    ImageView img_add;
    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.img2)
    ImageView img2;
    @BindView(R.id.img3)
    ImageView img3;
    @BindView(R.id.img_del1)
    ImageView img_del1;
    @BindView(R.id.img_del2)
    ImageView img_del2;
    @BindView(R.id.img_del3)
    ImageView img_del3;
    @BindView(R.id.layout_img1)
    FrameLayout layout_img1;
    @BindView(R.id.layout_img2)
    FrameLayout layout_img2;
    @BindView(R.id.layout_img3)
    FrameLayout layout_img3;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;
    @BindView(R.id.iv_add)
    TextView ivAdd;
    @BindView(R.id.iv_sub)
    TextView ivSub;
    @BindView(R.id.radiogroup)
    RadioGroup radiogroup;
    @BindView(R.id.radiobutton1)
    RadioButton rbtn1;
    @BindView(R.id.radiobutton2)
    RadioButton rbtn2;
    @BindView(R.id.radiobutton3)
    RadioButton rbtn3;
    @BindView(R.id.refund)
    TextView refund;
    @BindView(R.id.refund_layout)
    LinearLayout refund_layout;
    @BindView(R.id.rejected_num_layout)
    LinearLayout rejectedNumLayout;
    @BindView(R.id.rejected_layout)
    LinearLayout rejectedLayout;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.txt_name)
    TextView txt_name;
    @BindView(R.id.txt_price)
    TextView txt_price;

    /**
     * Selected request kind. 0 sends to refundOrder with refundAmount, 1 to returnOrder and 2 to
     * barterOrder, both with goodsNum. It is set by the radio listener and read on submit.
     */
    private int rBtnIndex = 0;
    private List<File> files = new ArrayList<>();
    /**
     * Form fields for the request, kept as a field so the upload callback can add imgUrl before it
     * calls submitData.
     */
    private Map<String, String> params = new HashMap<>();
    /**
     * Local file paths of the chosen photos in slot order. The img_add check caps it at three, and
     * slot n shows paths.get(n-1).
     */
    private List<String> paths = new ArrayList<>();
    private String url;
    /**
     * Stays set after the sheet closes, so once any sheet has been shown, onKeyDown treats back as
     * closing the screen.
     */
    ActionSheet actionSheet;
    private String filePath;
    private OrderGoods goods;
    private String orderState;

    @Override
    public int getLayoutId() {
        return R.layout.input_reject_order;
    }

    @Override
    public void initViewsAndEvents() {
        backBtn.setOnClickListener(this);
        rejectedLayout.setVisibility(View.VISIBLE);
        // Both extras must be present, because getExtras() and the serialized "order" are used
        // without null checks.
        goods = (OrderGoods) getIntent().getExtras().getSerializable("order");
        orderState = getIntent().getExtras().getString("orderState");
        // Only the image path comes from the order; it is appended to a fixed host prefix.
        Glide.with(mContext).load("http://image.shop.example" + goods.goodsImage).into(img);
        txt_name.setText(goods.goodsName);
        txt_price.setText(String.format("￥%s", goods.goodsPrice));
        img_add.setOnClickListener(this);
        img_del1.setOnClickListener(this);
        img_del2.setOnClickListener(this);
        img_del3.setOnClickListener(this);
        ivAdd.setOnClickListener(this);
        ivSub.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        // The amount shown here is read back from this view and sent as refundAmount when
        // rBtnIndex is 0.
        refund.setText(goods.goodsPayPrice);
        // The second and third choices can be picked only when orderState is "40". Otherwise they
        // are INVISIBLE, not GONE, so they still take space.
        if (!"40".equals(orderState)) {
            rbtn2.setVisibility(View.INVISIBLE);
            rbtn3.setVisibility(View.INVISIBLE);
        }
        // Each choice sets the submit label, shows either the refund amount row or the quantity
        // row, and records rBtnIndex. Any id other than rbtn1 or rbtn2 falls through to index 2.
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (rbtn1.getId() == checkedId) {
                    btnSubmit.setText(R.string.refund_submitted);
                    refund_layout.setVisibility(View.VISIBLE);
                    rejectedNumLayout.setVisibility(View.GONE);
                    rBtnIndex = 0;
                } else if (rbtn2.getId() == checkedId) {
                    btnSubmit.setText(R.string.return_delivery);
                    refund_layout.setVisibility(View.GONE);
                    rejectedNumLayout.setVisibility(View.VISIBLE);
                    rBtnIndex = 1;
                } else {
                    btnSubmit.setText(R.string.replacement_submitted);
                    refund_layout.setVisibility(View.GONE);
                    rejectedNumLayout.setVisibility(View.VISIBLE);
                    rBtnIndex = 2;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.img_add:
                // Matches the three thumbnail slots that refreshPic can show.
                if (paths.size() >= 3) {
                    showToast(getString(R.string.upload_up_to_three_images));
                    return;
                }
                selectImg();
                break;
            case R.id.img_del1:
                // Each delete button maps to a fixed index, and removing it shifts later paths
                // down. For example, deleting slot 1 of three moves the old second photo into slot
                // 1, so refreshPic redraws every slot.
                paths.remove(0);
                refreshPic();
                break;
            case R.id.img_del2:
                paths.remove(1);
                refreshPic();
                break;
            case R.id.img_del3:
                paths.remove(2);
                refreshPic();
                break;
            case R.id.btn_submit:
                // These fields are common to every kind. The branch below adds either the amount
                // or the quantity and sets url.
                params.put("buyerMessage", getStringByUI(etxtContent));
                params.put("orderGoodsId", goods.recId);
                params.put("orderId", goods.orderId);
                if (rBtnIndex == 0) {
                    url = "refundOrder";
                    params.put("refundAmount", getStringByUI(refund));
                } else if (rBtnIndex == 1 || rBtnIndex == 2) {
                    url = rBtnIndex == 1 ? "returnOrder" : "barterOrder";
                    params.put("goodsNum", getStringByUI(etxtNumber));
                }

                Map<String, RequestBody> fileMap = new HashMap<>();
                if (!ListUtils.isEmpty(paths)) {
                    for (String path : paths) {
                        File imgFile = new File(path);
                        RequestBody fileBody = RequestBody
                                .create(MediaType.parse("image/*"), imgFile);
                        fileMap.put("images\"; filename=\"" + imgFile.getName(), fileBody);
                    }
                    // With photos, the form is posted only from the upload callback, and only when
                    // result == 1. Any other result sends nothing and shows no message.
                    startAnim();
                    Call<UpLoadFileVo> call = NetworkService.getInstance().getAPI()
                            .uploadFiles(fileMap);
                    call.enqueue(new retrofit2.Callback<UpLoadFileVo>() {
                        @Override
                        public void onResponse(Call<UpLoadFileVo> call,
                                Response<UpLoadFileVo> response) {
                            hideAnim();
                            UpLoadFileVo vo = response.body();
                            // Retrofit yields a null body for a non-2xx response, so that case
                            // stops here with a toast.
                            if (vo == null) {
                                showToast(getString(R.string.request_was_aborted));
                                return;
                            }
                            if (vo.result == 1) {
                                params.put("imgUrl", vo.data);
                                submitData(url, params);
                            }
                        }

                        @Override
                        public void onFailure(Call<UpLoadFileVo> call, Throwable t) {
                            hideAnim();
                            // A transport failure only hides the progress indicator; the form is
                            // not sent.
                            call.cancel();
                        }
                    });
                    // Returns so that the direct submitData call below runs only when no photos
                    // were picked.
                    return;
                }
                submitData(url, params);
                break;

            case R.id.iv_sub:
                // Keeps the quantity within 1..goods.goodsNum, and the text must parse as an
                // integer. A button is disabled when pressed at its bound and re-enabled by a step
                // the other way. For example, with goodsNum 3: plus at 3 disables plus, minus then
                // gives 2 and re-enables plus, and minus at 1 disables minus.
                if (Integer.parseInt(getStringByUI(etxtNumber)) > 1) {
                    ivAdd.setEnabled(true);
                    String result = String
                            .valueOf(Integer.parseInt(getStringByUI(etxtNumber)) - 1);
                    etxtNumber.setText(result);
                } else {
                    ivSub.setEnabled(false);
                }
                break;
            case R.id.iv_add:
                if (Integer.parseInt(getStringByUI(etxtNumber)) < goods.goodsNum) {
                    ivSub.setEnabled(true);
                    String result = String
                            .valueOf(Integer.parseInt(getStringByUI(etxtNumber)) + 1);
                    etxtNumber.setText(result);
                } else {
                    ivAdd.setEnabled(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posts the form to customerService with url as the endpoint name. result == 1 shows the
     * server's msg and finishes. A null body or any other result shows the generic failure toast,
     * and a transport failure only hides the indicator.
     */
    private void submitData(String url, Map<String, String> params) {
        startAnim();
        Call<ResultVo> call = NetworkService.getInstance().getAPI().customerService(url, params);
        call.enqueue(new retrofit2.Callback<ResultVo>() {
            @Override
            public void onResponse(Call<ResultVo> call, Response<ResultVo> response) {
                hideAnim();
                ResultVo vo = response.body();
                if (vo != null && vo.result == 1) {
                    showToast(vo.msg);
                    finish();
                } else {
                    showToast(getString(R.string.submission_failed));
                }
            }

            @Override
            public void onFailure(Call<ResultVo> call, Throwable t) {
                hideAnim();
                call.cancel();
            }
        });

    }

    private void refreshPic() {
        layout_img1.setVisibility(View.INVISIBLE);
        layout_img2.setVisibility(View.INVISIBLE);
        layout_img3.setVisibility(View.INVISIBLE);
        if (paths.size() >= 1) {
            String path = paths.get(0);
            if (!path.contains("file://")) {
                path = "file://" + path;
            }
            layout_img1.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(path).placeholder(R.drawable.icon_add)
                    .into(img1);
        }
        if (paths.size() >= 2) {
            String path = paths.get(1);
            if (!path.contains("file://")) {
                path = "file://" + path;
            }
            layout_img2.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(path).placeholder(R.drawable.icon_add)
                    .into(img2);
        }
        if (paths.size() >= 3) {
            String path = paths.get(2);
            if (!path.contains("file://")) {
                path = "file://" + path;
            }
            layout_img3.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(path).placeholder(R.drawable.icon_add)
                    .into(img3);
        }
    }


    private void selectImg() {
        setTheme(com.baoyz.actionsheet.R.style.ActionSheetStyleiOS7);

        actionSheet = ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle(getString(com.hyphenate.easeui.R.string.cancel))
                .setOtherButtonTitles(getString(R.string.select_from_album), getString(R.string.photograph))
                .setCancelableOnTouchOutside(true).setListener(new ActionSheet.ActionSheetListener() {

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        // Button 0 opens the album picker; any other button opens the camera.
                        if (index == 0) {
                            ImageUtil.fromLocal(InputRejectProductActivity.this);
                        } else {
                            // The camera result is read back from filePath in case REQUEST_CAMERA of
                            // onActivityResult.
                            filePath = ImageUtil.getPicture(InputRejectProductActivity.this);
                        }
                    }

                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                        actionSheet.dismiss();
                    }
                }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored; only RESULT_OK adds a path.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // picked from the album
                case ImageUtil.REQUEST_LOCAL:
                    String uriOrPath = data.getDataString();
                    if (uriOrPath.contains("file://")) {
                        uriOrPath = uriOrPath.replace("file://", "");
                        paths.add(uriOrPath);
                        refreshPic();
                        break;
                    }
                    // Other results are content Uris, resolved to a file path through the
                    // MediaStore DATA column.
                    Uri uri = data.getData();
                    if (uri != null) {
                        Log.i("uri", uri.toString());
                        String[] filePathColumns = {MediaStore.Images.Media.DATA};
                        Cursor c = getContentResolver().query(uri, filePathColumns, null, null,
                                null);
                        // A null or empty cursor, one without the path column, or an empty path adds
                        // nothing.
                        if (c != null) {
                            int columnIndex = c.getColumnIndex(filePathColumns[0]);
                            String picturePath = c.moveToFirst() && columnIndex != -1 ? c.getString(columnIndex) : null;
                            c.close();
                            if (!TextUtils.isEmpty(picturePath)) {
                                // The path returned by bitmapToath, not the original picture path,
                                // is what gets shown and uploaded.
                                String path = ImageUtil.bitmapToath(picturePath);
                                paths.add(path);
                                Log.e("XM", path + ";mmmmmm");
                                refreshPic();
                            }
                        }
                    }
                    break;
                // taken with the camera
                case ImageUtil.REQUEST_CAMERA:
                    // Adds nothing when the capture file is absent, for example after the camera
                    // was closed without saving.
                    if (FileUtil.isExist(filePath)) {
                        ImageUtil.resetImageOrientation(filePath);
                        String path = ImageUtil.bitmapToath(filePath);
                        paths.add(path);
                        refreshPic();
                        Log.e("XM", path + ";mmmmmm");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Once actionSheet has been set, back dismisses it and finishes the whole screen. Before
        // any sheet was shown, back falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && actionSheet != null) {
            actionSheet.dismiss();
            actionSheet = null;
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
