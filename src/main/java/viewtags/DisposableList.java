package viewtags;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

final class DisposableList {
    private final ArrayList<Disposable> disposables;

    public DisposableList() {
        this.disposables = new ArrayList<>();
    }

    // Disposes in reverse order of registration.
    public final void disposeAll() {
        // Counts down from CollectionsKt.getLastIndex(disposables) to 0; an empty list runs no iterations.
        for (int i = CollectionsKt.getLastIndex(disposables); -1 < i; i--) {
            disposables.get(i).dispose();
        }
    }
}
