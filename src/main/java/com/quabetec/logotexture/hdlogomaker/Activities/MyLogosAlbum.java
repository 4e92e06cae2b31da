/*
 * Lists saved logo images from the app-specific external Pictures directory in a two-column grid
 * and switches to an empty-state view when there are none. onCreate scans the directory once
 * through LogoFileScanner and passes the resulting list to LogoAlbumAdapter. removeLogo removes
 * entries from that same list and then notifies the adapter. Fragments opened with showFragment
 * stack in the frame container, and back unwinds them before leaving the activity.
 */
package com.quabetec.logotexture.hdlogomaker.Activities;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quabetec.logotexture.hdlogomaker.R;

import app.album.LogoAlbumAdapter;
import app.album.LogoFileScanner;
import app.album.LogoItem;

import java.util.List;

public class MyLogosAlbum extends BaseEditorActivity {

    RecyclerView albumList;

    private LogoFileScanner logoLoader;
    private List<LogoItem> logoFiles;
    private LogoAlbumAdapter albumAdapter;

    TextView emptyView;
    public ProgressDialog progressDialog;

    // Pops the back stack of this manager or, failing that, of a visible child fragment.
    private boolean handleBackStack(FragmentManager fragmentManager){



        if (fragmentManager != null) {
            if (fragmentManager.getBackStackEntryCount() > 0){
                fragmentManager.popBackStack();
                // popBackStack only schedules the pop, so the last fragment listed is still the
                // one on top when onResume is called on it.
                Fragment currentFragment = fragmentManager.getFragments().get(fragmentManager.getFragments().size() -1);
                currentFragment.onResume();
                return true;
            }

            List<Fragment> topFragments = fragmentManager.getFragments();
            if (topFragments != null  && topFragments.size() > 0)
                for (Fragment topFragment : topFragments) {
                    if (topFragment != null
                            && topFragment.isVisible() && handleBackStack(topFragment.getChildFragmentManager() )) {
                        return true;
                    }
                }
        }

        return false;
    }

    /**
     * Sets no arguments Bundle, so the fragment keeps whatever arguments it was given before this
     * call.
     */
    public void showFragment(Fragment fragment){
        Log.i("Fragment", "fragments");

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations( R.anim.enter_from_left, R.anim.exit_to_right,
                R.anim.enter_from_right, R.anim.exit_to_left);
        ft.replace(R.id.frame, fragment, "fragment_screen");
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * logoIndex must be a valid position in logoFiles, or remove throws IndexOutOfBoundsException.
     * The whole adapter is notified rather than the single position. The empty check runs 300 ms
     * later on the looper of the calling thread; for example, removing the only logo leaves size
     * 0, so the empty view replaces the grid.
     */
    public void removeLogo(int logoIndex){
        logoFiles.remove(logoIndex);

        albumAdapter.notifyDataSetChanged();

        new Handler().postDelayed(new Runnable() {
            @Override
            @TargetApi(Build.VERSION_CODES.M)
            public void run() {
                if (logoFiles.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                     albumList.setVisibility(View.GONE);
                }
            }
        }, 300L);

    }

    /**
     * progressDialog is only assigned in showProgress, so this must come after a showProgress
     * call.
     */
    public void hideProgress() {

        progressDialog.dismiss();
    }

    /**
     * Each call creates a new dialog and replaces the field. Back can cancel it, but touches
     * outside it cannot.
     */
    public void showProgress() {

        progressDialog = new ProgressDialog(this);

        progressDialog.setTitle("");
        progressDialog.setMessage(getResources().getString(R.string.progress_wait));
        progressDialog.show();
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);


    }

    /**
     * The View parameter matches the android:onClick signature; the call behaves like the system
     * back button.
     */
    public void backPress(View v){
        onBackPressed();
    }

    /**
     * Fragments are unwound first, and the superclass closes the activity only when no back stack
     * entries remain.
     */
    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {

            if(handleBackStack(fm))
                return;
        } else {
            super.onBackPressed();

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mylogos_album);

        albumList = findViewById(R.id.album_list);

        emptyView = findViewById(R.id.directory_empty);
        // The progress dialog is shown and dismissed within this same onCreate call, around the
        // scan and the adapter setup.
        showProgress();
        logoLoader = new LogoFileScanner(this);
        // The returned list is used right away, so the scan is complete before the grid is built.
        logoFiles = logoLoader.listLogos(getExternalFilesDir(Environment.DIRECTORY_PICTURES));


        Log.d("VideoList", "Count:" + logoFiles.size());

        albumList.setHasFixedSize(true);
        albumList.setLayoutManager(new GridLayoutManager(albumList.getContext(), 2, GridLayoutManager.VERTICAL, false));
        albumAdapter = new LogoAlbumAdapter(logoFiles, this, true, false);
        albumList.setAdapter(albumAdapter);


        // Same empty-state switch as removeLogo, applied without the delay.
        if(logoFiles.size() == 0){
            emptyView.setVisibility(View.VISIBLE);
            albumList.setVisibility(View.GONE);
        }

        hideProgress();
    }

}
