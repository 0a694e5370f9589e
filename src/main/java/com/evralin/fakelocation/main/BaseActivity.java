package com.evralin.fakelocation.main;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens that MyApp keeps track of.
 */
public class BaseActivity extends AppCompatActivity {
    protected Fragment currentFragment;
}
