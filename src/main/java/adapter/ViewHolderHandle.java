package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * A row layout and the holder that binds it; the row view keeps the handle as its tag.
 */
public class ViewHolderHandle<T> {

    public final int layoutResId;
    public final ModelViewHolder<T> holder;

    private ViewHolderHandle(int layoutResId, ModelViewHolder<T> holder) {
        this.layoutResId = layoutResId;
        this.holder = holder;
    }

    public static <T> ViewHolderHandle<T> of(int layoutResId, ModelViewHolder<T> holder) {
        return new ViewHolderHandle<T>(layoutResId, holder);
    }

    /**
     * Inflates the row and hands it to the holder.
     */
    public View inflate(Context context, ViewGroup parent) {
        View view = View.inflate(context, layoutResId, null);
        holder.setView(view);
        view.setTag(this);
        return view;
    }

    /**
     * Shows the model in a row made by inflate.
     */
    @SuppressWarnings("unchecked")
    public static <T> void bind(View row, T model) {
        ((ViewHolderHandle<T>) row.getTag()).holder.setModel(model);
    }
}
