/*
 * Creates an account from the email and password fields. The button shows the progress bar,
 * disables itself and passes a customerCreate query to CustomerSession.save. On success the screen
 * returns RESULT_OK to its caller and closes; on failure the results go to DispatchRunnable on the
 * UI thread.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import app.dispatch.DispatchRunnable;
import app.handlers.ViewClickHandler;
import app.shop.R;
import app.shop.callback.CustomerSession;

/**
 * The sign-up screen, opened from login for request 600. Back is ViewClickHandler kind 15; a failed
 * sign-up is DispatchRunnable type 11, a created account returns RESULT_OK.
 */
public class CommonSignUpActivity extends BelritoBaseActivity {
    /**
     * The request code callers start this screen with; it is static but not final.
     */
    public static int signUpRequestCode = 600;
    /**
     * Kept in fields rather than locals, so code given this activity can reach them; the failure
     * path here does not reset them.
     */
    public View progressBar;
    public View signUpButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_sign_up);
        progressBar = findViewById(R.id.progressBar);
        signUpButton = findViewById(R.id.signUpButton);
        findViewById(R.id.backButton).setOnClickListener(new ViewClickHandler(this));
        EditText emailInput = findViewById(R.id.emailInput);
        EditText passwordInput = findViewById(R.id.passwordInput);
        signUpButton.setOnClickListener(v -> {
            progressBar.setVisibility(View.VISIBLE);
            // Disabled while the request runs, so repeated taps send no second sign-up.
            signUpButton.setEnabled(false);
            // Only the email is trimmed; the password is sent exactly as typed, spaces included.
            CustomerSession.save(query -> query.customerCreate(emailInput.getText().toString().trim(), passwordInput.getText().toString()),
                    (success, results) -> runOnUiThread(success ? () -> {
                        setResult(RESULT_OK);
                        finish();
                    } : new DispatchRunnable(this, results)));
        });
    }
}
