/*
 * Starts one media item playing full screen: the intent's Media gives the URL, the player seeks to
 * the passed position and starts once ready, and the close button's handler gets this activity so
 * it can reach the player through getPlayer.
 */
package com.belrito.base.activity;

import android.os.Bundle;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;

import app.handlers.ViewClickHandler;
import app.shop.R;
import models.Media;

/**
 * Plays the "media" extra's video fullscreen from "media_position"; the close button
 * (ViewClickHandler kind 21) returns the player's position.
 */
public class VideoFullscreenActivity extends BelritoBaseActivity {
    private SimpleExoPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_fullscreen);
        player = new SimpleExoPlayer();
        player.setMediaItem(MediaItem.fromUri(((Media) getIntent().getSerializableExtra("media")).getUrl()));
        // Without a "media_position" extra, playback starts at 0.
        player.seekTo(getIntent().getLongExtra("media_position", 0L));
        player.setPlayWhenReady(true);
        findViewById(R.id.closeButton).setOnClickListener(new ViewClickHandler(this));
    }

    public SimpleExoPlayer getPlayer() {
        return player;
    }
}
