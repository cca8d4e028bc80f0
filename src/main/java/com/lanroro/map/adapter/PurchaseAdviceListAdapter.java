/*
 * Lists purchase consultations with the asker's avatar, name, date and question. The question text
 * is prefixed by the consultation label from the string resources.
 */
package com.lanroro.map.adapter;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanroro.map.baseadapter.BaseAdapterHelper;
import com.lanroro.map.baseadapter.QuickAdapter;
import com.lanroro.map.entity.Consult;
import com.lanroro.map.yataipay.R;

public class PurchaseAdviceListAdapter extends QuickAdapter<Consult> {

    public PurchaseAdviceListAdapter(Context ctx) {
        super(ctx, R.layout.purchase_advice_list_item);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, Consult item) {
        SimpleDraweeView img_user=helper.getView(R.id.img_user);
        img_user.setImageURI(Uri.parse("http://images.example" + item.memberImg));
        helper.setText(R.id.username, item.cmemberName);
        helper.setText(R.id.date, item.createTimeStr);
        // The label and the content are joined by plain concatenation, so any separator between
        // them must be part of the resource string.
        helper.setText(R.id.content, context.getString(R.string.consultation)+item.consultContent);
    }
}
