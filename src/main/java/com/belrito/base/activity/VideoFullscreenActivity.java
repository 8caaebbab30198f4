package com.belrito.base.activity;

import android.os.Bundle;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.w_2;

import app.handlers.ViewClickHandler;
import app.shop.R;
import models.Media;

/**
 * Plays the "media" extra's video fullscreen from "media_position"; the close button
 * (ViewClickHandler kind 21) returns the player's position.
 */
public class VideoFullscreenActivity extends BelritoBaseActivity {
    private w_2 player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_fullscreen);
        player = new w_2();
        player.setMediaItem(MediaItem.fromUri(((Media) getIntent().getSerializableExtra("media")).getUrl()));
        player.Y(getIntent().getLongExtra("media_position", 0L));
        player.u(true);
        findViewById(R.id.closeButton).setOnClickListener(new ViewClickHandler(this));
    }

    public w_2 getPlayer() {
        return player;
    }
}
