package app.shop.callback;

import java.util.ArrayList;

import model.ProductSummary;
import reflect.TypeCapture;

/**
 * Its only content is the type argument ArrayList<ProductSummary>. The ShopRequest argument is not
 * stored.
 */
public class ProductListTask extends TypeCapture<ArrayList<ProductSummary>> {

    public ProductListTask(ShopRequest shopRequest) {
    }
}
