package no.syrorix.android.architectureutils.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A view holder that keeps its item view typed, so adapters reach the view without casting.
 */
public class ViewWrapper<T, V extends View> extends RecyclerView.ViewHolder {

    private final V view;

    public ViewWrapper(@NonNull V view) {
        super(view);
        this.view = view;
    }

    @NonNull
    public V getView() {
        return view;
    }

    /**
     * Implemented by item views that show one item; RecyclerViewAdapterBase binds through it.
     */
    public interface Binder<T> {
        void bind(T data);
    }
}
