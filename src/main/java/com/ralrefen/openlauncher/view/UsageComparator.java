/*
 * Orders apps by descending launch count, read from the app database on each comparison, so the
 * most-launched search match comes first. A failed lookup makes the pair compare equal.
 */
package com.ralrefen.openlauncher.view;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.model.App;

import java.util.Comparator;

class UsageComparator implements Comparator<App> {
    final SearchWatcher searchWatcher;

    UsageComparator(SearchWatcher watcher) {
        this.searchWatcher = watcher;
    }

    @Override
    public int compare(App o1, App o2) {
        return compareByUsage(o1, o2);
    }

    /**
     * Each call queries the database twice, and ties keep their order because Collections.sort is
     * stable.
     */
    public int compareByUsage(App o1, App o2) {
        try {
            long usage1 = Application.getInstance().getDatabase().getLaunchCount(o1.getPackageName());
            long usage2 = Application.getInstance().getDatabase().getLaunchCount(o2.getPackageName());
            if (usage1 > usage2) return -1;
            else if (usage1 < usage2) return 1;
            return 0;
        } catch (Exception ignored) {
        }
        return 0;
    }
}
