// Stand-in for ExoPlayer: renders nothing; keeps the media item, the playback position, the play state and the track selection.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.common.collect.t_2;

public class w_2 implements Player {
    public MediaItem mediaItem;
    private long position;
    public boolean playWhenReady;
    public boolean released;
    private TrackSelectionParameters parameters = new TrackSelectionParameters(new t_2.a_2<Integer>().d());

    @Override
    public TrackSelectionParameters L() {
        return parameters;
    }

    @Override
    public void y(TrackSelectionParameters parameters) {
        this.parameters = parameters;
    }

    @Override
    public long S() {
        return position;
    }

    /** Sets the media to play. */
    public void setMediaItem(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    /** Seeks to a position in milliseconds. */
    public void Y(long position) {
        this.position = position;
    }

    /** Plays or pauses. */
    public void u(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    /** Releases the player. */
    public void g0() {
        released = true;
    }
}
