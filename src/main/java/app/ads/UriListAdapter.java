package app.ads;

import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnotra.smarttoolsapp.Filetransfer.SendActivity;
import com.ixnotra.smarttoolsapp.R;

import h.a.b.ItemDelegate;
import app.jaldevel.UriInfo;

public final class UriListAdapter implements ItemDelegate {
    public final SendActivity activity;

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return new SendActivity.ItemHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.activity.uris.size();
    }

    public UriListAdapter(SendActivity sendActivity) {
        this.activity = sendActivity;
    }

    /**
     * Binds one row from activity.uris. The row shows the file's name and MB size; the activity's
     * running total got the size when the file was picked, as a row is bound again on each scroll.
     */
    @Override
    public void bind(RecyclerView.ViewHolder viewHolder, int viewType, int position) {
        final SendActivity.ItemHolder holder = (SendActivity.ItemHolder) viewHolder;
        final Uri uri = this.activity.uris.get(position);
        // Reads the file's name and size, then shows them
        UriInfo.query(this.activity, uri, new UriInfo.Callback() {
            @Override
            public void onFileInfo(String name, long size, long sizeMb) {
                holder.nameText.setText(name);
                // Only the MB value is shown; the byte count passed as size goes unused.
                holder.sizeText.setText(sizeMb + " MB");
            }

            @Override
            public void onFailure() {
            }
        });
        holder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                // The index is looked up at click time, not taken from the bound position, because
                // earlier removals shift later entries. With duplicate Uris, the first match is
                // removed.
                final int index = UriListAdapter.this.activity.uris.indexOf(uri);
                UriInfo.query(UriListAdapter.this.activity, uri, new UriInfo.Callback() {
                    @Override
                    public void onFileInfo(String name, long size, long sizeMb) {
                        UriListAdapter.this.activity.totalSize -= sizeMb;
                        SendActivity.updateTotalSize(UriListAdapter.this.activity);
                        UriListAdapter.this.activity.uris.remove(index);
                        SendActivity.getAdapter(UriListAdapter.this.activity).notifyItemRangeRemoved(index, 1);
                    }

                    @Override
                    public void onFailure() {
                    }
                });
            }
        });
    }
}
