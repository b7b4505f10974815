package provider;

/**
 * Gives the value (a view, a drawable, a label...) that stands for a key.
 */
public interface CardViewProvider<K, V> {
    V get(K key);
}
