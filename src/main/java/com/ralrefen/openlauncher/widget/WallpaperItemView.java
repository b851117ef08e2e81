/*
 * Builds a horizontal row in code: a square preview image, a label that fills the remaining width
 * and a check mark, with one setter for each.
 */
package com.ralrefen.openlauncher.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huyanh.base.view.TextViewExt;
import com.launcher.launcher2022.R;

import app.database2.LauncherConstants.WallpaperType;
import util.StringUtils;

/**
 * A row of SettingsLSWallpaper: a preview of the picked image, the source's name and a check mark
 * on the source in use.
 */
public class WallpaperItemView extends LinearLayout {
    private final ImageView preview, check;
    private final TextViewExt label;

    public WallpaperItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // 48 dp sets the preview's side; the label's left padding is a third of it and the check's
        // side is half of it.
        int size = StringUtils.dpToPx(context, 48);
        preview = new ImageView(context);
        preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        preview.setBackgroundResource(R.drawable.ls_wallpaper_preview_bg);
        addView(preview, new LayoutParams(size, size));
        label = new TextViewExt(context);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        label.setPadding(size / 3, 0, 0, 0);
        // Zero width with weight 1 lets the label take whatever the preview and the check leave.
        addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        check = new ImageView(context);
        check.setImageResource(R.drawable.ls_wallpaper_check);
        addView(check, new LayoutParams(size / 2, size / 2));
    }

    public void setType(WallpaperType type) {
        // Any type other than DEVICE or SHUFFLE shows the generic wallpaper string.
        label.setText(type == WallpaperType.DEVICE ? R.string.ls_wallpaper_device
                : type == WallpaperType.SHUFFLE ? R.string.ls_wallpaper_shuffle : R.string.ls_wallpaper_wallpaper);
    }

    public void setPreview(Bitmap bitmap) {
        preview.setImageBitmap(bitmap);
    }

    public void setChecked(boolean checked) {
        // INVISIBLE keeps the check's space, so labels stay the same width in checked and
        // unchecked rows.
        check.setVisibility(checked ? VISIBLE : INVISIBLE);
    }
}
