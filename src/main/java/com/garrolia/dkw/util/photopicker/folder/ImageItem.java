package com.garrolia.dkw.util.photopicker.folder;

/**
 * One picked image of a FolderItem.
 */
public class ImageItem {
}
