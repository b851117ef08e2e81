/*
 * Decides whether to show a five-star rating prompt, shows it, and routes the answer. A five-star
 * submit opens the app's store page; any lower rating opens a free-text feedback dialog that posts
 * a multipart form over HTTP on a background executor. Static fields carry state between calls:
 * the star sizes read in showRateDialog feed that dialog's touch listener, and selectedStars,
 * reset per prompt and set by touches, is read when feedback is sent. Whether the prompt appears
 * depends on a stored status and the last prompt time, both kept in AppSettings and AppState.
 */
package app.database2;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;

import com.launcher.launcher2022.R;

import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

import com.ralrefen.openlauncher.Application;

import util.AsyncExecutor;
import util.AppState;
import util.Logger;
import util.StringUtils;

/**
 * Abstract with only static members, so it is used through its static methods and never
 * instantiated.
 */
public abstract class RateDialogHelper {
    /**
     * Gate for setOverride: while this is false, overrideActive keeps its current value whatever
     * setOverride is given.
     */
    public static boolean overrideAllowed = false;
    /**
     * When true, it skips only the one-hour wait of status 0; the 12- and 24-hour waits of
     * statuses 1 and 2 still apply.
     */
    private static boolean overrideActive = false;
    /**
     * Filled from dimension resources, in pixels as getDimension returns them, on every
     * showRateDialog call. The touch listener of that dialog reads them to map an x position to a
     * star count.
     */
    private static float starWidth, starMargin;
    /**
     * Reset to 0 whenever a prompt is shown and read only when the feedback form is built, so it
     * carries whatever the last touch set at that moment.
     */
    private static int selectedStars = 0;

