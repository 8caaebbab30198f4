// Stand-in for ExoPlayer: renders nothing; keeps the media item, the playback position, the play state and the track selection.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.common.collect.ImmutableSet;

public class SimpleExoPlayer implements Player {
    public MediaItem mediaItem;
    private long position;
    public boolean playWhenReady;
    public boolean released;
    private TrackSelectionParameters parameters = new TrackSelectionParameters(ImmutableSet.of());

    @Override
    public TrackSelectionParameters getTrackSelectionParameters() {
        return parameters;
    }

    @Override
    public void setTrackSelectionParameters(TrackSelectionParameters parameters) {
        this.parameters = parameters;
    }

    @Override
    public long getCurrentPosition() {
        // Does not advance during playback, unlike ExoPlayer.
        return position;
    }

    public void setMediaItem(MediaItem mediaItem) {
        // Keeps the position; ExoPlayer resets it to the start.
        this.mediaItem = mediaItem;
    }

    /** Seeks to a position in milliseconds. */
    public void seekTo(long position) {
        this.position = position;
    }

    /** Plays or pauses. */
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public void release() {
        released = true;
    }
}
