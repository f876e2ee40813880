package viewtags;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.a1_2;
import androidx.core.view.z0_2;

import c6.k_2;

import java.util.Iterator;

public final class ViewTagsKt {
    private static final int disposablesKey;
    private static final int flagKey;

    static {
        disposablesKey = TagKeys.disposablesTagId;
        flagKey = TagKeys.flagTagId;
    }

    public static final void disposeTree(View view) {
        k_2.e(view, "<this>");
        // Disposes every view that a1_2.a yields for this view, creating empty lists on views that
        // had none.
        Iterator iterator = a1_2.a(view).iterator();
        while (iterator.hasNext()) {
            getOrCreateDisposables((View) iterator.next()).disposeAll();
        }
    }

    public static final void disposeChildren(ViewGroup viewGroup) {
        k_2.e(viewGroup, "<this>");
        // Same as disposeTree but over the views z0_2.a yields for this group.
        Iterator iterator = z0_2.a(viewGroup).iterator();
        while (iterator.hasNext()) {
            getOrCreateDisposables((View) iterator.next()).disposeAll();
        }
    }

    /**
     * Lazily attaches one DisposableList per view under disposablesKey, so later calls reuse it.
     */
    private static final DisposableList getOrCreateDisposables(final View view) {
        DisposableList disposableList;
        int key = disposablesKey;
        Object tag = view.getTag(key);
        if (tag == null) {
            disposableList = new DisposableList();
            view.setTag(key, disposableList);
        } else {
            disposableList = (DisposableList) tag;
        }
        return disposableList;
    }

    /**
     * Stores the flag as a Boolean tag under flagKey; the dispose methods here never read it.
     */
    public static final void setDisposeEnabled(View view, boolean z) {
        k_2.e(view, "<this>");
        view.setTag(flagKey, Boolean.valueOf(z));
    }
}
