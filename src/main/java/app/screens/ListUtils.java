package app.screens;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class ListUtils {
	/**
	 * Throws a NullPointerException on the first null element. The returned list rejects any
	 * change.
	 */
	public static List toUnmodifiableList(Object[] array) {
		ArrayList arrayList = new ArrayList(array.length);
		for (Object obj : array) {
			Objects.requireNonNull(obj);
			arrayList.add(obj);
		}
		return Collections.unmodifiableList(arrayList);
	}
}
