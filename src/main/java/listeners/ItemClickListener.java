/*
 * An adapter click listener that forwards only the row position to the main screen's
 * onMenuItemClick and drops the clicked view and row id.
 */
package listeners;

import android.view.View;
import android.widget.AdapterView;

import com.belrito.theme8.activity.Theme8MainActivity;

/** Hands a tapped side-menu row to the main screen. */
public class ItemClickListener implements AdapterView.OnItemClickListener {
    public final Theme8MainActivity activity;

    public ItemClickListener(Theme8MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.onMenuItemClick(position);
    }
}
