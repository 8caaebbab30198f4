package data;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import io.realm.RealmObject;

/** The store's theme: its id, background colour and the two footer social links. */
public class ThemeSettings extends RealmObject {
    private int themeId;
    private String backgroundColor;
    private SocialLink primarySocial;
    private SocialLink secondarySocial;

    public int getThemeId() {
        return themeId;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public SocialLink getPrimarySocial() {
        return primarySocial;
    }

    public SocialLink getSecondarySocial() {
        return secondarySocial;
    }

    /** Gives both social texts the colour (a hex string; none keeps theirs). */
    public void styleSocialViews(Activity activity, TextView primary, TextView secondary, String color) {
        if (!TextUtils.isEmpty(color)) {
            primary.setTextColor(Color.parseColor(color));
            secondary.setTextColor(Color.parseColor(color));
        }
    }

    /**
     * Shows the link's title on the view and opens its URL on a tap; title and url, when given,
     * replace the link's own, and color the text colour. Without a link the view is hidden.
     */
    public void bindSocialView(Activity activity, TextView view, SocialLink link, String title, String url, Integer color) {
        if (link == null) {
            view.setVisibility(View.GONE);
            return;
        }
        String target = url != null ? url : link.url;
        view.setText(title != null ? title : link.title);
        if (color != null) {
            view.setTextColor(color);
        }
        view.setOnClickListener(v -> activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(target))));
    }
}