    /**
     * Shows a non-cancelable dialog with one text field. Submit with non-empty text posts the text
     * with device details and the star count; empty text or Cancel just closes the dialog with
     * nothing sent.
     */
    private static void showFeedbackDialog(final Activity activity) {
		AlertDialog.Builder builder = AppLauncher.createDialogBuilder(activity);
        View feedbackView = activity.getLayoutInflater().inflate(R.layout.dialog_rate_feedback, null);
        builder.setView(feedbackView);
        final AppCompatEditText etFeedback = feedbackView.findViewById(R.id.dialog_rate_feedback_et);
        builder.setNegativeButton(activity.getString(R.string.dialog_rate_button_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton(activity.getString(R.string.dialog_rate_button_submit), new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The text is checked on the UI thread, and the blocking execute call then runs
                // through AsyncExecutor instead.
                if (!etFeedback.getText().toString().isEmpty()) {
                    AsyncExecutor.execute(() -> {
                        try {
                            // The system property feedback.server (e.g. http://127.0.0.1:8092) points it at the stand-in server.
                            String url = System.getProperty("feedback.server", "https://sdk.vendor.example") + "/android/apps/feedback.php";
                            // Form fields are the maker and model joined by " - ", the SDK level
                            // as text, the message, the app's code string, and the star count from
                            // 0 to 5.
                            MultipartBody feedbackData = new MultipartBody.Builder()
									.setType(MultipartBody.FORM)
                                    .addFormDataPart("phone_name", Build.MANUFACTURER + " - " + Build.MODEL)
                                    .addFormDataPart("os_version", Build.VERSION.SDK_INT + "")
                                    .addFormDataPart("message", etFeedback.getText().toString())
                                    .addFormDataPart("code", activity.getString(R.string.code_app))
                                    .addFormDataPart("star", selectedStars + "")
                                    .build();
                            Request request = new Request.Builder()
                                    .url(url)
                                    .post(feedbackData)
                                    .build();
                            // A network failure is dropped without notice. Only a successful
                            // response is logged; every response is closed.
                            Response response = Application.getInstance().getHttpClient().newCall(request).execute();
                            if (response.isSuccessful()) {
                                Logger.info("result feedback: " + response.body().string());
                            }
                            response.close();
                        } catch (IOException ignored) {
                        }
                    });
                    // The toast appears at once, before the request finishes and whatever its
                    // outcome.
                    Toast.makeText(activity, activity.getString(R.string.dialog_rate_feedback_toast), Toast.LENGTH_LONG).show();
                }
            }
        });
        // Back presses and outside touches cannot close it, so one of the two buttons has to be
        // pressed.
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Has an effect only if overrideAllowed is already true when called; setting overrideAllowed
     * afterwards does not apply an earlier call.
     */
    public static void setOverride(boolean activate) {
        if (overrideAllowed) overrideActive = activate;
    }

    /**
     * With ignoreSettings true, the prompt shows whatever the status and time, the stored time is
     * left alone, and no button changes the status. Any exception raised while building the
     * dialog, such as a missing resource, is caught and logged, so callers never see it.
     */
    public static void showRateDialog(final Activity activity, final boolean ignoreSettings) {
        try {
            starWidth = activity.getResources().getDimension(R.dimen.dialog_rate_ic_star);
            starMargin = activity.getResources().getDimension(R.dimen.dialog_rate_ic_star_margin_half);
            if (!ignoreSettings) {
                // Statuses 0, 1 and 2 need 3,600,000, 43,200,000 and 86,400,000 ms since the last
                // prompt; all of these fit in int. Any other value, including the 4 that Never and
                // Submit store, ends prompting. Example: status 1 with the last prompt 5 hours ago
                // returns early, while 13 hours ago goes on.
                int status = AppSettings.getInstance().getStatusDialogRate();
                if (status == 0) {
                    // Nhac sau 1h
                    if (!overrideActive && System.currentTimeMillis() - AppState.getInstance().getRateDialogTime() < 1000 * 60 * 60) {
                        Logger.debug("dialog rate return 0");
                        return;
                    }
                } else if (status == 1) {
                    // Nhac sau 12h
                    if (System.currentTimeMillis() - AppState.getInstance().getRateDialogTime() < 1000 * 60 * 60 * 12) {
                        Logger.debug("dialog rate return 1");
                        return;
                    }
                } else if (status == 2) {
                    // Nhac sau 24h
                    if (System.currentTimeMillis() - AppState.getInstance().getRateDialogTime() < 1000 * 60 * 60 * 24) {
                        Logger.debug("dialog rate return 2");
                        return;
                    }
                } else {
                    // Khong nhac lai
                    Logger.debug("dialog rate return 3");
                    return;
                }
            }
            // Cleared before the dialog is built so a rating from an earlier prompt is not sent
            // with this one's feedback.
            selectedStars = 0;
            if (!ignoreSettings) {
                // The time is stored when the prompt is shown, not when it is answered, so the
                // next wait counts from display.
                AppState.getInstance().setRateDialogTime(System.currentTimeMillis());
            }
            AlertDialog.Builder builder = AppLauncher.createDialogBuilder(activity);
            View rateView = activity.getLayoutInflater().inflate(R.layout.dialog_rate, null);
            builder.setView(rateView);
            final ImageView star1 = rateView.findViewById(R.id.dialog_rate_star1);
            final ImageView star2 = rateView.findViewById(R.id.dialog_rate_star2);
            final ImageView star3 = rateView.findViewById(R.id.dialog_rate_star3);
            final ImageView star4 = rateView.findViewById(R.id.dialog_rate_star4);
            final ImageView star5 = rateView.findViewById(R.id.dialog_rate_star5);
            // Never and Submit both store 4, which falls into the final else above and stops all
            // later prompts. Later instead asks AppSettings to increment the status.
            builder.setNegativeButton(activity.getString(R.string.dialog_rate_button_never), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (!ignoreSettings) {
                        // Khong nhac lai lan sau
                        AppSettings.getInstance().setStatusDialogRate(4);
                    }
                }
            });
            builder.setNeutralButton(activity.getString(R.string.dialog_rate_button_later), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (!ignoreSettings) {
                        // Nhac Lai
                        AppSettings.getInstance().incrementStatusDialogRate();
                    }
                }
            });
            builder.setPositiveButton(activity.getString(R.string.dialog_rate_button_submit), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (!ignoreSettings) {
                        // Khong nhac lai lan sau
                        AppSettings.getInstance().setStatusDialogRate(4);
                    }
                    // Only a five-star rating opens the store listing. Ratings of 0 to 4,
                    // including a submit with no star touched, lead to the feedback dialog.
                    if (selectedStars >= 5) {
                        StringUtils.openAppInStore(activity, activity.getPackageName());
                    } else {
                        showFeedbackDialog(activity);
                    }
                }
            });
            // Not cancelable, so one of the three buttons has to close it.
            builder.setCancelable(false);
            builder.create().show();
            LinearLayout starContainer = rateView.findViewById(R.id.dialog_rate_ll_star);
            // The star count follows the horizontal touch position
            starContainer.setOnTouchListener(new View.OnTouchListener() {
                // Every event, whether down, move or up, first clears all five stars and recounts,
                // so dragging updates the rating live.
                public boolean onTouch(View v, MotionEvent event) {
                    float x = event.getX();
                    star1.setImageResource(R.drawable.ic_star_unselected_48dp);
                    star2.setImageResource(R.drawable.ic_star_unselected_48dp);
                    star3.setImageResource(R.drawable.ic_star_unselected_48dp);
                    star4.setImageResource(R.drawable.ic_star_unselected_48dp);
                    star5.setImageResource(R.drawable.ic_star_unselected_48dp);
                    selectedStars = 0;
                    // Star n is reached when x is at least (n-1) slots plus a quarter star, a slot
                    // being starWidth + 2 * starMargin. With starWidth 48 and starMargin 4 the
                    // limits are 12, 68, 124, 180 and 236, so x = 130 gives 3 stars and x = 10
                    // gives 0. The tests run from 5 down so the highest limit reached wins.
                    if (x >= starWidth * 4 + starMargin * 2 * 4 + starWidth / 4) {
                        star1.setImageResource(R.drawable.ic_star_selected_48dp);
                        star2.setImageResource(R.drawable.ic_star_selected_48dp);
                        star3.setImageResource(R.drawable.ic_star_selected_48dp);
                        star4.setImageResource(R.drawable.ic_star_selected_48dp);
                        star5.setImageResource(R.drawable.ic_star_selected_48dp);
                        selectedStars = 5;
                    } else if (x >= starWidth * 3 + starMargin * 2 * 3 + starWidth / 4) {
                        star1.setImageResource(R.drawable.ic_star_selected_48dp);
                        star2.setImageResource(R.drawable.ic_star_selected_48dp);
                        star3.setImageResource(R.drawable.ic_star_selected_48dp);
                        star4.setImageResource(R.drawable.ic_star_selected_48dp);
                        selectedStars = 4;
                    } else if (x >= starWidth * 2 + starMargin * 2 * 2 + starWidth / 4) {
                        star1.setImageResource(R.drawable.ic_star_selected_48dp);
                        star2.setImageResource(R.drawable.ic_star_selected_48dp);
                        star3.setImageResource(R.drawable.ic_star_selected_48dp);
                        selectedStars = 3;
                    } else if (x >= starWidth + starMargin * 2 + starWidth / 4) {
                        star1.setImageResource(R.drawable.ic_star_selected_48dp);
                        star2.setImageResource(R.drawable.ic_star_selected_48dp);
                        selectedStars = 2;
                    } else if (x >= starWidth / 4) {
                        star1.setImageResource(R.drawable.ic_star_selected_48dp);
                        selectedStars = 1;
                    }
                    // Returning true consumes the touch, so later move and up events keep arriving
                    // at this listener.
                    return true;
                }
            });
        } catch (Exception e) {
            // Only failures while building and showing the dialog land here. Button and touch
            // callbacks run later, outside this try.
            Logger.error("dialog rate", e);
        }
    }
}
