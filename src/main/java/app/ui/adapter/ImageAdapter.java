package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrara.backgrounderaser.R;

/**
 * Shows each drawable of a list as a thumbnail in a horizontal strip: the stickers, backgrounds
 * and overlays of the editing screens. Taps are read by a RecyclerItemClickListener.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {
    private final Context context;
    /**
     * Drawable resource ids, one per item in display order; a null entry throws when unboxed.
     */
    private final Integer[] imageIds;

    public ImageAdapter(Context context, Integer[] imageIds) {
        this.context = context;
        this.imageIds = imageIds;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ViewHolder(View view) {
            super(view);
            this.imageView = view.findViewById(R.id.imageItem);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the item view itself.
        return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.adapter_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Holders are reused, so every bind sets the image again.
        holder.imageView.setImageResource(this.imageIds[position]);
    }

    @Override
    public int getItemCount() {
        // The item count is the array's length.
        return this.imageIds.length;
    }
}
