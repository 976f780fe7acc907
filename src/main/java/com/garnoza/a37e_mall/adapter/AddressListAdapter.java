/*
 * Shows the user's addresses in a list and turns row taps into presenter calls. Tapping the
 * address opens the edit screen, tapping delete asks the presenter to delete that address, and the
 * check box sets the default address. Rows are recycled through a holder kept in each view's tag,
 * and every bind re-attaches listeners that capture the current row's bean.
 */
package com.garnoza.a37e_mall.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.activity.EditAddressActivity;
import com.garnoza.a37e_mall.bean.AddressListBean;
import com.garnoza.a37e_mall.presenter.AddressPresenter;

import java.util.ArrayList;
import java.util.List;

public class AddressListAdapter extends BaseAdapter {

    private List<AddressListBean.DataBean> addresses = new ArrayList<>();
    private LayoutInflater inflater;
    private AddressPresenter presenter;

    public AddressListAdapter(LayoutInflater inflater, AddressPresenter presenter) {
        this.inflater = inflater;
        this.presenter = presenter;
        addresses.clear();
    }

    /**
     * Replaces the rows and treats null as an empty list. It does not call notifyDataSetChanged,
     * so the caller must do so before the list shows the change.
     */
    public void setData(List<AddressListBean.DataBean> data) {
        addresses.clear();
        if (data != null) {
            addresses.addAll(data);
        }
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddressViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_addresslist_item, null);
            holder = new AddressViewHolder();
            holder.nameView = convertView.findViewById(R.id.tv_name);
            holder.addressView = convertView.findViewById(R.id.tv_address);
            holder.phoneView = convertView.findViewById(R.id.tv_phone);
            holder.deleteView = convertView.findViewById(R.id.tv_delete);
            holder.defaultCheckBox = convertView.findViewById(R.id.cb_default);
            convertView.setTag(holder);
        } else {

            holder = (AddressViewHolder) convertView.getTag();
        }
        // Final so the click listeners below can capture it; because the listeners are set again
        // on each bind, a recycled row always acts on the address it now shows.
        final AddressListBean.DataBean bean = addresses.get(position);
        holder.nameView.setText(bean.getTruename());
        holder.addressView.setText(bean.getAddress());
        holder.addressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = presenter.getActivity();
                // The whole bean goes to EditAddressActivity with isEdit set to true, so its type
                // must be Serializable or Parcelable for putExtra to accept it.
                Intent intent = new Intent(activity, EditAddressActivity.class);
                intent.putExtra("isEdit", true);
                intent.putExtra("dataBean", bean);
                activity.startActivity(intent);
            }
        });
        holder.phoneView.setText(bean.getCellphone());
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除地址
                presenter.deleteAddress(bean.getAddressId());
            }
        });
        holder.defaultCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box has already toggled when onClick runs. If it is now unchecked, the user
                // tapped the current default, so it is checked again and the default cannot be
                // cleared by a tap. If it is now checked, the presenter makes this address the
                // default.
                CheckBox box = (CheckBox) v;
                if (!box.isChecked()) {
                    box.setChecked(true);
                } else {
                    //默认地址
                    presenter.setDefaultAddress(bean.getAddressId());
                }
            }
        });

        // Status 1 marks the default address; both branches set the box, so a recycled row drops
        // the previous row's checked state.
        if (1 == bean.getStatus()) {
            holder.defaultCheckBox.setChecked(true);
        } else {
            holder.defaultCheckBox.setChecked(false);
        }

        return convertView;
    }

    class AddressViewHolder {
        TextView nameView;
        TextView addressView;
        TextView phoneView;
        TextView deleteView;
        CheckBox defaultCheckBox;
    }
}
