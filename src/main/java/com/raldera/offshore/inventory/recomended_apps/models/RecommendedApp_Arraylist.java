/*
 * Holds one recommended app's name, URL and image name exactly as given. The constructor takes the
 * name first, then the URL, then the image. That order differs from the field order, so callers
 * must follow the parameter list.
 */
package com.raldera.offshore.inventory.recomended_apps.models;

public class RecommendedApp_Arraylist {

    String RecommendedApp_url;
    String RecommendedApp_name;
    String RecommendedApp_image;

    public RecommendedApp_Arraylist(String RecommendedApp_name, String RecommendedApp_url, String RecommendedApp_image) {
        this.RecommendedApp_url = RecommendedApp_url;
        this.RecommendedApp_name = RecommendedApp_name;
        this.RecommendedApp_image = RecommendedApp_image;
    }

    public String getRecommendedApp_name() {
        return RecommendedApp_name;
    }

    public String getRecommendedApp_url() {
        return RecommendedApp_url;
    }

    public String getRecommendedApp_image() {
        return RecommendedApp_image;
    }
}
