/*
 * Shows a widget's preview images and a button that opens its store page, both taken from the
 * launching intent's extras. The required extra "link" is read first, and the activity finishes at
 * once when it is missing or empty. The image extras "bg0", "bg1" and so on feed a vertical list.
 * The theme and system bar flags are chosen before super.onCreate. ActivityLifecycleHelper is told
 * about onCreate, onPostCreate and onDestroy.
 */
package com.ralrefen.openlauncher.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.launcher.launcher2022.R;

import app.database2.AppSettings;

import app.lockscreen.WidgetDetailBinding;

import app.notification2.PreviewAdapter;

import helper.ActivityLifecycleHelper;

import java.util.ArrayList;

import util.StringUtils;

public class WidgetDetailActivity extends AppCompatActivity {

    private WidgetDetailBinding binding;
    /**
     * Store page URL from the intent; it is required, and an empty value ends the activity.
     */
    private String link;

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onOpenStoreClick(View view) {
        // Strips the store details URL prefix so only the package id is passed to
        // StringUtils.openStore; a link without that prefix is passed unchanged.
        StringUtils.openStore(this, link.replace("https://play.google.com/store/apps/details?id=", ""));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // In light mode, status bar icons turn dark from API 23 on, and navigation bar icons turn
        // dark as well from API 26 on.
        if (AppSettings.getInstance().isDarkMode()) {
            setTheme(R.style.SwipeTheme_Dark);
        } else {
            setTheme(R.style.SwipeTheme);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int flags = getWindow().getDecorView().getSystemUiVisibility();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                } else {
                    flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }

                getWindow().getDecorView().setSystemUiVisibility(flags);
            }
        }

        super.onCreate(savedInstanceState);

        ActivityLifecycleHelper.onCreate(this);

        binding = WidgetDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        try {
            // Missing extras throw here, the exception is swallowed, and link stays null, which
            // leads to finish() below.
            link = getIntent().getExtras().getString("link");
        } catch (Exception e) {
        }

        if (TextUtils.isEmpty(link)) {
            finish();
            return;
        } else {
            try {
                ArrayList<String> list = new ArrayList<>();
                // Collects keys bg0, bg1 and onward, stopping at the first missing or empty value,
                // and takes at most 100 images.
                for (int i = 0; i < 100; i++) {
                    String image = getIntent().getExtras().getString("bg" + i, "");
                    if (TextUtils.isEmpty(image)) {
                        break;
                    }
                    list.add(image);
                }
                PreviewAdapter adapter = new PreviewAdapter();
                adapter.images.clear();
                adapter.images.addAll(list);
                binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
                binding.recyclerView.setAdapter(adapter);
            } catch (Exception e) {
            }
        }

        binding.ivBack.setOnClickListener(this::onBackClick);
        binding.btStore.setOnClickListener(this::onOpenStoreClick);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ActivityLifecycleHelper.onDestroy(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        ActivityLifecycleHelper.onPostCreate(this);
    }

}
