/*
 * Shows the shapes popup. Gallery starts an image pick whose result returns to the editor under
 * REQUEST_CROP_LOAD_IMAGE. Each of the six category items makes the shape list visible, installs a
 * new ShapeAdapter built over one LogoAssets shape collection, and requests a redraw. The new
 * adapter is also stored in the editor's shared views.shapeAdapter field. All state lives on the
 * LogoDesignEditor singleton, which must exist before the menu is shown.
 */
package app.menu;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;

import app.adapter.ShapeAdapter;

import com.quabetec.logotexture.hdlogomaker.Activities.LogoDesignEditor;
import com.quabetec.logotexture.hdlogomaker.R;
import com.quabetec.logotexture.hdlogomaker.utilities.LogoAssets;

public class ShapesMenu {
    View anchor;
    /**
     * The anchor is the view the popup is placed against.
     */
    public ShapesMenu(View anchor) {
        this.anchor = anchor;
    }

    public void showShapesMenu(){
        LogoDesignEditor.getInstance().showPopupMenu(R.menu.shapes_menu, anchor, new MenuBuilder.Callback() {
            @Override
            public boolean onMenuItemSelected(MenuBuilder popupMenu, MenuItem item) {
                switch (item.getItemId()) {

                    case  R.id.shape_gallery:
                        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                        photoPickerIntent.setType("image/*");
                        // Started from the editor itself, so its onActivityResult can tell a shape
                        // pick, by the crop request code, from a background pick.
                        LogoDesignEditor.getInstance().startActivityForResult(photoPickerIntent, LogoDesignEditor.REQUEST_CROP_LOAD_IMAGE);
                        break;
                    case R.id.shape_circles:

                        // The list is made visible first, then its adapter is replaced.
                        LogoDesignEditor.getInstance().views.shapeList.setVisibility(View.VISIBLE);
                        // A fresh adapter is built on every selection and replaces any earlier
                        // one, both in the list and in the shared field.
                        LogoDesignEditor.getInstance().views.shapeAdapter = new ShapeAdapter(LogoDesignEditor.getInstance(),LogoAssets.circleShapes);
                        LogoDesignEditor.getInstance().views.shapeList.setAdapter(LogoDesignEditor.getInstance().views.shapeAdapter);
                        // Requests a redraw so the new category shows at once.
                        LogoDesignEditor.getInstance().views.shapeList.invalidate();
                        break;
                    case R.id.shape_square:

                        LogoDesignEditor.getInstance().views.shapeList.setVisibility(View.VISIBLE);
                        LogoDesignEditor.getInstance().views.shapeAdapter = new ShapeAdapter(LogoDesignEditor.getInstance(),LogoAssets.squareShapes);
                        LogoDesignEditor.getInstance().views.shapeList.setAdapter(LogoDesignEditor.getInstance().views.shapeAdapter);
                        LogoDesignEditor.getInstance().views.shapeList.invalidate();
                        break;
                    case R.id.shape_rectangle:

                        // These are the same four steps as the circles case; only the collection
                        // passed to ShapeAdapter differs, so any change to the flow has to be
                        // repeated in every case.
                        LogoDesignEditor.getInstance().views.shapeList.setVisibility(View.VISIBLE);
                        LogoDesignEditor.getInstance().views.shapeAdapter = new ShapeAdapter(LogoDesignEditor.getInstance(),LogoAssets.rectangleShapes);
                        LogoDesignEditor.getInstance().views.shapeList.setAdapter(LogoDesignEditor.getInstance().views.shapeAdapter);
                        LogoDesignEditor.getInstance().views.shapeList.invalidate();
                        break;
                    case R.id.shape_smilies:

                        LogoDesignEditor.getInstance().views.shapeList.setVisibility(View.VISIBLE);
                        LogoDesignEditor.getInstance().views.shapeAdapter = new ShapeAdapter(LogoDesignEditor.getInstance(),LogoAssets.smileyShapes);
                        LogoDesignEditor.getInstance().views.shapeList.setAdapter(LogoDesignEditor.getInstance().views.shapeAdapter);
                        LogoDesignEditor.getInstance().views.shapeList.invalidate();
                        break;
                    case R.id.shape_ribbon:

                        LogoDesignEditor.getInstance().views.shapeList.setVisibility(View.VISIBLE);
                        LogoDesignEditor.getInstance().views.shapeAdapter = new ShapeAdapter(LogoDesignEditor.getInstance(),LogoAssets.ribbonShapes);
                        LogoDesignEditor.getInstance().views.shapeList.setAdapter(LogoDesignEditor.getInstance().views.shapeAdapter);
                        LogoDesignEditor.getInstance().views.shapeList.invalidate();
                        break;
                    case R.id.shape_others:

                        LogoDesignEditor.getInstance().views.shapeList.setVisibility(View.VISIBLE);
                        LogoDesignEditor.getInstance().views.shapeAdapter = new ShapeAdapter(LogoDesignEditor.getInstance(),LogoAssets.otherShapes);
                        LogoDesignEditor.getInstance().views.shapeList.setAdapter(LogoDesignEditor.getInstance().views.shapeAdapter);
                        LogoDesignEditor.getInstance().views.shapeList.invalidate();
                        break;
                }
                // Returns true for every id, including ids that match no case and change nothing.
                return true;
            }

            @Override
            public void onMenuModeChange(MenuBuilder popupMenu) {

            }
        });
    }
}
