/*
 * Shows one article that arrives through intent extras: a title, an HTML body, a cover image and a
 * download link, with a native ad loaded into a template above it. All views are wired in
 * onCreate. The download and settings clicks hand off to other activities, and the back handler
 * closes this screen.
 */
package com.sysator.pspboi;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.squareup.picasso.Picasso;

public class Article extends AppCompatActivity {
    ImageView imgBackArrow, imgSettings, imgArticle;
    TextView txtTitle, txtContent, txtDownload;

    TemplateView templateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);
        //AD mob
        templateView = findViewById(R.id.my_template);
        // The native ad request starts before the article views are bound. The listener fills the
        // template whenever the ad arrives, which can be after the article text is already on
        // screen.
        AdLoader.Builder builder = new AdLoader.Builder(this, "YOUR_NATIVE_AD_UNIT_ID");
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                templateView.setNativeAd(unifiedNativeAd);
            }

        });
        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());

        //AD mob ends
        imgBackArrow = findViewById(R.id.imgBackArrow);
        imgSettings = findViewById(R.id.imgSettings);
        imgArticle = findViewById(R.id.imgArticle);
        txtTitle = findViewById(R.id.txtTitle);
        txtContent = findViewById(R.id.txtContent);
        txtDownload = findViewById(R.id.txtDownload);
        // These four extras are the ones HelperAdapterArticle puts on the intent when an article
        // row is tapped.
        String title = getIntent().getStringExtra("title");
        String content = getIntent().getStringExtra("content");
        String downloadLink = getIntent().getStringExtra("downloadLink");
        String articleImg = getIntent().getStringExtra("articleImg");
        // Picasso fetches the image URL in the background and sets it into the ImageView once it
        // is ready.
        Picasso.with(this).load(articleImg).into(imgArticle);
        txtTitle.setText(title);
        // A TextView runs marquee scrolling only while it is selected, so this lets a long title
        // scroll.
        txtTitle.setSelected(true);

//              HTML content
        txtContent.setText(Html.fromHtml(content));
        // LinkMovementMethod makes the anchors in the rendered HTML respond to taps. Without it
        // the links are only shown in blue.
        txtContent.setMovementMethod(LinkMovementMethod.getInstance());
        txtContent.setLinkTextColor(Color.BLUE);
        txtDownload.setText(R.string.download);
        txtDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from parsing or opening the link, for example when no app can
                // handle the URI, shows a toast instead of crashing the screen.
                try{
                    goToUrl(downloadLink);
                }catch (Exception e){
                    Toast.makeText(Article.this, "Error downloading the file!", Toast.LENGTH_SHORT).show();
                }
            }
        });


//      Settings Clicked
        imgSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Article.this, Settings.class);
                startActivity(intent);
            }
        });

    }

    private void goToUrl(String url) {
        Uri uriUrl = Uri.parse(url);
        Intent launchBrowse = new Intent(Intent.ACTION_VIEW, uriUrl);
        startActivity(launchBrowse);
    }

    public void back(View view) {
        finish();
    }
}
