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
 * any other value, all run the generic action handler with type, value, title and showcase.
 */
public final class ShowcaseClickListener implements View.OnClickListener {
    public final int mode;
    public final ShowcaseHelper helper;

    public final Showcase item;

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            // Mode 0 handles only the action type, without the value or title.
            case 0:
                ShowcaseHelper showcaseHelper = this.helper;
                Showcase showcase = this.item;
                showcaseHelper.handleActionType(showcase.getActionType());
                return;
            case 1:
                ShowcaseHelper showcaseHelper2 = this.helper;
                Showcase showcase2 = this.item;
                showcaseHelper2.handleAction(showcase2.getActionType(), showcase2.getActionValue(), showcase2.getActionTitle(), showcase2);
                return;
            case 2:
                ShowcaseHelper showcaseHelper3 = this.helper;
                Showcase showcase3 = this.item;
                // Mode 2 opens the first entry. A null or empty entry list does nothing.
                if (showcase3.getEntries() != null && showcase3.getEntries().size() > 0) {
                    showcaseHelper3.handleEntry((ShowcaseEntry) showcase3.getEntries().get(0), showcase3);
                    return;
                }
                return;
            case 3:
                ShowcaseHelper showcaseHelper4 = this.helper;
                Showcase showcase4 = this.item;
                // Mode 3 lists the showcase's products, tagged with the "SHOWCASE" source.
                Utils.openProducts(showcaseHelper4.activity, showcase4.getId(), null, null, null, null, "SHOWCASE");
                return;
            case 4:
                ShowcaseHelper showcaseHelper5 = this.helper;
                Showcase showcase5 = this.item;
                FragmentActivity fragmentActivity = showcaseHelper5.activity;
                // Mode 4 starts the portrait scanner. The showcase id is stored in a static field
                // before launching, so it is already in place when the scan result arrives.
                CommonShowcaseFragment.pendingShowcaseId = showcase5.getId();
                Intent intent = new Intent(fragmentActivity, CaptureActivityPortrait.class);
                CommonShowcaseFragment.scanLauncher.launch(intent);
                return;
            case 5:
                ShowcaseHelper showcaseHelper6 = this.helper;
                Showcase showcase6 = this.item;
                showcaseHelper6.handleAction(showcase6.getActionType(), showcase6.getActionValue(), showcase6.getActionTitle(), showcase6);
                return;
            case 6:
                ShowcaseHelper showcaseHelper7 = this.helper;
                Showcase showcase7 = this.item;
                showcaseHelper7.handleAction(showcase7.getActionType(), showcase7.getActionValue(), showcase7.getActionTitle(), showcase7);
                return;
            case 7:
                ShowcaseHelper showcaseHelper8 = this.helper;
                Showcase showcase8 = this.item;
                showcaseHelper8.handleAction(showcase8.getActionType(), showcase8.getActionValue(), showcase8.getActionTitle(), showcase8);
                return;
            case 8:
                ShowcaseHelper showcaseHelper9 = this.helper;
                Showcase showcase9 = this.item;
                showcaseHelper9.handleAction(showcase9.getActionType(), showcase9.getActionValue(), showcase9.getActionTitle(), showcase9);
                return;
            case 9:
                ShowcaseHelper showcaseHelper10 = this.helper;
                Showcase showcase10 = this.item;
                showcaseHelper10.handleAction(showcase10.getActionType(), showcase10.getActionValue(), showcase10.getActionTitle(), showcase10);
                return;
            default:
                ShowcaseHelper showcaseHelper11 = this.helper;
                Showcase showcase11 = this.item;
                showcaseHelper11.handleAction(showcase11.getActionType(), showcase11.getActionValue(), showcase11.getActionTitle(), showcase11);
                return;
        }
    }

    /**
     * Every mode stores the same helper and showcase. The mode changes behaviour only in onClick.
     */
    public ShowcaseClickListener(ShowcaseHelper showcaseHelper, Showcase showcase, int mode) {
        this.mode = mode;
        switch (mode) {
            default:
                this.helper = showcaseHelper;
                this.item = showcase;
                return;
        }
    }
}
