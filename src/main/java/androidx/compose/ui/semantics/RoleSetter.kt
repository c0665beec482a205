/*
 * Wraps a fixed role as a semantics function that assigns it to each receiver.
 */
package androidx.compose.ui.semantics

private class RoleSetter(private val role: Role) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.role = role
    }
}
