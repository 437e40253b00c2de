/*
 * Fetches an ad configuration over HTTP at app start and sets up banner and interstitial ads from
 * AdMob or Audience Network. onCreate calls fetchAdConfig, which decrypts the stored address with
 * utils.decrypt and sends a Volley GET; each entry of the AdsController array sets networkName and
 * calls loadAds, which picks initAdMobAds or initFacebookAds by comparing networkName with
 * networkAdMob or networkFacebook. Activities then call showInterstitial and showBanner, which
 * branch on the same networkName, so nothing shows until a response has arrived and named a
 * matching network. The ad objects, the banner container and the last context are public fields
 * shared by these calls.
 */
package com.Alsalix.fear.cameraapp.editor;

import android.app.Application;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApplicationController extends Application {

    public static void initContext(Context context) {
    }

    /**
     * AdMob banner, created by initAdMobAds and moved into a layout by showBanner.
     */
    public AdView bannerAd;
    /**
     * Layout the banner load listeners fill; while it is null a loaded AdMob banner stays
     * unattached and an Audience Network banner shows a toast instead.
     */
    public RelativeLayout bannerContainer;

    public InterstitialAd interstitialAd;

    public com.facebook.ads.AdView facebookBanner;
    public com.facebook.ads.InterstitialAd facebookInterstitial;
    /**
     * Last context given to showInterstitial or showBanner; the Audience Network banner listener
     * passes it back to showBanner.
     */
    public Context context;


    public RequestQueue requestQueue;

    /**
     * Configuration address in encrypted form; fetchAdConfig turns it into url through
     * utils.decrypt.
     */
    public String encryptedUrl = "3BB339BF4506E60FD62E337FC1DFB9A97E00A2C9C7B10F73CB38E64861C7823CB98A12824F9C5E2FFB6DE74B31C531AC5B422B01928DA491891E56303E8133D554AC7C8569F1CA01FA1646AA4A8F2ABC";
    /**
     * Filled by fetchAdConfig before the request is built.
     */
    public String url = "";

    public String networkAdMob = "Admob";
    public String networkFacebook = "facebook";
    /**
     * Network named by the last configuration entry read; it is compared by exact, case-sensitive
     * equals with the two names above, so any other value makes loadAds, showInterstitial and
     * showBanner do nothing.
     */
    public String networkName = "";

    /**
     * Builds and queues one GET for the configuration; Volley delivers the response later through
     * the listener, so networkName is still empty when this method returns.
     */
    public void fetchAdConfig() {
        try {
            url = utils.decrypt(encryptedUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A new request queue is made on every call.
        requestQueue = Volley.newRequestQueue(this);


        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, url,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    // Each element needs all five string keys; e.g. an entry with NetworkAds
                    // "Admob" makes loadAds start AdMob with BannerAdMob and InterstitialAdMob and
                    // ignore the two Facebook ids. A missing key throws JSONException, which ends
                    // the loop, so entries after it are skipped while earlier ones stay loaded.
                    JSONArray jsonArray = response.getJSONArray("AdsController");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject ads = jsonArray.getJSONObject(i);
                        networkName = ads.getString("NetworkAds");
                        String bannerAdmob = ads.getString("BannerAdMob");
                        String interstitialAdmob = ads.getString("InterstitialAdMob");

                        String bannerFacebook = ads.getString("BannerFacebook");
                        String interstitialFacebook = ads.getString("InterstitialFacebook");
                        // Runs for every entry, so with several entries ads are set up more than
                        // once and networkName ends as the last entry's value.
                        loadAds(bannerAdmob, interstitialAdmob, bannerFacebook, interstitialFacebook);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only the trace is printed; networkName stays empty, so no ad is ever
                // shown.
                error.printStackTrace();
            }
        });


        requestQueue.add(jsonRequest);
        requestQueue.getCache().clear();

    }


    /**
     * Sets up Audience Network: an interstitial that reloads itself after each dismissal, and a
     * banner 50 dp high that is placed into bannerContainer once it loads.
     */
    public void initFacebookAds(String banner, String interstitialID) {

        AudienceNetworkAds.initialize(this);

        facebookInterstitial = new com.facebook.ads.InterstitialAd(this, interstitialID);

        facebookInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Loading again after dismissal keeps an ad ready for the next showInterstitial
                // call, which shows only loaded ads.
                facebookInterstitial.loadAd();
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
        });
        facebookInterstitial.loadAd();


        facebookBanner = new com.facebook.ads.AdView(this, banner, AdSize.BANNER_HEIGHT_50);
        facebookBanner.loadAd();
        facebookBanner.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Passes the context field, which holds whatever showInterstitial or showBanner
                // last stored.
                if (bannerContainer != null) {
                    showBanner(context, bannerContainer);
                } else {
                    Toast.makeText(getApplicationContext(), "Failed to load Banner In Relative", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onAdClicked(Ad ad) {


            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });


    }


    @Override
    public void onCreate() {
        super.onCreate();
        initContext(this.getApplicationContext());
        // The configuration request starts once per process launch, when the Application is
        // created.
        fetchAdConfig();

        // The player is never kept, so it is released at once.
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.release();
    }


    /**
     * Chooses the network from networkName, so networkName must be set before the call; the ids
     * for the other network are ignored.
     */
    public void loadAds(String admobNativeAdBanner, String admobInterstitial, String facebookBanner, String facebookInterstitial) {

        if (networkName.equals(networkAdMob)) {

            initAdMobAds(admobNativeAdBanner, admobInterstitial);

        } else if (networkName.equals(networkFacebook)) {
            initFacebookAds(facebookBanner, facebookInterstitial);

        }

    }

    /**
     * Sets up AdMob: an interstitial that reloads after each close, and a standard banner that is
     * attached to bannerContainer once it loads.
     */
    public void initAdMobAds(String Banner, String Interstitial) {
        MobileAds.initialize(this);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(Interstitial);
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // The failure code is appended right after the text, e.g. code 3 shows "Failed to
                // load Interstitial3".
                Toast.makeText(getApplicationContext(), "Failed to load Interstitial" + i, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }


            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // A fresh request after closing keeps the next interstitial ready, since
                // showInterstitial skips ads that are not loaded.
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
            }
        });

        bannerAd = new AdView(this);
        bannerAd.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        bannerAd.setAdUnitId(Banner);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest1);
        bannerAd.setAdListener(
                new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        Toast.makeText(getApplicationContext(), "Faild to load Banner", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        // With no container yet the loaded banner just stays unattached until
                        // showBanner is called.
                        if (bannerContainer != null) {
                            showBanner(getApplicationContext(), bannerContainer);

                        }
                    }

                }
        );
    }

    /**
     * Shows the chosen network's interstitial only if it exists and has finished loading;
     * otherwise the call does nothing, so callers need not check first.
     */
    public void showInterstitial(Context context) {
        this.context = context;
        if (networkName.equals(networkAdMob)) {
            if (interstitialAd != null) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        } else if (networkName.equals(networkFacebook)) {
            if (facebookInterstitial != null) {
                if (facebookInterstitial.isAdLoaded()) {
                    facebookInterstitial.show();
                }
            }
        }

    }

    /**
     * Moves the current network's banner into the given layout, replacing all of its children; the
     * banner for that network must already have been created by initAdMobAds or initFacebookAds.
     */
    public void showBanner(Context context, RelativeLayout bannerContainer) {
        this.context = context;
        if (networkName.equals(networkAdMob)) {
            // A view can have only one parent, so the banner is detached from any earlier layout
            // before addView, which would otherwise throw.
            if (bannerAd.getParent() != null) {
                ((ViewGroup) bannerAd.getParent()).removeView(bannerAd);
            }
            bannerContainer.removeAllViews();
            bannerContainer.addView(bannerAd);
            bannerContainer.invalidate();
        } else if (networkName.equals(networkFacebook)) {
            if (facebookBanner.getParent() != null) {
                ((ViewGroup) facebookBanner.getParent()).removeView(facebookBanner);
            }
            bannerContainer.removeAllViews();
            bannerContainer.addView(facebookBanner);
            bannerContainer.invalidate();
        }


    }

}
