/*
 * Stand-in for com.zhy.view.flowlayout.TagFlowLayout (hongyang FlowLayout, not served here): a
 * FlowLayout of tags from a TagAdapter; a tap reports the tag and, with a selection limit, toggles
 * its selection and reports the selected positions.
 */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedHashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {

    private TagAdapter mTagAdapter;
    private int mSelectedMax = -1;
    private final Set<Integer> mSelectedView = new LinkedHashSet<>();
    private OnSelectListener mOnSelectListener;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mTagAdapter.setOnDataChangedListener(this::changeAdapter);
        mSelectedView.clear();
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        Set<Integer> preChecked = mTagAdapter.getPreCheckedList();
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            View tagView = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            final int position = i;
            tagView.setClickable(true);
            tagView.setOnClickListener(v -> onTagClick(v, position));
            // The library wraps each tag in a checkable container and shows selection as that
            // container's checked state; this stub adds the tag view itself and marks selection
            // with setSelected.
            addView(tagView);
            if (preChecked.contains(i)) {
                mSelectedView.add(i);
            }
            tagView.setSelected(mSelectedView.contains(i));
        }
    }

    private void onTagClick(View tagView, int position) {
        if (mSelectedMax != 0) {
            if (mSelectedView.contains(position)) {
                mSelectedView.remove(position);
                tagView.setSelected(false);
            } else if (mSelectedMax == 1 && mSelectedView.size() == 1) {
                int pre = mSelectedView.iterator().next();
                getChildAt(pre).setSelected(false);
                mSelectedView.clear();
                mSelectedView.add(position);
                tagView.setSelected(true);
            } else if (mSelectedMax < 0 || mSelectedView.size() < mSelectedMax) {
                mSelectedView.add(position);
                tagView.setSelected(true);
            } else {
                // The library still calls OnTagClickListener for a tap past the selection limit;
                // this return skips that listener too.
                return;
            }
            if (mOnSelectListener != null) {
                mOnSelectListener.onSelected(new LinkedHashSet<>(mSelectedView));
            }
        }
        if (mOnTagClickListener != null) {
            mOnTagClickListener.onTagClick(tagView, position, this);
        }
    }

    public void setMaxSelectCount(int count) {
        mSelectedMax = count;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
