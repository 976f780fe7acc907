/*
 * Pairs an inviter list view with its presenter. The view exposes its XRefreshView, activities and
 * context, and is told when inviter data changes. The presenter refreshes, loads more and returns
 * the ArrayList of inviters it holds.
 */
package com.garnoza.a37e_mall.contract;

import android.app.Activity;
import android.content.Context;

import com.andview.refreshview.XRefreshView;
import com.garnoza.a37e_mall.base.ResultCallback;
import com.garnoza.a37e_mall.bean.InviterBean;

import java.util.ArrayList;

public interface InviterListContract {
    interface InviterListView extends ResultCallback<InviterListPresenter> {
        XRefreshView getRefreshView();

        Activity getActivity();

        Activity getHostActivity();

        Context getContext();

        void notifyInvitersChanged();
    }

    interface InviterListPresenter {
        void refresh();

        void loadMore();

        ArrayList<InviterBean.DataBean.InviterListBean> getInviters();
    }
}
