/*
 * Holds one value for saved-state storage. saveState wraps the current value in a Bundle under a
 * single fixed key. restoreState replaces the value with whatever
 * SavedStateHandleImpl_androidKt.unwrapSavedStateValue extracts from a Bundle. The value field is
 * public and mutable, so it can change between saves.
 */
package androidx.lifecycle.internal;

import android.os.Bundle;

import androidx.core.os.BundleKt;
import androidx.savedstate.SavedStateValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;

public final class SimpleSavedStateValue implements SavedStateValue {
    public Object value;

    public SimpleSavedStateValue(Object value) {
        this.value = value;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final void restoreState(Bundle bundle) {
        this.value = SavedStateHandleImpl_androidKt.unwrapSavedStateValue(bundle);
    }

    @Override
    public final Bundle saveState() {
        Object value = this.value;
        Pair pair = new Pair("androidx.lifecycle.savedstate.value", value);
        Map map = Collections.singletonMap(pair.getFirst(), pair.getSecond());
        Pair[] pairs;
        // A singleton map always holds exactly one entry, so this branch is never taken and pairs
        // ends with one key/value pair.
        if (map.isEmpty()) {
            pairs = new Pair[0];
        } else {
            ArrayList list = new ArrayList<>(map.size());
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                String key = (String) entry.getKey();
                Object entryValue = entry.getValue();
                list.add(new Pair(key, entryValue));
            }
            pairs = (Pair[]) list.toArray(new Pair[0]);
        }
        return BundleKt.bundleOf(Arrays.copyOf(pairs, pairs.length));
    }
}
