/*
 * Empty base over the support Fragment; it adds no behaviour of its own.
 */
package com.evralin.fakelocation.fragments;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}
