/*
 * A Consumer run with an application id at the end of a login. It passes the id to
 * LoginCompletedAction, hides the progress bar, sets RESULT_OK and closes the screen.
 */
package login;

import android.app.Activity;

import com.belrito.base.activity.CommonLoginActivity;

import java.util.function.Consumer;

import actions.LoginCompletedAction;

/** The usual end of a login: the session is logged in and the login screen returns RESULT_OK. */
public final class LoginCompletion implements Consumer<String> {
    public final CommonLoginActivity activity;

    public LoginCompletion(CommonLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(String applicationId) {
        LoginCompletedAction.INSTANCE.accept(applicationId);
        activity.progressBar.setVisibility(android.view.View.GONE);
        // setResult must come before finish, or the screen that started the login would not
        // receive RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
