/*
 * Shows one launcher theme, loaded from a remote detail endpoint by the integer id in the
 * launching intent, and lets the user download, apply or remove it. onCreate reads the id and
 * calls startLoading, which runs fetchThemeDetail on a background executor. That blocking HTTP
 * call parses the JSON into the theme field and then hands updateUi to the UI thread. updateUi,
 * onActionClick and onResume all read the theme field and pick the button state from two checks:
 * whether the theme's package is installed, and whether it is the current icon pack. Removing the
 * active theme resets the icon pack to this app's own package on a worker thread before the UI
 * refreshes.
 */
package com.ralrefen.openlauncher.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdsHelper;

import app.database2.AppLauncher;
import app.database2.AppSettings;
import app.database2.ThumbItemDecoration;
import com.ralrefen.openlauncher.Application;
import app.lockscreen.ActivityThemeDetailBinding;
import app.notification2.ImageUrlAdapter;

import com.ralrefen.openlauncher.service.OverlayService;
import com.ralrefen.openlauncher.theme.IconPackManager;
import com.ralrefen.openlauncher.theme.ThemeCategory;
import com.ralrefen.openlauncher.theme.ThemeSettings;
import com.bumptech.glide.Glide;
import com.google.android.ads.nativetemplates.TemplateView;
import com.launcher.launcher2022.R;

import okhttp3.Request;
import okhttp3.Response;

import com.bumptech.glide.request.RequestOptions;

import com.google.gson.Gson;

import helper.ActivityLifecycleHelper;

import util.AsyncExecutor;
import util.Logger;
import util.StringUtils;

public class ThemeDetailActivity extends AppCompatActivity {
    ActivityThemeDetailBinding binding;

    /**
     * Stays -1 only when reading the extras throws, such as when the intent carries no extras at
     * all; a Bundle without "id" gives 0 from getInt instead.
     */
    private int themeId = -1;
    /**
     * Null until a fetch succeeds and parses. It stays null on a non-2xx response or any
     * exception, and then updateUi only hides the spinner and onActionClick returns at once.
     */
    private ThemeCategory.ThemeDetail theme;

    private void updateUi() {
        // The fetch result can arrive after the screen is gone, and Glide.with on a destroyed
        // activity throws, so the method stops here.
        if (isDestroyed()) return;
        try {
            // The spinner is hidden even when theme is null, so a failed fetch leaves an empty
            // page rather than endless loading.
            binding.progressBar.setVisibility(View.GONE);
            if (theme != null) {
                Glide.with(ThemeDetailActivity.this).load(theme.getBanner()).apply(new RequestOptions().placeholder(R.drawable.place_holder_more_app_thumbnail)).into(binding.ivBanner);
                Glide.with(ThemeDetailActivity.this).load(theme.getIcon()).into(binding.ivIcon);
                binding.tvName.setText(theme.getName());
                binding.tvDesc.setText(theme.getDesc());
                // Same three-state button rule as onResume and onActionClick. Keep all three in
                // sync.
                if (StringUtils.isAppInstalled(this, theme.getPackageName())) {
                    // Equal package names mean this theme is the active icon pack, so the button
                    // offers removal; an installed but inactive theme offers apply.
                    if (AppSettings.getInstance().getIconPack().equals(theme.getPackageName())) {
                        binding.tvAction.setText(R.string.theme_uninstall);
                    } else {
                        binding.tvAction.setText(R.string.theme_apply);
                    }
                    binding.ivDownload.setVisibility(View.GONE);
                } else {
                    binding.tvAction.setText(R.string.theme_download);
                    binding.ivDownload.setVisibility(View.VISIBLE);
                }

                // A new adapter is built on each call, and the thumbnail URLs from the parsed
                // theme are appended to its list.
                ImageUrlAdapter adapter = new ImageUrlAdapter(ThemeDetailActivity.this);
                adapter.urls.addAll(theme.getList_thumb());

                binding.rvThumbs.setLayoutManager(new LinearLayoutManager(ThemeDetailActivity.this, RecyclerView.HORIZONTAL, false));
                binding.rvThumbs.addItemDecoration(new ThumbItemDecoration(ThemeDetailActivity.this));
                binding.rvThumbs.setAdapter(adapter);
            }
        } catch (Exception e) {
            // Any failure while binding views or starting image loads is logged instead of
            // crashing the screen.
            Logger.error("load detail theme", e);
        }
    }

