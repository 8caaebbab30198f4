// Stand-in for ExoPlayer's Player: the members the app calls (track selection L/y, position S).
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;

public interface Player {
    /** The track selection parameters. */
    TrackSelectionParameters L();

    /** Sets the track selection parameters. */
    void y(TrackSelectionParameters parameters);

    /** The playback position in milliseconds. */
    long S();
}
