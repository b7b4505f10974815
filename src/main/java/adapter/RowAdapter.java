package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import factory.HolderFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter whose rows all share one layout, made by the factory's handles.
 */
public class RowAdapter<T> extends BaseAdapter {

    private final Context context;
    private final HolderFactory<ViewHolderHandle<T>> factory;
    private List<T> items = new ArrayList<T>();

    public RowAdapter(Context context, HolderFactory<ViewHolderHandle<T>> factory) {
        this.context = context;
        this.factory = factory;
    }

    /**
     * The list is kept, not copied, so rows added to it later show too.
     */
    public void setItems(List<T> items) {
        this.items = items;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : factory.newInstance().inflate(context, parent);
        ViewHolderHandle.bind(row, getItem(position));
        return row;
    }
}
