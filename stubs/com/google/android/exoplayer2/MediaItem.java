// Stand-in for ExoPlayer's MediaItem: the address of the media to play.
package com.google.android.exoplayer2;

public class MediaItem {
    /**
     * Keeps just the URI text.
     */
    public final String uri;

    private MediaItem(String uri) {
        this.uri = uri;
    }

    public static MediaItem fromUri(String uri) {
        return new MediaItem(uri);
    }
}
