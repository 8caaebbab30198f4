/*
 * Dismisses a dialog on the main thread and, when the lookup succeeded, opens a blog screen built
 * from the result arguments, optionally finishing the calling activity. The two constructors
 * differ only in parameter order, and that order picks the branch. Context before args sets mode
 * 1, which opens article detail with args[0] as articleId. Args before context sets mode 0, which
 * opens the blog list with args[0] and args[1] as blogId and blogName.
 */
package app.shop.flow;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.belrito.base.activity.BlogArticleDetailActivity;
import com.belrito.base.activity.CommonBlogActivity;
import com.belrito.base.activity.BelritoBaseActivity;

public final class DialogDismissRunnable
implements Runnable {
    /**
     * 1 selects article detail through the default branch, and 0 selects the blog list.
     */
    public final int mode;
    public final AlertDialog dialog;
    public final boolean success;
    public final Context context;
    public final Object[] args;
    public final Boolean finishOnSuccess;

    @Override
    public final void run() {
        switch (this.mode) {
            default: {
                dialog.dismiss();
                if (success) {
                    Intent intent = new Intent(context, BlogArticleDetailActivity.class);
                    // args[0] must be a String or the cast fails. On failure, only the dialog is
                    // dismissed.
                    intent.putExtra("articleId", (String)args[0]);
                    context.startActivity(intent);
                    // finishOnSuccess is unboxed only when context is a BelritoBaseActivity, so it
                    // must be non-null in that case.
                    if (context instanceof BelritoBaseActivity && finishOnSuccess.booleanValue()) {
                        ((BelritoBaseActivity)context).finish();
                    }
                }
                return;
            }
            case 0: 
        }
        dialog.dismiss();
        if (success) {
            // The blog list needs both an id and a name, so with fewer than two arguments no
            // screen opens. The activity can still be finished below.
            if (args != null && args.length > 1) {
                Intent intent = new Intent(context, CommonBlogActivity.class);
                intent.putExtra("blogId", (String)args[0]);
                intent.putExtra("blogName", (String)args[1]);
                context.startActivity(intent);
            }
            // The same unboxing rule as the article branch holds here: finishOnSuccess must be
            // non-null when the context is a BelritoBaseActivity.
            if (context instanceof BelritoBaseActivity && finishOnSuccess.booleanValue()) {
                ((BelritoBaseActivity)context).finish();
            }
        }
    }

    public DialogDismissRunnable(AlertDialog alertDialog, boolean success, Context context, Object[] args, Boolean finishOnSuccess) {
        this.mode = 1;
        this.dialog = alertDialog;
        this.success = success;
        this.context = context;
        this.args = args;
        this.finishOnSuccess = finishOnSuccess;
    }

    public DialogDismissRunnable(AlertDialog alertDialog, boolean success, Object[] args, Context context, Boolean finishOnSuccess) {
        this.mode = 0;
        this.dialog = alertDialog;
        this.success = success;
        this.args = args;
        this.context = context;
        this.finishOnSuccess = finishOnSuccess;
    }
}
