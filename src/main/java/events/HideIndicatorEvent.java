package events;

/** The video page hides the page indicator. */
public class HideIndicatorEvent {
}
