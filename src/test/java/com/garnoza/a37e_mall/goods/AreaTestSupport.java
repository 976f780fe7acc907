package com.garnoza.a37e_mall.goods;

import com.garnoza.a37e_mall.AppTestSupport;
import com.garnoza.a37e_mall.api.UserSession;
import com.garnoza.a37e_mall.model.bean2.LoginBean;

import org.robolectric.RuntimeEnvironment;


import mallserver.Store;

/** The goods and find tests' signed-in member. */
public abstract class AreaTestSupport extends AppTestSupport {
    /** A new member, signed in as the login screen leaves it. */
    protected Store.Member signIn() {
        Store.Member m = server.store().addMember("13800000001", "secret1");
        UserSession.getInstance(RuntimeEnvironment.getApplication())
                .saveLogin(new LoginBean(1, "", new LoginBean.DataBean(String.valueOf(m.userid), m.cellphone, m.token)));
        return m;
    }
}
