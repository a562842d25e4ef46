/*
 * Binds a list of article records to RecyclerView rows and turns a tap on a row into an Article
 * screen. Each tap first calls the injected MyAd callback, then reads that row's record and passes
 * its fields on as intent extras. filterList swaps the backing list, so search results replace
 * what the rows show until the next swap.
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

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class HelperAdapterArticle extends RecyclerView.Adapter<HelperAdapterArticle.ViewHolderClass>{

    Context context; List<FetchDataArticle> fetchDataList; MyAd myAd;

    public HelperAdapterArticle(Context context, List<FetchDataArticle> fetchDataList, MyAd myAd) {
        this.context = context;
        this.fetchDataList = fetchDataList;
        this.myAd = myAd;
    }

    @NonNull
    @Override
    public ViewHolderClass onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.article_items_layout, parent, false);
        return new ViewHolderClass(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderClass holder, int position) {
        FetchDataArticle fetchDataArticle = fetchDataList.get(position);
        holder.txtTitle.setText(fetchDataArticle.getArticleTitle());
        holder.txtContent.setText(fetchDataArticle.getArticleContent());
        holder.txtDownloadLink.setText(fetchDataArticle.getDownloadLink());
        holder.txtArticleImg.setText(fetchDataArticle.getArticleImg());

        // The image loads with the static context that InCategory sets in its onCreate, so that
        // activity must exist before rows are bound.
        Picasso.with(InCategory.categoryContext).load(fetchDataArticle.getArticleImg()).into(holder.imgCategory);
    }

    public void filterList(ArrayList<FetchDataArticle> fetchDataList) {
        // The list passed in is kept by reference, and every row is redrawn because
        // notifyDataSetChanged reports no item-level changes.
        this.fetchDataList = fetchDataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return fetchDataList.size();
    }

    public class ViewHolderClass extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView txtTitle, txtContent, txtDownloadLink, txtArticleImg;
        ImageView imgCategory;

        public ViewHolderClass(@NonNull View itemView) {
            super(itemView);

            // The holder is itself the click listener for the whole row, so one listener serves
            // every bind of this holder.
            itemView.setOnClickListener(this);

            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtContent = itemView.findViewById(R.id.txtContent);
            txtDownloadLink = itemView.findViewById(R.id.txtDownloadLink);
            txtArticleImg = itemView.findViewById(R.id.txtArticleImg);
            imgCategory = itemView.findViewById(R.id.imgCategory);
            txtTitle.setSelected(true);
        }

        @Override
        public void onClick(View view) {
            Log.d("ItemClickViewHolder", "Clicked");
            // The ad callback runs before the position check. It fires even when the tap comes
            // during a layout pass and no article opens.
            myAd.loadInterstitial();
            int position = getAdapterPosition();
            // NO_POSITION means the holder is no longer tied to an adapter row, for instance while
            // it is being removed.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            FetchDataArticle fetchDataArticle = fetchDataList.get(position);
            Intent intent = new Intent(view.getContext(), Article.class );
            intent.putExtra("categoryName", fetchDataArticle.getCategoryName());
            intent.putExtra("title", fetchDataArticle.getArticleTitle());
            intent.putExtra("content", fetchDataArticle.getArticleContent());
            intent.putExtra("downloadLink", fetchDataArticle.getDownloadLink());
            intent.putExtra("articleImg", fetchDataArticle.getArticleImg());
            view.getContext().startActivity(intent);

        }
    }
}
