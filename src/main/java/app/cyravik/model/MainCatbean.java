/*
 * Plain holder for one category row, set and read through its accessors; all three values are kept
 * as text, and each getter returns null until its setter runs.
 */
package app.cyravik.model;

/**
 * One home category: its title (the key MasterShowActivity is opened with), icon and image URLs.
 */
public class MainCatbean {
    private String catTitle;
    private String catIcon;
    private String catImg;

    public String getCatTitle() {
        return catTitle;
    }

    public void setCatTitle(String catTitle) {
        this.catTitle = catTitle;
    }

    public String getCatIcon() {
        return catIcon;
    }

    public void setCatIcon(String catIcon) {
        this.catIcon = catIcon;
    }

    public String getCatImg() {
        return catImg;
    }

    public void setCatImg(String catImg) {
        this.catImg = catImg;
    }
}
