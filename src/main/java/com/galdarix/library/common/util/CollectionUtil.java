package com.galdarix.library.common.util;

import java.util.ArrayList;
import java.util.Collection;

/** Collection helpers of the SDK. */
public final class CollectionUtil {
    /** Function of one argument (java.util.function is not there before API 24). */
    public interface Function<A, B> {
        B apply(A a);
    }

    /** Each element mapped, in order; a null collection gives an empty list. */
    public static <A, B> ArrayList<B> convert(Collection<A> source, Function<A, B> f) {
        ArrayList<B> result = new ArrayList<>();
        if (source != null) {
            for (A a : source) {
                result.add(f.apply(a));
            }
        }
        return result;
    }
}
