/*
 * Gives Set and Collection views of the keys, values and entries of a map that a subclass exposes
 * by row position. The subclass supplies getSize, colValue, indexOfKey, indexOfValue, put,
 * removeAt, setValueAt, clearAll and colMap, and the views hold no data of their own, so each call
 * goes through those methods. The getters build each view once and cache it in the three fields.
 * On remove, the iterators step their position back and shrink their bound so the walk continues
 * at the same index. Static helpers run bulk key operations over any Map and Set equality over any
 * Set.
 */
package unnamed;

import com.google.android.gms.internal.zzmf;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * Entry, key and value collection views backed by an index-based map.
 */
public abstract class MapCollections<K, V>
{
    /**
     * Cached views, null until the matching getter first runs; after that the getter returns the
     * same object.
     */
    MapCollections<K, V>.EntrySetView entrySet;

    MapCollections<K, V>.KeySetView keySet;

    MapCollections<K, V>.ValuesView values;

    /**
     * Walks one column by row position, from 0 up to a bound read from getSize at construction, so
     * rows added past that bound during the walk are not visited.
     */
    final class ColumnIterator<T> implements Iterator<T>
    {
        final int column;

        int index;

        /**
         * Set by next and cleared by remove, so remove works once per next and otherwise throws
         * IllegalStateException.
         */
        boolean canRemove = false;
        int size;

        ColumnIterator(int i)
        {
            this.column = i;
            this.size = MapCollections.this.getSize();
        }

        public boolean hasNext()
        {
            return this.index < this.size;
        }

        public T next()
        {
            Object colValue = MapCollections.this.colValue(this.index, this.column);
            this.index += 1;
            this.canRemove = true;
            return (T) colValue;
        }

        public void remove()
        {
            // Steps index back so the following next reads the same position again, and shrinks
            // the bound to match. Example: size 3, after one next index is 1; remove sets index 0
            // and size 2, then calls removeAt(0).
            if (this.canRemove)
            {
                this.index -= 1;
                this.size -= 1;
                this.canRemove = false;
                MapCollections.this.removeAt(this.index);
                return;
            }
            throw new IllegalStateException();
        }
    }

    /**
     * Iterator that is itself the current entry.
     */
    final class EntryIterator implements Iterator<Entry<K, V>>, Entry<K, V>
    {
        /**
         * False before the first next and after remove; every Entry method checks it and throws
         * IllegalStateException when it is false.
         */
        boolean entryValid = false;

        /**
         * Last position to visit, read from getSize at construction and lowered by one on each
         * remove.
         */
        int end = MapCollections.this.getSize() - 1;

        /**
         * Starts at -1 so that the first next lands on position 0.
         */
        int index = -1;

        EntryIterator()
        {
        }

        /**
         * Returns this same object every time, so an entry kept from an earlier call shows the new
         * row after the next advance.
         */
        public Entry<K, V> next()
        {
            this.index += 1;
            this.entryValid = true;
            return this;
        }

        public final boolean equals(Object obj)
        {
            boolean result = true;
            if (!this.entryValid)
            {
                throw new IllegalStateException("This container does not support retaining Map.Entry objects");
            }
            if (obj instanceof Entry)
            {
                Entry entry = (Entry) obj;
                // Equal only when both the key and the value of the current row match the other
                // entry, each compared with zzmf.equal.
                if (!zzmf.equal(entry.getKey(), MapCollections.this.colValue(this.index, 0)) || !zzmf.equal(entry.getValue(), MapCollections.this.colValue(this.index, 1)))
                {
                    result = false;
                }
                return result;
            }
            return false;
        }

        public K getKey()
        {
            if (this.entryValid)
            {
                return (K) MapCollections.this.colValue(this.index, 0);
            }
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        }

        public V getValue()
        {
            if (this.entryValid)
            {
                return (V) MapCollections.this.colValue(this.index, 1);
            }
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        }

        /**
         * Example: size 2 gives end 1; index -1 and 0 report true, and after the second next index
         * 1 reports false. An empty map gives end -1, so hasNext is false at once.
         */
        public boolean hasNext()
        {
            return this.index < this.end ? true : false;
        }

        /**
         * Key hash XOR value hash with null counted as 0, the rule Map.Entry specifies, so this
         * entry hashes like any other entry holding the same pair.
         */
        public final int hashCode()
        {
            int i = 0;
            if (this.entryValid)
            {
                Object key = MapCollections.this.colValue(this.index, 0);
                Object value = MapCollections.this.colValue(this.index, 1);
                int hashCode = key == null ? 0 : key.hashCode();
                if (value != null)
                {
                    i = value.hashCode();
                }
                return hashCode ^ i;
            }
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        }

