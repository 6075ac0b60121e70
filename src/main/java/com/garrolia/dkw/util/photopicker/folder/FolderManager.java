/*
 * Keeps one process-wide folder registry in static fields shared by all callers. addFolder puts
 * each folder both into the ordered list and into the path map, clearFolders empties both
 * together, and findFolder looks folders up by path. The current folder and its index are stored
 * as a pair through setCurrentFolder.
 */
package com.garrolia.dkw.util.photopicker.folder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 文件夹管理器
 */
public class FolderManager {
    //获取文件夹集合
    public static final List<FolderItem> folders = new ArrayList<>();
    //根据路径取得对应的文件夹
    public static final Map<String, FolderItem> foldersByPath = new HashMap<>();
    //当前文件夹
    public static FolderItem currentFolder;
    public static int currentIndex;

    public static FolderItem getCurrentFolder() {
        return currentFolder;
    }

    public static void setCurrentFolder(FolderItem currentFolder, int currentIndex) {
        FolderManager.currentFolder = currentFolder;
        FolderManager.currentIndex = currentIndex;
    }

    public static void clearFolders() {
        folders.clear();
        foldersByPath.clear();
    }

    public static void addFolder(FolderItem folder) {
        folders.add(folder);
        // A second folder with the same path replaces the first in the map, yet both remain in the
        // list.
        foldersByPath.put(folder.path, folder);
    }

    /**
     * Returns null for a path that was never added or was cleared.
     */
    public static FolderItem findFolder(String path) {
        if (foldersByPath.containsKey(path)) {
            return foldersByPath.get(path);
        } else {
            return null;
        }
    }
}
