package com.garnoza.a37e_mall.fragment;

import android.support.v4.app.Fragment;

/**
 * A page of ManagerVPAdapter. Nothing in the app shows that adapter, so the page has no content of
 * its own.
 */
public class ManagerVPFragment extends Fragment {
}
