/*
 * Bundles the context and callback given at construction with an image list that the constructor
 * leaves null until a caller assigns it.
 */
package com.garrolia.dkw.util.photopicker.folder;

import android.content.Context;

import java.util.List;

/**
 * @Description: 图片选择器配置属性
 */
public class PickerConfig {

    public Context context;
    public com.garrolia.dkw.util.photopicker.picker.callback.PickerCallback callback;

    public List<ImageItem> images;

    public PickerConfig(Context context, com.garrolia.dkw.util.photopicker.picker.callback.PickerCallback callback) {
        this.context = context;
        this.callback = callback;
    }

}
