/*
 * Receives the path and position that openLogo stored under the LogoAssets keys, decodes the file,
 * and shows it above a pattern stretched to the logo's exact size. Delete removes the file, asks
 * the media scanner to rescan its path, removes the album entry at the stored position, and goes
 * back. Share wraps the file in a FileProvider content URI and offers it through a chooser with
 * read permission granted.
 */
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

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import app.menu.CanvasSizeMenu;

import com.quabetec.logotexture.hdlogomaker.Activities.MyLogosAlbum;
import com.quabetec.logotexture.hdlogomaker.R;
import com.quabetec.logotexture.hdlogomaker.TouchControl.ImageDisplayTypes;
import com.quabetec.logotexture.hdlogomaker.TouchControl.ImageViewTouch;
import com.quabetec.logotexture.hdlogomaker.utilities.LogoAssets;

import java.io.File;

/**
 * Full-screen preview of one saved logo with share, delete and back actions. The buttons cast getActivity()
 * to MyLogosAlbum, so the host must be a MyLogosAlbum.
 */
public class ShareDeleteFragment extends Fragment {
    Button shareButton, deleteButton, backButton;
    String imagePath;
    /**
     * List index captured when the row was opened; delete uses it to remove the matching album
     * entry.
     */
    int position;
    ImageViewTouch imageView, backgroundView;
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view,  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {

        //getting image
        imagePath = getArguments().getString(LogoAssets.imagePathKey,"nothing/valuese/are/more");
        position = getArguments().getInt(LogoAssets.imagePositionKey,0);

        // The same File is used to decode the preview and is captured by the share listener.
        File imageFile = new File(imagePath);

        Log.i("image_info", imagePath  + "-> "+position+"-> "+imageFile);
        View view = inflater.inflate(R.layout.layout_fragment_share_delete, container, false);

        deleteButton = view.findViewById(R.id.delete_press);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order matters: the file is deleted, then the media store is rescanned, then
                // the list entry is removed by position, and only then does onBackPressed leave
                // this screen.
                LogoAssets.deleteFile(getActivity(),new File(imagePath));
                MediaScannerConnection.scanFile(getActivity(),
                        new String[]{imagePath},
                        null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            // The scan finishes asynchronously, possibly after the fragment is
                            // gone, so this callback only logs.
                            public void onScanCompleted(String path, Uri uri) {
                                Log.i("ExternalStorage", "Scanned " + path + ":");
                                Log.i("ExternalStorage", "-> uri=" + uri);
                            }
                        });
                ((MyLogosAlbum) getActivity()).removeLogo(position);
                ((MyLogosAlbum) getActivity()).onBackPressed();
            }
        });

        shareButton = view.findViewById(R.id.share_press);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // getUriForFile needs an authority that matches a FileProvider declared for
                    // the app, and a file under one of that provider's configured paths.
                    Uri imageUri = FileProvider.getUriForFile(getActivity(),
                            "com.quabetec.logotexture.hdlogomaker.fileprovider", imageFile);
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("image/*");
                    sendIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    // Lets the app the user picks read the content URI without having storage
                    // permission.
                    sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(sendIntent, getActivity().getResources().getString(R.string.text_share_image)));
                } catch (NullPointerException e) {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.error_share_fail), Toast.LENGTH_LONG).show();
                }
            }
        });
        backButton = view.findViewById(R.id.back_press);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MyLogosAlbum)getActivity()).onBackPressed();
            }
        });

            backgroundView = view.findViewById(R.id.image_events_back);
            imageView = view.findViewById(R.id.image_events);

            // Decodes the file at full resolution; the preview's width and height drive the
            // background size below.
            Bitmap logoBitmap = BitmapFactory.decodeFile(imageFile.getPath());
            imageView.setImageBitmap(logoBitmap);
            imageView.setDisplayType(ImageDisplayTypes.DisplayType.FIT_TO_SCREEN);

            // The pattern is stretched to exactly the logo's width and height. With both views fit
            // to screen, the pattern then sits directly behind the logo.
            Bitmap transparentPattern = ((BitmapDrawable) getResources().getDrawable(R.drawable.bg_transparent)).getBitmap();
            CanvasSizeMenu canvasSizeMenu = new CanvasSizeMenu(getContext(),getActivity());
            backgroundView.setImageBitmap(canvasSizeMenu.resizeBitmap(transparentPattern, logoBitmap.getWidth(),logoBitmap.getHeight()));
            backgroundView.setDisplayType(ImageDisplayTypes.DisplayType.FIT_TO_SCREEN);

        return view;
    }

}
