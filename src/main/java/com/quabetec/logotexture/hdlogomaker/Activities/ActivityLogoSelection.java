/*
 * Shows a tabbed grid of logo templates, one tab per entry of the logo_categories string array,
 * and opens a blending fragment when a logo is tapped. onCreate builds the tabs and a three-column
 * grid that starts on the art set. Selecting a tab passes its position to loadCategory, which
 * swaps in a new LogoGridAdapter over the matching LogoAssets array. The adapter reports taps
 * through onLogoSelected, which stacks a BitmapBlendFragment in the frame container through
 * showFragment. Back first unwinds that fragment stack; at the root it shows a loaded
 * interstitial, whose dismissal finishes the activity, or else finishes at once.
 */
package com.quabetec.logotexture.hdlogomaker.Activities;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.material.tabs.TabLayout;
import com.quabetec.logotexture.hdlogomaker.R;
import com.quabetec.logotexture.hdlogomaker.utilities.LogoAssets;
import com.quabetec.logotexture.hdlogomaker.utilities.LogoDesignApplication;
import com.quabetec.logotexture.hdlogomaker.utilities.SpacingItemDecoration;

import logo.design.app.ui.adapter.LogoGridAdapter;
import app.fragment.BitmapBlendFragment;
import logo.design.app.ui.listener.OnLogoSelectedListener;

import java.util.List;

public class ActivityLogoSelection extends BaseEditorActivity implements InterstitialAdListener, OnLogoSelectedListener {

    /**
     * Static reference to the most recently created instance, assigned in onCreate and read
     * through getInstance.
     */
    static ActivityLogoSelection instance;
    Activity activity;

    RecyclerView logoRecycler;
    LogoGridAdapter adapter;
    GridLayoutManager gridManager;
    TabLayout categoryTabs;

    /**
     * Created by loadInterstitialAd during onCreate and read by onBackPressed at the root of the
     * back stack, so it is non-null by the time back can be pressed.
     */
    public InterstitialAd interstitialAd;

    /**
     * Returns null until some instance has run onCreate.
     */
    public static ActivityLogoSelection getInstance() {
        return instance;
    }

    // Pops the back stack of this manager or, failing that, of a visible child fragment.
    private boolean handleFragmentBack(FragmentManager fragmentManager) {

        if (fragmentManager != null) {
            if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack();
                // The pop runs later, so the last fragment this manager holds is still the one on
                // top. Each replace leaves one fragment however deep the back stack is.
                Fragment currentFragment = fragmentManager.getFragments().get(fragmentManager.getFragments().size() - 1);
                currentFragment.onResume();
                return true;
            }
            List<Fragment> topFragments = fragmentManager.getFragments();
            // Recurses into each non-null fragment's child manager when it is visible. The first
            // fragment that reports handling back stops the search.
            if (topFragments != null && topFragments.size() > 0)
                for (Fragment topFragment : topFragments) {
                    if (topFragment != null && topFragment.isVisible()
                            && handleFragmentBack(topFragment.getChildFragmentManager())) {
                        return true;
                    }
                }
        }

