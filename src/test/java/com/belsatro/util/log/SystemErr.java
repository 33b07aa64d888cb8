package com.belsatro.util.log;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Runs code with System.err captured.
 */
public final class SystemErr
{
    /**
     * @return what the code printed to System.err
     */
    public static String capture(final Runnable code)
    {
        final PrintStream err = System.err;
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setErr(new PrintStream(out, true));
        try
        {
            code.run();
        }
        finally
        {
            System.setErr(err);
        }
        return out.toString();
    }
}
