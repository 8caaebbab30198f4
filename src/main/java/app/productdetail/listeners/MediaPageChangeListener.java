/*
 * Reacts to the user settling on a page of the product's media pager. It shows the page indicator
 * when the product has at least two media items, and it pauses every video player except the one
 * for the selected page. The players and page views are read from the activity's pager adapter by
 * page position.
 */
package app.productdetail.listeners;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.belrito.theme8.activity.Theme8ProductDetailActivity;

import theme.ThemeIds;

public class MediaPageChangeListener implements ViewPager.OnPageChangeListener {
    public final Theme8ProductDetailActivity activity;

    public MediaPageChangeListener(final Theme8ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if(this.activity.product.getMedia() != null && this.activity.product.getMedia().size() >= 2) {
            this.activity.pageIndicator.setVisibility(View.VISIBLE);
        }
        if(!this.activity.imagePagerAdapter.players.isEmpty()){
            for(SimpleExoPlayer player : this.activity.imagePagerAdapter.players) {
                // Every other player is rewound to the start and paused, so returning to that page
                // plays from zero. The selected page's player is left running as it is.
                if((player != null) && player != this.activity.imagePagerAdapter.players.get(position)) {
                    player.seekTo(0L);
                    player.setPlayWhenReady(false);
                }
            }
            // A selected page whose play button is gone hides the indicator again, which overrides
            // the visibility set at the top of this method.
            if(this.activity.imagePagerAdapter.pageViews.get(position) != null && this.activity.imagePagerAdapter.pageViews.get(position).findViewById(ThemeIds.play_button).getVisibility()  == View.GONE){
                this.activity.pageIndicator.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
