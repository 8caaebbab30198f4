// Stand-in for Guava's ImmutableSet as ExoPlayer uses it: a fixed set in insertion order, with its builder (a_2).
package com.google.common.collect;

import java.util.AbstractSet;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

public class t_2<E> extends AbstractSet<E> {
    private final Object[] elements;

    t_2(Object[] elements) {
        this.elements = elements;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Iterator<E> iterator() {
        return ((List<E>) Arrays.asList(elements)).iterator();
    }

    @Override
    public int size() {
        return elements.length;
    }

    /** Copies the elements into array from offset; gives the offset after them. */
    public int d(Object[] array, int offset) {
        System.arraycopy(elements, 0, array, offset, elements.length);
        return offset + elements.length;
    }

    /** The builder: the first b entries of a are the elements added so far. */
    public static class a_2<E> {
        public Object[] a = new Object[4];
        public int b;

        /** Makes room for at least capacity entries. */
        public void c(int capacity) {
            if (a.length < capacity) {
                a = Arrays.copyOf(a, Math.max(capacity, a.length * 2));
            }
        }

        public a_2<E> b(E element) {
            c(b + 1);
            a[b++] = element;
            return this;
        }

        /** The set of the added elements, each once. */
        public t_2<E> d() {
            return new t_2<>(new LinkedHashSet<>(Arrays.asList(a).subList(0, b)).toArray());
        }
    }
}
