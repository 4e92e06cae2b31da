/*
 * Shows the editor's background popup and acts on the item chosen from it. Gallery and camera
 * start activities whose results come back to the host activity through the LogoDesignEditor
 * request codes. Colour and transparent apply at once through the editor. Every call goes through
 * LogoDesignEditor.getInstance(), so an editor instance must exist before the menu is shown. The
 * camera path runs only after the CAMERA permission is granted.
 */
package app.menu;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.content.FileProvider;

import com.quabetec.logotexture.hdlogomaker.Activities.LogoDesignEditor;
import com.quabetec.logotexture.hdlogomaker.R;
import com.quabetec.logotexture.hdlogomaker.utilities.LogoAssets;

import permissions.PermissionListener;

import java.io.File;
import java.io.IOException;

public class BackgroundMenu {
    View anchor;
    Activity activity;

    /**
     * The context argument is not stored; only the anchor and the activity are kept.
     */
    public BackgroundMenu(View anchor, Context context,Activity activity) {
        this.anchor = anchor;
        this.activity = activity;
    }

    public void showBackgroundMenu(){
        // The callback returns true for every item, so each selection counts as handled, including
        // unknown ids.
        LogoDesignEditor.getInstance().showPopupMenu(R.menu.background_menu, anchor, new MenuBuilder.Callback() {
            @Override
            public boolean onMenuItemSelected(MenuBuilder popupMenu, MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.gallery_menu:
                        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                        photoPickerIntent.setType("image/*");
                        // Started from the stored activity, so the picked image reaches that
                        // activity's onActivityResult under REQUEST_LOAD_IMAGE.
                        activity.startActivityForResult(photoPickerIntent, LogoDesignEditor.REQUEST_LOAD_IMAGE);
                        break;
                    case R.id.camera_menu:
                        String[] reqs = {Manifest.permission.CAMERA};
                        LogoDesignEditor.getInstance().checkPermissions(reqs, new PermissionListener() {
                            @Override
                            public void onGranted() {
                                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // A null result means no app can handle image capture, and the tap
                                // then does nothing.
                                if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
                                    File cameraFile = null;
                                    try {
                                        // If creating the file throws IOException, the trace is
                                        // printed and cameraFile stays null.
                                        cameraFile = LogoDesignEditor.getInstance().createCameraFile() ;
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    // Continue only if the File was successfully created
                                    if (cameraFile != null) {
                                        // With EXTRA_OUTPUT set, the camera app writes the full
                                        // image into this file through the content URI instead of
                                        // returning a thumbnail.
                                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                                FileProvider.getUriForFile(activity,
                                                        "com.quabetec.logotexture.hdlogomaker.fileprovider",
                                                        cameraFile));
                                        activity.startActivityForResult(takePictureIntent, LogoDesignEditor.REQUEST_CAMERA_CAPTURE);
                                    }
                                }
                            }

                            @Override
                            public void onDenied() {
                                // A plain denial is only logged, so the user sees no feedback.
                                Log.d("perm denied", "permissionDenied");
                            }

                            @Override
                            public void onPermanentlyDenied() {
                                // After a permanent denial the request cannot be shown again, so a
                                // dialog is shown instead.
                                LogoAssets.showPermissionDialog();
                            }
                        });
                        break;
                    case R.id.pre_designed_menu:
                        LogoDesignEditor.getInstance().views.showColorPicker();
                        break;
                    case R.id.transparent_menu:
                        // Builds a bitmap the size of the current logoImage view, filled with the
                        // transparent colour, and installs it as the editor bitmap.
                        LogoDesignEditor.getInstance().setEditorBitmap(LogoDesignEditor.getInstance().views.createFilledBitmap(LogoDesignEditor.getInstance().views.logoImage.getWidth(),LogoDesignEditor.getInstance().views.logoImage.getHeight(),LogoDesignEditor.getInstance().getResources().getColor(android.R.color.transparent)),false);
                        break;
                }
                return true;
            }

            @Override
            public void onMenuModeChange(MenuBuilder popupMenu) {

            }
        });
    }
}
