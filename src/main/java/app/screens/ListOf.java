/*
 * Builds an unmodifiable three-element list and rejects null elements.
 */
package app.screens;

import java.util.List;

public final class ListOf {
	public static List listOf(Object first, Object second, Object third) {
		return ListUtils.toUnmodifiableList(new Object[]{first, second, third});
	}
}
