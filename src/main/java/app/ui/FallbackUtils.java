/*
 * Throws IllegalArgumentException for any argument; the argument is not read.
 */
package app.ui;

public final class FallbackUtils
{

    public static void fail(Object object)
    {
        throw new IllegalArgumentException();
    }
}
