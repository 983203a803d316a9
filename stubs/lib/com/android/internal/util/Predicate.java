// Stand-in for the hidden Android framework interface Predicate: needed by Fresco 0.12.0, missing from android-all.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
