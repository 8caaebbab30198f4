// Stand-in for Play services' TaskCompletionSource: keeps the result or the failure of one task.
package com.google.android.gms.tasks;

public class TaskCompletionSource<T> {
    private T result;
    private Exception exception;

    public void setResult(T result) {
        // Overwrites; Play services throws once completed.
        this.result = result;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }
}
