/*
 * Binds category records to RecyclerView rows on the main screen and places a native ad template
 * on every third row. Binding starts an ad request for ad rows and hides the template on the
 * others, then fills in the image, name and article count. A tap calls the MyAd callback first,
 * then opens InCategory and passes only the category name.
 */
package com.sysator.pspboi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class HelperAdapterMain extends RecyclerView.Adapter<HelperAdapterMain.ViewHolderClass> {
    Context context;
    List<FetchDataMain> fetchDataList;
    MyAd myAd;

    public HelperAdapterMain(Context context, List<FetchDataMain> fetchDataList, MyAd myAd) {
        this.context = context;
        this.fetchDataList = fetchDataList;
        this.myAd = myAd;
    }

    @NonNull
    @Override
    public ViewHolderClass onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_items_layout, parent, false);
        return new ViewHolderClass(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderClass holder, int position) {
        //AD mob
        if(position%3 == 0) {
            // Positions 0, 3, 6 and so on get an ad; position 4 gives 4 % 3 = 1, so its template
            // is hidden. Each bind of an ad row sends a new ad request, including when the row
            // scrolls back into view. The loader uses MainActivity's static context, which must be
            // set before the first bind.
            AdLoader.Builder builder = new AdLoader.Builder(MainActivity.mainContext, "YOUR_NATIVE_AD_UNIT_ID");
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    // The ad is dropped if the holder shows another row by the time it loads.
                    if (holder.getAdapterPosition() == position) {
                        holder.templateView.setNativeAd(unifiedNativeAd);
                    }
                }
            });
            AdLoader adLoader = builder.build();
            adLoader.loadAd(new AdRequest.Builder().build());
            // The template is made visible at once, before the ad has loaded.
            holder.templateView.setVisibility(View.VISIBLE);
        } else {
            // A recycled holder may still show the template of an ad row.
            holder.templateView.setVisibility(View.GONE);
        }
        //AD mob ends
        FetchDataMain fetchDataMain = fetchDataList.get(position);
        String catImage = fetchDataMain.getCategoryImg();
        Log.d("MY_IMG", catImage);
        Picasso.with(MainActivity.mainContext).load(catImage).into(holder.imgCategory);
        
        holder.txtTitle.setText(fetchDataMain.getCategoryName());
        // An article count of 12 is shown as "Total:12 Games", with no space after the colon.
        holder.txtCount.setText("Total:" + fetchDataMain.getArticleCount() + " Games");
    }

    public void filterList(ArrayList<FetchDataMain> fetchDataList) {
        // As in the article adapter, the new list is held by reference and every row is bound
        // again.
        this.fetchDataList = fetchDataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return fetchDataList.size();
    }

    public class ViewHolderClass extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView imgCategory;
        TextView txtTitle, txtCount;
        TemplateView templateView;


        public ViewHolderClass(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            imgCategory = itemView.findViewById(R.id.imgCategory);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtCount = itemView.findViewById(R.id.txtCount);

            templateView = itemView.findViewById(R.id.my_template);
            txtTitle.setSelected(true);

        }

        @Override
        public void onClick(View view) {

            Log.d("ItemClickViewHolder", "Clicked");
            myAd.loadInterstitial();
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // The category name is the only extra. InCategory sends it as the catName query of its
            // article request.
            FetchDataMain fetchDataMain = fetchDataList.get(position);
            Intent intent = new Intent(view.getContext(), InCategory.class);
            intent.putExtra("categoryName", fetchDataMain.getCategoryName());
            view.getContext().startActivity(intent);

        }
    }
}
