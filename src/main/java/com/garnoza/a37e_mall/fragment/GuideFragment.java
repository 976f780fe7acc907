/*
 * Shows one guide page. The image, and whether this is the last page, come from the fragment
 * arguments. On the last page a button opens MainActivity and closes the guide's activity.
 */
package com.garnoza.a37e_mall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.activity.MainActivity;

/**
 * 引导页Fragment
 *
 */
public class GuideFragment extends Fragment implements View.OnClickListener {
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built once and reused; getArguments must be non-null and hold an int under "res" naming
        // the image resource.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_guide, container, false);
            ImageView ivButton = rootView.findViewById(R.id.iv_button);
            ivButton.setOnClickListener(this);
            ImageView ivGuide = rootView.findViewById(R.id.iv);
            Bundle bundle = getArguments();
            ivGuide.setImageResource(bundle.getInt("res"));
            if (bundle.getBoolean("end")) {//如果到最后一页,显示按钮
                ivButton.setVisibility(View.VISIBLE);
            }
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Finishing the host after starting MainActivity keeps the guide out of the back stack.
        startActivity(new Intent(getActivity(), MainActivity.class));
        getActivity().finish();
    }
}
