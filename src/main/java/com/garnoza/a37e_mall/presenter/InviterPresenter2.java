/*
 * Pages through the inviter list for a view that follows InviterListContract, keeping the loaded
 * rows in one list that the view reads through getInviters(). refresh() restarts at page 0 and
 * replaces the rows, while loadMore() asks for the page after the last loaded one and appends.
 */
package com.garnoza.a37e_mall.presenter;

import com.zalterel.utils.GsonUtils;
import com.garnoza.a37e_mall.api.UserSession;
import com.garnoza.a37e_mall.bean.InviterBean;
import com.garnoza.a37e_mall.contract.InviterListContract;
import com.garnoza.a37e_mall.net.NetworkCallback;

import java.util.ArrayList;
import java.util.List;

public class InviterPresenter2 implements InviterListContract.InviterListPresenter {
    private InviterListContract.InviterListView view;
    /**
     * getInviters returns this same instance, which is changed in place, so the view sees new rows
     * once notifyInvitersChanged is called.
     */
    private ArrayList<InviterBean.DataBean.InviterListBean> inviters = new ArrayList<>();
    private int pageIndex;
    public InviterPresenter2(InviterListContract.InviterListView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public ArrayList<InviterBean.DataBean.InviterListBean> getInviters() {
        return inviters;
    }

    @Override
    public void refresh() {
        pageIndex = 0;
        UserSession.getInstanceNoContext().getInviterInfo(view.getContext(), "3", String.valueOf(pageIndex), new NetworkCallback(view.getActivity(), view.getRefreshView()) {
            @Override
            public void onSuccess(String msg) {
                InviterBean inviterBean = GsonUtils.fromJson(msg, InviterBean.class);
                List<InviterBean.DataBean.InviterListBean> list = inviterBean.getData().getInviter_list();
                // Old rows are cleared only after the new first page has arrived, so a refresh
                // that fails keeps the current list.
                inviters.clear();
                inviters.addAll(list);
                view.notifyInvitersChanged();
            }
        });
    }

    @Override
    public void loadMore() {
        // The page number goes up once the request succeeds. Results are appended to what is already
        // shown.
        final int nextPage = pageIndex + 1;
        UserSession.getInstanceNoContext().getInviterInfo(view.getContext(), "3", String.valueOf(nextPage), new NetworkCallback(view.getActivity(), view.getRefreshView()) {
            @Override
            public void onSuccess(String msg) {
                InviterBean inviterBean = GsonUtils.fromJson(msg, InviterBean.class);
                List<InviterBean.DataBean.InviterListBean> list = inviterBean.getData().getInviter_list();
                // After a refresh pageIndex is 0, so the first loadMore asks for page 1 and stores
                // 1 here. A failed request leaves it at 0, and the next attempt asks for page 1
                // again.
                pageIndex = nextPage;
                inviters.addAll(list);
                view.notifyInvitersChanged();
            }
        });
    }
}
