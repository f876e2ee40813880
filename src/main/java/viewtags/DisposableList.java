package viewtags;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

final class DisposableList {
    private final ArrayList<Disposable> disposables;

    public DisposableList() {
        this.disposables = new ArrayList();
    }

    // Disposes in reverse order of registration.
    public final void disposeAll() {
        ArrayList<Disposable> arrayList = this.disposables;
        // Counts down from CollectionsKt.getLastIndex(arrayList) to 0; an empty list runs no iterations.
        for (int i = CollectionsKt.getLastIndex(arrayList); -1 < i; i--) {
            arrayList.get(i).dispose();
        }
    }
}
