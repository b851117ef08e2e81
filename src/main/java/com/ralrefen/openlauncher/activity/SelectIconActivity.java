/*
 * Shows a grid of installed app icons and a preview of the editing item's default icon, and lets
 * the user pick one of them, or an image from the gallery, as that item's new icon. onCreate
 * returns RESULT_CANCELED at once unless Home.instance and its editingItem are set. Otherwise it
 * builds the preview, the grid and the gallery button. The gallery path first gets runtime read
 * permissions with request code 2210, then launches a picker with request code 1234.
 * onActivityResult has Glide scale the returned image to the base icon size. Each pick sets a
 * result code before leaving: RESULT_OK for grid and gallery picks, and 2 for the preview.
 */
package com.ralrefen.openlauncher.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.request.RequestOptions;

import app.database2.AppManager;
import app.database2.AppSettings;
import database.GridSpacingDecoration;
import lockscreen.SelectIconBinding;
import app.notification2.IconSelectListener;
import app.notification2.SelectIconAdapter;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.ralrefen.openlauncher.model.App;
import com.bumptech.glide.Glide;
import com.launcher.launcher2022.R;

import base.BaseActivity;
import util.Logger;
import util.StringUtils;

import java.util.ArrayList;

/**
 * Lets the user pick a replacement icon for the launcher's editing item. The chosen drawable goes
 * back through Home.instance.selectedIcon, not the result intent.
 */
public class SelectIconActivity extends BaseActivity {
  
  private SelectIconBinding binding;
  private SelectIconAdapter iconAdapter;
  /**
   * Raw list of App objects, filled once in onCreate from AppManager; grid positions index into
   * it, hence the cast to App when a cell is picked.
   */
  private ArrayList apps = new ArrayList();
  
  @Override
  public void applyTheme() {
    super.applyTheme();
    // Only dark mode repaints the grid background with the theme color; light mode keeps the
    // layout's own background.
    if (AppSettings.getInstance().isDarkMode()) {
      binding.iconList.setBackgroundColor(getThemeColor());
    }
  }
  
  @Override
  public boolean isFullScreen() {
    return false;
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    Logger.debug("onActivityResult " + requestCode + "   " + resultCode);
    // Only the picker started with request code 1234 is handled; a cancelled pick or any other
    // code is just logged above.
    if (requestCode == 1234 && resultCode == RESULT_OK) {
      if (intent == null) {
        return;
      }
      Uri selectedImage = intent.getData();
      if (selectedImage == null) {
        return;
      }
      // override with a single value sizes the target as a square of getBaseIconSize pixels per
      // side, and centerCrop fills that square by cutting off the longer side of a non-square
      // image; loading is asynchronous, so the activity closes only once the drawable arrives.
      Glide.with(this).load(selectedImage).apply(
          new RequestOptions().centerCrop().override(AppSettings.getInstance().getBaseIconSize())).into(new CustomTarget<Drawable>() {
        @Override
        public void onLoadCleared(Drawable placeholder) {}
        
        public void onDrawableReady(Drawable resource, Transition<? super Drawable> transition) {
          Home.instance.selectedIcon = resource;
          setResult(RESULT_OK);
          SelectIconActivity.this.onBackPressed();
        }
        
        @Override
        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
          // Delegates to onDrawableReady.
          onDrawableReady(resource, transition);
        }
      });
    }
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = SelectIconBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    // Wired before the Home checks below; it reports RESULT_CANCELED without touching
    // selectedIcon.
    binding.backButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        setResult(RESULT_CANCELED);
        onBackPressed();
      }
    });
    // Without Home.instance or its editingItem there is nothing to edit and nowhere to store the
    // choice, so the activity cancels and returns before building the grid.
    if (Home.instance == null) {
      setResult(RESULT_CANCELED);
      onBackPressed();
      return;
    }
    if (null == Home.instance.editingItem) {
      setResult(RESULT_CANCELED);
      onBackPressed();
      return;
    }
    // If anything in this block throws, the catch shows the current Home.instance.selectedIcon as
    // the preview and leaves it with no click listener.
    try {
      App app = AppManager.getInstance(this).getApp(Home.instance.editingItem);
      binding.selectedIconView.setImageDrawable(app.getIconDefault());
      binding.selectedIconView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          Home.instance.selectedIcon = app.getIconDefault();
          // Result code 2 differs from RESULT_OK (-1) and RESULT_CANCELED (0) and marks a pick of
          // the item's own default icon.
          setResult(2);
          SelectIconActivity.this.onBackPressed();
        }
      });
    }
    catch (Exception e) {
      binding.selectedIconView.setImageDrawable(Home.instance.selectedIcon);
    }
    apps.addAll(AppManager.getInstance(this).getApps());
    
    
    // Columns: 14 on a landscape tablet, 10 on a portrait tablet, 5 otherwise.
    if (getResources().getBoolean(R.bool.isTablet)) {
      if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
        binding.iconList.setLayoutManager(new GridLayoutManager(this, 14));
      }
      else {
        binding.iconList.setLayoutManager(new GridLayoutManager(this, 10));
      }
    }
    else {
      binding.iconList.setLayoutManager(new GridLayoutManager(this, 5));
    }
    
    iconAdapter = new SelectIconAdapter(this, apps, new IconSelectListener() {
      @Override
      public void onIconSelected(int position) {
        // A position past the end of apps leaves selectedIcon unchanged, yet the result is still
        // RESULT_OK.
        if (apps.size() > position) {
          Home.instance.selectedIcon = ((App) apps.get(position)).getIconDefault();
        }
        setResult(RESULT_OK);
        SelectIconActivity.this.onBackPressed();
      }
    });
    
    binding.iconList.setAdapter(iconAdapter);
    int spacingInPixels = StringUtils.dpToPx(this, 5);
    binding.iconList.addItemDecoration(new GridSpacingDecoration(spacingInPixels));
    
    findViewById(R.id.rlChoseFile).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Runtime permissions apply from Android 6 (M); below it the picker opens directly.
        // Android 13 (TIRAMISU) and later check the three media permissions, older versions the
        // two storage ones. If any is missing, a request with code 2210 replaces opening the
        // picker, and onRequestPermissionsResult continues from there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(SelectIconActivity.this, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(SelectIconActivity.this, Manifest.permission.READ_MEDIA_AUDIO) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(SelectIconActivity.this, Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED) {
              requestPermissions(new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO
                  , Manifest.permission.READ_MEDIA_VIDEO}, 2210);
              return;
            }
          }
          else {
            if (ContextCompat.checkSelfPermission(SelectIconActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(SelectIconActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
              requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2210);
              return;
            }
          }
        }
        
        Intent intent;
        // From Android 10 (Q) the images URI comes from getContentUri for the external volume;
        // older versions use the EXTERNAL_CONTENT_URI constant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
          intent = new Intent(Intent.ACTION_PICK,
              MediaStore.Images.Media.getContentUri("external"));
        }
        else {
          intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1234);
        
      }
    });
  }
  
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Re-checks the permissions themselves rather than grantResults; if any is still denied it
    // returns silently and the user must tap the gallery button again.
    if (requestCode == 2210) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_AUDIO) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED) {
          return;
        }
      }
      else {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
          return;
        }
      }
      try {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1234);
      }
      catch (Exception unused) {
      }
    }
  }
}
