// Stand-in for ExoPlayer's track selection parameters: only the disabled track types (E).
package com.google.android.exoplayer2.trackselection;

import com.google.common.collect.t_2;

public class TrackSelectionParameters {
    public final t_2<Integer> E;

    public TrackSelectionParameters(t_2<Integer> disabledTrackTypes) {
        this.E = disabledTrackTypes;
    }

    /** A builder starting from these parameters. */
    public Builder b() {
        return new Builder(E);
    }

    public static class Builder {
        private t_2<Integer> disabledTrackTypes;

        Builder(t_2<Integer> disabledTrackTypes) {
            this.disabledTrackTypes = disabledTrackTypes;
        }

        /** Sets the disabled track types. */
        public Builder d(t_2<Integer> disabledTrackTypes) {
            this.disabledTrackTypes = disabledTrackTypes;
            return this;
        }

        /** Builds the parameters. */
        public TrackSelectionParameters a() {
            return new TrackSelectionParameters(disabledTrackTypes);
        }
    }
}
