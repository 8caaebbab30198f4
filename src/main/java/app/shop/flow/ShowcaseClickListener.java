/*
 * Click listener for showcase views that picks its action by mode. The choices are the action type
 * alone, the full action, the first entry, the showcase's product list, or a scan screen.
 */
package app.shop.flow;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.belrito.base.activity.CaptureActivityPortrait;
import com.belrito.base.fragment.CommonShowcaseFragment;
import com.belrito.base.util.ShowcaseHelper;
import com.belrito.base.util.Utils;

import app.shop.model.Showcase;
import app.shop.model.ShowcaseEntry;

/**
 * One click listener for showcase views, with behaviour chosen by mode. Modes 1 and 5 to 9, and
 * any other value, all run the generic action handler with type, value, title and item.
 */
public final class ShowcaseClickListener implements View.OnClickListener {
    /**
     * Only 0 to 4 have distinct branches; every other value falls into the full-action call.
     */
    public final int mode;
    public final ShowcaseHelper helper;

    public final Showcase item;

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // Mode 0 passes only the action type, not value, title or showcase.
                helper.handleActionType(item.getActionType());
                return;
            case 1:
                helper.handleAction(item.getActionType(), item.getActionValue(), item.getActionTitle(), item);
                return;
            case 2:
                // Mode 2 uses only the first entry; a null or empty entry list makes the click do
                // nothing.
                if (item.getEntries() != null && item.getEntries().size() > 0) {
                    helper.handleEntry((ShowcaseEntry) item.getEntries().get(0), item);
                    return;
                }
                return;
            case 3:
                // Mode 3 opens the product listing for this showcase's id, with "SHOWCASE" as the
                // source tag.
                Utils.openProducts(helper.activity, item.getId(), null, null, null, null, "SHOWCASE");
                return;
            case 4:
                FragmentActivity fragmentActivity = helper.activity;
                // Mode 4 stores the showcase id in a static field before the scan screen starts,
                // so it is set when that screen opens. The static launcher must be registered
                // before this click runs.
                CommonShowcaseFragment.pendingShowcaseId = item.getId();
                Intent intent = new Intent(fragmentActivity, CaptureActivityPortrait.class);
                CommonShowcaseFragment.scanLauncher.launch(intent);
                return;
            case 5:
                helper.handleAction(item.getActionType(), item.getActionValue(), item.getActionTitle(), item);
                return;
            case 6:
                helper.handleAction(item.getActionType(), item.getActionValue(), item.getActionTitle(), item);
                return;
            case 7:
                helper.handleAction(item.getActionType(), item.getActionValue(), item.getActionTitle(), item);
                return;
            case 8:
                helper.handleAction(item.getActionType(), item.getActionValue(), item.getActionTitle(), item);
                return;
            case 9:
                helper.handleAction(item.getActionType(), item.getActionValue(), item.getActionTitle(), item);
                return;
            default:
                helper.handleAction(item.getActionType(), item.getActionValue(), item.getActionTitle(), item);
                return;
        }
    }

    public ShowcaseClickListener(ShowcaseHelper showcaseHelper, Showcase showcase, int mode) {
        this.mode = mode;
        // Every mode takes the same path, so helper and item are always set from the arguments.
        switch (mode) {
            default:
                this.helper = showcaseHelper;
                this.item = showcase;
                return;
        }
    }
}
