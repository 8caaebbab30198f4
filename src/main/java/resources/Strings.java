/*
 * Re-exports string resource ids under their R.string names so code can reach them through this
 * class. The values are ids, not texts, so a caller still resolves them with getString on a
 * Context before showing them.
 */
package resources;

import app.shop.R;

/** Text resources. */
public final class Strings {
    public static final int alert_title_warning = R.string.alert_title_warning;
    public static final int ann_error_has_occured = R.string.ann_error_has_occured;
    public static final int application_alert_button_title_force_update = R.string.application_alert_button_title_force_update;
    public static final int application_alert_message_current_version = R.string.application_alert_message_current_version;
    public static final int button_title_ok = R.string.button_title_ok;
    public static final int login_alert_message_error = R.string.login_alert_message_error;
    public static final int multi_currency_text_change = R.string.multi_currency_text_change;
}
