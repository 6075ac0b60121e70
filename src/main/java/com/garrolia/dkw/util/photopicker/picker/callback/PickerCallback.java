package com.garrolia.dkw.util.photopicker.picker.callback;

/**
 * Receiver of a PickerConfig's picking result.
 */
public interface PickerCallback {
}