        public void remove()
        {
            if (this.entryValid)
            {
                // Removes the current row, then lowers index and end by one so the next call to
                // next lands on the same position and the bound matches the smaller size.
                MapCollections.this.removeAt(this.index);
                this.index -= 1;
                this.end -= 1;
                this.entryValid = false;
                return;
            }
            throw new IllegalStateException();
        }

        public V setValue(V v)
        {
            if (this.entryValid)
            {
                // Writes through to the map at the current row and returns whatever setValueAt
                // returns.
                return MapCollections.this.setValueAt(this.index, v);
            }
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        }

        public final String toString()
        {
            // Goes through getKey and getValue, so it also throws IllegalStateException when no
            // entry is current.
            return getKey() + "=" + getValue();
        }
    }

    final class EntrySetView implements Set<Entry<K, V>>
    {
        public boolean add(Entry<K, V> entry)
        {
            throw new UnsupportedOperationException();
        }

        public boolean addAll(Collection<? extends Entry<K, V>> collection)
        {
            // Puts each entry, then reports true only when the size changed, so replacing the
            // value of a key already present returns false.
            int size = MapCollections.this.getSize();
            for (Entry<K, V> entry : collection)
            {
                MapCollections.this.put(entry.getKey(), entry.getValue());
            }
            return size != MapCollections.this.getSize() ? true : false;
        }

        public void clear()
        {
            MapCollections.this.clearAll();
        }

        public boolean contains(Object obj)
        {
            if (!(obj instanceof Entry))
            {
                return false;
            }
            Entry entry = (Entry) obj;
            // Looks up the key first: a non-Entry or an absent key gives false, otherwise the
            // stored value is compared with zzmf.equal.
            int indexOfKey = MapCollections.this.indexOfKey(entry.getKey());
            if (indexOfKey < 0)
            {
                return false;
            }
            return zzmf.equal(MapCollections.this.colValue(indexOfKey, 1), entry.getValue());
        }

        public boolean containsAll(Collection<?> collection)
        {
            boolean result = true;
            for (Object object : collection)
            {
                if (!contains(object))
                {
                    return false;
                }
            }
            return result;
        }

        public boolean equals(Object obj)
        {
            return MapCollections.equalsSet(this, obj);
        }

        /**
         * Sums key hash XOR value hash over all rows, the Set rule of summing element hashes, so
         * each row adds what EntryIterator.hashCode gives for it.
         */
        public int hashCode()
        {
            int i = 0;
            for (int index = MapCollections.this.getSize() - 1; index >= 0; index--)
            {
                int hashCode;
                int valueHash = 0;
                Object key = MapCollections.this.colValue(index, 0);
                Object value = MapCollections.this.colValue(index, 1);
                if (key == null)
                {
                    hashCode = 0;
                }
                else
                {
                    hashCode = key.hashCode();
                }
                if (value != null)
                {
                    valueHash = value.hashCode();
                }
                i += hashCode ^ valueHash;
            }
            return i;
        }

        public boolean isEmpty()
        {
            return MapCollections.this.getSize() == 0 ? true : false;
        }

        /**
         * Each call makes a fresh iterator with its own position and bound.
         */
        public Iterator<Entry<K, V>> iterator()
        {
            return new EntryIterator();
        }

        public boolean remove(Object obj)
        {
            throw new UnsupportedOperationException();
        }

        public boolean removeAll(Collection<?> collection)
        {
            throw new UnsupportedOperationException();
        }

        public boolean retainAll(Collection<?> collection)
        {
            throw new UnsupportedOperationException();
        }

        public int size()
        {
            return MapCollections.this.getSize();
        }

        public Object[] toArray()
        {
            throw new UnsupportedOperationException();
        }

