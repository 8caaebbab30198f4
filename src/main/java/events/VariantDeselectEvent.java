package events;

/** The variant choice was cleared. */
public class VariantDeselectEvent {
}
