/*
 * Tests MainActivity against the AppTest server, which serves four categories, each with an image
 * path the server does not know. The tests check the title and count columns and the ad template
 * on every third row, including after a row is rebound. They also check case-insensitive search,
 * that a tap shows the interstitial and opens InCategory for the tapped name, and that a failed
 * load toasts and leaves search with no adapter.
 */
package com.sysator.pspboi;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {
    MainActivity activity;

    @Before
    public void launch() throws Exception {
        // /img.png is never put in bodies, so image loads get a 500. The tests check only text and
        // visibility.
        String img = "http://127.0.0.1:" + server.getAddress().getPort() + "/img.png";
        bodies.put("/getCategories.php", "[{\"id\":1,\"categoryName\":\"Action & RPG\",\"categoryImg\":\"" + img
                + "\",\"articleCount\":12},{\"id\":2,\"categoryName\":\"Racing\",\"categoryImg\":\"" + img
                + "\",\"articleCount\":3},{\"id\":3,\"categoryName\":\"Puzzle\",\"categoryImg\":\"" + img
                + "\",\"articleCount\":1},{\"id\":4,\"categoryName\":\"Role play\",\"categoryImg\":\"" + img
                + "\",\"articleCount\":0}]");
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    @Test
    public void listsCategoriesWithAnAdEveryThirdRow() throws Exception {
        loaded(activity.progressBar);
        assertEquals(asList("Action & RPG", "Racing", "Puzzle", "Role play"), column(activity.recyclerView, R.id.txtTitle));
        assertEquals(asList("Total:12 Games", "Total:3 Games", "Total:1 Games", "Total:0 Games"),
                column(activity.recyclerView, R.id.txtCount));
        // The template is visible at positions 0 and 3 and hidden at 1 and 2, that is, on
        // positions divisible by three.
        int[] shown = {View.VISIBLE, View.GONE, View.GONE, View.VISIBLE};
        for (int i = 0; i < 4; i++) {
            assertEquals(shown[i], activity.recyclerView.getChildAt(i).findViewById(R.id.my_template).getVisibility());
        }
        HelperAdapterMain.ViewHolderClass first = (HelperAdapterMain.ViewHolderClass) activity.recyclerView.findViewHolderForAdapterPosition(0);
        // Rebinding the position-0 holder at position 1 must hide the template. This checks that a
        // reused row does not keep its ad.
        activity.helperAdapter.bindViewHolder(first, 1);
        assertEquals(View.GONE, first.templateView.getVisibility());
    }

    @Test
    public void searchFiltersByNameIgnoringCase() throws Exception {
        loaded(activity.progressBar);
        activity.editSearch.setText("RPG");
        assertEquals(asList("Action & RPG"), column(activity.recyclerView, R.id.txtTitle));
        // "r" matches three names in either case; only "Puzzle" has no r.
        activity.editSearch.setText("r");
        assertEquals(asList("Action & RPG", "Racing", "Role play"), column(activity.recyclerView, R.id.txtTitle));
        activity.editSearch.setText("");
        assertEquals(4, column(activity.recyclerView, R.id.txtTitle).size());
    }

    @Test
    public void tapShowsTheInterstitialThenOpensTheCategory() throws Exception {
        loaded(activity.progressBar);
        activity.editSearch.setText("puz");
        // Waits for the ad after filtering, so the tap can show it.
        until(() -> activity.mInterstitialAd != null);
        column(activity.recyclerView, R.id.txtTitle);
        activity.recyclerView.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(InCategory.class.getName(), started.getComponent().getClassName());
        assertEquals("Puzzle", started.getStringExtra("categoryName"));
        // The dismissal callback must clear the ad after the category opens.
        until(() -> activity.mInterstitialAd == null);
    }

    @Test
    public void serverErrorToastsAndLeavesSearchInert() throws Exception {
        // With no bodies, the launch below gets a 500.
        bodies.clear();
        activity = Robolectric.setupActivity(MainActivity.class);
        loaded(activity.progressBar);
        assertEquals("Error: ", ShadowToast.getTextOfLatestToast().substring(0, 7));
        activity.editSearch.setText("rpg");
        // Typing after a failed load must leave the adapter null.
        assertNull(activity.helperAdapter);
    }
}
