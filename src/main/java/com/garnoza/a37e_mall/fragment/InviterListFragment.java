/*
 * Shows the inviter list in a ListView wrapped by an XRefreshView. Pull-down refresh and load-more
 * go to the presenter, and each row shows avatar, name, creation time, remark, amount and level
 * from the presenter's inviter list. The presenter is created on the first onCreateView and stored
 * through setPresenter. onStart refreshes each time, and notifyInvitersChanged redraws the rows.
 */
package com.garnoza.a37e_mall.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.andview.refreshview.XRefreshView;
import com.zalterel.utils.ImageLoaderUtils;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.bean.InviterBean;
import com.garnoza.a37e_mall.contract.InviterListContract;
import com.garnoza.a37e_mall.presenter.InviterPresenter2;
import com.garnoza.a37e_mall.util.RefreshViewHelper;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

public class InviterListFragment extends Fragment implements InviterListContract.InviterListView {
    /**
     * Set only via setPresenter; initViews reads it right after InviterPresenter2 is constructed,
     * so it must be assigned by then.
     */
    private InviterListContract.InviterListPresenter presenter;
    @BindView(R.id.listView)
    ListView mListView;
    @BindView(R.id.refreshView)
    XRefreshView mRefreshView;
    Unbinder binder;
    private View rootView;

    @Override
    public Activity getHostActivity() {
        return super.getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated once and reused across view recreation.
        if (rootView == null) {
        rootView = inflater.inflate(R.layout.fragment_inviter_list, container, false);
        }
        // Rebound on each onCreateView, since onDestroyView unbinds and nulls the bound fields.
        binder = ButterKnife.bind(this, rootView);
        // The adapter and refresh listener are installed only once and stay on the cached views.
        if (presenter == null) {
            new InviterPresenter2(this);
            initViews();
        }
        return rootView;
    }

    private void initViews() {
        initRefresh();
        initAdapter();
    }

    private void initRefresh() {
        RefreshViewHelper.configureRefresh(mRefreshView, false, true, true, true);
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean b) {
                presenter.refresh();
            }

            @Override
            public void onLoadMore(boolean b) {
                presenter.loadMore();
            }
        });

    }

    private void initAdapter() {
        // Rows are drawn from presenter.getInviters(); notifyInvitersChanged makes them reflect
        // later changes.
        mListView.setAdapter(new CommonAdapter<InviterBean.DataBean.InviterListBean>(getContext(), R.layout.layout_rewards_item, presenter.getInviters()) {
            @Override
            protected void convert(ViewHolder holder, InviterBean.DataBean.InviterListBean bean, int i) {
                ImageView imageView = holder.getView(R.id.iv_pic);
                ImageLoaderUtils.displayImageWithPlaceholder(bean.getAvatar(), imageView, R.drawable.mine_userpic_default);
                holder.setText(R.id.tv_name, bean.getTruename());
                // Shows the first ten characters of create_time after a fixed label; create_time
                // needs at least ten characters or substring throws.
                holder.setText(R.id.tv_date, "注册时间："+bean.getCreate_time().substring(0,10));
                holder.setText(R.id.tv_remark, bean.getRemark());
                // getAmount is passed straight to setText, so it is used as text as is.
                holder.setText(R.id.tv_amount, bean.getAmount());
                holder.setText(R.id.tv_level, String.valueOf(bean.getLevel()));
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshes on every start, so returning to the screen reloads the list.
        presenter.refresh();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binder.unbind();
    }

    @Override
    public void setPresenter(InviterListContract.InviterListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public XRefreshView getRefreshView() {
        return mRefreshView;
    }

    @Override
    public void notifyInvitersChanged() {
        //刷新列表中数据
        ((CommonAdapter)mListView.getAdapter()).notifyDataSetChanged();
    }
}
