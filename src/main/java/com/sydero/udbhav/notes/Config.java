package com.sydero.udbhav.notes;

/**
 * Keys of the values kept in the default shared preferences.
 */
public class Config {
    public static final String stored_mode = "mode";
    public static final String stored_theme = "theme";
    public static final String onboarding_complete = "onboarding_complete";
}
