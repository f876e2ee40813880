/*
 * Wraps one value for ListUtils.toUnmodifiableList; PurchaseManager builds its purchase-flow list
 * with it.
 */
package app.billing;

import app.screens.ListUtils;

import java.util.List;

public final class ListUtil {

	public static List toList(Object value) {
		return ListUtils.toUnmodifiableList(new Object[]{value});
	}

}
