/*
 * Lists Spec filters as goods_filter_list_item rows through ViewHolderListAdapter's hooks.
 * getConvertView inflates the row, getHolder creates the holder, findView looks up its two
 * TextViews, and refreshView fills them for each position. A row shows the spec name and either
 * the chosen value in the now_buy colour, or the "all" string in gray when no value is chosen.
 */
package com.lanroro.map.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanroro.map.entity.Spec;
import com.lanroro.map.yataipay.R;

public class GoodsFilterAdapter extends ViewHolderListAdapter<Spec, GoodsFilterAdapter.GoodsFilterHolder> {

    private Context context;
    private boolean isShowGrid;

    public GoodsFilterAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public void setIsShowGrid(boolean isShowGrid) {
        this.isShowGrid = isShowGrid;
    }

    @Override
    protected View getConvertView(Spec bean, LayoutInflater mInflater,
                                  int position) {
        return mInflater.inflate(R.layout.goods_filter_list_item, null);
    }

    @Override
    protected GoodsFilterHolder getHolder() {
        return new GoodsFilterHolder();
    }

    @Override
    protected void findView(View convertView, GoodsFilterHolder holder,
                            Spec bean) {
        holder.txtSpecName = convertView.findViewById(R.id.txt_spec_name);
        holder.txtSpecValue = convertView.findViewById(R.id.txt_spec_value);
    }

    @Override
    protected void refreshView(int position, Spec bean, View convertView,
                               GoodsFilterHolder holder) {
        holder.txtSpecName.setText(getUnNullString(bean.spName, ""));
        // A null goodsSpec means no value is chosen for this spec. Both branches set text and
        // colour, so a reused row never keeps the other state's colour.
        if (bean.goodsSpec != null) {
            holder.txtSpecValue.setText(getUnNullString(bean.goodsSpec.spValueName, ""));
            holder.txtSpecValue.setTextColor(context.getResources().getColor(R.color.now_buy));
        } else {
            holder.txtSpecValue.setText(R.string.all);
            holder.txtSpecValue.setTextColor(context.getResources().getColor(R.color.gray));
        }
    }

    class GoodsFilterHolder {
        public TextView txtSpecName;
        public TextView txtSpecValue;
    }

}
