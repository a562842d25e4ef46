/*
 * Carries one article record as plain values. The constructor stores all six arguments as given,
 * with no checks, so any of them may be null. Each getter returns its field unchanged. The id is
 * stored but has no getter, and code in the same package can read or change the package-private
 * fields directly.
 */
package com.sysator.pspboi;

/**
 * Holds one article row: id, category name, title, image URL, HTML content and download link.
 */
public class FetchDataArticle {
    int id;
    String categoryName;
    String articleTitle;
    String articleImg;
    String articleContent;
    String downloadLink;

    public FetchDataArticle(int id, String categoryName, String articleTitle, String articleImg, String articleContent, String downloadLink) {
        this.id = id;
        this.categoryName = categoryName;
        this.articleTitle = articleTitle;
        this.articleImg = articleImg;
        this.articleContent = articleContent;
        this.downloadLink = downloadLink;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public String getArticleImg() {
        return articleImg;
    }

    public String getArticleContent() {
        return articleContent;
    }

    public String getDownloadLink() {
        return downloadLink;
    }
}
