package com.instabug.featuresrequest.ui.custom;

/** What a toolbar action of the kit's feature-request screens does when tapped. */
public interface n_2 {
    void a();
}
