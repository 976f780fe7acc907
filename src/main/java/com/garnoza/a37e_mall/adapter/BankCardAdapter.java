/*
 * Lists the user's bank cards in swipe-to-reveal rows with a delete action. generateView builds a
 * row and its delete listener, and fillValues binds a position to that row, storing the position
 * in the trash view's tag so the listener deletes the card the row currently shows. Deleting
 * removes the card from the list at once, then sends the removal request with a loading dialog and
 * shows the server's message in a toast on success.
 */
package com.garnoza.a37e_mall.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.zalterel.utils.GsonUtils;
import com.zalterel.utils.ImageLoaderUtils;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.api.BankApi;
import com.garnoza.a37e_mall.bean.BankListBean;
import com.garnoza.a37e_mall.bean.SimpleBean;
import com.garnoza.a37e_mall.net.NetworkCallback;
import com.garnoza.a37e_mall.util.UiHelper;
import com.garnoza.a37e_mall.widget.dialog.LoadingDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的银行卡adapter
 */
public class BankCardAdapter extends BaseSwipeAdapter {

    private List<BankListBean.DataBean> bankCards = new ArrayList<>();
    private Activity activity;
    private Context context;

    public BankCardAdapter(Activity activity) {
        this.activity = activity;
        // The application context is used for inflation, image loading and toasts; the activity is
        // kept for the loading dialog and the network callback.
        context = activity.getApplicationContext();
    }

    public void setData(List<BankListBean.DataBean> bankCards) {
        this.bankCards.clear();
        this.bankCards.addAll(bankCards);
        notifyDataSetChanged();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    @Override
    public View generateView(final int position, ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(
                R.layout.layout_minecart_swipe_item, null);
        // getSwipeLayoutResourceId returns the same id for every position, so any row finds its
        // SwipeLayout by R.id.swipe.
        SwipeLayout swipeLayout = v.findViewById(getSwipeLayoutResourceId(position));
        View trashView = swipeLayout.findViewById(R.id.trash);

        trashView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reads the tag written by fillValues rather than the captured position, because a
                // generated view may be rebound to another position.
                int currentPosition = (Integer) v.getTag();
                BankListBean.DataBean bankCardBean = bankCards.get(currentPosition);
                int cardId = bankCardBean.getCard_id();
                int bankId = bankCardBean.getBank_id();
                //删除位置的item
                bankCards.remove(currentPosition);
                notifyDataSetChanged();
                LoadingDialog loadingDialog = UiHelper.showLoadingDialog(activity);
                BankApi.getInstance().removeBank(context, String.valueOf(cardId), String.valueOf(bankId),
                        new NetworkCallback(activity, loadingDialog) {
                            @Override
                            public void onSuccess(String json) {
                                SimpleBean bean = GsonUtils.fromJson(json, SimpleBean.class);
                                //显示服务器信息
                                Toast.makeText(context, bean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });
        return v;
    }

    @Override
    public void fillValues(int i, View v) {
        v.findViewById(R.id.trash).setTag(i);
        CircleImageView logoView = v.findViewById(R.id.iv_logo);
        BankListBean.DataBean bean = bankCards.get(i);
        ImageLoaderUtils.displayWhenWifi(bean.getLogo(), logoView, R.drawable.logo_bg);

        TextView nameView = v.findViewById(R.id.tv_title);
        nameView.setText(bean.getName());
        // Masks the card number: characters from the fifth up to the fifth from last become '*',
        // and two spaces follow every fourth character. For "1234567890123456" this gives "1234
        // ****  ****  3456  ", with a trailing gap; numbers of eight characters or fewer are shown
        // unmasked.
        String cardNum = bean.getBank_card();
        char[] array = cardNum.toCharArray();
        StringBuffer sb = new StringBuffer();
        for (int j = 0; j <= array.length - 1; j++) {
            if (j > 3 && j < array.length - 4) {
                array[j] = '*';
            }
            sb.append(array[j]);
            //目的：四个号码一组
            if ((j + 1) % 4 == 0 && j != 0) {
                sb.append("  ");
            }
        }
        TextView cardView = v.findViewById(R.id.tv_num);
        cardView.setText(sb.toString());
    }

    @Override
    public int getCount() {
        return bankCards.size();
    }

    @Override
    public Object getItem(int position) {
        return bankCards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
