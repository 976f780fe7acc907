// Stand-in for lib_zxing's camera CaptureFragment (not served): there is no camera; it hands back the text a test or try sets.
package com.uuzuche.lib_zxing.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CaptureFragment extends Fragment {
    private static String testScanText;

    /** For tests and tries only: the text every capture fragment "sees" when it starts (null: nothing). */
    public static void setTestScanText(String text) {
        testScanText = text;
    }

    private CodeUtils.AnalyzeCallback analyzeCallback;

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback callback) {
        analyzeCallback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = getArguments() != null ? getArguments().getInt(CodeUtils.LAYOUT_ID) : 0;
        if (layoutId != 0) {
            return inflater.inflate(layoutId, container, false);
        }
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onStart() {
        super.onStart();
        String text = testScanText;
        if (text != null && analyzeCallback != null) {
            analyzeCallback.onAnalyzeSuccess(CodeUtils.qrImage(text), text);
        }
    }
}
