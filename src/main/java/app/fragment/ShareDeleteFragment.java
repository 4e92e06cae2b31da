package app.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.menu.CanvasSizeMenu;

import com.quabetec.logotexture.hdlogomaker.Activities.LogoDesignEditor;
import com.quabetec.logotexture.hdlogomaker.Activities.MyLogosAlbum;
import com.quabetec.logotexture.hdlogomaker.R;
import com.quabetec.logotexture.hdlogomaker.TouchControl.ImageDisplayTypes;
import com.quabetec.logotexture.hdlogomaker.TouchControl.ImageViewTouch;
import com.quabetec.logotexture.hdlogomaker.utilities.LogoAssets2;

import java.io.File;

/**
 * Full-screen preview of one saved logo with share, delete and back actions. The buttons cast i()
 * to MyLogosAlbum, so the host must be a MyLogosAlbum.
 */
public class ShareDeleteFragment extends Fragment {
    Button shareButton, deleteButton, backButton;
    String imagePath;
    int position;
    ImageViewTouch imageView, backgroundView;
    @Override
    public void E0() {
        super.E0();
    }

    @Override
    public void J0() {
        super.J0();
    }

    @Override
    public void onViewCreated(View view,  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any exception while registering with the editor's activity holder is ignored, so the
        // preview still opens.
        try{
            if (LogoDesignEditor.getInstance().views.activityHolder !=null)
            LogoDesignEditor.getInstance().views.activityHolder.setActivity(i());
        }catch (Exception e){}
    }

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {

        //getting image
        imagePath = o().getString(LogoAssets2.imagePathKey,"nothing/valuese/are/more");
        position = o().getInt(LogoAssets2.imagePositionKey,0);

        // A missing path key falls back to a fixed placeholder string, so imagePath is never null
        // here. A missing position becomes 0.
        File imageFile = new File(imagePath);

        Log.i("image_info", imagePath  + "-> "+position+"-> "+imageFile);
        View view = inflater.inflate(R.layout.layout_fragment_share_delete, container, false);

        deleteButton = view.findViewById(R.id.delete_press);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order matters: delete the file, tell the media scanner about the removed path,
                // drop the album row, then close. The scan is asynchronous and its callback only
                // logs.
                LogoAssets2.deleteFile(i(),new File(imagePath));
                MediaScannerConnection.scanFile(i(),
                        new String[]{imagePath},
                        null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {
                                Log.i("ExternalStorage", "Scanned " + path + ":");
                                Log.i("ExternalStorage", "-> uri=" + uri);
                            }
                        });
                ((MyLogosAlbum) i()).removeItem(position);
                ((MyLogosAlbum) i()).onBackPressed();
            }
        });

        shareButton = view.findViewById(R.id.share_press);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Only a NullPointerException is turned into a toast; other failures
                    // propagate.
                    Uri myUri = Uri.parse("file://" + imageFile.getPath());
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("image/*");
                    sendIntent.putExtra(Intent.EXTRA_STREAM, myUri);
                    startActivity(Intent.createChooser(sendIntent, i().getResources().getString(R.string.text_share_image)));
                } catch (NullPointerException e) {
                    Toast.makeText(i(), i().getResources().getString(R.string.error_share_fail), Toast.LENGTH_LONG).show();
                }
            }
        });
        backButton = view.findViewById(R.id.back_press);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MyLogosAlbum)i()).onBackPressed();
            }
        });

            backgroundView = view.findViewById(R.id.image_events_back);
            imageView = view.findViewById(R.id.image_events);

            Bitmap media = BitmapFactory.decodeFile(imageFile.getPath());
            imageView.setImageBitmap(media);
            imageView.setDisplayType(ImageDisplayTypes.DisplayType.FIT_TO_SCREEN);

            // This cast needs a bitmap drawable resource. The pattern is stretched to the logo's
            // own width and height, and both views use FIT_TO_SCREEN so they line up.
            Bitmap bckgrnd = ((BitmapDrawable) K().getDrawable(R.drawable.bg_transparent)).getBitmap();
            CanvasSizeMenu cv = new CanvasSizeMenu(q(),i());
            backgroundView.setImageBitmap(cv.resizeBitmap(bckgrnd, media.getWidth(),media.getHeight()));
            backgroundView.setDisplayType(ImageDisplayTypes.DisplayType.FIT_TO_SCREEN);

        return view;
    }

}
