package com.garnoza.a37e_mall.base;

import android.support.v7.app.AppCompatActivity;

/**
 * 所有activity的基础类
 */
public class UnderlyingBaseActivity extends AppCompatActivity {
}
