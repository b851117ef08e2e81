/*
 * Callback that receives the App a user tapped in an AppAdapter row.
 */
package app.notification2;

import com.ralrefen.openlauncher.model.App;

public interface AppClickListener {
    void onAppClick(App app);
}
