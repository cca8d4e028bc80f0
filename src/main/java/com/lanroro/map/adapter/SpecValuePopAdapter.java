/*
 * Builds the spec picker list for a goods pop-up, where each row is one spec group titled from
 * specName and filled with selectable value tags. A row's position indexes the key list built in
 * the constructor, and that key picks the group's entries out of the row's map. Values whose ids
 * are keys in specGoodsSpec start selected. A tag tap selects only that tag in its group and then
 * notifies the registered listener, which gets no arguments and must read the choice elsewhere.
 */
package com.lanroro.map.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanroro.map.baseadapter.BaseAdapterHelper;
import com.lanroro.map.baseadapter.QuickAdapter;
import com.lanroro.map.entity.SpecEntity;
import com.lanroro.map.widget.FlowLayout;
import com.lanroro.map.widget.TagFlowLayout;
import com.lanroro.map.yataipay.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/*
规格弹出 item
 */
public class SpecValuePopAdapter extends QuickAdapter<Map<String, List<SpecEntity>>> {
    /**
     * Spec keys and display names are kept in the same order, so index i of each list describes
     * row i.
     */
    private List<String> listKey = new ArrayList<>();

    private List<String> listValue = new ArrayList<>();
    private List<SpecEntity> specEntityList;
    private OnTagClickListener onTagClickListener;

    private Map<String, String> specGoodsSpec;

    public SpecValuePopAdapter(Context context, Map<String, String> specName, Map<String, String> specGoodsSpec) {
        super(context, R.layout.spec_tag_item);
        this.specGoodsSpec = specGoodsSpec;
        // Both lists follow specName's key iteration order. The row count must not exceed the
        // number of keys, or listKey.get throws.
        for (String key : specName.keySet()) {
            listKey.add(key);
            listValue.add(specName.get(key));
        }

    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    @Override
    protected void convert(final BaseAdapterHelper helper, Map<String, List<SpecEntity>> item) {
        helper.setText(R.id.spec_name, listValue.get(helper.getPosition()));
        specEntityList = item.get(listKey.get(helper.getPosition()));
        Set<Integer> choiceList = new HashSet<>();
        // Marks each tag whose spValueId equals a key of specGoodsSpec. For example, keys {"12"}
        // against ids ["11", "12"] give the selection {1}.
        for (Map.Entry<String, String> entry : specGoodsSpec.entrySet()) {
            for (int i = 0; i < specEntityList.size(); i++) {
                if(entry.getKey().equals(specEntityList.get(i).spValueId)){
                    choiceList.add(i);
                }
            }
        }
        final TagFlowLayout mFlowLayout = helper.getView(R.id.flowlayout_names);
        final MTagAdapter tagAdapter = new MTagAdapter(specEntityList, mFlowLayout);
        mFlowLayout.setAdapter(tagAdapter);
        tagAdapter.setSelectedList(choiceList);

        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A fresh one-element set replaces the selection, so each group holds at most one
                // chosen value.
                Set<Integer> choiceList = new HashSet<>();
                choiceList.add(position);
                tagAdapter.setSelectedList(choiceList);
                if(onTagClickListener != null){
                    onTagClickListener.onTagClick();
                }

                return true;
            }
        });
    }


    /**
     * 标签的双向流式布局适配器
     */
    private class MTagAdapter extends TagAdapter<SpecEntity> {

        TagFlowLayout mFlowLayout;

        public MTagAdapter(List<SpecEntity> datas, TagFlowLayout mFlowLayout) {
            super(datas);
            this.mFlowLayout = mFlowLayout;
        }

        @Override
        public View getView(FlowLayout parent, int position, SpecEntity specEntity) {
            // Inflated against the flow layout for its layout parameters with attachToRoot false,
            // so the returned view is not yet added to it.
            TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.tag_item, mFlowLayout, false);
            view.setText(specEntity.spValueName);
            return view;
        }
    }

    public interface OnTagClickListener {
        void onTagClick();

    }

    /**
     * Keys in row order, which lets the host map a row position back to its spec key.
     */
    public List<String> getListKey() {
        return listKey;
    }
}
