// Stand-in for ExoPlayer's player controls: draws nothing; holds the player (V) and the settings popup (t0).
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.google.android.exoplayer2.Player;

public class StyledPlayerControlView extends FrameLayout {
    public Player V;
    public final PopupWindow t0;

    public StyledPlayerControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        t0 = new PopupWindow(context);
    }

    /** The fullscreen button: toggles its selected (fullscreen) state. */
    public static void a(StyledPlayerControlView view, View button) {
        button.setSelected(!button.isSelected());
    }

    /** The subtitle list of the settings popup; this$0$ is its controls. */
    public static class j_2 {
        public final StyledPlayerControlView this$0$;

        public j_2(StyledPlayerControlView controls) {
            this.this$0$ = controls;
        }
    }
}
