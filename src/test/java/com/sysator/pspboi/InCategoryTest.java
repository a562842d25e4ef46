/*
 * Tests the InCategory screen against the AppTest server. Each test serves a JSON article array at
 * getArticles.php, launches the screen for one category and waits until its progress bar is gone.
 * The tests check the query encoding, every column the rows show, case-insensitive title search,
 * error toasts for a bad body or a 500 status, and the rate, share and home buttons. A final test
 * checks that a tap opens Article with the row's fields and clears the interstitial.
 */
package com.sysator.pspboi;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class InCategoryTest extends AppTest {
    /**
     * Two articles in one category; only "Crystal Quest" contains "quest", and only "Shadow Blade"
     * contains "blade".
     */
    static final String ARTICLES = "[{\"id\":1,\"categoryName\":\"Action & RPG\",\"articleTitle\":\"Shadow Blade\","
            + "\"articleImg\":\"http://127.0.0.1:1/a.png\",\"articleContent\":\"<p>Swords</p>\","
            + "\"downloadLink\":\"https://downloads.example/a.zip\"},{\"id\":2,\"categoryName\":\"Action & RPG\","
            + "\"articleTitle\":\"Crystal Quest\",\"articleImg\":\"http://127.0.0.1:1/b.png\","
            + "\"articleContent\":\"<p>Maps</p>\",\"downloadLink\":\"https://downloads.example/b.zip\"}]";

    InCategory open(String body) throws Exception {
        // A null body leaves the path unset, so the server answers 500.
        if (body != null) {
            bodies.put("/getArticles.php", body);
        }
        InCategory activity = Robolectric.buildActivity(InCategory.class,
                new Intent().putExtra("categoryName", "Action & RPG")).setup().get();
        // Waits until loading ends on success or on failure, so the callers can then assert either
        // case.
        loaded(activity.progressBar);
        return activity;
    }

    @Test
    public void listsTheCategorysArticles() throws Exception {
        InCategory activity = open(ARTICLES);
        // The category name must reach the server URL-encoded, with the spaces as %20 and the
        // ampersand as %26.
        assertEquals(asList("/getArticles.php?catName=Action%20%26%20RPG"), requests);
        assertEquals(asList("Shadow Blade", "Crystal Quest"), column(activity.recyclerView, R.id.txtTitle));
        assertEquals("<p>Swords</p>", column(activity.recyclerView, R.id.txtContent).get(0));
        assertEquals("https://downloads.example/a.zip", column(activity.recyclerView, R.id.txtDownloadLink).get(0));
        assertEquals("http://127.0.0.1:1/a.png", column(activity.recyclerView, R.id.txtArticleImg).get(0));
    }

    @Test
    public void badBodyOrServerErrorToasts() throws Exception {
        // This object lacks articleTitle and the other fields, so parsing fails and the JSON error
        // toast is shown.
        open("[{\"id\":1,\"categoryName\":\"Action & RPG\"}]");
        // Only the "Error: " prefix is compared, because the rest is the library's message.
        assertEquals("Error: ", ShadowToast.getTextOfLatestToast().substring(0, 7));
        ShadowToast.reset();
        // Clearing removes the articles path, so the next launch gets a 500 and the network error
        // toast.
        bodies.clear();
        InCategory activity = open(null);
        assertEquals("Error: ", ShadowToast.getTextOfLatestToast().substring(0, 7));
        activity.editSearch.setText("Blade");
        // Typing after a failed load must not create an adapter.
        assertNull(activity.helperAdapter);
    }

    @Test
    public void searchFiltersByTitleIgnoringCase() throws Exception {
        InCategory activity = open(ARTICLES);
        // Mixed case must still match, since the search ignores case.
        activity.editSearch.setText("bLaDe");
        assertEquals(asList("Shadow Blade"), column(activity.recyclerView, R.id.txtTitle));
        // An empty search must restore both rows.
        activity.editSearch.setText("");
        assertEquals(asList("Shadow Blade", "Crystal Quest"), column(activity.recyclerView, R.id.txtTitle));
    }

    @Test
    public void buttonsRateShareAndGoHome() throws Exception {
        InCategory activity = open(ARTICLES);
        click(activity, "Rate us");
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rate must open the Play Store details page for the app's package.
        assertEquals("https://play.google.com/store/apps/details?id=com.sysator.pspboi", rate.getDataString());
        click(activity, "Share");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share is wrapped in a chooser, and the real send intent travels in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.sysator.pspboi"));
        click(activity, "Home");
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Clicks the first view whose text matches. If none matches, get(0) throws and the test fails.
     */
    static void click(InCategory activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Test
    public void tapOpensTheArticleWithOneInterstitialAVisit() throws Exception {
        InCategory activity = open(ARTICLES);
        // The ad must be loaded before the tap, or the tap would only log.
        until(() -> activity.mInterstitialAd != null);
        activity.editSearch.setText("quest");
        // Called for its looper idle, so that the filtered list is laid out before getChildAt(0).
        column(activity.recyclerView, R.id.txtTitle);
        // After the filter, the first child is "Crystal Quest", and its fields must be passed as
        // extras.
        activity.recyclerView.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Article.class.getName(), started.getComponent().getClassName());
        assertEquals("Crystal Quest", started.getStringExtra("title"));
        assertEquals("<p>Maps</p>", started.getStringExtra("content"));
        assertEquals("https://downloads.example/b.zip", started.getStringExtra("downloadLink"));
        assertEquals("http://127.0.0.1:1/b.png", started.getStringExtra("articleImg"));
        // Dismissing the ad runs the callback, which must clear the field.
        until(() -> activity.mInterstitialAd == null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.mInterstitialAd);
    }
}
