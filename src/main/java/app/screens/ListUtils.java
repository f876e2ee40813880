/*
 * Copies an array into a new list and wraps it as unmodifiable; the first null element throws
 * NullPointerException.
 */
package app.screens;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class ListUtils {
	public static List toUnmodifiableList(Object[] array) {
		ArrayList list = new ArrayList(array.length);
		for (Object element : array) {
			Objects.requireNonNull(element);
			list.add(element);
		}
		return Collections.unmodifiableList(list);
	}
}
