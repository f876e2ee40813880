/*
 * Checks small helpers on their own: ResourceUtils.closeResource on several resource kinds, the
 * list builders ListUtil.toList and ListOf.listOf, and the message StreamResetException builds
 * from its error code.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.res.TypedArray;
import android.media.MediaMetadataRetriever;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.StringReader;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.billing.ListUtil;
import app.screens.ListOf;
import http2.StreamResetException;
import okhttp3.internal.http2.ErrorCode;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {
    @Test
    public void closeResourceReleasesEachKindAndRefusesOthers() throws Exception {
        StringReader reader = new StringReader("x");
        ResourceUtils.closeResource(reader);
        // A closed StringReader throws IOException on read.
        assertThrows(java.io.IOException.class, reader::read);

        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(() -> { });
        ResourceUtils.closeResource(executor);
        // closeResource shuts the executor down, and it is terminated by the time the call
        // returns.
        assertTrue(executor.isTerminated());

        TypedArray array = RuntimeEnvironment.getApplication().obtainStyledAttributes(new int[]{android.R.attr.textColor});
        ResourceUtils.closeResource(array);
        // A recycled TypedArray throws when used.
        assertThrows(RuntimeException.class, array::length);

        // A MediaMetadataRetriever is accepted; another type, such as a String, raises
        // IllegalArgumentException.
        ResourceUtils.closeResource(new MediaMetadataRetriever());
        assertThrows(IllegalArgumentException.class, () -> ResourceUtils.closeResource("text"));
    }

    @Test
    public void listsAreUnmodifiableAndRejectNull() {
        assertEquals(List.of("a"), ListUtil.toList("a"));
        List<?> three = ListOf.listOf(1, 2, 3);
        assertEquals(List.of(1, 2, 3), three);
        // listOf returns an unmodifiable list. A null element, or a null passed to toList, raises
        // NullPointerException.
        assertThrows(UnsupportedOperationException.class, () -> three.remove(0));
        assertThrows(NullPointerException.class, () -> ListOf.listOf(1, null, 3));
        assertThrows(NullPointerException.class, () -> ListUtil.toList(null));
    }

    @Test
    public void streamResetNamesItsErrorCode() {
        StreamResetException e = new StreamResetException(ErrorCode.REFUSED_STREAM);
        assertEquals(ErrorCode.REFUSED_STREAM, e.errorCode);
        // The message is "stream was reset: " followed by the code's name.
        assertEquals("stream was reset: REFUSED_STREAM", e.getMessage());
    }
}
