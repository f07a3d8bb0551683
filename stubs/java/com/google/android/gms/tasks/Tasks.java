package com.google.android.gms.tasks;

/**
 * Stand-in for Google Play services' Tasks: makes the completed tasks the other stand-ins return.
 */
public final class Tasks
{
    public static <TResult> Task<TResult> forResult(TResult result)
    {
        return new Task<>(result, null);
    }

    public static <TResult> Task<TResult> forException(Exception exception)
    {
        return new Task<>(null, exception);
    }
}
