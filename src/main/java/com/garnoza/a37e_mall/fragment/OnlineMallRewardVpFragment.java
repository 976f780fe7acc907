/*
 * One page of a reward pager, where the integer "type" argument picks the image the page shows.
 * Types 2 and 3 also make the image open RewardBillActivity, with its own "type" extra set to 0 or
 * 1 respectively. The view is inflated and set up once, then returned again whenever the
 * fragment's view is recreated.
 */
package com.garnoza.a37e_mall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.activity.RewardBillActivity;

public class OnlineMallRewardVpFragment extends Fragment{
    ImageView imageView;
    TextView textView;

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_online_mall_reward_vp, container, false);
            initViews();

            // Only values 0 to 3 are handled. Any other value leaves the image as the layout
            // defines it and adds no click action.
            int type = getArguments().getInt("type");
            switch (type) {
                case 0:
                    imageView.setImageResource(R.drawable.emall_reward_total);
                    break;
                case 1:
                    imageView.setImageResource(R.drawable.emall_reward_jld);
                    break;
                case 2:
                    imageView.setImageResource(R.drawable.emall_reward_tb);

                    imageView.setOnClickListener(v -> {
                        Intent intent = new Intent(getActivity(), RewardBillActivity .class);
                        intent.putExtra("type", 0);
                        startActivity(intent);
                    });
                    break;
                case 3:
                    imageView.setImageResource(R.drawable.emall_reward_tb_value);

                    imageView.setOnClickListener(v -> {
                        Intent intent = new Intent(getActivity(), RewardBillActivity .class);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    });
                    break;
            }
        }
        return rootView;
    }

    /**
     * Looks the views up in rootView, so it must run after inflation.
     */
    private void initViews() {
        imageView = rootView.findViewById(R.id.iv);
        textView = rootView.findViewById(R.id.tv);
    }
}
