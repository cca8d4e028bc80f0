package com.lanroro.map.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanroro.map.entity.Leader;
import com.lanroro.map.widget.FloatingDialog;
import com.lanroro.map.yataipay.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Single-choice list of Leader items. The checked state always comes from each Leader's flag.
 * checkedPosition holds the position of the last flagged row that was drawn.
 */
public class CustomAdapter extends BaseAdapter{
    private Context mContext;
    private final LinkedList<Boolean> selected = new LinkedList<Boolean>();
    HashMap<String, CheckBox> map = new HashMap<String, CheckBox>();
    private List<Leader> mLeaders=new ArrayList<Leader>();
    private FloatingDialog cityDialog;
    private onSelectedBank listener;
    /** 当前选中项的位置 */
    int checkedPosition=0;

    public interface onSelectedBank{
        public void onCheckBoxChanged(Leader nowChecked,Leader oldChecked);
    }
    public CustomAdapter(Context context, List<Leader> leaders, FloatingDialog dialog){
        this.mContext=context;
        // The list is kept by reference, so flag changes made on click show up in the caller's
        // list.
        this.mLeaders=leaders;
        this.cityDialog=dialog;
    }

    public onSelectedBank getListener() {
        return listener;
    }

    public void setListener(onSelectedBank listener) {
        this.listener = listener;
    }

    public LinkedList<Boolean> getSelect() {
        return selected;
    }
    @Override
    public int getCount(){
        return mLeaders.size();
    }
    @Override
    public Object getItem(int position){
        return mLeaders.get(position);
    }
    @Override
    public long getItemId(int position){
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent){
        ViewHolder mholder;
        if(convertView == null){
            mholder=new ViewHolder();
            // Inflated with a null parent, so layout params on the item's root element are not
            // applied.
            convertView=LayoutInflater.from(mContext).inflate(R.layout.com_bank_item, null);
            mholder.checkBox=convertView.findViewById(R.id.report_person_rb1);
            mholder.textView=convertView.findViewById(R.id.report_person_tv2);
            convertView.setTag(mholder);
        }else{
            mholder=(ViewHolder) convertView.getTag();
        }
        mholder.textView.setText(mLeaders.get(position).getName());
        CheckBox checkBox=mholder.checkBox;

        if(mLeaders.get(position).getFlag()){
                     // checkedPosition changes only while binding, so it follows whichever flagged
                     // row was drawn last.
                     checkedPosition=position;
                    checkBox.setChecked(true);
                } else {
                     checkBox.setChecked(false);
                }
        mholder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click on another row flags it and unflags row checkedPosition, and the listener
                // gets (new, old). A click on row checkedPosition keeps it flagged and passes the
                // same Leader twice.
                if(position!=checkedPosition) {
                    mLeaders.get(position).setFlag(true);
                    mLeaders.get(checkedPosition).setFlag(false);
                    // The listener must be set before any click. No redraw happens here, so other
                    // rows' checkboxes only follow the new flags once the list is rebound.
                    listener.onCheckBoxChanged(mLeaders.get(position),mLeaders.get(checkedPosition));

                }else {
                    mLeaders.get(position).setFlag(true);
                    listener.onCheckBoxChanged(mLeaders.get(position),mLeaders.get(checkedPosition));
                }


            }
        });
            return convertView;

    }
    private class ViewHolder{
        CheckBox checkBox;
        TextView textView;
    }
}
