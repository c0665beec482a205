/*
 * Applies the composition runtime's tree edits to a tree of LayoutNode objects through a cursor,
 * current. down pushes current onto stack and moves to a child, and up pops back, so
 * insertBottomUp, remove and move always edit the folded children of whichever node the cursor is
 * on. reuse recycles the current node by tearing down its modifier chain, giving it a fresh
 * semantics id and attaching the chain again. clear empties the root and puts the cursor back on
 * it.
 */
package androidx.compose.ui.node;

import androidx.collection.MutableIntSet;
import androidx.compose.runtime.Applier;
import androidx.compose.ui.Modifier$Node;
import androidx.compose.ui.autofill.AndroidAutofillManager;
import androidx.compose.ui.autofill.PlatformAutofillManagerImpl;
import androidx.compose.ui.internal.InlineClassHelperKt;
import androidx.compose.ui.platform.AndroidComposeView;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsModifierKt;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.spatial.RectManager;

import java.util.ArrayList;

public final class UiApplier implements Applier {
    /**
     * Node that edits apply to; clear sets it back to root, and each down and up replaces it.
     */
    public Object current;
    public LayoutNode root;
    /**
     * Ancestors of current, most recent last; each down adds one entry and each up removes the
     * last.
     */
    public ArrayList stack;

    /**
     * Removes the root's children last to first, calling onChildRemoved on each, then empties the
     * vector in one step so the mutation callback fires once, not once per child.
     */
    public final void clear() {
        stack.clear();
        current = root;
        LayoutNode root2 = root;
        MutableVectorWithMutationTracking mutableVectorWithMutationTracking = root2._foldedChildren;
        for (int i2 = mutableVectorWithMutationTracking.vector.size - 1; -1 < i2; i2--) {
            root2.onChildRemoved((LayoutNode) mutableVectorWithMutationTracking.vector.content[i2]);
        }
        mutableVectorWithMutationTracking.vector.clear();
        mutableVectorWithMutationTracking.onVectorMutated.invoke();
    }

    @Override // androidx.compose.runtime.Applier
    public final void down(Object obj) {
        Object obj2 = current;
        stack.add(obj2);
        current = obj;
    }

    @Override // androidx.compose.runtime.Applier
    public final Object getCurrent() {
        return current;
    }

    @Override // androidx.compose.runtime.Applier
    public final void insertBottomUp(int i, Object obj) {
        ((LayoutNode) current).insertAt$ui(i, (LayoutNode) obj);
    }

    @Override // androidx.compose.runtime.Applier
    public final void insertTopDown(int i, Object obj) {
        // Nodes are inserted bottom-up instead.
    }

    /**
     * Moves i3 children of current one at a time and notifies after each removal and insertion;
     * nothing happens when i equals i2. For i > i2 the k-th child goes from i+k to i2+k. For i <
     * i2 each child is taken from i and put at i2+i3-2: with [A,B,C], i=0, i2=2, i3=1, removing A
     * gives [B,C], and inserting at 1 gives [B,A,C].
     */
    @Override // androidx.compose.runtime.Applier
    public final void move(int i, int i2, int i3) {
        LayoutNode layoutNode = (LayoutNode) current;
        MutableVectorWithMutationTracking mutableVectorWithMutationTracking = layoutNode._foldedChildren;
        if (i != i2) {
            for (int i4 = 0; i4 < i3; i4++) {
                Object removed = mutableVectorWithMutationTracking.vector.removeAt(i > i2 ? i + i4 : i);
                mutableVectorWithMutationTracking.onVectorMutated.invoke();
                mutableVectorWithMutationTracking.vector.add(i > i2 ? i2 + i4 : (i2 + i3) - 2, (LayoutNode) removed);
                mutableVectorWithMutationTracking.onVectorMutated.invoke();
            }
            // Draw order, the virtual-child list and measurements depend on child order, so they
            // are invalidated once, after every move is done.
            layoutNode.onZSortedChildrenInvalidated$ui();
            layoutNode.invalidateUnfoldedVirtualChildren();
            layoutNode.invalidateMeasurements$ui();
        }
    }

    /**
     * Lets the owning view finish up after a batch of changes; does nothing while root has no
     * owner.
     */
    public final void onEndChanges() {
        AndroidComposeView androidComposeView = root.owner;
        if (androidComposeView != null) {
            androidComposeView.onEndApplyChanges();
        }
    }

    @Override // androidx.compose.runtime.Applier
    public final void remove(int i, int i2) {
        LayoutNode layoutNode = (LayoutNode) current;
        MutableVectorWithMutationTracking mutableVectorWithMutationTracking = layoutNode._foldedChildren;
        if (i2 < 0) {
            InlineClassHelperKt.throwIllegalArgumentException("count (" + i2 + ") must be greater than 0");
        }
        // Walks from the highest index down, so a removal never shifts an index still to be
        // visited: i=2, i2=3 removes 4, then 3, then 2, each after onChildRemoved has seen it.
        for (int i3 = (i + i2) - 1; i3 >= i; i3--) {
            layoutNode.onChildRemoved((LayoutNode) mutableVectorWithMutationTracking.vector.content[i3]);
            mutableVectorWithMutationTracking.vector.removeAt(i3);
            mutableVectorWithMutationTracking.onVectorMutated.invoke();
        }
    }

