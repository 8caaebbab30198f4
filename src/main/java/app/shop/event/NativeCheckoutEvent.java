package app.shop.event;

/** Posted when a paid checkout is handed to the app's own screens instead of the web flow. */
public class NativeCheckoutEvent {
}
