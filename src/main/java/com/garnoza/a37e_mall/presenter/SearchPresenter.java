package com.garnoza.a37e_mall.presenter;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.garnoza.a37e_mall.activity.CategoryDetailsActivity;
import com.garnoza.a37e_mall.activity.SearchActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Typed search of the search screen: the search key of the keyboard opens the goods list of the
 * keyword, as a tapped hot-keyword tag does. An empty keyword goes on as it is; the goods list
 * handles it.
 */
public class SearchPresenter {

    public void bindViews(SearchActivity activity, EditText searchInput, TagFlowLayout tagLayout, ListView listView) {
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                return false;
            }
            Intent intent = new Intent(activity, CategoryDetailsActivity.class);
            intent.putExtra("keyword", searchInput.getText().toString().trim());
            activity.startActivity(intent);
            return true;
        });
    }
}
