// Stand-in for ExoPlayer's Player: the members the app calls (track selection, position).
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;

public interface Player {
    TrackSelectionParameters getTrackSelectionParameters();

    void setTrackSelectionParameters(TrackSelectionParameters parameters);

    /** The playback position in milliseconds. */
    long getCurrentPosition();
}
