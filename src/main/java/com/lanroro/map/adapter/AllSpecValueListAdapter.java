/*
 * Builds one row per specification group, each with a name and a TagFlowLayout of selectable value
 * tags, and remembers which tag layout is showing which list position. reset() asks every
 * remembered layout to redraw through onChanged. confirm() walks the same map and turns each
 * layout's selected tag indexes into spValueId strings taken from the adapter's data. Groups whose
 * row has never been bound are not in the map, so confirm() reports nothing for them.
 */
package com.lanroro.map.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanroro.map.baseadapter.BaseAdapterHelper;
import com.lanroro.map.baseadapter.QuickAdapter;
import com.lanroro.map.entity.SpecEntity;
import com.lanroro.map.entity.SpecValueAllList;
import com.lanroro.map.widget.FlowLayout;
import com.lanroro.map.widget.TagFlowLayout;
import com.lanroro.map.yataipay.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class AllSpecValueListAdapter extends QuickAdapter<SpecValueAllList> {
    /**
     * Maps list position to the tag layout currently showing it; a layout sits under at most one
     * key because convert removes its earlier entry before putting it again.
     */
    private SparseArray<TagFlowLayout> flowLayouts  = new SparseArray<TagFlowLayout>();
        public AllSpecValueListAdapter(Context context) {
            super(context, R.layout.goods_list_specname_item);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, SpecValueAllList item) {
            helper.setText(R.id.spec_name, item.spName);
            TagFlowLayout mFlowLayout = helper
                    .getView(R.id.spec_value);
            SpecValueAdapter specValueAdapter = new SpecValueAdapter(item
                    .specValueList, mFlowLayout);
            mFlowLayout.setAdapter(specValueAdapter);
            // Keyed by list position; confirm() reads data at the same key. A scrolled ListView
            // hands this layout on from the row it showed before, so that row's key goes first.
            int old = flowLayouts.indexOfValue(mFlowLayout);
            if (old >= 0) {
                flowLayouts.removeAt(old);
            }
            flowLayouts.put(helper.getPosition(), mFlowLayout);
        }

        public void reset() {
            for (int i = 0; i < flowLayouts.size(); i++) {
                flowLayouts.valueAt(i).onChanged();
            }
        }
        /**
         * Results follow ascending position keys, and within one group the selected set's
         * iteration order. Example: position 0 with tag 2 selected and position 1 with tag 0
         * selected gives the spValueId of group 0's third value, then that of group 1's first
         * value.
         */
        public List<String> confirm() {
            List<String> specListValue = new ArrayList<String>();
            for (int i = 0; i < flowLayouts.size(); i++) {
                TagFlowLayout mFlowLayout = flowLayouts.valueAt(i);
                Set<Integer> set =mFlowLayout.getSelectedList();
                Iterator<Integer> it = set.iterator();
                while(it.hasNext()){
                    int index = it.next();
                    specListValue.add(data.get(flowLayouts.keyAt(i)).specValueList.get(index).spValueId);
                }
            }
            return specListValue;
        }
        private class SpecValueAdapter extends TagAdapter<SpecEntity> {
            TagFlowLayout mFlowLayout;

            SpecValueAdapter(List<SpecEntity> datas,TagFlowLayout mFlowLayout) {
                super(datas);
                this.mFlowLayout = mFlowLayout;
            }

            @Override
            public View getView(FlowLayout parent, int position,SpecEntity specEntity) {
                // Inflated with attachToRoot false, so the returned view is the tag itself, sized
                // with the flow layout's parameters.
                TextView view =(TextView) LayoutInflater.from(context).inflate(R.layout.tag_item2,mFlowLayout,false);
                view.setText(specEntity.spValueName);
                return view;
            }
        }
    }
