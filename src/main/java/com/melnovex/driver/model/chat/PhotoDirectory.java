package com.melnovex.driver.model.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of pictures as the picker lists it; selected marks the folder being shown.
 */
public class PhotoDirectory {
    private String name;
    private List<Photo> photos = new ArrayList<>();
    private boolean selected;

    public PhotoDirectory(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setIsSelected(boolean selected) {
        this.selected = selected;
    }
}
