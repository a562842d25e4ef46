/*
 * Tests the Article screen without a server: each test builds the activity from intent extras with
 * a title, HTML content holding one link, an image URL and a download link. The tests check that
 * the HTML renders with a tappable blue link, that Download starts a view intent for the link or
 * toasts on a null link, and that the settings and back buttons open Settings and finish.
 */
package com.sysator.pspboi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ArticleTest {

    /**
     * Builds the activity through setup(), so onCreate, onStart and onResume have all run before
     * the views are checked.
     */
    static Article open(String downloadLink) {
        return Robolectric.buildActivity(Article.class, new Intent().putExtra("title", "Shadow Blade")
                .putExtra("content", "<p>See <a href=\"https://articles.example/guide\">the guide</a></p>")
                .putExtra("downloadLink", downloadLink).putExtra("articleImg", "http://127.0.0.1:1/a.png"))
                .setup().get();
    }

    @Test
    public void showsTheArticleWithTappableLinks() {
        Article activity = open("https://downloads.example/a.zip");
        assertEquals("Shadow Blade", activity.txtTitle.getText().toString());
        Spanned content = (Spanned) activity.txtContent.getText();
        // The HTML paragraph renders to plain text with surrounding whitespace, which trim removes
        // before the compare.
        assertEquals("See the guide", content.toString().trim());
        // The anchor must survive as a URLSpan that keeps its href.
        URLSpan[] links = content.getSpans(0, content.length(), URLSpan.class);
        assertEquals("https://articles.example/guide", links[0].getURL());
        assertTrue(activity.txtContent.getMovementMethod() instanceof LinkMovementMethod);
        assertEquals(Color.BLUE, activity.txtContent.getLinkTextColors().getDefaultColor());
        assertEquals("Download", activity.txtDownload.getText().toString());
    }

    @Test
    public void downloadOpensTheLinkOrToastsAnError() {
        Article activity = open("https://downloads.example/a.zip");
        activity.txtDownload.performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://downloads.example/a.zip", view.getDataString());
        // A second activity with a null link, whose Download tap must toast instead of starting an
        // activity.
        activity = open(null);
        activity.txtDownload.performClick();
        assertEquals("Error downloading the file!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsOpensAndBackCloses() {
        Article activity = open("https://downloads.example/a.zip");
        activity.imgSettings.performClick();
        assertEquals(Settings.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.imgBackArrow.performClick();
        // The back arrow must finish this activity rather than start another one.
        assertTrue(activity.isFinishing());
    }
}
