/*
 * Shows the saved logos as RecyclerView rows, each with a name cut to 25 characters and an image
 * that Glide loads from the file's path, optionally scaling in on every bind. The adapter keeps
 * the caller's list itself, so later changes to it appear only after the adapter is notified.
 * Tapping a row calls openLogo, which builds a ShareDeleteFragment with the item's path and
 * position and hands it to the hosting MyLogosAlbum. The context must therefore be a MyLogosAlbum.
 */
package app.album;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.fragment.ShareDeleteFragment;

import com.bumptech.glide.Glide;
import com.quabetec.logotexture.hdlogomaker.Activities.MyLogosAlbum;
import com.quabetec.logotexture.hdlogomaker.R;
import com.quabetec.logotexture.hdlogomaker.utilities.LogoAssets;

import java.util.List;

public class LogoAlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * One Bundle created per adapter and given to every holder on bind, so all rows point at the
     * same instance.
     */
    Bundle extras = new Bundle();
    /**
     * Scratch value that each bind overwrites; it only holds the name of the row bound most
     * recently.
     */
    String displayName;

    /**
     * The three views are found once per inflated row. The remaining fields are overwritten on
     * every bind, because a recycled holder is reused for other items.
     */
    public class LogoViewHolder extends RecyclerView.ViewHolder {
        protected TextView nameText;
        protected TextView detailsText;
        protected ImageView imageView;
        protected String path;
        protected Context context;
        protected Bundle extras;
        protected int position ;
        public LogoViewHolder(View v) {
            super(v);
            nameText = v.findViewById(R.id.media_name);
            imageView = v.findViewById(R.id.media_img_bck);
            detailsText = v.findViewById(R.id.media_details);
            // The position is read when the click happens rather than when the row was bound, so
            // it follows later moves. During a pending layout change it can be
            // RecyclerView.NO_POSITION (-1).
            v.setOnClickListener((View clicked) -> openLogo(getAdapterPosition()));
        }
    }

    /**
     * Scales the view from zero to full size around its centre over one second. With scale-in on,
     * it runs on every bind, so recycled rows replay it when scrolled back in.
     */
    private void animateView(View viewToAnimate)
    {
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(1000);
        viewToAnimate.startAnimation(anim);

    }

    private List<LogoItem> logos;
    private boolean enableScaleIn;

    /**
     * The list is kept by reference, not copied.
     */
    public LogoAlbumAdapter(List<LogoItem> logos, Context context, boolean enableScaleIn , boolean enableScaleOut) {
        this.logos = logos;
        this.context = context;
        this.enableScaleIn = enableScaleIn;
    }

    @Override
    public int getItemCount() {
        return logos.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LogoItem item = getItem(position);
        displayName = item.getName();
        // A 30-character name shows its first 25 characters plus "..", which is 27 in all. A name
        // of exactly 25 characters is shown whole.
        if (displayName.length() > 25){
            ((LogoViewHolder) holder).nameText.setText(displayName.substring(0,25) +"..");
        }else{
            ((LogoViewHolder) holder).nameText.setText(displayName);
        }
        ((LogoViewHolder) holder).imageView.setImageResource(R.color.AntiqueWhite);
        ((LogoViewHolder) holder).path = item.getPath();
        ((LogoViewHolder) holder).context = context;
        ((LogoViewHolder) holder).extras = extras;
        ((LogoViewHolder) holder).position = position;
        // The load runs asynchronously and is tied to the adapter's context.
        Glide.with(context ).load(item.getPath()).into(((LogoViewHolder) holder).imageView);
        if (enableScaleIn)
            animateView(((LogoViewHolder) holder).imageView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.my_logos_album_items, parent, false);
        LogoViewHolder holder = new LogoViewHolder(v);
        // The tag lets code that has only the row View get back to its holder.
        v.setTag(holder);
        return holder;
    }

    /**
     * Passes path and position under the same LogoAssets keys that ShareDeleteFragment reads.
     * Position must still index logos, or getItem throws IndexOutOfBoundsException.
     */
    public void openLogo(int position){
        String photoPath = getItem(position).getPath();
        Fragment shareDeleteFragment = new ShareDeleteFragment();
        Bundle bundle = new Bundle();
        bundle.putString(LogoAssets.imagePathKey,photoPath);
        bundle.putInt(LogoAssets.imagePositionKey,position);
        shareDeleteFragment.setArguments(bundle);
        ((MyLogosAlbum)context).showFragment(shareDeleteFragment);
    }

    /**
     * Indexes the list directly, with no bounds check.
     */
    protected LogoItem getItem(int position) {
        return logos.get(position);
    }
}
