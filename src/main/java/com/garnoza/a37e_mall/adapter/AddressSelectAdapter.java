/*
 * Binds a list of address entries to rows showing the recipient name, address and phone number,
 * reusing row views through a holder kept in each view's tag. Callers fill it with setData and can
 * read the same backing list back through getData, for example to map a clicked position to its
 * entry.
 */
package com.garnoza.a37e_mall.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.bean.AddressListBean;

import java.util.ArrayList;
import java.util.List;

public class AddressSelectAdapter extends BaseAdapter {
    private List<AddressListBean.DataBean> data = new ArrayList<>();

    /**
     * Replaces the contents rather than the list object, so the reference returned by getData
     * stays valid; a null argument just empties the list, and the change notification is sent only
     * when a list is given.
     */
    public void setData(List<AddressListBean.DataBean> data) {
        this.data.clear();
        if (data!=null) {
            this.data.addAll(data);
            notifyDataSetChanged();
        }
    }

    public List<AddressListBean.DataBean> getData(){
        return this.data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position, so a row's entry has to be fetched from getData() by
        // index.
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
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_address_select_item, null);
            viewHolder = new ViewHolder2(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder2) view.getTag();
        }
        AddressListBean.DataBean dataBean = data.get(position);
        viewHolder.nameView.setText(dataBean.getTruename());
        viewHolder.addressView.setText(dataBean.getAddress());
        viewHolder.phoneView.setText(dataBean.getCellphone());
        return view;
    }

    class ViewHolder2 {
        TextView nameView;
        TextView addressView;
        TextView phoneView;

        public ViewHolder2(View v) {
            nameView = v.findViewById(R.id.tv_name);
            addressView = v.findViewById(R.id.tv_address);
            phoneView = v.findViewById(R.id.tv_phone);
        }
    }
}
