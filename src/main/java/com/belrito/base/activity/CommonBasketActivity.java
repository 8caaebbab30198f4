package com.belrito.base.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.base.adapter.CommonBasketAdapter2;

import app.dispatch.DispatchRunnable;
import app.shop.R;
import app.shop.callback.ResultCallback;

/** The basket: the saved items and their total count. Quantity updates come back through {@link BasketUpdateCallback}. */
public class CommonBasketActivity extends BelritoBaseActivity {
    public CommonBasketAdapter2 basketAdapter;
    private TextView totalText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_basket);
        totalText = findViewById(R.id.totalText);
        basketAdapter = new CommonBasketAdapter2(this);
        RecyclerView basketList = findViewById(R.id.basketList);
        basketList.setLayoutManager(new LinearLayoutManager(this));
        basketList.setAdapter(basketAdapter);
        updateBasketTotals();
    }

    /** Shows the number of items in the saved basket. */
    public void updateBasketTotals() {
        int count = 0;
        for (int quantity : BelritoApplication.instance.basketItems.values()) {
            count += quantity;
        }
        totalText.setText(getString(R.string.screens_basket_total, count));
    }

    /** A quantity update answer; on success {item key: new quantity} is applied as DispatchRunnable type 7. */
    public static final class BasketUpdateCallback implements ResultCallback {
        public final CommonBasketActivity this$0;

        public BasketUpdateCallback(CommonBasketActivity activity) {
            this.this$0 = activity;
        }

        @Override
        public void onResult(boolean status, Object... results) {
            if (status) {
                new Handler(Looper.getMainLooper()).post(new DispatchRunnable(this, results));
            }
        }
    }
}
