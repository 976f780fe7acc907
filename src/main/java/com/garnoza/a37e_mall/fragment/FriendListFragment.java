/*
 * Shows the member list in a ListView inside an XRefreshView: pull-down refresh and load-more call
 * the presenter, and the adapter renders rows from the presenter's member list. The presenter is
 * built in the first onCreateView and stored through setPresenter. The fragment refreshes on every
 * onStart and redraws rows when notifyMembersChanged is called. The root view is cached across
 * view recreation, while the bound view fields are rebound on each onCreateView and cleared in
 * onDestroyView.
 */
package com.garnoza.a37e_mall.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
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
import com.garnoza.a37e_mall.contract.MemberListContract;
import com.garnoza.a37e_mall.presenter.InviterPresenter;
import com.garnoza.a37e_mall.util.RefreshViewHelper;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

public class FriendListFragment extends Fragment implements MemberListContract.MemberListView {
    /**
     * Assigned only in setPresenter. initViews and onStart dereference it, so it must be set once
     * onCreateView has created the presenter.
     */
    private MemberListContract.MemberListPresenter presenter;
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
        // The layout is inflated once and reused, so the views and their listeners survive
        // onDestroyView, and a later onCreateView returns the same tree.
        if (rootView == null) {
        rootView = inflater.inflate(R.layout.fragment_member_list, container, false);
        }
        // Binding runs on every onCreateView because onDestroyView unbinds, which nulls mListView
        // and mRefreshView.
        binder = ButterKnife.bind(this, rootView);
        // Views are set up only the first time; on a recreated view, the cached tree keeps its
        // adapter and refresh listener.
        if (presenter == null) {
            new InviterPresenter(this);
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
        // Rows come from presenter.getMembers(); after that data changes, notifyMembersChanged
        // redraws them.
        mListView.setAdapter(new CommonAdapter<InviterBean.DataBean.MemberListBean>(getContext(), R.layout.layout_minefreinds_item, presenter.getMembers()) {
            @Override
            protected void convert(final ViewHolder holder, final InviterBean.DataBean.MemberListBean bean, int i) {
                ImageView imageView = holder.getView(R.id.iv_pic);
                ImageLoaderUtils.displayImageWithPlaceholder(bean.getAvatar(), imageView, R.drawable.mine_userpic_default);
                holder.setText(R.id.tv_name, bean.getTruename());
                // Keeps the first ten characters of create_time after a fixed label; a value
                // shorter than ten characters makes substring throw.
                holder.setText(R.id.tv_date, "注册时间："+bean.getCreate_time().substring(0,10));
                holder.setText(R.id.tv_level, String.valueOf(bean.getLevel()));

                holder.setOnClickListener(R.id.tv_contect, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With CALL_PHONE granted, member_name, trimmed of surrounding spaces, is
                        // dialled directly as a tel: URI.
                        if (getActivity().getApplication().checkCallingOrSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                            String member_name = bean.getMember_name();
                            String s = member_name.trim();
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + s));
                            getActivity().startActivity(intent);
                        }else{
                            // Without the permission, it is requested with request code 1 when an
                            // activity is attached; this tap places no call.
                            if(ContextCompat.checkSelfPermission(getContext(),
                                    android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {//没有权限
                                //申请权限
                                if (getActivity() != null){
                                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE},1);
                                }
                            }
                        }

                    }
                });
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads from the presenter each time the fragment starts, not only on first creation.
        presenter.refresh();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binder.unbind();
    }

    @Override
    public void setPresenter(MemberListContract.MemberListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public XRefreshView getRefreshView() {
        return mRefreshView;
    }

    @Override
    public void notifyMembersChanged() {
        //刷新列表中数据
        ((CommonAdapter)mListView.getAdapter()).notifyDataSetChanged();
    }
}
