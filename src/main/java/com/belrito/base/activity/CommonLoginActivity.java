/*
 * Reads the launch extras into public fields, then wires the buttons. A login tap shows progress,
 * disables the button and calls CustomerSession.signIn. The answer is moved to the UI thread and
 * handed to DispatchRunnable along with this activity and its public fields. showLoginError
 * re-enables the login button and shows the error dialog.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import app.dispatch.DispatchRunnable;
import app.handlers.ViewClickHandler;
import app.shop.R;
import app.shop.callback.CustomerSession;
import app.shop.flow.ActivityInitializer;

/**
 * The login screen. "from" gives the source, "returnTarget" the screen (class name) to open after.
 * The login button signs in through CustomerSession and the answer runs DispatchRunnable type 8
 * (null results for a failure); the sign-up button is ViewClickHandler kind 6.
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
        EditText emailInput = findViewById(R.id.emailInput);
        EditText passwordInput = findViewById(R.id.passwordInput);
        loginButton.setOnClickListener(v -> {
            progressBar.setVisibility(View.VISIBLE);
            // Disabled so a second sign-in cannot start while one is pending. Within this class,
            // only showLoginError enables it again.
            loginButton.setEnabled(false);
            // Only the email is trimmed; the password is sent exactly as typed.
            CustomerSession.signIn(emailInput.getText().toString().trim(), passwordInput.getText().toString(),
                    (success, results) -> runOnUiThread(new DispatchRunnable(this, success ? results : null)));
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The sign-up button was disabled when the sign-up screen (request 600) opened.
        signUpButton.setEnabled(true);
    }

    public void showLoginError() {
        loginButton.setEnabled(true);
        // The OK label is upper-cased using the default locale.
        new ActivityInitializer(this).showMessage(getString(R.string.login_alert_message_error), getString(R.string.button_title_ok).toUpperCase(), null, false);
    }
}
