/*
 * Decides the size chart row from one boolean. true asks the activity to bind the chart into the
 * row, and false hides the row; KiwiErrorListener always passes false.
 */
package kiwi;

import android.view.View;
import android.view.ViewGroup;

import com.belrito.theme8.activity.Theme8ProductDetailActivity;

import sizechart.SizeChart;

/** The Kiwi sizing answer: a chart for the product shows the row, none or an error hides it. */
public class KiwiSizeChartCallback {
    private final Theme8ProductDetailActivity activity;
    private final ViewGroup sizeChartLy;
    private final SizeChart sizeChart;

    public KiwiSizeChartCallback(Theme8ProductDetailActivity activity, ViewGroup sizeChartLy, SizeChart sizeChart) {
        this.activity = activity;
        this.sizeChartLy = sizeChartLy;
        this.sizeChart = sizeChart;
    }

    public void onResult(boolean hasChart) {
        if (hasChart) {
            activity.bindSizeChart(sizeChartLy, sizeChart);
        } else {
            // GONE removes the row from layout, so no empty gap is left where the chart would be.
            sizeChartLy.setVisibility(View.GONE);
        }
    }
}
