package com.galralix.maanshan.utils.shortcutBadger;

/**
 *     Used within the library when executing a badge count change was unsuccessful.
 */
@Deprecated
public class ShortcutBadgeException extends Exception {

    /**
     * The message describes why changing the badge count failed.
     */
    public ShortcutBadgeException(String message) {
        super(message);
    }

}
