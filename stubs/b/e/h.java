/*
 * Stand-in for b.e.h, the app's shrunk copy of SimpleArrayMap: the real androidx SimpleArrayMap, with
 * field h for its size, h(i) for keyAt(i) and l(i) for valueAt(i).
 */
package b.e;

import androidx.collection.SimpleArrayMap;

public class h<K, V> extends SimpleArrayMap<K, V> {
    public int h;

    public h(int capacity) {
        super(capacity);
    }

    @Override
    public V put(K key, V value) {
        V old = super.put(key, value);
        h = size();
        return old;
    }

    public K h(int index) {
        return keyAt(index);
    }

    public V l(int index) {
        return valueAt(index);
    }
}
