/*
 * Releases a resource with the matching call for its type, checked in order so the first matching
 * type wins; null or any other type reaches FallbackUtils.fail and throws
 * IllegalArgumentException.
 */
package app.ui;

import android.content.res.TypedArray;
import android.media.MediaMetadataRetriever;

import java.util.concurrent.ExecutorService;

public final class ResourceUtils
{

    public static void closeResource(Object resource) throws Exception
    {
        if (resource instanceof AutoCloseable) ((AutoCloseable) resource).close();
        else if (resource instanceof ExecutorService) ExecutorUtils.shutdownAndAwait((ExecutorService) resource);
        else if (resource instanceof TypedArray) ((TypedArray) resource).recycle();
        else if (resource instanceof MediaMetadataRetriever) ((MediaMetadataRetriever) resource).release();
        else FallbackUtils.fail(resource);

    }
}
