/*
 * Robolectric test of the Kotlin helpers in ViewTagsKt on a small tree: a frame holding a plain
 * view and a linear layout with one more view. It checks three things. disposeTree must tag every
 * view in the tree with a DisposableList under TagKeys.disposablesTagId and reuse that list on a
 * second call. disposeChildren must tag only the root's direct children. setDisposeEnabled must
 * store a Boolean under TagKeys.flagTagId.
 */
package viewtags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewTagsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** A frame holding a view and a group, which holds one more view. */
    private FrameLayout tree() {
        FrameLayout root = new FrameLayout(context);
        LinearLayout group = new LinearLayout(context);
        group.addView(new View(context));
        root.addView(new View(context));
        root.addView(group);
        return root;
    }

    @Test
    public void disposeTreeKeepsOneListOnEveryViewAndDisposeChildrenOnlyOnTheChildren() {
        FrameLayout root = tree();
        LinearLayout group = (LinearLayout) root.getChildAt(1);
        // The root, its first view, the group and the group's view, so every depth of the tree is
        // checked.
        View[] views = {root, root.getChildAt(0), group, group.getChildAt(0)};
        ViewTagsKt.disposeTree(root);
        Object[] lists = new Object[views.length];
        for (int i = 0; i < views.length; i++) {
            lists[i] = views[i].getTag(TagKeys.disposablesTagId);
            assertTrue(lists[i] instanceof DisposableList);
        }
        // A second pass must leave the very same list objects in place, which the loop checks by
        // identity.
        ViewTagsKt.disposeTree(root);
        for (int i = 0; i < views.length; i++)
            assertSame(lists[i], views[i].getTag(TagKeys.disposablesTagId));

        // A fresh tree, so the tags left by disposeTree above cannot hide what disposeChildren
        // does.
        root = tree();
        group = (LinearLayout) root.getChildAt(1);
        ViewTagsKt.disposeChildren(root);
        assertNull(root.getTag(TagKeys.disposablesTagId));
        assertTrue(root.getChildAt(0).getTag(TagKeys.disposablesTagId) instanceof DisposableList);
        assertTrue(group.getTag(TagKeys.disposablesTagId) instanceof DisposableList);
        assertNull(group.getChildAt(0).getTag(TagKeys.disposablesTagId));

        ViewTagsKt.setDisposeEnabled(group, false);
        assertEquals(Boolean.FALSE, group.getTag(TagKeys.flagTagId));
    }
}
