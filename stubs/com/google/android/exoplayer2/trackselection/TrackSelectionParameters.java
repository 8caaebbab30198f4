// Stand-in for ExoPlayer's track selection parameters: only the disabled track types.
package com.google.android.exoplayer2.trackselection;

import com.google.common.collect.ImmutableSet;

import java.util.Set;

public class TrackSelectionParameters {
    /**
     * Only the disabled track types are kept; ExoPlayer's parameters also hold languages, sizes
     * and more.
     */
    public final ImmutableSet<Integer> disabledTrackTypes;

    public TrackSelectionParameters(ImmutableSet<Integer> disabledTrackTypes) {
        this.disabledTrackTypes = disabledTrackTypes;
    }

    /** A builder starting from these parameters. */
    public Builder buildUpon() {
        return new Builder(disabledTrackTypes);
    }

    public static class Builder {
        private ImmutableSet<Integer> disabledTrackTypes;

        Builder(ImmutableSet<Integer> disabledTrackTypes) {
            this.disabledTrackTypes = disabledTrackTypes;
        }

        public Builder setDisabledTrackTypes(Set<Integer> disabledTrackTypes) {
            this.disabledTrackTypes = ImmutableSet.copyOf(disabledTrackTypes);
            return this;
        }

        public TrackSelectionParameters build() {
            return new TrackSelectionParameters(disabledTrackTypes);
        }
    }
}