        // False means no manager at any depth had a back stack entry to pop.
        return false;
    }

    /**
     * resourceId and resourceType travel in the Bundle under the LogoAssets keys, so the fragment
     * must read them with the same keys. Each call adds a back stack entry tagged
     * "fragment_screen".
     */
    public void showFragment(Fragment fragment, int resourceId, int resourceType) {
        Log.i("Fragment", "fragments");
        Bundle resIdBundle = new Bundle();
        resIdBundle.putInt(LogoAssets.resourceIdKey, resourceId);
        resIdBundle.putInt(LogoAssets.resourceTypeKey, resourceType);
        fragment.setArguments(resIdBundle);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The first pair animates this replace; the second pair plays in reverse when the entry is
        // popped by back.
        ft.setCustomAnimations( R.anim.enter_from_left, R.anim.exit_to_right,
                R.anim.enter_from_right, R.anim.exit_to_left);
        // replace removes the fragment now in R.id.frame. Because the transaction is added to the
        // back stack, popping it brings that fragment back.
        ft.replace(R.id.frame, fragment, "fragment_screen");
        // With a null name the entry can only be popped in order, one per back press, which is how
        // handleFragmentBack removes it.
        ft.addToBackStack(null);
        // commit is asynchronous: the fragment is attached on a later main-thread pass, and
        // committing after the activity has saved its state throws an IllegalStateException.
        ft.commit();
    }

    public void loadInterstitialAd() {

        // Each call replaces the field with a new ad object, so onBackPressed only checks the most
        // recent request.
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_inter_back_to_pr));
        // Request an ad with the custom placement ID
        InterstitialAd.InterstitialLoadAdConfig loadAdConfig =
                interstitialAd.buildLoadAdConfig().withAdListener(this).build();
        // Loading is asynchronous, so isAdLoaded stays false until the SDK reports a loaded ad. Of
        // the listener methods on this activity, only onInterstitialDismissed acts.
        interstitialAd.loadAd(loadAdConfig);
    }

    public void loadBannerAd() {

        // Each call adds another banner view, 90 dp high, to ad_view_container, so the content
        // view must already be set.
        AdView adView = new AdView(this, getResources().getString(R.string.fb_bottom_banner), AdSize.BANNER_HEIGHT_90);
        LinearLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);

        // Every callback is empty, so load errors and clicks on the banner are ignored here.
        AdListener listener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {


            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(listener).build());
    }

    /**
     * index is the tab position from onTabSelected. Positions 0 to 18 map in order to the nineteen
     * LogoAssets arrays below, and any other value, negatives included, falls back to artLogos;
     * for example position 9 shows foodLogos and position 25 shows artLogos. The mapping relies on
     * logo_categories listing the categories in this same order. Each call builds a fresh adapter
     * instead of changing the data of the current one.
     */
    public void loadCategory(int index) {
        if (index == 0) {
            adapter = new LogoGridAdapter(this, LogoAssets.artLogos, this);
            logoRecycler.setAdapter(adapter);
            // invalidate only requests a redraw; setAdapter itself causes the grid to lay out the
            // new items.
            logoRecycler.invalidate();
        } else if (index == 1) {
            adapter = new LogoGridAdapter(this, LogoAssets.beautyLogos, this);
            logoRecycler.setAdapter(adapter);
            logoRecycler.invalidate();
        } else if (index == 2) {
            adapter = new LogoGridAdapter(this, LogoAssets.businessLogos, this);
            logoRecycler.setAdapter(adapter);
            logoRecycler.invalidate();
        } else if (index == 3) {
            adapter = new LogoGridAdapter(this, LogoAssets.constructionLogos, this);
            logoRecycler.setAdapter(adapter);
            logoRecycler.invalidate();
        } else if (index == 4) {
            adapter = new LogoGridAdapter(this, LogoAssets.educationLogos, this);
            logoRecycler.setAdapter(adapter);
            logoRecycler.invalidate();
        } else if (index == 5) {
            adapter = new LogoGridAdapter(this, LogoAssets.engineeringLogos, this);
            logoRecycler.setAdapter(adapter);
            logoRecycler.invalidate();
        } else if (index == 6) {
            adapter = new LogoGridAdapter(this, LogoAssets.entertainmentLogos, this);
            logoRecycler.setAdapter(adapter);
            logoRecycler.invalidate();
        } else if (index == 7) {
            adapter = new LogoGridAdapter(this, LogoAssets.familyLogos, this);
            logoRecycler.setAdapter(adapter);
            logoRecycler.invalidate();
        } else if (index == 8) {
            adapter = new LogoGridAdapter(this, LogoAssets.fashionLogos, this);
            logoRecycler.setAdapter(adapter);
            logoRecycler.invalidate();
        } else if (index == 9) {
            adapter = new LogoGridAdapter(this, LogoAssets.foodLogos, this);
            logoRecycler.setAdapter(adapter);
            logoRecycler.invalidate();
        } else if (index == 10) {
            adapter = new LogoGridAdapter(this, LogoAssets.healthLogos, this);
            logoRecycler.setAdapter(adapter);
            logoRecycler.invalidate();
        } else if (index == 11) {
            adapter = new LogoGridAdapter(this, LogoAssets.musicLogos, this);
            logoRecycler.setAdapter(adapter);
            logoRecycler.invalidate();
        } else if (index == 12) {
            adapter = new LogoGridAdapter(this, LogoAssets.photographyLogos, this);
            logoRecycler.setAdapter(adapter);
            logoRecycler.invalidate();
        } else if (index == 13) {
            adapter = new LogoGridAdapter(this, LogoAssets.realEstateLogos, this);
            logoRecycler.setAdapter(adapter);
            logoRecycler.invalidate();
        } else if (index == 14) {
            adapter = new LogoGridAdapter(this, LogoAssets.saleLogos, this);
            logoRecycler.setAdapter(adapter);
            logoRecycler.invalidate();
        } else if (index == 15) {
            adapter = new LogoGridAdapter(this, LogoAssets.scienceLogos, this);
            logoRecycler.setAdapter(adapter);
            logoRecycler.invalidate();
        } else if (index == 16) {
            adapter = new LogoGridAdapter(this, LogoAssets.sportsLogos, this);
            logoRecycler.setAdapter(adapter);
            logoRecycler.invalidate();
        } else if (index == 17) {
            adapter = new LogoGridAdapter(this, LogoAssets.travelLogos, this);
            logoRecycler.setAdapter(adapter);
            logoRecycler.invalidate();
        } else if (index == 18) {
            adapter = new LogoGridAdapter(this, LogoAssets.weddingLogos, this);
            logoRecycler.setAdapter(adapter);
            logoRecycler.invalidate();
        } else {
            adapter = new LogoGridAdapter(this, LogoAssets.artLogos, this);
            logoRecycler.setAdapter(adapter);
            logoRecycler.invalidate();
        }

    }

    @Override
    public void onLogoSelected(int resourceId) {
        // The tapped logo's drawable id becomes resourceId, and the current LogoAssets.selectedMode
        // becomes resourceType.
        showFragment(new BitmapBlendFragment(), resourceId, LogoAssets.selectedMode);
    }

    /**
     * With entries on the back stack, the fragment chain handles back. At the root the
     * interstitial is shown instead of closing, and finishing is left to onInterstitialDismissed.
     */
    @Override
    public void onBackPressed() {

        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {

            if (handleFragmentBack(fm))
                return;
        }else {


            // Until the ad has loaded this is false, so back then closes the activity straight
            // away.
            if (interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            }else {
                finish();
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The superclass onCreate sets up the localization delegate before the layout is inflated
        // and resources are read.
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_logo_selection);
        instance = this;

        // loadBannerAd must come after setContentView, because it looks up ad_view_container in
        // the inflated layout.
        loadInterstitialAd();
        loadBannerAd();

        // The names are read through LogoDesignApplication.instance rather than this activity's
        // getResources override, and are kept in the shared static LogoAssets.categoryNames.
        LogoAssets.categoryNames = LogoDesignApplication.instance.getResources().getStringArray(R.array.logo_categories);
        categoryTabs = findViewById(R.id.tab_categories);
        // One tab per name, in array order, so a tab's position is the index loadCategory expects.
        for (int i = 0; i < LogoAssets.categoryNames.length; i++) {
            TabLayout.Tab tab = categoryTabs.newTab();
            tab.setText(LogoAssets.categoryNames[i]);
            categoryTabs.addTab(tab);
        }

        // Only onTabSelected is acted on: the tab's position goes to loadCategory as the category index.
        categoryTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                loadCategory(position);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
        logoRecycler = findViewById(R.id.logo_resources);
        // Tells the RecyclerView that its own size does not change when the adapter contents
        // change.
        logoRecycler.setHasFixedSize(true);
        // Three columns, vertical scrolling, not reversed.
        gridManager = new GridLayoutManager(logoRecycler.getContext(), 3, GridLayoutManager.VERTICAL, false);
        logoRecycler.setLayoutManager(gridManager);
        // The tab listener is attached after the tabs were added, so TabLayout's automatic
        // selection of the first added tab never reached loadCategory, which would also have run
        // before logoRecycler was found. The art set, which matches position 0, is therefore set
        // here directly.
        adapter = new LogoGridAdapter(this, LogoAssets.artLogos, this);
        logoRecycler.setAdapter(adapter);
        logoRecycler.setItemAnimator(new DefaultItemAnimator());
        logoRecycler.addItemDecoration(new SpacingItemDecoration(15, 5, 15, 5));
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    /**
     * Dismissing the interstitial shown from onBackPressed is what closes the activity, since that
     * method does not finish when it shows the ad.
     */
    @Override
    public void onInterstitialDismissed(Ad ad) {
        finish();
    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onResume() {
        super.onResume();


    }
}
