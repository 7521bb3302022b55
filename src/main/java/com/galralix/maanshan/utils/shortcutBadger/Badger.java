package com.galralix.maanshan.utils.shortcutBadger;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/**
 *     Interface for launcher-specific implementations.
 *     Used internally to update the badge count in the currently used launcher.
 */

public interface Badger {

    /**
     *     Executes the newCount.
     */
    public void executeBadge(Context context, ComponentName componentName, int newCount) throws ShortcutBadgeException;

    /**
     * @return Get a list of all the supported launcher packages
     */
    public List<String> getSupportLaunchers();

}
