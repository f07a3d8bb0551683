package com.google.android.gms.tasks;

/**
 * Stand-in for Google Play services' TaskCompletionSource: hands out a running task and settles
 * it later.
 */
public class TaskCompletionSource<TResult>
{
    private final Task<TResult> mTask = new Task<>();

    public Task<TResult> getTask()
    {
        return mTask;
    }

    public void setResult(TResult result)
    {
        mTask.complete(result, null);
    }

    public void setException(Exception exception)
    {
        mTask.complete(null, exception);
    }
}
