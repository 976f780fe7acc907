/*
 * Adapts a list of home-page entries to grid cells, each showing a name, a content line and an
 * image loaded from the entry's image value. setItems replaces the adapter's own copy of the list
 * and notifies the grid. getView reuses recycled cells through a holder kept in the view's tag and
 * rebinds all three views for each position.
 */
package com.garnoza.a37e_mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalterel.utils.ImageLoaderUtils;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.bean.HomeBean;

import java.util.ArrayList;
import java.util.List;

public class HomeGridAdapter extends BaseAdapter {
    private List<HomeBean.DataBean.Adverlist6Bean> items = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    public HomeGridAdapter(Context context, LayoutInflater inflater) {
        this.context = context;
        this.inflater = inflater;
    }

    /**
     * Clears the list and copies in the new entries, then triggers a redraw. data must not be
     * null, since ArrayList.addAll throws NullPointerException on null. An empty list leaves the
     * grid empty.
     */
    public void setItems(List<HomeBean.DataBean.Adverlist6Bean> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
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
        View view;
        HomeGridItemHolder holder;
        // Inflates and looks up views only for a new cell; a recycled cell brings its holder in
        // its tag.
        if (convertView == null) {
            view = inflater.inflate(R.layout.layout_home_gv2_item, null);
            holder = new HomeGridItemHolder();
            holder.title = view.findViewById(R.id.tv_title);
            holder.subtitle = view.findViewById(R.id.tv_subtitle);
            holder.image = view.findViewById(R.id.iv_img);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (HomeGridItemHolder) convertView.getTag();
        }
        HomeBean.DataBean.Adverlist6Bean bean = items.get(position);
        holder.title.setText(bean.getName());
        holder.subtitle.setText(bean.getContent());
        // The image is requested on every bind, so a recycled cell is pointed at the current
        // entry's image.
        ImageLoaderUtils.displayImage(bean.getImages(), holder.image);
        return view;
    }

    class HomeGridItemHolder {
        TextView title;
        TextView subtitle;
        ImageView image;
    }
}
