package adapter;

import android.view.View;

/**
 * Binds one row view to the model it shows: setView first, then setModel for each model.
 */
public interface ModelViewHolder<T> {
    void setView(View view);

    void setModel(T model);
}
