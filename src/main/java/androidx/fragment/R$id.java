/*
 * Static integer resource ids that code reads through these field names.
 */
package androidx.fragment;

public final class R$id {
    public static int fragment_container_view_tag = 2131230822;
    public static int special_effects_controller_view_tag = 2131230889;
    public static int visible_removing_fragment_view_tag = 2131230942;
}
