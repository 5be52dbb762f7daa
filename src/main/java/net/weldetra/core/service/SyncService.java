/*
 * Keeps one Sync row per SyncCategory, looked up by the string form of the category.
 */
package net.weldetra.core.service;

import com.activeandroid.query.Select;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.core.domain.Sync;
import net.weldetra.core.domain.SyncCategory;

@Singleton
public class SyncService {
    @Inject
    public SyncService() {
    }


    /**
     * The category's toString() is matched, so a null category throws NullPointerException; when
     * no row matches, the result is null.
     */
    public Sync findByCategory(SyncCategory category) {
        return new Select()
                .from(Sync.class)
                .where("category=?", category.toString())
                .executeSingle();
    }

    /**
     * Reuses the existing row and calls now() on it, or creates a new row, so repeated saves
     * update one row instead of adding more; in both cases the row is saved and returned.
     */
    public Sync save(SyncCategory category) {
        Sync sync = findByCategory(category);
        if (sync != null) {
            sync.now();
        } else {
            sync = new Sync(category);
        }
        sync.save();
        return sync;
    }


}
