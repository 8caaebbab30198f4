package actions;

/** Adds one unit of the shown product to the cart. */
public class QuickAddEvent {
}
