/*
 * Shows a fixed set of third-level categories as name-and-image cells; tapping a cell opens
 * CategoryDetailsActivity for that category. The items are copied in once by the constructor,
 * which has no later setter, and cells reuse their views through a holder in the view tag.
 */
package com.garnoza.a37e_mall.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalterel.utils.ImageLoaderUtils;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.activity.CategoryDetailsActivity;
import com.garnoza.a37e_mall.bean.Category2Bean;

import java.util.ArrayList;
import java.util.List;

public class CategoryChildAdapter extends BaseAdapter {
    private List<Category2Bean.DataBean.ListThreeBean> data = new ArrayList<>();
    private LayoutInflater inflater;
    private Activity activity;

    /**
     * Copies the elements into its own list, so later additions or removals in the caller's list
     * are not seen; a null list throws from addAll.
     */
    public CategoryChildAdapter(LayoutInflater inflater, Activity activity, List<Category2Bean.DataBean.ListThreeBean> data) {
        this.inflater = inflater;
        this.activity = activity;
        this.data.clear();
        this.data.addAll(data);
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
        ViewHolder2 viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_categoryelv_child, null);

            viewHolder = new ViewHolder2();
            viewHolder.nameView = convertView.findViewById(R.id.tv);
            viewHolder.imageView = convertView.findViewById(R.id.iv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder2) convertView.getTag();
        }
        Category2Bean.DataBean.ListThreeBean listThreeBean = data.get(position);
        viewHolder.nameView.setText(listThreeBean.getCategory_name());
        // Loads the category image into the cell, passing the logo mipmap as the placeholder
        // argument.
        ImageLoaderUtils.displayImageWithPlaceholder(listThreeBean.getImages(), viewHolder.imageView, R.mipmap.logo);
        // The listener is set on every bind, so a recycled cell opens the category it now shows;
        // the id travels as an int extra under "category_id".
        convertView.setOnClickListener(v -> {
            int category_id = listThreeBean.getCategory_id();
            Intent intent = new Intent(activity, CategoryDetailsActivity.class);
            intent.putExtra("category_id", category_id);
            activity.startActivity(intent);
        });
        return convertView;
    }

    class ViewHolder2 {
        TextView nameView;
        ImageView imageView;
    }
}
