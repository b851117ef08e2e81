/*
 * A full-screen permission prompt. Its title is the default request text with "xxxxxx" replaced by
 * the app name. The grant button opens NotificationFilter's chooser. Choice 1 enables the filter,
 * choice 2 disables it, and any other choice changes nothing. The remove-all and dismiss buttons
 * both send OverlayService the ACION_REMOVE_ALL_EXT action.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ralrefen.openlauncher.service.OverlayService;
import com.launcher.launcher2022.R;

import app.database2.NotificationFilter;

import app.lockscreen.PermissionBinding;

public class PermissionRequestView extends FrameLayout {

    private PermissionBinding binding;

    public PermissionRequestView(Context context) {
        super(context);
        inflateLayout();
    }

    private void inflateLayout() {
        binding = PermissionBinding.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        addView(binding.getRoot(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        binding.titleText.setText(getContext().getString(R.string.dialog_request_default_title).replace("xxxxxx", getContext().getString(R.string.app_name)));
        binding.grantButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NotificationFilter.show(getContext(), choice -> {
                    // Only 1 and 2 are acted on; other values, such as a cancelled choice, leave
                    // the setting as it was.
                    if (choice == 1){
                        NotificationFilter.setEnabled(getContext(),true);
                    }else
                    if (choice == 2){
                        NotificationFilter.setEnabled(getContext(),false);
                    }
                });
            }
        });
        binding.removeAllButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OverlayService.startServiceExt(getContext(), "ACION_REMOVE_ALL_EXT");
            }
        });
        // The empty listener makes the dialog box clickable, so taps on it are consumed by the box
        // instead of passing to its parents.
        binding.dialogBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        binding.dismissButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OverlayService.startServiceExt(getContext(), "ACION_REMOVE_ALL_EXT");
            }
        });
    }
}
