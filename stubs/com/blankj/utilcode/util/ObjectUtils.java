// Replacement for utilcode's ObjectUtils (the served utilcode needs AndroidX at run time).
package com.blankj.utilcode.util;

import java.util.Collection;

public final class ObjectUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
