/*
 * Collects a rating, a title and a body and sends them, with the "productId" argument, through
 * AppApi.createProductReviewAsync. A tap disables the submit button and shows the progress bar
 * before the request goes out, so further taps can't send again while the button is disabled. The
 * answer reaches SubmitCallback wrapped in a BackendCallback, and SubmitCallback moves both
 * outcomes onto the main looper.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import com.belrito.BelritoApplication;

import app.dispatch.DispatchRunnable;
import app.handlers.ViewClickHandler;
import app.shop.R;
import app.shop.callback.BackendCallback;
import app.shop.callback.ResultCallback;
import io.swagger.client.api.AppApi;

/**
 * The review form of the "productId" product, sent to the backend on submit. Back is
 * ViewClickHandler kind 26; a failed submit comes back through
 * {@link SubmitCallback} as DispatchRunnable type 28.
 */
public class CommonReviewFragment extends BaseFragment {
    public View submitButton;
    public View progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_review, container, false);
        submitButton = view.findViewById(R.id.submitButton);
        progressBar = view.findViewById(R.id.progressBar);
        view.findViewById(R.id.backButton).setOnClickListener(new ViewClickHandler(this));
        RatingBar ratingBar = view.findViewById(R.id.ratingBar);
        EditText titleInput = view.findViewById(R.id.titleInput);
        EditText bodyInput = view.findViewById(R.id.bodyInput);
        submitButton.setOnClickListener(v -> {
            submitButton.setEnabled(false);
            progressBar.setVisibility(View.VISIBLE);
            // The rating is cast to int, so half stars are cut off: 3.5 becomes 3.
            new AppApi(BelritoApplication.instance.apiClient).createProductReviewAsync(requireArguments().getString("productId"), (int) ratingBar.getRating(),
                    titleInput.getText().toString(), bodyInput.getText().toString(), new BackendCallback<>(new SubmitCallback(this)));
        });
        return view;
    }

    /** The answer to a review submit: success goes back, a failure is shown on the main thread. */
    public static final class SubmitCallback implements ResultCallback {
        /**
         * A strong reference, so success can leave the page; it keeps the fragment reachable until
         * the request answers.
         */
        public final CommonReviewFragment fragment;

        public SubmitCallback(CommonReviewFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onResult(boolean status, Object... objects) {
            if (status) {
                // Success leaves the review page through the activity's back handling;
                // requireActivity throws if the fragment has been detached by then.
                new Handler(Looper.getMainLooper()).post(() -> fragment.requireActivity().onBackPressed());
            } else {
                // On failure the result objects are passed on unchanged, with this callback as the
                // runnable's owner.
                new Handler(Looper.getMainLooper()).post(new DispatchRunnable(this, objects));
            }
        }
    }
}
