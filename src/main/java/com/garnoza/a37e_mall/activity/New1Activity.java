/*
 * Shows the activity_new1 layout and nothing else; it binds no views and handles no events.
 */
package com.garnoza.a37e_mall.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.garnoza.a37e_mall.R;

public class New1Activity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new1);
    }
}
