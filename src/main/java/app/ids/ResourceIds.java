/*
 * Re-exports two view IDs from the generated R class as constants under names of its own.
 */
package app.ids;

import android.annotation.SuppressLint;

import com.launcher.launcher2022.R;

/**
 * 收集代码中引用的资源 ID
 */
@SuppressLint("NonConstantResourceId")
public abstract class ResourceIds {

  public static final int contentViewId = R.id.ivHistory;
  public static final int frameLayoutId = R.id.frameLayout;

}
