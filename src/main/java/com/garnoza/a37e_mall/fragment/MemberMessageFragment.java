/*
 * Shows a list whose root view is the ListView itself. It is created once with a
 * MemberMessageAdapter over a new empty list and returned unchanged on later view creations.
 */
package com.garnoza.a37e_mall.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.adapter.MemberMessageAdapter;

import java.util.ArrayList;

/**
 * 系统消息Fragment
 *
 */
public class MemberMessageFragment extends Fragment {
    private ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (listView == null) {
            listView = (ListView) inflater.inflate(R.layout.fragment_system_message, container, false);
            // The adapter starts with no items, and nothing in this class adds any.
            MemberMessageAdapter adapter = new MemberMessageAdapter(inflater, new ArrayList<>());
            listView.setAdapter(adapter);
        }
        return listView;
    }
}
