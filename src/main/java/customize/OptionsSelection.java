/*
 * Clicking the confirm button returns the held options to the screen that opened
 * CustomizeProductDetailActivity, then closes it.
 */
package customize;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.CustomizeProductDetailActivity;
import com.google.gson.Gson;

import java.util.ArrayList;

/** Confirms the shown options: they go back to the opener as JSON in the "options" extra. */
public class OptionsSelection implements View.OnClickListener {
    public final CustomizeProductDetailActivity.OptionsCallback callback;
    public final ArrayList options;

    public OptionsSelection(CustomizeProductDetailActivity.OptionsCallback callback, ArrayList options) {
        this.callback = callback;
        this.options = options;
    }

    @Override
    public void onClick(View view) {
        // Gson serialises the whole list, and the result comes back as RESULT_OK with the JSON
        // string in the "options" extra.
        callback.activity.setResult(android.app.Activity.RESULT_OK, new Intent().putExtra("options", new Gson().toJson(options)));
        // Finishing after setResult delivers the result to the opener.
        callback.activity.finish();
    }
}
