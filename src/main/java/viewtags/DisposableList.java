package viewtags;

import java.util.ArrayList;

import q5.l_2;

final class DisposableList {
    private final ArrayList<Disposable> disposables;

    public DisposableList() {
        this.disposables = new ArrayList();
    }

    // Disposes in reverse order of registration.
    public final void disposeAll() {
        ArrayList<Disposable> arrayList = this.disposables;
        // Counts down from l_2.h(arrayList) to 0; an empty list runs no iterations.
        for (int i = l_2.h(arrayList); -1 < i; i--) {
            arrayList.get(i).dispose();
        }
    }
}
