/*
 * Feeds a list view whose rows can differ in layout: for each position the viewTypes provider maps
 * the item to a view type, the handles provider maps that type to a ViewHolderHandle, and the
 * handle inflates a row once while bind shows each item on it. The items live in an ItemCache that
 * setItems replaces.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import provider.CardViewProvider;
import provider.ItemCache;

import java.util.List;

/**
 * List adapter with several row layouts: each item's view type picks the handle of its row.
 */
public class ViewModelAdapter<T> extends BaseAdapter {

    private final Context context;
    private final ItemCache<T> items;
    /**
     * Must be greater than every value viewTypes returns, because the list view expects each view
     * type to lie between 0 and this count minus one.
     */
    private final int viewTypeCount;
    private final CardViewProvider<T, Integer> viewTypes;
    private final CardViewProvider<Integer, ViewHolderHandle<T>> handles;
    private final CardViewProvider<T, Boolean> enabled;

    /**
     * A null enabled provider leaves every row enabled.
     */
    public ViewModelAdapter(Context context, ItemCache<T> items, int viewTypeCount, CardViewProvider<T, Integer> viewTypes,
            CardViewProvider<Integer, ViewHolderHandle<T>> handles, CardViewProvider<T, Boolean> enabled) {
        this.context = context;
        this.items = items;
        this.viewTypeCount = viewTypeCount;
        this.viewTypes = viewTypes;
        this.handles = handles;
        this.enabled = enabled;
    }

    public void setItems(List<T> items) {
        this.items.set(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an id changes whenever setItems moves an item.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    @Override
    public int getItemViewType(int position) {
        return viewTypes.get(getItem(position));
    }

    @Override
    public boolean isEnabled(int position) {
        return enabled == null || enabled.get(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView comes from the same view type, so its tag already holds the
        // matching handle and only bind runs.
        View row = convertView != null ? convertView : handles.get(getItemViewType(position)).inflate(context, parent);
        ViewHolderHandle.bind(row, getItem(position));
        return row;
    }
}
