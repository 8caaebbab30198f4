/*
 * Callback with no arguments, run when an action happens.
 */
package app.shop.flow;

public interface ActionListener {
    void onAction();
}
