/*
 * Keeps the inviter member list for a refreshable list view. refresh requests page 0 and replaces
 * the list, while loadMore requests the next page and appends it. Both share members with the view
 * through getMembers and tell the view to redraw after each successful response.
 */
package com.garnoza.a37e_mall.presenter;

import com.zalterel.utils.GsonUtils;
import com.garnoza.a37e_mall.api.UserSession;
import com.garnoza.a37e_mall.bean.InviterBean;
import com.garnoza.a37e_mall.bean.InviterBean.DataBean.MemberListBean;
import com.garnoza.a37e_mall.contract.MemberListContract;
import com.garnoza.a37e_mall.net.NetworkCallback;

import java.util.ArrayList;
import java.util.List;

public class InviterPresenter implements MemberListContract.MemberListPresenter {
    private MemberListContract.MemberListView view;

    private ArrayList<MemberListBean> members = new ArrayList<>();

    @Override
    public ArrayList<MemberListBean> getMembers() {
        // Returns the same list the requests change, not a copy, so the view sees every update.
        return members;
    }

    public InviterPresenter(MemberListContract.MemberListView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void refresh() {
        // Paging restarts at 0 before the first page is requested.
        page = 0;
        UserSession.getInstanceNoContext().getInviterInfo(view.getContext(), "2", String.valueOf(page),
                new NetworkCallback(view.getActivity(), view.getRefreshView()) {
                    @Override
                    public void onSuccess(String response) {
                        List<MemberListBean> infoList = GsonUtils.fromJson(response, InviterBean.class).getData()
                                .getMember_list();

                        // The list is replaced only once a response arrives, so a refresh that
                        // fails keeps the old rows.
                        members.clear();
                        members.addAll(infoList);

                        view.notifyMembersChanged();

                    }
                });
    }

    /**
     * Number of the last page whose members were added to the list.
     */
    private int page;

    @Override
    public void loadMore() {
        // The request asks for the next page number, and page is advanced only once that page
        // has arrived.
        final int nextPage = page + 1;
        UserSession.getInstanceNoContext().getInviterInfo(view.getContext(), "2", String.valueOf(nextPage),
                new NetworkCallback(view.getActivity(), view.getRefreshView()) {
                    @Override
                    public void onSuccess(String response) {
                        List<MemberListBean> infoList = GsonUtils.fromJson(response, InviterBean.class).getData()
                                .getMember_list();

                        // Example: after a refresh, page is 0. loadMore asks for page 1, appends
                        // its members and sets page to 1. If that request fails, page stays 0 and
                        // the next call asks for 1 again.
                        members.addAll(infoList);
                        page = nextPage;

                        view.notifyMembersChanged();
                    }
                });
    }

}
