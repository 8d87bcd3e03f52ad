// Stands in for the RecyclerView adapter of the helper library whose item delegate is ItemDelegate: it asks
// the delegate for the count, view types, row layouts and holders, and has it bind each row.
package h.a.b;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class DelegateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ItemDelegate delegate;

    public DelegateAdapter(ItemDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public int getItemCount() {
        return delegate.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return delegate.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(delegate.getLayoutId(viewType), parent, false);
        return delegate.createViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        delegate.bind(holder, holder.getItemViewType(), position);
    }
}
