/*
 * Gives pages typed access to their hosting activity.
 */
package com.belrito.base.fragment;

import androidx.fragment.app.Fragment;

import com.belrito.base.activity.BelritoBaseActivity;

/** Base of the app's pages. */
public class BaseFragment extends Fragment {

    /** The activity that shows this page. */
    public BelritoBaseActivity getHostActivity() {
        // Throws when the page is not attached; the cast fails if the host is not a
        // BelritoBaseActivity.
        return (BelritoBaseActivity) requireActivity();
    }
}
