package com.nortarix.global_module;

import android.util.Log;

import java.util.Locale;

/**
 * Log lines of the game's Java side, written through android.util.Log while logging is enabled.
 */
public class Logger
{
    public static final String INTER_STATIC = "nortarix_inter_static";
    public static final String INTER_EXIT = "nortarix_inter_exit";

    private static final boolean LOGGING_ENABLED = true;

    public static boolean isLoggingEnabled()
    {
        return LOGGING_ENABLED;
    }

    /**
     * The message is format filled with args; without args it is written as it is.
     */
    public static void logmsg(String tag, String format, Object... args)
    {
        if (!isLoggingEnabled())
        {
            return;
        }
        Log.d(tag, args.length == 0 ? format : String.format(Locale.US, format, args));
    }

    /**
     * Writes the message under each tag; null tags write nothing.
     */
    public static void logmsg(String[] tags, String format, Object... args)
    {
        if (tags == null)
        {
            return;
        }
        for (String tag : tags)
        {
            logmsg(tag, format, args);
        }
    }
}
