package app.shop.support;

import java.util.ArrayList;
import java.util.List;

import app.shop.callback.ResultCallback;
import app.shop.flow.ModelStore;

/** On the main thread: saves the translated articles (else the stored list) and hands them on. */
public final class ResultRelayTask implements Runnable {
    private final boolean success;
    private final Object[] results;
    private final ResultCallback callback;
    private final ArrayList fallback;

    public ResultRelayTask(boolean success, Object[] results, ResultCallback callback, ArrayList fallback) {
        this.success = success;
        this.results = results;
        this.callback = callback;
        this.fallback = fallback;
    }

    @Override
    public void run() {
        List articles = success ? (List) results[0] : fallback;
        ModelStore.saveArticles(articles);
        callback.onResult(true, articles);
    }
}
