/*
 * Pairs a member list view with its presenter. The view exposes its XRefreshView, activities and
 * context, and is told when members change. The presenter refreshes, loads more and returns member
 * entries of InviterBean.
 */
package com.garnoza.a37e_mall.contract;

import android.app.Activity;
import android.content.Context;

import com.andview.refreshview.XRefreshView;
import com.garnoza.a37e_mall.base.ResultCallback;
import com.garnoza.a37e_mall.bean.InviterBean;

import java.util.ArrayList;

public interface MemberListContract {
    interface MemberListView extends ResultCallback<MemberListPresenter> {
        XRefreshView getRefreshView();

        Activity getActivity();

        Activity getHostActivity();

        Context getContext();

        void notifyMembersChanged();
    }

    interface MemberListPresenter {
        void refresh();

        void loadMore();

        ArrayList<InviterBean.DataBean.MemberListBean> getMembers();
    }
}
