/*
 * On click, opens the size chart's page URL when it has one, otherwise its image URL, through
 * Utils.openUrl with the activity the listener was built with.
 */
package base;

import android.app.Activity;
import android.view.View;

import com.belrito.base.util.Utils;

import sizechart.SizeChart;

/** Opens the size chart: its page, else its image. */
public class SizeChartClickListener implements View.OnClickListener {
    private final Activity activity;
    private final SizeChart sizeChart;

    public SizeChartClickListener(Activity activity, SizeChart sizeChart) {
        this.activity = activity;
        this.sizeChart = sizeChart;
    }

    @Override
    public void onClick(View view) {
        Utils.openUrl(activity, sizeChart.getUrl() != null ? sizeChart.getUrl() : sizeChart.getImageUrl());
    }
}
