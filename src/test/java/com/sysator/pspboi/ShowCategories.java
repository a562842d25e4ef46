package com.sysator.pspboi;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: launches MainActivity against -Dserver.url and prints each category row as the screen shows it.
 * Not named like a test, so only -Dtest=ShowCategories runs it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ShowCategories {
    @Test
    public void show() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        AppTest.loaded(activity.progressBar);
        if (ShadowToast.getLatestToast() != null) {
            System.out.println(ShadowToast.getTextOfLatestToast());
        }
        List<String> names = AppTest.column(activity.recyclerView, R.id.txtTitle);
        List<String> counts = AppTest.column(activity.recyclerView, R.id.txtCount);
        for (int i = 0; i < names.size(); i++) {
            System.out.println(names.get(i) + "  " + counts.get(i));
        }
    }
}
