/*
 * Lists news articles with date, HTML title, digest and thumbnail. Each article is labelled with
 * the name of its section, found by matching its catid against the acId values in the section list
 * given at construction.
 */
package com.lanroro.map.adapter;

import android.net.Uri;
import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lanroro.map.entity.PrvContentBean;
import com.lanroro.map.entity.SectionClassVoListBean;
import com.lanroro.map.yataipay.R;

import java.util.ArrayList;

public class NewsFrgAdapter extends BaseQuickAdapter<PrvContentBean> {
    private ArrayList<SectionClassVoListBean> sectionClassVoList;

    public NewsFrgAdapter(ArrayList<SectionClassVoListBean> sectionClassVoList) {
        super(R.layout.item_advice_rv, null);
        this.sectionClassVoList = sectionClassVoList;
    }

    @Override
    protected void convert(BaseViewHolder helper, PrvContentBean item) {
        // Only the first ten characters of the time string are shown, so a date followed by a
        // clock time keeps just the date. The string must be at least ten characters long, or
        // substring throws.
        helper.setText(R.id.tv_time, item.createTimeStr.substring(0, 10));
        helper.setText(R.id.tv_title, Html.fromHtml(item.title));
        helper.setText(R.id.tv_content, item.digest);

        SimpleDraweeView sdv = helper.getView(R.id.advice_sdv);
        sdv.setImageURI(Uri.parse("http://images.example" + item.thumb));
        // Every section is checked, so when several share the catid the last match sets the label.
        // With no match, tv_div is not set here.
        for (int i = 0; i < sectionClassVoList.size(); i++) {
            String acId = sectionClassVoList.get(i).acId;
            if ((item.catid).equals(acId)) {
                helper.setText(R.id.tv_div, sectionClassVoList.get(i).acName);
            }
        }
    }
}
