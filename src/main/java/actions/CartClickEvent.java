package actions;

/** Asks the main screen to open the cart, as its cart button does. */
public class CartClickEvent {
}
