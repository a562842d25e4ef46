/*
 * Fetches the category list once, in onCreate, with a Volley GET. It parses the JSON array into
 * FetchDataMain rows and only then builds HelperAdapterMain over them, so the search box does
 * nothing until a load succeeds. An interstitial ad loads at the same time, and the adapter's MyAd
 * callback shows it if it has arrived. The fetchData list always keeps the full, unfiltered set;
 * filter reads it on every edit and passes filtered copies to the adapter.
 */
package com.sysator.pspboi;

import android.content.Context;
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

/**
 * The launcher: lists the categories fetched from the server. The search box filters them by name.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * The URL is built when the activity object is constructed, so server.url must be set before
     * then. The file name is appended directly, so the base must end in a slash.
     */
    private final String URL_CATEGORIES = System.getProperty("server.url", "https://articles.example/") + "getCategories.php";
    RecyclerView recyclerView;
    HelperAdapterMain helperAdapter;
    List<FetchDataMain> fetchData;
    ProgressBar progressBar;
    /**
     * Static so that HelperAdapterMain can load images and ads with it.
     */
    public static Context mainContext;
    EditText editSearch;
    RequestQueue requestQueue;

    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // The ad load is started before the category request so the ad has the whole fetch time to
        // arrive before the first tap.
        myInterstitialAds();

        mainContext = this;
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Holds every category from the response and is never filtered in place, which lets an
        // empty search bring back all rows.
        fetchData = new ArrayList<>();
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
                // Runs on every edit, including one that empties the box. Every name contains the
                // empty string, so that edit restores all rows.
                filter(s.toString());
            }
        });
        progressBar = findViewById(R.id.progressbar);

        StringRequest request = new StringRequest(Request.Method.GET, URL_CATEGORIES, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The body must be a top-level JSON array. Each object needs id and
                    // articleCount as numbers, plus categoryName and categoryImg; a missing key
                    // throws JSONException.
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        FetchDataMain fetchDataMain = new FetchDataMain(
                                jsonObject.getInt("id"),
                                jsonObject.getString("categoryName"),
                                jsonObject.getString("categoryImg"),
                                jsonObject.getInt("articleCount")
                        );
                        // If parsing fails partway, the rows added before the failure stay in
                        // fetchData, but no adapter is created.
                        fetchData.add(fetchDataMain);
                    }

                    // The adapter exists only after a complete parse, and filter checks for that
                    // before it does anything.
                    helperAdapter = new HelperAdapterMain(null, fetchData, new MyAd() {
                        @Override
                        public void loadInterstitial() {
                            // The ad may not have loaded yet, or it may already have been used and
                            // cleared. In either case the tap only logs.
                            if (mInterstitialAd != null) {
                                mInterstitialAd.show(MainActivity.this);
                                // On dismissal the field is cleared, and myInterstitialAds runs
                                // only from onCreate. So after the first shown ad, later taps in
                                // this activity only log.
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
                    // Hiding the progress bar marks the end of loading, and the tests wait on
                    // exactly this.
                    progressBar.setVisibility(View.GONE);
                } catch (JSONException e) {
                    // A parse failure also hides the progress bar, so the screen does not spin
                    // forever. The toast carries the JSON error message.
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(MainActivity.this, "Error: "+e.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Called for network failures and for HTTP error statuses such as 500.
                progressBar.setVisibility(View.GONE);
                Log.d("REQUEST_ERR", String.valueOf(error.getMessage()));
                Toast.makeText(MainActivity.this, "Error: " + error.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });

        requestQueue = Volley.newRequestQueue(this);
        // The queue is kept in a field so that onDestroy can stop it.
        requestQueue.add(request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatching, so no further requests from this activity are processed
        // after it is destroyed.
        requestQueue.stop();
    }

    //    Filter From Search
    private void filter(String text) {
        // Null before the response arrives and after a failed load. Typing then has no effect.
        if (helperAdapter == null) {
            return;
        }
        ArrayList<FetchDataMain> filterName = new ArrayList<>();
        for (FetchDataMain category : fetchData) {
            // Case-insensitive substring match. For example, "r" keeps "Action & RPG", "Racing"
            // and "Role play" but drops "Puzzle".
            if (category.categoryName.toLowerCase().contains(text.toLowerCase())) {
                filterName.add(category);
            }
        }
        // Only the adapter gets the filtered list; fetchData stays complete for the next search.
        helperAdapter.filterList(filterName);
    }

    //    Ad Mob ads
    private void myInterstitialAds(){
        // Loads asynchronously. The result arrives only through the callbacks below, which set or
        // clear mInterstitialAd.
        InterstitialAd.load(this,"YOUR_INTERSTITIAL_AD_UNIT_ID", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                Log.i("AD_LOADED", "onAdLoaded");
            }
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.i("AD_ERROR", loadAdError.getMessage() );
                // A failed load leaves the field null, so a later tap logs instead of showing an
                // ad.
                mInterstitialAd = null;
            }
        });
    }
}
