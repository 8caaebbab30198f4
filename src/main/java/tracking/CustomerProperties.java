package tracking;

/** The customer properties of a tracked event; the app knows none of the customer's. */
public class CustomerProperties {
}
