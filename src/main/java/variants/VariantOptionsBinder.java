/*
 * A Runnable that fills one variant type's RecyclerView with a view per option value, then
 * attaches the type's row to the root layout. The option list is found by the type's index among
 * the product's variant types. Each item view comes from the CommonVariant for that index and
 * option name.
 */
package variants;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.CommonVariant;

import java.util.List;

import model.VariantOption;
import model.VariantType;

/** Binds one variant type's option values into its row's list and adds the row. */
public class VariantOptionsBinder implements Runnable {
    private final RecyclerView list;
    private final CommonVariant variant;
    private final VariantType type;
    private final LinearLayout root;
    private final LinearLayout row;

    public VariantOptionsBinder(RecyclerView list, CommonVariant variant, VariantType type, LinearLayout root, LinearLayout row) {
        this.list = list;
        this.variant = variant;
        this.type = type;
        this.root = root;
        this.row = row;
    }

    @Override
    public void run() {
        // The type must be in the product's list. Otherwise indexOf answers -1 and the get below
        // fails.
        int index = variant.product.getVariantTypes().indexOf(type);
        List<VariantOption> options = variant.product.getVariantInfos().get(index).getOptions();
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new android.widget.FrameLayout(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ViewGroup frame = (ViewGroup) holder.itemView;
                // Recycled holders still hold the previous option's view, so they are cleared
                // before the new one is added.
                frame.removeAllViews();
                frame.addView(variant.optionView(index, options.get(position).getOptionName()));
            }

            @Override
            public int getItemCount() {
                return options.size();
            }
        });
        // The row is attached only after its adapter is set, so it never enters the root with an
        // empty list.
        root.addView(row);
    }
}
