package app.screens;

import java.util.List;

/**
 * Builds an unmodifiable list of exactly three elements, none of which may be null.
 */
public final class ListOf {
	public static List listOf(Object obj, Object obj2, Object obj3) {
		return ListUtils.toUnmodifiableList(new Object[]{obj, obj2, obj3});
	}
}
