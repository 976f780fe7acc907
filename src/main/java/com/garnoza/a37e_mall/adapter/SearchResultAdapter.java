/*
 * Renders search suggestion rows where the first element of data is the typed keyword. The first
 * two rows turn that keyword into prompts to search related shops and related users, and later
 * rows show their own strings. Rows reuse views through a holder in the view tag.
 */
package com.garnoza.a37e_mall.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garnoza.a37e_mall.R;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends BaseAdapter {
    private List<String> data = new ArrayList<>();
    private LayoutInflater inflater;

    public SearchResultAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder2 viewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.layout_search_lv_item, null);
            viewHolder = new ViewHolder2();
            viewHolder.nameView = view.findViewById(R.id.tv_name);
            viewHolder.numView = view.findViewById(R.id.tv_num);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder2) view.getTag();
        }
            // With data ["tea", ...], row 0 reads a prompt for shops related to "tea" and row 1
            // one for users related to "tea"; row 1 never shows data[1], and rows from 2 show
            // data[position].
            switch (position){
                case 0:
                    viewHolder.nameView.setText("搜索\""+ data.get(0) +"\"相关店铺");
                    break;
                case 1:
                    viewHolder.nameView.setText("搜索\""+ data.get(0) +"\"相关用户");
                    break;
                default:
                    viewHolder.nameView.setText(data.get(position));
            }
        return view;
    }

    class ViewHolder2 {
        TextView nameView;
        TextView numView;
    }
}
