/*
 * Wraps a fixed string as a semantics function that sets the receiver's content description.
 */
package androidx.compose.ui.semantics

private class ContentDescriptionSetter(
    private val text: String
) :
    Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.contentDescription = text
    }
}
