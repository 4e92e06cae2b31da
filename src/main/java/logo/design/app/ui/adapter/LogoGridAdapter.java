/*
 * Shows one category's logos as a grid of images, one cell per drawable id in logos. Each holder
 * wires its own click handler when it is created. On a tap, the handler reads the logo id at the
 * holder's current position and passes it to the listener that was given to the adapter's
 * constructor.
 */
package logo.design.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.quabetec.logotexture.hdlogomaker.R;

import logo.design.app.ui.listener.OnLogoSelectedListener;

/**
 * Grid of one category's logos. A tap hands the tapped logo's drawable id to the listener.
 */
public class LogoGridAdapter extends RecyclerView.Adapter<LogoGridAdapter.LogoViewHolder> {
    Context context;
    int[] logos;
    OnLogoSelectedListener listener;

    public class LogoViewHolder extends RecyclerView.ViewHolder {
        protected ImageView imageView;

        public LogoViewHolder(View v) {
            super(v);
            imageView = v.findViewById(R.id.logo_item_image);
            // Wired once per holder. The position is read at click time, so a recycled holder
            // reports the logo it is showing now, not the one it was created for.
            v.setOnClickListener((View clicked) -> listener.onLogoSelected(logos[getAdapterPosition()]));
        }
    }

    public LogoGridAdapter(Context context, int[] logos, OnLogoSelectedListener listener) {
        this.context = context;
        this.logos = logos;
        this.listener = listener;
    }

    @Override
    public LogoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_logo_grid, parent, false);
        return new LogoViewHolder(v);
    }

    @Override
    public void onBindViewHolder(LogoViewHolder holder, int position) {
        // Row n always shows logos[n], the same id that a tap on that row passes to the listener.
        holder.imageView.setImageResource(logos[position]);
    }

    @Override
    public int getItemCount() {
        return logos.length;
    }
}
