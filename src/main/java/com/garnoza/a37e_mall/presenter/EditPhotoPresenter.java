/*
 * Stores the EditPhotoActivity given to its constructor in a private field and declares nothing
 * else.
 */
package com.garnoza.a37e_mall.presenter;

import com.garnoza.a37e_mall.activity.EditPhotoActivity;

public class EditPhotoPresenter {

    private EditPhotoActivity activity;

    public EditPhotoPresenter(EditPhotoActivity activity) {
        this.activity = activity;
    }
}
