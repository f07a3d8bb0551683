package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play services' Task: a task is complete with a result or with the exception
 * that failed it, or still running until its TaskCompletionSource settles it. Listeners added to
 * a complete task run at once; those added before run when it settles.
 */
public class Task<TResult>
{
    private boolean mComplete;
    private TResult mResult;
    private Exception mException;
    private final List<OnSuccessListener<? super TResult>> mSuccessListeners = new ArrayList<>();
    private final List<OnFailureListener> mFailureListeners = new ArrayList<>();

    Task()
    {
    }

    Task(TResult result, Exception exception)
    {
        complete(result, exception);
    }

    void complete(TResult result, Exception exception)
    {
        mComplete = true;
        mResult = result;
        mException = exception;
        for (OnSuccessListener<? super TResult> listener : mSuccessListeners)
        {
            addOnSuccessListener(listener);
        }
        for (OnFailureListener listener : mFailureListeners)
        {
            addOnFailureListener(listener);
        }
    }

    public boolean isSuccessful()
    {
        return mComplete && mException == null;
    }

    public TResult getResult()
    {
        if (!isSuccessful())
        {
            throw new IllegalStateException(mException);
        }
        return mResult;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener)
    {
        if (!mComplete)
        {
            mSuccessListeners.add(listener);
        }
        else if (isSuccessful())
        {
            listener.onSuccess(mResult);
        }
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener)
    {
        if (!mComplete)
        {
            mFailureListeners.add(listener);
        }
        else if (!isSuccessful())
        {
            listener.onFailure(mException);
        }
        return this;
    }
}
