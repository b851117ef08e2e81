/*
 * A description-style row for a promoted app, showing an icon, a title and a description. A click
 * on its area launches the app if it is installed. Otherwise it opens MoreAppActivity with the
 * entry as the "more_app" extra. applyTheme switches the description text, arrow tint and
 * background between the dark and light colour sets, and setItem calls it last after filling the
 * content.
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

import app.lockscreen.MoreAppDescBinding;

public class MoreAppDescItemView extends FrameLayout {
    public MoreAppDescBinding binding;
    public MoreAppDescItemView(Context context) {
        super(context);
        inflateLayout();
    }
    private void inflateLayout() {
        binding = MoreAppDescBinding.inflate((LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        this.addView(binding.getRoot(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void applyTheme(){
        if (AppSettings.getInstance().isDarkMode()){
            // The three colours are always set together, so a switch between modes fully
            // overwrites the previous set.
            binding.descriptionText.setTextColor(ContextCompat.getColor(getContext(), R.color.Dark_TextColorSec));
            binding.arrow.setColorFilter(ContextCompat.getColor(getContext(), R.color.Dark_TextColor));
            binding.background.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white10));
        }else {
            binding.descriptionText.setTextColor(ContextCompat.getColor(getContext(), R.color.black60));
            binding.arrow.setColorFilter(ContextCompat.getColor(getContext(), R.color.Light_TextColor));
            binding.background.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.black10));
        }
    }

    public void setItem(final BaseConfig.more_apps moreApp){
        // A missing entry or binding returns early, leaving the previous content, listener and
        // colours in place.
        if (moreApp == null) return;
        if (binding == null) return;
        // Picasso loads the icon asynchronously. With no URL, the previous image remains.
        if (!TextUtils.isEmpty(moreApp.getIcon())) {
            Picasso.get().load(moreApp.getIcon()).into(binding.icon);
        }
        binding.titleText.setText(moreApp.getTitle());
        binding.descriptionText.setText(moreApp.getDescription());
        binding.clickArea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent launchIntent = getContext().getPackageManager().getLaunchIntentForPackage(moreApp.getPackagename());
                // The launch intent must both exist and resolve to an activity; either failure
                // sends the user to MoreAppActivity instead.
                boolean installed = launchIntent != null && launchIntent.resolveActivity(getContext().getPackageManager()) != null;
                if (installed) {
                    // NEW_TASK is required when starting from a non-Activity context, and it is
                    // harmless from an Activity.
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(launchIntent);
                    return;
                }
                Intent intent = new Intent(getContext(), MoreAppActivity.class);
                intent.putExtra("more_app", moreApp);
                getContext().startActivity(intent);
            }
        });
        // Theming runs after every successful bind, so rows always match the current dark-mode
        // setting.
        applyTheme();
    }
}
