/*
 * Shows the user's bank cards and, when the screen was opened to pick one, returns the tapped card
 * to the caller. readIntentExtras must run before loadCards, because the list setup reads the
 * "from" value it stores. loadCards builds the adapter first, then fetches the list: a reply with
 * code 1 fills the adapter, any other code shows the server message in a toast, and a network
 * error shows a dialog.
 */
package com.garnoza.a37e_mall.presenter;

import android.content.Intent;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zalterel.utils.GsonUtils;
import com.zalterel.utils.ResponseCallback;
import com.garnoza.a37e_mall.activity.MineCardActivity;
import com.garnoza.a37e_mall.adapter.BankCardAdapter;
import com.garnoza.a37e_mall.api.BankApi;
import com.garnoza.a37e_mall.bean.BankListBean;
import com.garnoza.a37e_mall.util.UiHelper;

import java.util.List;

public class MineCardPresenter
{
    private MineCardActivity activity;
    private BankCardAdapter cardAdapter;
    private List<BankListBean.DataBean> cards;
    /**
     * The "from" extra, 0 when absent; only 29 and 30 turn on card picking.
     */
    private int fromSource;

    public MineCardPresenter(MineCardActivity activity)
    {this.activity=activity;}

    public void readIntentExtras()
    {fromSource=activity.getIntent().getIntExtra("from",0);}

    public void loadCards()
    {
        activity.getTitleText().setText("我的卡包");
        setupListView();

        BankApi.getInstance().getBankList(activity.getApplicationContext(), new ResponseCallback()
        {
            @Override
            public void onSuccess(String response)
            {
                if (activity != null)
                {
                    BankListBean bankListBean = GsonUtils.fromJson(response,BankListBean.class);
                    int code = bankListBean.getCode();
                    // Any code other than 1 is treated as a failure and its message goes straight
                    // to the user.
                    if (code != 1)
                    {Toast.makeText(activity, bankListBean.getMsg(), Toast.LENGTH_SHORT).show();}
                    else
                    {
                        // The click handlers look up the clicked card in the adapter, whose list
                        // also drops a deleted card.
                        cards = bankListBean.getData();
                        cardAdapter.setData(cards);
                    }
                }
            }

            @Override
            public void onError(VolleyError error)
            {
                if (activity != null)
                {UiHelper.showInputDialog(activity, "当前网路环境较差,请稍后重试！");}
            }
        });
    }

    // Selecting a card returns it to the caller when opened for picking a card
    private void setupListView()
    {
        ListView listView=activity.getCardList();
        cardAdapter=new BankCardAdapter(activity);listView.setAdapter(cardAdapter);
        // Both source codes install the same handler; any other value leaves row taps without
        // effect, so the list is view-only.
        switch (fromSource)
        {
            case 29:
            {
                listView.setOnItemClickListener((parent, view, position, id)->
                {
                    Intent intent=new Intent();
                    BankListBean.DataBean card=(BankListBean.DataBean)cardAdapter.getItem(position);
                    String bankLogo=card.getLogo();
                    String bankName=card.getName();
                    // The chosen card's number, logo and bank name go back under "bankCard",
                    // "logo" and "name".
                    intent.putExtra("bankCard",card.getBank_card());
                    intent.putExtra("logo",bankLogo);
                    intent.putExtra("name",bankName);
                    // The caller receives these extras with result code 1; the screen then closes.
                    activity.setResult(1,intent);
                    activity.finish();
                });
                break;
            }
            case 30:
            {
                listView.setOnItemClickListener((parent, view, position, id)->
                {
                    Intent intent=new Intent();
                    BankListBean.DataBean card=(BankListBean.DataBean)cardAdapter.getItem(position);
                    String bankLogo=card.getLogo();
                    String bankName=card.getName();
                    intent.putExtra("bankCard",card.getBank_card());
                    intent.putExtra("logo",bankLogo);
                    intent.putExtra("name",bankName);
                    activity.setResult(1,intent);
                    activity.finish();
                });
                break;
            }
        }
    }
}
