/*
 * Draws a view at its current size into a bitmap, writes it as a PNG to one fixed cache file, and
 * offers it through a FileProvider content URI, together with the text, in a chooser. Each share
 * overwrites the previous file.
 */
package app.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Shares a picture of a view, with a text, through Android's share sheet. */
public class ShareHelper {
    public static void share(View view, String text) {
        Context context = view.getContext();
        // A view with zero width or height, such as one not yet laid out, makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File(context.getCacheDir(), "shared");
        File file = new File(dir, "workout.png");
        try {
            // The folder is created only when it is missing.
            if (!dir.isDirectory() && !dir.mkdirs())
                throw new IOException("cannot create " + dir);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (IOException e) {
            // When the file cannot be written, nothing is shared.
            e.printStackTrace();
            return;
        }
        // The authority must match a provider declared under the package name plus
        // ".fileprovider", or this call throws.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // Lets the app picked in the chooser read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, null));
    }
}
