/*
 * Turns an iterator into a ConstrainedOnceSequence, and drains such a sequence into a List whose
 * type depends on the element count.
 */
package kotlin.sequences;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.collections.CollectionsKt__CollectionsJVMKt;
import kotlin.collections.EmptyList;

public abstract class SequencesKt extends SequencesKt__SequencesJVMKt {
    public static ConstrainedOnceSequence asSequence(Iterator iterator) {
        SequencesKt__SequencesKt$asSequence$$inlined$Sequence$1 source = new SequencesKt__SequencesKt$asSequence$$inlined$Sequence$1();
        source.$this_asSequence$inlined = iterator;

        VarHandle.storeStoreFence();
        ConstrainedOnceSequence constrainedOnceSequence = new ConstrainedOnceSequence();
        // The wrapper holds the iterator-backed source in an AtomicReference, and each fence
        // orders the field writes before that object is published.
        constrainedOnceSequence.sequenceRef = new AtomicReference(source);
        VarHandle.storeStoreFence();
        return constrainedOnceSequence;
    }

    public static List toList(ConstrainedOnceSequence constrainedOnceSequence) {
        Iterator it = constrainedOnceSequence.iterator();
        // Zero elements give the shared EmptyList, one gives a list from listOf, and two or more
        // an ArrayList. For example, with three elements the first is taken, hasNext is still
        // true, and the loop adds the other two.
        if (!it.hasNext()) {
            return EmptyList.INSTANCE;
        }
        Object next = it.next();
        if (!it.hasNext()) {
            return CollectionsKt__CollectionsJVMKt.listOf(next);
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(next);
        while (it.hasNext()) {
            arrayList.add(it.next());
        }
        return arrayList;
    }
}
