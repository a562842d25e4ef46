/*
 * Lists the articles of one category, fetched over HTTP with Volley as a JSON array, and lets the
 * user narrow the list by title. onCreate starts the ads and stores the activity in a static
 * context that the article adapter uses for images. It then sends one GET request, and the
 * request's callback builds the records, the adapter and the adapter's interstitial callback.
 * Search text filters the loaded list in memory. The remaining handlers open the store page, a
 * share sheet or the main screen.
 */
package com.sysator.pspboi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InCategory extends AppCompatActivity {
    /**
     * The base address comes from the server.url system property when it is set, otherwise from
     * the default shown, and the script name is appended.
     */
    private final String URL_ARTICLES = System.getProperty("server.url", "https://articles.example/") + "getArticles.php";
    RecyclerView recyclerView;
    HelperAdapterArticle helperAdapter;
    List<FetchDataArticle> fetchData;
    ProgressBar progressBar;
    /**
     * This is static so HelperAdapterArticle can reach it for Picasso. It refers to the most
     * recently created instance of this activity.
     */
    public static Context categoryContext;
    EditText editSearch;
    RequestQueue requestQueue;

    InterstitialAd mInterstitialAd;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_category);

        //Adamob initializations
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // The empty initialisation listener means nothing waits for initialisation to finish. One
        // interstitial is requested per onCreate, and its result lands in mInterstitialAd, which
        // the row-click callback reads.
        myInterstitialAds();
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        //Adamob initializations ends here

        categoryContext = this;
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Holds every article from the response. Filtering builds new lists from it and never
        // changes it.
        fetchData = new ArrayList<>();
//      Search Bar
        editSearch = findViewById(R.id.editSearch);
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filtering runs after every edit, using the full text of the box.
                filter(s.toString());
            }
        });
        progressBar = findViewById(R.id.progressbar);
        String selected_category = getIntent().getStringExtra("categoryName");


        // Uri.encode percent-escapes the category name, so "Action Games" is sent as
        // catName=Action%20Games.
        StringRequest request = new StringRequest(Request.Method.GET, URL_ARTICLES + "?catName=" + Uri.encode(selected_category), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The body must be a JSON array of objects with the keys id, categoryName,
                    // articleTitle, articleImg, articleContent and downloadLink. A missing key or
                    // the wrong shape throws JSONException, which the catch below handles.
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        FetchDataArticle fetchDataArticle = new FetchDataArticle(
                                jsonObject.getInt("id"),
                                jsonObject.getString("categoryName"),
                                jsonObject.getString("articleTitle"),
                                jsonObject.getString("articleImg"),
                                jsonObject.getString("articleContent"),
                                jsonObject.getString("downloadLink")
                        );
                        fetchData.add(fetchDataArticle);
                    }

                    // The adapter is created only after parsing succeeds, which is why filter
                    // checks for null. Its context argument is null, and row images use
                    // categoryContext instead.
                    helperAdapter = new HelperAdapterArticle(null, fetchData, new MyAd() {
                        @Override
                        public void loadInterstitial() {
                            if (mInterstitialAd != null) {
                                // After the ad is shown and dismissed the field is cleared, and
                                // only onCreate loads another. Later taps on this screen therefore
                                // log a message and open the article without an ad.
                                mInterstitialAd.show(InCategory.this);
                                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        super.onAdDismissedFullScreenContent();
                                        mInterstitialAd = null;
                                    }
                                });

                            } else {
                                Log.d("TAG", "The interstitial ad wasn't ready yet.");
                            }
                        }
                    });
                    recyclerView.setAdapter(helperAdapter);
                    progressBar.setVisibility(View.GONE);
                } catch (JSONException e) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(InCategory.this, "Error: "+e.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error the list stays empty; the handler only hides the
                // spinner and shows the message.
                progressBar.setVisibility(View.GONE);
                Log.d("REQUEST_ERR", String.valueOf(error.getMessage()));
                Toast.makeText(InCategory.this, "Error: " + error.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });

        // A new request queue is created on each onCreate and stopped in onDestroy.
        requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue ends its dispatcher threads for this activity.
        requestQueue.stop();
    }

    //    Filter From Search
    private void filter(String text) {
        // The adapter only exists once the article list has been loaded
        if (helperAdapter == null) {
            return;
        }
        ArrayList<FetchDataArticle> filterName = new ArrayList<>();
        for (FetchDataArticle article : fetchData) {
            // Matching is a case-insensitive substring test on the title, so "mario" matches
            // "Super Mario". An empty query matches every article and restores the full list.
            if (article.articleTitle.toLowerCase().contains(text.toLowerCase())) {
                filterName.add(article);
            }
        }
        // The filtered list is always built from fetchData, so deleting characters widens the
        // results again.
        helperAdapter.filterList(filterName);
    }

    //        Rate us Clicked
    public void rateUs(View view) {
        // The package name points the store link at this app's own listing.
        String playStorePackageBasedURL = "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
        goToUrl(playStorePackageBasedURL);
    }

    //        share us Clicked
    public void shareIt(View view) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        String shareMsg = "Check out this amazing application: https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share App");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMsg);
        // The chooser asks the user which app receives the plain-text message.
        startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    //    Go to url
    private void goToUrl(String url) {
        Uri uriUrl = Uri.parse(url);
        Intent launchBrowse = new Intent(Intent.ACTION_VIEW, uriUrl);
        // ACTION_VIEW with an https URI lets the system pick an app to open it. startActivity
        // throws if no app can handle it.
        startActivity(launchBrowse);
    }

    //    Home icon Clicked
    public void home(View view) {
        // This screen is not finished here, so MainActivity opens on top of it.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    //    Ad Mob ads
    private void myInterstitialAds(){
        InterstitialAd.load(this,"YOUR_INTERSTITIAL_AD_UNIT_ID", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // The loaded ad is kept until it is shown and dismissed. A failed load leaves the
                // field null, and the click callback then skips the ad.
                mInterstitialAd = interstitialAd;
                Log.i("AD_LOADED", "onAdLoaded");
            }
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.i("AD_ERROR", loadAdError.getMessage() );
                mInterstitialAd = null;
            }
        });
    }

}
