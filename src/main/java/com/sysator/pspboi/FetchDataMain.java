/*
 * Holds one category row for the main list: its id, display name, image URL and the number of
 * articles it holds. HelperAdapterMain reads these through the getters.
 */
package com.sysator.pspboi;

public class FetchDataMain {
    int id, articleCount;
    String categoryName;
    String categoryImg;

    public FetchDataMain(int id, String categoryName, String categoryImg, int articleCount) {
        this.id = id;
        this.categoryName = categoryName;
        this.categoryImg = categoryImg;
        this.articleCount = articleCount;
    }

    FetchDataMain(){

    }

    public int getId() {
        return id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryImg() {
        return categoryImg;
    }

    public int getArticleCount() { return articleCount; }
}
