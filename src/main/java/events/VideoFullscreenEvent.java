/*
 * An immutable event pairing the Media to play with the playback position to resume from.
 */
package events;

import models.Media;

/** Opens the video fullscreen at the position. */
public class VideoFullscreenEvent {
    public final Media media;
    public final long position;

    public VideoFullscreenEvent(Media media, long position) {
        this.media = media;
        this.position = position;
    }
}
