package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.handlers.ViewClickHandler;
import app.shop.R;
import app.shop.flow.ActivityInitializer;

/**
 * The login screen. "from" gives the source, "returnTarget" the screen (class name) to open after.
 * The sign-up button is ViewClickHandler kind 6; a finished login is DispatchRunnable type 8.
 */
public class CommonLoginActivity extends BelritoBaseActivity {
    public String source;
    public String productId;
    public String returnTarget;
    public View progressBar;
    public View loginButton;
    public View signUpButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_login);
        source = getIntent().getStringExtra("from");
        productId = getIntent().getStringExtra("productId");
        returnTarget = getIntent().getStringExtra("returnTarget");
        progressBar = findViewById(R.id.progressBar);
        loginButton = findViewById(R.id.loginButton);
        signUpButton = findViewById(R.id.signUpButton);
        signUpButton.setOnClickListener(new ViewClickHandler(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The sign-up button was disabled when the sign-up screen (request 600) opened.
        signUpButton.setEnabled(true);
    }

    public void showLoginError() {
        new ActivityInitializer(this).showMessage(getString(R.string.login_alert_message_error), getString(R.string.button_title_ok).toUpperCase(), null, false);
    }
}
