package com.evralin.fakelocation.main;

import android.os.Bundle;

import com.evralin.fakelocation.R;

/**
 * Opened by a long press on the schedule button.
 */
public class ProActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro);
    }
}
