/*
 * A compact row for a promoted app. setItem fills the icon, label and description and wires the
 * click: if the package is installed, its launcher activity starts; otherwise MoreAppActivity
 * opens with the entry as the "more_app" extra. applyTheme sets the divider colour from the
 * dark-mode setting and runs at the end of every setItem that passes its null checks. The binding
 * is public, so callers can reach the inner views.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.ralrefen.openlauncher.activity.MoreAppActivity;
import com.huyanh.base.dao.BaseConfig;
import com.launcher.launcher2022.R;
import com.squareup.picasso.Picasso;

import app.database2.AppSettings;

import app.lockscreen.ThemeGiftItemBinding;

public class MoreAppCompactView extends FrameLayout {

    public ThemeGiftItemBinding binding;

    public MoreAppCompactView(Context context) {
        super(context);
        inflateLayout();
    }

    private void inflateLayout() {
        binding = ThemeGiftItemBinding.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        addView(binding.getRoot(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void applyTheme(){
        if (AppSettings.getInstance().isDarkMode()){
            binding.line.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white10));
        }else {
            binding.line.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.black10));
        }
    }

    public void setItem(final BaseConfig.more_apps moreApp){
        // Null input returns before any view changes, so the theme is not reapplied either.
        if (moreApp == null) return;
        if (binding == null) return;
        if (!TextUtils.isEmpty(moreApp.getIcon())) {
            Picasso.get().load(moreApp.getIcon()).into(binding.icon);
        }
        binding.labelText.setText(moreApp.getTitle());
        binding.descriptionText.setText(moreApp.getDescription());
        binding.rootCopy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent launchIntent = getContext().getPackageManager().getLaunchIntentForPackage(moreApp.getPackagename());
                // The app counts as installed only if the package manager gives a launch intent
                // and that intent resolves to an activity.
                boolean installed = launchIntent != null && launchIntent.resolveActivity(getContext().getPackageManager()) != null;
                if (installed) {
                    // NEW_TASK lets startActivity work even when the context is not an Activity.
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(launchIntent);
                    return;
                }
                Intent intent = new Intent(getContext(), MoreAppActivity.class);
                intent.putExtra("more_app", moreApp);
                getContext().startActivity(intent);
            }
        });
        // The theme is applied after the content is set, on every bind, so a row reused after a
        // dark-mode change picks up the current colours.
        applyTheme();
    }
}
