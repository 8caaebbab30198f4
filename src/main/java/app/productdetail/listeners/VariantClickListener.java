/*
 * Handles a tap on the variant area. With a product id and a selected variant, it opens the
 * customize screen for a result with request code 2, passing the product id and the decoded
 * variant id as text. Otherwise it scrolls the variant layout into view and highlights it.
 */
package app.productdetail.listeners;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.belrito.base.activity.CustomizeProductDetailActivity;
import com.belrito.base.util.Utils;
import com.belrito.theme8.activity.Theme8ProductDetailActivity;

import support.GraphId;

public class VariantClickListener implements View.OnClickListener {
    public final Theme8ProductDetailActivity activity;
    public final String productId;

    public VariantClickListener(final Theme8ProductDetailActivity activity, final String productId) {
        this.activity = activity;
        this.productId = productId;
    }

    @Override
    public void onClick(View view) {
        if(!TextUtils.isEmpty(this.productId) && this.activity.selectedVariant != null){
            Intent intent = new Intent(this.activity, CustomizeProductDetailActivity.class);
            intent.putExtra("productId", this.productId);
            // The variant's id is wrapped in a GraphId and decoded by Utils.decodeId, then turned
            // into a string for the "chooseVariant" extra.
            intent.putExtra("chooseVariant", String.valueOf(Utils.decodeId(new GraphId(this.activity.selectedVariant.getId()))));
            this.activity.startActivityForResult(intent, 2);
        }else{
            // Scrolls so the variant layout's top sits 100dp below the top of the scroll view,
            // then highlights the layout.
            this.activity.detailScroll.smoothScrollTo(0, this.activity.variantLayout.getTop() - Utils.dpToPx(this.activity.getActivityContext(), 100));
            Utils.highlightView(this.activity.variantLayout);
        }
    }
}
