/*
 * Holds one image folder's display data and the images grouped under it, starting with an empty
 * list that grows only through addImage, while getImageCount reports the current list size as
 * text.
 */
package com.garrolia.dkw.util.photopicker.folder;

import java.util.ArrayList;

/**
 * @Description: 文件夹属性
 */
public class FolderItem {
    //文件封面图片
    public String coverImagePath;
    public String name;
    public String path;

    public ArrayList<ImageItem> images;
    public FolderItem(String name, String path, String coverImagePath) {
        this.images = new ArrayList<>();
        this.name = name;
        this.path = path;
        this.coverImagePath = coverImagePath;
    }

    public void addImage(ImageItem image) {
        this.images.add(image);
    }

    /**
     * Formats the size as a decimal string, so a folder holding three images yields "3".
     */
    public String getImageCount() {
        return String.format("%d", this.images.size());
    }

    @Override
    public String toString() {
        return "FolderItem{" +
                "coverImagePath='" + coverImagePath + '\'' +
                ", name='" + name + '\'' +
                ", path='" + path + '\'' +
                ", numOfImages=" + images.size() +
                '}';
    }
}
