/*
 * Ties each activity to the EventBus for its visible life. It registers in onStart only when its
 * class has a public @Subscribe method and unregisters in onStop, so no bus event reaches a
 * stopped screen.
 */
package com.belrito.base.activity;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/** Base of the app's activities: an activity with @Subscribe handlers is on the event bus while it runs. */
public class BelritoBaseActivity extends FragmentActivity {

    @Override
    protected void onStart() {
        super.onStart();
        if (hasSubscribers()) {
            // EventBus throws when registering a class without subscriber methods, hence the
            // check.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    public Context getActivityContext() {
        return this;
    }

    private boolean hasSubscribers() {
        // getMethods sees public methods only, inherited ones included, which matches what
        // EventBus can register.
        for (Method method : getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }
}