    /**
     * Must run off the UI thread: execute() blocks on the network, and Android rejects network
     * calls on the main thread.
     */
    private void fetchThemeDetail() {
        try {
            String url = "https://sdk.themes.example/android/apps/detail_launcher_themes.php?id=" + themeId;
            Logger.verbose("url theme detail: " + url);

            Request request = new Request.Builder().url(url).build();
            // The call is synchronous on the shared client from Application, so this thread waits
            // for the whole response.
            Response response = Application.getInstance().getHttpClient().newCall(request).execute();
            // A non-2xx response leaves theme as it was, which is null on the first load.
            if (response.isSuccessful()) {
                String data = response.body().string();
                theme = new Gson().fromJson(data, ThemeCategory.ThemeDetail.class);
            }
        } catch (Exception ignored) {
        }

        // Reached on success and failure alike, because the catch above swallows errors; updateUi
        // is always posted, so the spinner is always cleared.
        runOnUiThread(this::updateUi);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onActionClick(View view) {
        if (theme == null)
            return;

        // Three cases: installed and active opens a removal confirmation, installed but inactive
        // opens ApplyThemeActivity, and not installed opens the store listing.
        if (StringUtils.isAppInstalled(this, theme.getPackageName())) {
            if (AppSettings.getInstance().getIconPack().equals(theme.getPackageName())) {
                AlertDialog.Builder bsb = AppLauncher.createDialogBuilder(this);
                bsb.setTitle(getString(R.string.theme_uninstall_dialog_title));
                bsb.setMessage(getString(R.string.theme_uninstall_dialog_msg));
                bsb.setNeutralButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // The OK choice sits in the negative-button slot; it shows the spinner and starts
                // removal on a worker thread.
                bsb.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        binding.progressBar.setVisibility(View.VISIBLE);
                        // this refers to the dialog listener, which declares
                        // uninstallTheme. Icon pack release and init run off the UI thread.
                        AsyncExecutor.execute(this::uninstallTheme);
                    }

                    // Runs on the UI thread after removal. It asks OverlayService to redraw its
                    // touch and center overlays, then shows the apply label, because the package
                    // is still installed but is no longer the icon pack.
                    private void showThemeUninstalled() {
                        OverlayService.startServiceExt(ThemeDetailActivity.this, "ACTION_DRAW_TOUCH");
                        OverlayService.startServiceExt(ThemeDetailActivity.this, "ACTION_DRAW_CENTER");
                        binding.tvAction.setText(R.string.theme_apply);
                        binding.ivDownload.setVisibility(View.GONE);
                        binding.progressBar.setVisibility(View.GONE);
                    }

                    // Order matters here: queue a restart, switch the icon pack setting, release
                    // the old pack, reset the back setting, then init again. It then waits one
                    // second before posting the UI update.
                    private void uninstallTheme() {
                        AppSettings.getInstance().setQueueRestart(true);
                        // getPackageName resolves to the activity, so the icon pack becomes this
                        // launcher's own package; that no longer equals the theme package, so
                        // onResume later shows apply.
                        AppSettings.getInstance().setIconPack(getPackageName());

                        IconPackManager.release(true);
                        ThemeSettings.get().usingBack(false);
                        IconPackManager.init(true, false, false);
                        try {
                            Thread.sleep(1000);
                        } catch (Exception ignored) {
                        }
                        runOnUiThread(this::showThemeUninstalled);
                    }
                });
                bsb.create().show();
            } else {
                // ApplyThemeActivity performs the apply. It receives the theme package, its
                // display name as "label", and "settings" set to true.
                Intent intent = new Intent(this, ApplyThemeActivity.class);
                intent.putExtra("packageName", theme.getPackageName());
                intent.putExtra("label", theme.getName());
                intent.putExtra("settings", true);
                startActivity(intent);
            }
        } else {
            // The download label is set before the store opens. onResume checks the install state
            // again when the user comes back.
            binding.tvAction.setText(R.string.theme_download);
            binding.ivDownload.setVisibility(View.VISIBLE);
            StringUtils.openStore(this, theme.getPackageName());
        }
    }

    /**
     * The spinner shown here is hidden only by updateUi, which fetchThemeDetail posts at the end
     * of every attempt.
     */
    private void startLoading() {
        binding.progressBar.setVisibility(View.VISIBLE);
        AsyncExecutor.execute(this::fetchThemeDetail);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTheme is called before super.onCreate and before inflation, so the chosen style
        // applies to every view of the screen.
        if (AppSettings.getInstance().isDarkMode()) {
            setTheme(R.style.SwipeTheme_Dark);
        } else {
            setTheme(R.style.SwipeTheme);
            // In light mode, dark bar icons are requested: status bar only from API 23, and
            // navigation bar too from API 26. The flags are ORed into the current visibility.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int flags = getWindow().getDecorView().getSystemUiVisibility();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                } else {
                    flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                getWindow().getDecorView().setSystemUiVisibility(flags);

            }
        }

        super.onCreate(savedInstanceState);
        ActivityLifecycleHelper.onCreate(this);
        binding = ActivityThemeDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        TemplateView templateView = binding.getRoot().findViewById(R.id.nativeTemplateView_small);
        AdsHelper.loadNativeAd(templateView);

        try {
            themeId = getIntent().getExtras().getInt("id");
        } catch (Exception ignored) {
        }
        // A missing id closes the screen before any listener is set or any fetch starts.
        if (themeId == -1) {
            finish();
            return;
        }
        binding.ivBack.setOnClickListener(this::onBackClick);
        binding.btnAction.setOnClickListener(this::onActionClick);
        startLoading();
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

    @Override
    protected void onResume() {
        super.onResume();
        // On first launch theme is usually still null here, because the fetch has not finished. On
        // return from the store or ApplyThemeActivity this refreshes the button for a new install
        // or icon pack.
        if (theme != null) {
            if (StringUtils.isAppInstalled(this, theme.getPackageName())) {
                if (AppSettings.getInstance().getIconPack().equals(theme.getPackageName())) {
                    binding.tvAction.setText(R.string.theme_uninstall);
                } else {
                    binding.tvAction.setText(R.string.theme_apply);
                }
                binding.ivDownload.setVisibility(View.GONE);
            } else {
                binding.tvAction.setText(R.string.theme_download);
                binding.ivDownload.setVisibility(View.VISIBLE);
            }
        }
    }
}
