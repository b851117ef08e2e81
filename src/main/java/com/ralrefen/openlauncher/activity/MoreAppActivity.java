/*
 * Shows the page of one promoted app or game passed in the intent and lets the user install it.
 * onCreate reads whichever extra holds the expected type, fills the icon, title and description
 * views, and stores the package name. The Install listener reads that stored name later, when the
 * user taps. If neither extra has the expected type, the activity closes before touching any view.
 */
package com.ralrefen.openlauncher.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.huyanh.base.dao.BaseConfig;
import com.launcher.launcher2022.R;
import com.squareup.picasso.Picasso;

import util.StringUtils;

/**
 * The page of a promoted app (extra "more_app") or game (extra "ig_game"): its icon, title and
 * description, and Install, which opens its store page.
 */
public class MoreAppActivity extends AppCompatActivity {
    /**
     * Kept as a field because the Install listener runs after onCreate has returned and reads it
     * then.
     */
    private String packageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_app);
        String icon;
        String title;
        String description = null;
        // "more_app" is checked first, so when both extras are present the app wins over the game.
        Object extra = getIntent().getSerializableExtra("more_app");
        if (extra instanceof BaseConfig.more_apps) {
            BaseConfig.more_apps app = (BaseConfig.more_apps) extra;
            packageName = app.getPackagename();
            icon = app.getIcon();
            title = app.getTitle();
            description = app.getDescription();
        } else if (getIntent().getSerializableExtra("ig_game") instanceof BaseConfig.ig_games) {
            // The extra is read a second time for the cast; a game has no description, so
            // description stays null for it.
            BaseConfig.ig_games game = (BaseConfig.ig_games) getIntent().getSerializableExtra("ig_game");
            packageName = game.getPackagename();
            icon = game.getIcon();
            title = game.getTitle();
        } else {
            // Closes here and returns before any view is bound, so the null icon and title are
            // never used.
            finish();
            return;
        }
        // When the icon URL is null or empty, Picasso is never called and the layout's default
        // image stays.
        if (!TextUtils.isEmpty(icon)) {
            Picasso.get().load(icon).into((ImageView) findViewById(R.id.ivIcon));
        }
        ((TextView) findViewById(R.id.tvTitle)).setText(title);
        ((TextView) findViewById(R.id.tvDes)).setText(description);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        findViewById(R.id.tvInstall).setOnClickListener(v -> StringUtils.openStore(this, packageName));
    }
}
