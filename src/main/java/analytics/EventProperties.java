package analytics;

/** The properties of the welcome push event: the event carries none. */
public class EventProperties {
}
