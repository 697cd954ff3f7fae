/*
 * Serializable bundle of the picture, its image URL and its tag name and id, so it can be put in
 * an Intent or Bundle as one Serializable extra.
 */
package com.valtatix.tubar.model.edit;

import com.valtatix.tubar.model.ImageItem;

import java.io.Serializable;

/** The picture handed to the edit screen. */
public class PictureEditInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public ImageItem picture;
    public String imageUrl;
    public String tagName;
    public String tagId;
}
