package com.ironsource.mediationsdk.logger;

/** Stand-in for the IronSource SDK's log listener; the code only ever clears it. */
public interface LogListener
{
    void onLog(String tag, String message, int logLevel);
}
