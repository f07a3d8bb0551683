package com.google.android.gms.tasks;

/**
 * Stand-in for Google Play services' Task: every task here is already complete when it is handed
 * out, with a result or with the exception that failed it, and listeners run at once.
 */
public class Task<TResult>
{
    private final TResult mResult;
    private final Exception mException;

    Task(TResult result, Exception exception)
    {
        mResult = result;
        mException = exception;
    }

    public boolean isSuccessful()
    {
        return mException == null;
    }

    public TResult getResult()
    {
        if (mException != null)
        {
            throw new IllegalStateException(mException);
        }
        return mResult;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener)
    {
        if (isSuccessful())
        {
            listener.onSuccess(mResult);
        }
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener)
    {
        if (!isSuccessful())
        {
            listener.onFailure(mException);
        }
        return this;
    }
}
