/*
 * Wraps the list an adapter shows. set keeps the given list itself rather than a copy, so get and
 * size see the caller's later changes.
 */
package provider;

import java.util.ArrayList;
import java.util.List;

/**
 * The items that an adapter currently shows.
 */
public class ItemCache<T> {

    private List<T> items = new ArrayList<T>();

    public void set(List<T> items) {
        this.items = items;
    }

    public T get(int position) {
        return items.get(position);
    }

    public int size() {
        return items.size();
    }
}
