// Stand-in for the Storefront client's retry policy (RetryHandler) and its builder.
package graph;

import kotlin.jvm.functions.Function1;

public final class RequestConfig {
    public static final class Builder {
        /** Retry while it answers true for the last result. */
        public Function1 retryCondition;
        public float backoffMultiplier = 1f;
        public int maxAttempts = 1;

        /** Takes the policy as set; the stand-in answers at once, so nothing waits. */
        public void apply() {
        }
    }
}
