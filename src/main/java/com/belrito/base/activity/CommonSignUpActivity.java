package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;

import app.handlers.ViewClickHandler;
import app.shop.R;

/**
 * The sign-up screen, opened from login for request 600. Back is ViewClickHandler kind 15; a failed
 * sign-up is DispatchRunnable type 11.
 */
public class CommonSignUpActivity extends BelritoBaseActivity {
    public static int signUpRequestCode = 600;
    public View progressBar;
    public View signUpButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_sign_up);
        progressBar = findViewById(R.id.progressBar);
        signUpButton = findViewById(R.id.signUpButton);
        findViewById(R.id.backButton).setOnClickListener(new ViewClickHandler(this));
    }
}
