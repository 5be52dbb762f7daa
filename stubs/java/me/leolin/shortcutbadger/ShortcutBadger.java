// Stand-in for me.leolin.shortcutbadger.ShortcutBadger, written for this project.
package me.leolin.shortcutbadger;

import android.content.Context;

/** A launcher badge is a device matter: nothing is applied here. */
public class ShortcutBadger {
    /** Returns false: the count was not applied. */
    public static boolean applyCount(Context context, int badgeCount) {
        return false;
    }
}
