package no.syrorix.android.architectureutils.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items, one item view per row.
 * <p>
 * originalItems holds every item; filteredItems holds the rows shown, as getFilteredItems gives
 * them for the current constraint (by default all of getItems()). Every change to the items
 * refilters and redraws; filter(constraint) refilters without notifying, so callers notify
 * afterwards.
 */
public abstract class RecyclerViewAdapterBase<T, V extends View> extends RecyclerView.Adapter<ViewWrapper<T, V>> {

    public interface OnItemClickListener<T, V extends View> {
        void onItemClick(int position, V view, T data);
    }

    protected final List<T> originalItems = new ArrayList<>();
    protected final List<T> filteredItems = new ArrayList<>();

    @Nullable
    private String constraint;

    @Nullable
    private OnItemClickListener<T, V> onItemClickListener;

    protected abstract V onCreateItemView(@NonNull ViewGroup parent, int viewType);

    @NonNull
    @Override
    public ViewWrapper<T, V> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewWrapper<>(onCreateItemView(parent, viewType));
    }

    /**
     * Binds the row's item through the view's Binder and reports taps to onItemClick. The position
     * is read when tapped, since rows can move after binding.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull ViewWrapper<T, V> holder, int position) {
        final V view = holder.getView();
        if (view instanceof ViewWrapper.Binder) {
            ((ViewWrapper.Binder<T>) view).bind(filteredItems.get(position));
        }
        view.setOnClickListener(v -> {
            int clicked = holder.getAdapterPosition();
            if (clicked != RecyclerView.NO_POSITION && clicked < filteredItems.size()) {
                onItemClick(clicked, view, filteredItems.get(clicked));
            }
        });
    }

    @Override
    public int getItemCount() {
        return filteredItems.size();
    }

    /**
     * Passes the tap on to the listener, if one is set.
     */
    protected void onItemClick(int position, V view, T data) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(position, view, data);
        }
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener<T, V> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The live list of all items, unfiltered.
     */
    public List<T> getItems() {
        return originalItems;
    }

    /**
     * The rows to show for a constraint; null means no constraint.
     */
    protected List<T> getFilteredItems(@Nullable String constraint) {
        return new ArrayList<>(getItems());
    }

    /**
     * Keeps the constraint for later changes too. Does not notify the view.
     */
    public void filter(@Nullable String constraint) {
        this.constraint = constraint;
        List<T> shown = getFilteredItems(constraint);
        filteredItems.clear();
        filteredItems.addAll(shown);
    }

    public void add(T item) {
        originalItems.add(item);
        onItemsChanged();
    }

    public void addAll(Collection<? extends T> items) {
        originalItems.addAll(items);
        onItemsChanged();
    }

    public void clear() {
        originalItems.clear();
        onItemsChanged();
    }

    private void onItemsChanged() {
        filter(constraint);
        notifyDataSetChanged();
    }
}