    @Override // androidx.compose.runtime.Applier
    public final void reuse() {
        // Throws unless current is attached.
        LayoutNode layoutNode = (LayoutNode) current;
        NodeChain nodeChain = layoutNode.nodes;
        if (!layoutNode.isAttached$1()) {
            InlineClassHelperKt.throwIllegalArgumentException("onReuse is only expected on attached node");
        }
        layoutNode.isCurrentlyCalculatingSemanticsConfiguration = false;
        // A deactivated node is already detached, so only its flag is cleared. Otherwise the chain
        // gets three separate tail-to-head passes: every attached node is reset before any runs
        // its detach lifecycle, and all of those run before any is marked detached.
        if (!layoutNode.isDeactivated) {
            Modifier$Node tail = layoutNode.nodes.tail;
            for (Modifier$Node modifier$Node = tail; modifier$Node != null; modifier$Node = modifier$Node.parent) {
                if (modifier$Node.isAttached) {
                    modifier$Node.reset$ui();
                }
            }
            for (Modifier$Node modifier$Node2 = tail; modifier$Node2 != null; modifier$Node2 = modifier$Node2.parent) {
                if (modifier$Node2.isAttached) {
                    modifier$Node2.runDetachLifecycle$ui();
                }
            }
            for (Modifier$Node modifier$Node3 = tail; modifier$Node3 != null; modifier$Node3 = modifier$Node3.parent) {
                if (modifier$Node3.isAttached) {
                    modifier$Node3.markAsDetached$ui();
                }
            }
        } else {
            layoutNode.isDeactivated = false;
        }
        // The old id is kept so the owner's node map and the autofill set can drop it after the
        // new id is assigned.
        int i = layoutNode.semanticsId;
        AndroidComposeView androidComposeView = layoutNode.owner;
        if (androidComposeView != null) {
            RectManager rectManager = androidComposeView.rectManager;
            if (rectManager != null) {
                rectManager.remove(layoutNode);
            }
        }
        // The new id comes from a shared atomic counter, so it always differs from the id the node
        // had before.
        layoutNode.semanticsId = SemanticsModifierKt.lastIdentifier.addAndGet(1);
        AndroidComposeView androidComposeView2 = layoutNode.owner;
        if (androidComposeView2 != null) {
            androidComposeView2.layoutNodes.remove(i);
            androidComposeView2.layoutNodes.set(layoutNode.semanticsId, layoutNode);
        }
        for (Modifier$Node node = nodeChain.head; node != null; node = node.child) {
            node.markAsAttached$ui();
        }
        nodeChain.runAttachLifecycle();
        if (nodeChain.has_H91voCI$ui(8)) {
            layoutNode.invalidateSemantics$ui();
        }
        LayoutNode.rescheduleRemeasureOrRelayout$ui(layoutNode);
        AndroidComposeView androidComposeView3 = layoutNode.owner;
        if (androidComposeView3 != null) {
            AndroidAutofillManager autofillManager = androidComposeView3._autofillManager;
            if (autofillManager != null) {
                AndroidComposeView view = autofillManager.view;
                PlatformAutofillManagerImpl platformAutofillManager = autofillManager.platformAutofillManager;
                MutableIntSet currentlyDisplayedIDs = autofillManager.currentlyDisplayedIDs;
                // The old id is no longer displayed; announce the new one if the node carries a content type.
                if (currentlyDisplayedIDs.remove(i)) {
                    platformAutofillManager.notifyViewVisibilityChanged(view, i, false);
                }
                SemanticsConfiguration semanticsConfiguration = layoutNode.getSemanticsConfiguration();
                if (semanticsConfiguration != null
                        && semanticsConfiguration.props.contains(SemanticsProperties.ContentType_2)) {
                    currentlyDisplayedIDs.add(layoutNode.semanticsId);
                    platformAutofillManager.notifyViewVisibilityChanged(view, layoutNode.semanticsId, true);
                }
            }
        }
        // The rect entry was removed before the id changed, so it is recalculated last, after the
        // node is attached again.
        AndroidComposeView androidComposeView4 = layoutNode.owner;
        if (androidComposeView4 != null) {
            RectManager rectManager = androidComposeView4.rectManager;
            if (rectManager != null) {
                rectManager.recalculateRectIfDirty(layoutNode);
            }
        }
    }

    @Override // androidx.compose.runtime.Applier
    public final void up() {
        ArrayList arrayList = stack;
        // Throws if stack is empty, so each up must pair with an earlier down.
        current = arrayList.remove(arrayList.size() - 1);
    }
}
