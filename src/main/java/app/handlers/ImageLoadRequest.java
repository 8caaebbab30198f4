package app.handlers;

/** A profile image download request (TaskRunnable kind 0). */
public class ImageLoadRequest {
    /** Receives the ImageLoadResponse of a request. */
    public interface Callback {
    }
}
