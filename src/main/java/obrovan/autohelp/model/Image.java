package obrovan.autohelp.model;

import java.io.Serializable;

/**
 * One picture of a slide show: its full URL. Passed in the "images" argument of
 * SlideShowDialogFragment, hence Serializable.
 */
public class Image implements Serializable {

    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
