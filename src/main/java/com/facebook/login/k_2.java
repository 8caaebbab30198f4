package com.facebook.login;

import android.view.View;

import com.belrito.base.activity.CommonLoginActivity;

import app.shop.callback.ResultCallback;
import app.shop.graphql.GraphResponse;

/** The login screen's answer to the stored-token customer login: a found customer ends the login, else the login error shows. */
public final class k_2 implements ResultCallback {
    public final CommonLoginActivity activity;

    public k_2(CommonLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        activity.progressBar.setVisibility(View.GONE);
        if (!success || ((GraphResponse) results[0]).e("customer") == null) {
            activity.showLoginError();
        } else {
            activity.finish();
        }
    }
}
