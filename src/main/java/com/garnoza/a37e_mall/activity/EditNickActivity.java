/*
 * Edits the user's nickname. onCreate sets the layout, creates a NicknamePresenter, looks up the
 * views, pre-fills the field from the "nick" intent extra and registers this activity as the click
 * listener. Clear empties the field locally, save hands the activity and field to the presenter,
 * and back closes the screen. The init steps must keep this order, because initData and
 * initListeners use the views found in initViews and the presenter made first.
 */
package com.garnoza.a37e_mall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.base.UnderlyingBaseActivity;
import com.garnoza.a37e_mall.presenter.NicknamePresenter;

/**
 *@desc: 修改昵称
 */
public class EditNickActivity extends UnderlyingBaseActivity implements View.OnClickListener{

    private NicknamePresenter presenter;

    private TextView titleView;
    private EditText nickEdit;
    private ImageView clearView;
    private TextView saveView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_nick);

        initPresenter();
        initViews();
        initData();
        initListeners();
    }

    private void initPresenter(){
        presenter = new NicknamePresenter();
    }

    private void initViews(){
        titleView = findViewById(R.id.tv_title);
        nickEdit = findViewById(R.id.et_nick);
        clearView = findViewById(R.id.iv_clear);
        saveView = findViewById(R.id.tv_save);
    }

    private void initData(){
        titleView.setText("修改昵称");
        presenter.bindClearButton(nickEdit, clearView);

        // When there is no "nick" extra, the field keeps its empty text instead of being set to
        // null.
        String nick = getIntent().getStringExtra("nick");
        if (nick != null) {
            nickEdit.setText(nick);
        }
    }

    private void initListeners(){
        clearView.setOnClickListener(this);
        saveView.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_clear:
                nickEdit.setText("");
                break;
            case R.id.tv_save:
                // The presenter receives the EditText itself rather than its current text, so it
                // reads the value at save time.
                presenter.saveNickname(this, nickEdit);
                break;
            case R.id.iv_back:
                finish();
        }
    }
}
