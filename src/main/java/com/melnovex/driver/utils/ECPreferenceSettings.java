package com.melnovex.driver.utils;

/**
 * Keys and defaults of the values ECPreferences stores.
 */
public enum ECPreferenceSettings {
    /** Path of the picture to preview. */
    SETTINGS_CROPIMAGE_OUTPUTPATH("com.melnovex.driver.crop_image_output_path", ""),
    /** Whether the previewed picture was chosen. */
    SETTINGS_PREVIEW_SELECTED("com.melnovex.driver.preview_selected", Boolean.FALSE);

    private final String id;
    private final Object defaultValue;

    ECPreferenceSettings(String id, Object defaultValue) {
        this.id = id;
        this.defaultValue = defaultValue;
    }

    public String getId() {
        return id;
    }

    public Object getDefaultValue() {
        return defaultValue;
    }
}
