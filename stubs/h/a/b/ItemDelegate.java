// Stands in for the item delegate of a small RecyclerView-adapter helper library (its package is kept):
// it binds rows and gives the view types, layout ids, holders and count. DelegateAdapter drives it.
package h.a.b;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemDelegate {
    void bind(RecyclerView.ViewHolder holder, int viewType, int position);

    int getItemViewType(int position);

    int getLayoutId(int viewType);

    RecyclerView.ViewHolder createViewHolder(View view, int viewType);

    int getItemCount();
}
