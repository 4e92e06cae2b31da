/*
 * Shows one image per drawable id in items, in array order, inside a RecyclerView.
 * onCreateViewHolder inflates item_shape and onBindViewHolder puts the id at the bound position
 * into its image. The adapter sets up no click handling, so a row is tied to its shape only by its
 * position.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.quabetec.logotexture.hdlogomaker.R;

/**
 * The editor's shape strip. Taps are read by the caller's RecyclerTouchListener, which looks the
 * tapped position up in items.
 */
public class ShapeAdapter extends RecyclerView.Adapter<ShapeAdapter.ShapeViewHolder> {
    Context context;
    /**
     * Public so callers can map a tapped position back to its drawable id; row n always shows
     * items[n].
     */
    public int[] items;

    public class ShapeViewHolder extends RecyclerView.ViewHolder {
        protected ImageView imageView;

        public ShapeViewHolder(View v) {
            super(v);
            imageView = v.findViewById(R.id.shape_item_image);
        }
    }

    public ShapeAdapter(Context context, int[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ShapeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_shape, parent, false);
        return new ShapeViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ShapeViewHolder holder, int position) {
        // Holders are reused, so the image is set on every bind rather than once when the holder
        // is created.
        holder.imageView.setImageResource(items[position]);
    }

    @Override
    public int getItemCount() {
        return items.length;
    }
}
