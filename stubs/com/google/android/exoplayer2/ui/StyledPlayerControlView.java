// Stand-in for ExoPlayer's player controls: draws nothing; holds the player and the settings popup.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.google.android.exoplayer2.Player;

public class StyledPlayerControlView extends FrameLayout {
    public Player player;
    public final PopupWindow settingsWindow;

    public StyledPlayerControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        settingsWindow = new PopupWindow(context);
    }

    /** The fullscreen button: toggles its selected (fullscreen) state. */
    public static void onFullScreenButtonClicked(StyledPlayerControlView view, View button) {
        // Only flips the selected state; the library's control view also tells its fullscreen
        // listener.
        button.setSelected(!button.isSelected());
    }

    /** The subtitle list of the settings popup. */
    public static class TextTrackSelectionAdapter {
        public final StyledPlayerControlView controlView;

        public TextTrackSelectionAdapter(StyledPlayerControlView controlView) {
            this.controlView = controlView;
        }
    }
}
