// Stands in for the item delegate (shrunk to h.a.b.a) of a small RecyclerView-adapter helper library:
// a = bind, b = view type, c = layout id, d = create holder, e = count. DelegateAdapter drives it.
package h.a.b;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface a {
    void a(RecyclerView.ViewHolder holder, int viewType, int position);

    int b(int position);

    int c(int viewType);

    RecyclerView.ViewHolder d(View view, int viewType);

    int e();
}
