/*
 * Two stateless helpers for the nickname screen. One shows or hides a clear icon as the text
 * changes. The other validates the entered nickname, stores it in the user session and returns it
 * to the calling activity. Nothing is kept between calls, so the views and the activity are passed
 * in each time.
 */
package com.garnoza.a37e_mall.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.garnoza.a37e_mall.api.UserSession;

public class NicknamePresenter {

    /**
     * 用于显示EditText的clearIcon,根据EditText的输入,动态实现隐藏与显示
     *
     * @param editText       昵称
     * @param iv_clear_nick 清除昵称图标
     */
    public void bindClearButton(EditText editText, final ImageView iv_clear_nick) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The icon is hidden only for empty text, so a single space still shows it.
                if ("".equals(s.toString())) {
                    iv_clear_nick.setVisibility(View.GONE);
                } else {
                    iv_clear_nick.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 保存个人昵称
     */
    public void saveNickname(Activity activity, EditText et_nickname) {
        String nick = et_nickname.getText().toString();
        // Rejects empty text and text starting with a space, such as " Tom". A trailing space, as
        // in "Tom ", passes.
        if (nick.equals("") || nick.charAt(0) == ' ') {
            Toast.makeText(activity, "昵称不能为空，并且首位不能为空格", Toast.LENGTH_SHORT).show();
        } else {
            UserSession.getInstance(activity.getApplicationContext()).updateNickname(
                    activity.getApplicationContext(), nick);
            Intent intent = new Intent();
            intent.putExtra("nick", nick);
            // Result code 17, with the nickname under the "nick" extra. The caller has to check
            // for that code to read it.
            activity.setResult(17, intent);
            activity.finish();
        }
    }
}
