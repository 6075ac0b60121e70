/*
 * Null-tolerant collection helpers that treat a null collection exactly like an empty one,
 * reporting size 0 and empty.
 */
package com.garrolia.core.util;

import java.util.Collection;

public class CollectionUtils {
    public static int size(Collection<?> collection) {
        return collection != null ? collection.size() : 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
