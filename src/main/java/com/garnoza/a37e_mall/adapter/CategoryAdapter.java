/*
 * Lists top-level categories with one highlighted; tapping a row moves the highlight and asks the
 * presenter to load that category's subcategories by index. The selection lives in
 * selectedPosition, starting at the first row.
 */
package com.garnoza.a37e_mall.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.bean.CategoryListBean;
import com.garnoza.a37e_mall.presenter.CategoryPresenter;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends BaseAdapter {
    private List<CategoryListBean.DataBean> data = new ArrayList<>();
    private LayoutInflater inflater;
    private CategoryPresenter presenter;
    private int selectedPosition = 0;

    public CategoryAdapter(LayoutInflater inflater, CategoryPresenter presenter) {
        this.inflater = inflater;
        this.presenter = presenter;
    }

    /**
     * Takes a raw List, so element types are not checked here; each element is later read as a
     * category bean, and a null list throws from addAll.
     */
    public void setData(List data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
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
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_category_listitem, null);
        }
        CategoryListBean.DataBean dataBean = data.get(position);
        TextView textView = convertView.findViewById(R.id.tv);
        textView.setText(dataBean.getCategory_name());
        // Every bound row gets its selected flag set either way, so a recycled row never keeps an
        // old highlight.
        if (selectedPosition == position) {
            textView.setSelected(true);
        } else {
            textView.setSelected(false);
        }

        // The listener is replaced on each bind so a recycled view reports its current position;
        // rows are redrawn with the new highlight, then the presenter loads by that index.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPosition = position;
                notifyDataSetChanged();
                presenter.loadSubCategories(selectedPosition);
            }
        });
        return convertView;
    }
}