        public <T> T[] toArray(T[] array)
        {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Key view: single-key lookups and removal go through indexOfKey, while the bulk methods hand
     * colMap() to the static helpers.
     */
    final class KeySetView implements Set<K>
    {
        KeySetView()
        {
        }

        public boolean add(K k)
        {
            throw new UnsupportedOperationException();
        }

        public boolean addAll(Collection<? extends K> collection)
        {
            throw new UnsupportedOperationException();
        }

        public void clear()
        {
            MapCollections.this.clearAll();
        }

        public boolean contains(Object obj)
        {
            // Any index of 0 or more means present; a negative index means absent.
            return MapCollections.this.indexOfKey(obj) >= 0 ? true : false;
        }

        public boolean containsAll(Collection<?> collection)
        {
            return MapCollections.containsAllKeys(MapCollections.this.colMap(), collection);
        }

        public boolean equals(Object obj)
        {
            return MapCollections.equalsSet(this, obj);
        }

        /**
         * Sums key hashes with null counted as 0, which is the Set hash of the keys.
         */
        public int hashCode()
        {
            int i = 0;
            for (int index = MapCollections.this.getSize() - 1; index >= 0; index--)
            {
                Object key = MapCollections.this.colValue(index, 0);
                i += key == null ? 0 : key.hashCode();
            }
            return i;
        }

        public boolean isEmpty()
        {
            return MapCollections.this.getSize() == 0 ? true : false;
        }

        public Iterator<K> iterator()
        {
            return new ColumnIterator<>(0);
        }

        public boolean remove(Object obj)
        {
            // Returns false without changing the map when the key is absent; otherwise removes
            // that single row by position.
            int indexOfKey = MapCollections.this.indexOfKey(obj);
            if (indexOfKey < 0)
            {
                return false;
            }
            MapCollections.this.removeAt(indexOfKey);
            return true;
        }

        public boolean removeAll(Collection<?> collection)
        {
            return MapCollections.removeAllKeys(MapCollections.this.colMap(), collection);
        }

        public boolean retainAll(Collection<?> collection)
        {
            return MapCollections.retainAllKeys(MapCollections.this.colMap(), collection);
        }

        public int size()
        {
            return MapCollections.this.getSize();
        }

        public Object[] toArray()
        {
            // Copies column 0 into a new array; the typed overload below does the same through
            // toTypedArray.
            return MapCollections.this.toObjectArray(0);
        }

        public <T> T[] toArray(T[] array)
        {
            return MapCollections.this.toTypedArray(array, 0);
        }
    }

    final class ValuesView implements Collection<V>
    {
        ValuesView()
        {
        }

        public boolean add(V v)
        {
            throw new UnsupportedOperationException();
        }

        public boolean addAll(Collection<? extends V> collection)
        {
            throw new UnsupportedOperationException();
        }

        public void clear()
        {
            MapCollections.this.clearAll();
        }

        public boolean contains(Object obj)
        {
            // Answered by indexOfValue alone, so any value match counts.
            return MapCollections.this.indexOfValue(obj) >= 0 ? true : false;
        }

        public boolean containsAll(Collection<?> collection)
        {
            boolean result = true;
            for (Object object : collection)
            {
                if (!contains(object))
                {
                    return false;
                }
            }
            return result;
        }

        public boolean isEmpty()
        {
            return MapCollections.this.getSize() == 0 ? true : false;
        }

        public Iterator<V> iterator()
        {
            return new ColumnIterator<>(1);
        }

        public boolean remove(Object obj)
        {
            // Only the one row at the index indexOfValue returns is removed, so other rows holding
            // an equal value stay.
            int indexOfValue = MapCollections.this.indexOfValue(obj);
            if (indexOfValue < 0)
            {
                return false;
            }
            MapCollections.this.removeAt(indexOfValue);
            return true;
        }

        public boolean removeAll(Collection<?> collection)
        {
            boolean modified = false;
            int i = 0;
            int size = MapCollections.this.getSize();
            // Walks by position against a local size; after a removal i and size both drop by one,
            // so the same index is tested again. Example: values a, b, c with collection {a}:
            // index 0 matches, removeAt(0), i returns to 0 and size becomes 2, then positions 0
            // and 1 are tested.
            while (i < size)
            {
                if (collection.contains(MapCollections.this.colValue(i, 1)))
                {
                    MapCollections.this.removeAt(i);
                    i -= 1;
                    size -= 1;
                    modified = true;
                }
                i += 1;
            }
            return modified;
        }

        public boolean retainAll(Collection<?> collection)
        {
            boolean modified = false;
            int i = 0;
            int size = MapCollections.this.getSize();
            // Same walk as removeAll with the test negated: rows whose value the collection does
            // not contain are removed.
            while (i < size)
            {
                if (!collection.contains(MapCollections.this.colValue(i, 1)))
                {
                    MapCollections.this.removeAt(i);
                    i -= 1;
                    size -= 1;
                    modified = true;
                }
                i += 1;
            }
            return modified;
        }

        public int size()
        {
            return MapCollections.this.getSize();
        }

        public Object[] toArray()
        {
            return MapCollections.this.toObjectArray(1);
        }

        public <T> T[] toArray(T[] array)
        {
            return MapCollections.this.toTypedArray(array, 1);
        }
    }

    /**
     * Stops at the first key the map lacks; an empty collection gives true.
     */
    public static <K, V> boolean containsAllKeys(Map<K, V> map, Collection<?> collection)
    {
        for (Object key : collection)
        {
            if (!map.containsKey(key))
            {
                return false;
            }
        }
        return true;
    }

    public static <K, V> boolean removeAllKeys(Map<K, V> map, Collection<?> collection)
    {
        // Removes each element as a key, then reports whether the size changed, so absent or
        // repeated elements add nothing.
        int size = map.size();
        Iterator it = collection.iterator();
        while (it.hasNext())
        {
            map.remove(it.next());
        }
        return size != map.size() ? true : false;
    }

    public static <T> boolean equalsSet(Set<T> set, Object obj)
    {
        boolean result = true;
        // The same object gives true; otherwise equal only to a Set of the same size all of whose
        // elements this set contains. A ClassCastException or NullPointerException raised while
        // checking counts as not equal.
        if (set == obj)
        {
            return true;
        }
        if (obj instanceof Set)
        {
            try
            {
                Set set2 = (Set) obj;
                if (set.size() != set2.size() || !set.containsAll(set2))
                {
                    result = false;
                }
                return result;
            }
            catch (ClassCastException e)
            {
                return false;
            }
            catch (NullPointerException e2)
            {
                return false;
            }
        }
        return false;
    }

    public static <K, V> boolean retainAllKeys(Map<K, V> map, Collection<?> collection)
    {
        int size = map.size();
        // Removes through the key set iterator, which lets keys be dropped during the walk;
        // returns whether the size changed.
        Iterator it = map.keySet().iterator();
        while (it.hasNext())
        {
            if (!collection.contains((Object) it.next()))
            {
                it.remove();
            }
        }
        return size != map.size() ? true : false;
    }

    /**
     * Map form of the same rows, used by the key view's containsAll, removeAll and retainAll.
     */
    public abstract Map<K, V> colMap();

    // column 0 is the key, column 1 the value
    public abstract Object colValue(int i, int i2);

    public abstract int indexOfKey(Object obj);

    public abstract int indexOfValue(Object obj);

    /**
     * Called only by the entry view's addAll.
     */
    public abstract void put(K k, V v);

    /**
     * Iterators and the values view's bulk removals step back one position after calling this, so
     * they read the same index next.
     */
    public abstract void removeAt(int i);

    public abstract V setValueAt(int i, V v);

    public abstract int getSize();

    public Object[] toObjectArray(int column)
    {
        int size = getSize();
        // Exactly getSize slots, so an empty map gives a zero-length array.
        Object[] array = new Object[size];
        for (int i2 = 0; i2 < size; i2 += 1)
        {
            array[i2] = colValue(i2, column);
        }
        return array;
    }

    public <T> T[] toTypedArray(T[] array, int offset)
    {
        int size = getSize();
        // A passed array that is too small is replaced by a new one of the same component type, so
        // the caller's element type is kept.
        if (array.length < size)
        {
            array = (T[]) Array.newInstance(array.getClass().getComponentType(), size);
        }
        for (int i = 0; i < size; i += 1)
        {
            array[i] = (T) colValue(i, offset);
        }
        // When the passed array has room to spare, the slot right after the last element is set to
        // null, as Collection.toArray(T[]) specifies.
        if (array.length > size)
        {
            array[size] = null;
        }
        return array;
    }

    public abstract void clearAll();

    public Set<Entry<K, V>> getEntrySet()
    {
        // Built on first request only; getKeySet and getValues below cache their views the same
        // way.
        if (this.entrySet == null)
        {
            this.entrySet = new EntrySetView();
        }
        return this.entrySet;
    }

    public Set<K> getKeySet()
    {
        if (this.keySet == null)
        {
            this.keySet = new KeySetView();
        }
        return this.keySet;
    }

    public Collection<V> getValues()
    {
        if (this.values == null)
        {
            this.values = new ValuesView();
        }
        return this.values;
    }
}
