/*
 * Builds the gallery pages for a product's media and owns one player per video. players runs
 * parallel to mediaList, with null for non-video items, so both lists are read by the same
 * position. The pager creates and removes pages, and pageViews tracks them while they exist. The
 * page buttons post EventBus events for hiding the indicator and for going fullscreen.
 */
package com.belrito.base.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.SimpleExoPlayer;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import events.HideIndicatorEvent;
import events.VideoFullscreenEvent;
import models.Media;
import models.Product;
import theme.ThemeIds;
import theme.ThemeLayouts;

/** The product's gallery: image pages and video pages with a player each. */
public class ProductDetailImagePagerAdapter extends PagerAdapter {
    public final List<Media> mediaList;
    public final List<SimpleExoPlayer> players = new ArrayList<>();
    public final SparseArray<View> pageViews = new SparseArray<>();

    public ProductDetailImagePagerAdapter(android.content.Context context, Product product) {
        mediaList = product.getMedia();
        for (Media media : mediaList) {
            // Players are made once per adapter, so a page that is destroyed and recreated gets
            // back the same player and its position.
            players.add("Video".equals(media.getType()) ? new SimpleExoPlayer() : null);
        }
    }

    public void pausePlayers() {
        for (SimpleExoPlayer player : players) {
            if (player != null) {
                player.setPlayWhenReady(false);
            }
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(container.getContext()).inflate(ThemeLayouts.item_product_media, container, false);
        Media media = mediaList.get(position);
        SimpleExoPlayer player = players.get(position);
        ImageView image = page.findViewById(ThemeIds.media_image);
        // A video page shows its preview image; an image page shows its own URL.
        Glide.with(image).load(player != null ? media.getPreviewUrl() : media.getUrl()).into(image);
        View play = page.findViewById(ThemeIds.play_button);
        PlayerView video = page.findViewById(ThemeIds.video_player);
        if (player != null) {
            video.setPlayer(player);
            play.setVisibility(View.VISIBLE);
            play.setOnClickListener(v -> {
                // Starting playback hides the play button on this page and asks for the page
                // indicator to be hidden.
                player.setPlayWhenReady(true);
                v.setVisibility(View.GONE);
                EventBus.getDefault().post(new HideIndicatorEvent());
            });
            // The fullscreen event carries the media and its player's current position.
            video.setOnClickListener(v -> EventBus.getDefault().post(new VideoFullscreenEvent(media, player.getCurrentPosition())));
        }
        container.addView(page);
        pageViews.put(position, page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        pageViews.remove(position);
    }

    @Override
    public int getCount() {
        return mediaList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so a page matches only its own view.
        return view == object;
    }
}
