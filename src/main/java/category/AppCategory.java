package category;

import android.content.Context;
import android.text.TextUtils;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.model.App;
import com.launcher.launcher2022.R;

import adapter.AppsAdapter;
import app.ui.AppIconView;

import java.util.ArrayList;

/**
 * Model class đại diện cho một danh mục ứng dụng.
 * <p>
 * Chứa thông tin về loại danh mục, tiêu đề, danh sách ứng dụng, và các phương thức để
 * lấy adapter và icon tương ứng.
 * </p>
 *
 * @see App
 * @see AppIconView
 */
public class AppCategory {

    private int type;

    private String title = "";

    private ArrayList<App> apps = new ArrayList<>();

    /**
     * -1 means not loaded yet. A stored position of -1 would be fetched again on every call.
     */
    private int position = -1;

    private AppsAdapter adapter;

    /**
     * Built lazily by getAppIcons and kept in step with apps only by size.
     */
    private ArrayList<AppIconView> appIcons = new ArrayList<>();

    /**
     * Tạo một AppCategory mới với loại đã cho.
     *
     * @param type Loại danh mục (ví dụ: 100)
     */
    public AppCategory(int type) {
        this.type = type;
    }

    /**
     * Tạo một AppCategory mới với loại và tiêu đề đã cho.
     *
     * @param type  Loại danh mục
     * @param title Tiêu đề của danh mục
     */
    public AppCategory(int type, String title) {
        this.type = type;
        this.title = title;
    }

    /**
     * Tạo một AppCategory mới với loại và danh sách ứng dụng đã cho.
     *
     * @param type Loại danh mục
     * @param apps Danh sách ứng dụng trong danh mục
     */
    public AppCategory(int type, ArrayList<App> apps) {
        this.type = type;
        // Keeps the caller's list itself, so later changes to it show through getApps.
        this.apps = apps;
    }

    /**
     * Lấy adapter để hiển thị các ứng dụng trong danh mục.
     * Adapter được tạo lazy khi cần thiết.
     *
     * @return AppsAdapter chứa danh sách ứng dụng của danh mục
     */
    public AppsAdapter getAdapter() {
        if (adapter == null) {
            // Built on first call and reused afterwards.
            adapter = new AppsAdapter(getApps());
        }
        return adapter;
    }

    /**
     * Lấy resource ID của icon cho danh mục dựa trên loại.
     *
     * @return int resource ID của icon drawable
     */
    public int getIconRes() {
        // Types 100 and 101 and 0 through 8 have their own icons; every other type, negatives
        // included, gets the others icon.
        switch (type) {
            case 100:
                return R.drawable.al_ic_recent_added;
            case 101:
                return R.drawable.al_ic_suggestion;
            case 0:
                return R.drawable.al_ic_games;
            case 1:
                return R.drawable.al_ic_music;
            case 2:
                return R.drawable.al_ic_entertainment;
            case 3:
                return R.drawable.al_ic_creativity;
            case 4:
                return R.drawable.al_ic_social;
            case 5:
                return R.drawable.al_ic_information;
            case 6:
                return R.drawable.al_ic_travel;
            case 7:
                return R.drawable.al_ic_productivity;
            case 8:
                return R.drawable.al_ic_utilities;
            default:
                return R.drawable.al_ic_others;
        }
    }

    public int getType() {
        return type;
    }

    public ArrayList<App> getApps() {
        return apps;
    }

    public ArrayList<AppIconView> getAppIcons(Context context) {
        // Icons are rebuilt only when the counts differ, so replacing an app with another keeps
        // the old views. The context is used only on a rebuild.
        if (appIcons.size() != apps.size()) {
            appIcons.clear();
            for (App app :
                    apps) {
                AppIconView.Builder builder = new AppIconView.Builder(context);
                builder.setApp(app, -1, -1);
                appIcons.add(builder.build());
            }
        }
        return appIcons;
    }

    /**
     * Lấy tiêu đề của danh mục.
     * Nếu tiêu đề chưa được đặt, sẽ lấy theo loại danh mục.
     *
     * @return String tiêu đề của danh mục
     */
    public String getTitle() {
        // An empty title is looked up by type and cached; an empty result leads to another lookup
        // next time.
        if (TextUtils.isEmpty(title)) {
            title = Application.getInstance().getDatabase().getCategoryTitle(type);
        }
        return title;
    }

    /**
     * Lấy vị trí của danh mục trong danh sách.
     * Giá trị được lấy lazy theo loại danh mục nếu chưa được cache.
     *
     * @return int vị trí
     */
    public int getPosition() {
        if (position == -1) {
            position = Application.getInstance().getDatabase().getCategoryPosition(type);
        }
        return position;
    }

    public void setTitle(String title) {
        // Setting an empty title makes the next getTitle look it up by type again.
        this.title = title;
    }
}
