/*
 * Runs dispose hooks stored on views. Each view carries a DisposableList under the disposables tag
 * key, and disposeTree or disposeChildren calls disposeAll on every list found, over a whole
 * subtree or over the direct children. A second tag key stores a per-view Boolean flag.
 */
package viewtags;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewGroupKt;
import androidx.core.view.ViewKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

public final class ViewTagsKt {
    private static final int disposablesKey;
    private static final int flagKey;

    static {
        disposablesKey = TagKeys.disposablesTagId;
        flagKey = TagKeys.flagTagId;
    }

    public static final void disposeTree(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // Disposes this view and all its descendants, creating empty lists on views that
        // had none.
        Iterator<View> iterator = ViewKt.getAllViews(view).iterator();
        while (iterator.hasNext()) {
            getOrCreateDisposables(iterator.next()).disposeAll();
        }
    }

    public static final void disposeChildren(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "<this>");
        // Same as disposeTree but over the group's direct children.
        Iterator<View> iterator = ViewGroupKt.getChildren(viewGroup).iterator();
        while (iterator.hasNext()) {
            getOrCreateDisposables(iterator.next()).disposeAll();
        }
    }

    /**
     * Attaches an empty list on first access. A tag under this key is assumed to be a
     * DisposableList, so anything else stored there would fail the cast.
     */
    private static final DisposableList getOrCreateDisposables(final View view) {
        DisposableList disposableList;
        Object tag = view.getTag(disposablesKey);
        if (tag == null) {
            disposableList = new DisposableList();
            view.setTag(disposablesKey, disposableList);
        } else {
            disposableList = (DisposableList) tag;
        }
        return disposableList;
    }

    /**
     * Stored as a Boolean under its own key; the dispose methods here do not read it.
     */
    public static final void setDisposeEnabled(View view, boolean enabled) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setTag(flagKey, Boolean.valueOf(enabled));
    }
}
