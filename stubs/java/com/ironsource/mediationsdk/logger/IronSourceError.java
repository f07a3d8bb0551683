package com.ironsource.mediationsdk.logger;

/** Stand-in for the IronSource SDK's error: a code and a message. */
public class IronSourceError
{
    private final int mErrorCode;
    private final String mErrorMessage;

    public IronSourceError(int errorCode, String errorMessage)
    {
        mErrorCode = errorCode;
        mErrorMessage = errorMessage;
    }

    public String getErrorMessage()
    {
        return mErrorMessage;
    }

    @Override
    public String toString()
    {
        return mErrorCode + ": " + mErrorMessage;
    }
}
