/*
 * Called by LogoGridAdapter once for each tapped grid cell.
 */
package logo.design.app.ui.listener;

/**
 * Told which logo was tapped in the logo grid; the argument is the logo's drawable id.
 */
public interface OnLogoSelectedListener {
    void onLogoSelected(int resourceId);
}
