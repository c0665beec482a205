/*
 * Static integer resource id read through this field name.
 */
package androidx.lifecycle.runtime;

public final class R$id {
    public static int view_tree_lifecycle_owner = 2131230937;
}
