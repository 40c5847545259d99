// Stand-in for Realm (io.realm), written for this build: in-memory, only the members the app calls.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * List field of a model. A list held by a stored object is the stored list itself: changes made to
 * it inside a transaction are kept at commit (unmanaged elements are copied in then).
 */
public class RealmList<E extends RealmModel> extends AbstractList<E> {
    final List<E> items = new ArrayList<>();

    public RealmList() {
    }

    /** The first element; IndexOutOfBoundsException when the list is empty. */
    public E first() {
        if (items.isEmpty()) {
            throw new IndexOutOfBoundsException("The list is empty.");
        }
        return items.get(0);
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public E set(int index, E element) {
        return items.set(index, checkNotNull(element));
    }

    @Override
    public void add(int index, E element) {
        items.add(index, checkNotNull(element));
        modCount++;
    }

    @Override
    public E remove(int index) {
        modCount++;
        return items.remove(index);
    }

    @Override
    public void clear() {
        items.clear();
        modCount++;
    }

    /** Replaces the whole content; used by the store. */
    void setItems(Collection<? extends E> newItems) {
        List<E> copy = new ArrayList<>(newItems);
        items.clear();
        items.addAll(copy);
        modCount++;
    }

    private static <T> T checkNotNull(T element) {
        if (element == null) {
            throw new IllegalArgumentException("RealmList does not accept null values");
        }
        return element;
    }
}
