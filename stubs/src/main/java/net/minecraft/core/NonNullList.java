// Stand-in for Minecraft's NonNullList.
package net.minecraft.core;

import java.util.*;

public class NonNullList<E> extends AbstractList<E> {
    private final List<E> items; // only get/set/size are exposed, so the size stays fixed

    private NonNullList(List<E> items) { this.items = items; }

    public static <E> NonNullList<E> withSize(int size, E fill) { return new NonNullList<>(new ArrayList<>(Collections.nCopies(size, fill))); }
    public E get(int i) { return items.get(i); }
    /**
     * Unlike Minecraft's, null is accepted here.
     */
    public E set(int i, E e) { return items.set(i, e); }
    public int size() { return items.size(); }
}
