/*
 * Implements the launcher's slide-in panel with a theme banner, a home-screen child area and a
 * search mode that lists apps and contacts. init inflates the layout and wires every listener.
 * Typed text goes to SearchWatcher, while loadRecentData fills the same appAdapter and
 * contactAdapter with recent apps and starred contacts when the field is empty. dispatchTouchEvent
 * tracks two gestures: a pull-down at the top of the scroll view that opens search, and a
 * horizontal drag that moves the panel and then shows or hides it through Home.instance. binding
 * is null until init runs, and several methods return early until then.
 */
package com.ralrefen.openlauncher.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.SearchManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import swipe.SwipeHelper;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.activity.ThemeActivity;
import com.ralrefen.openlauncher.model.App;
import com.ralrefen.openlauncher.model.ContactItem;
import com.ralrefen.openlauncher.theme.IconPackManager;
import com.ralrefen.openlauncher.widget.SMChild;
import com.launcher.launcher2022.R;

import app.database2.AppLauncher;
import app.database2.AppManager;
import app.database2.AppSettings;

import app.lockscreen.SlideMenuBinding;

import app.ui.PositionListener;

import java.util.ArrayList;
import java.util.List;

import util.StringUtils;
import util.Logger;
import util.AsyncExecutor;

import app.notification2.AppGridAdapter;
import notification2.ContactAdapter;
import notification2.ContactAdapterListener;
import notification2.DateParts;
import app.notification2.LoopPagerAdapter;

public class SlideMenuNew extends FrameLayout {
    /**
     * Set only by init; the views and SearchWatcher read it directly.
     */
    public SlideMenuBinding binding;
    /**
     * Shared with SearchWatcher, which replaces their contents with search results;
     * showSearchResults replaces them with suggestions.
     */
    AppGridAdapter appAdapter;
    ContactAdapter contactAdapter;
    /**
     * Advances the banner one page every 3 seconds while the banner is visible. Once the banner is
     * hidden, the runnable returns without re-posting, which ends the cycle.
     */
    private Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (binding.banner.getVisibility() != View.VISIBLE) return;
            // Removing before re-posting keeps a single pending copy even if startAutoScroll
            // posted another one.
            removeCallbacks(this);
            postDelayed(this, 3000);
            binding.viewPager.arrowScroll(View.FOCUS_RIGHT);
        }
    };
    /**
     * Posted on touch-down with twice the long-press timeout, so a long, steady hold on the panel
     * enters edit mode and reports a long press to Home. Moving beyond 50 px or lifting the finger
     * cancels it.
     */
    private Runnable restoreHomeRunnable = new Runnable() {
        @Override
        public void run() {
            // Does nothing while the search results are showing, that is while contentScroll is
            // not GONE.
            if (binding.contentScroll.getVisibility() != View.GONE) return;
            if (Home.instance != null && !Home.instance.editMode) {
                Home.instance.toggleEditMode();
            }
            if (Home.instance != null) {
                Home.instance.onSlideMenuLongPress();
            }
        }
    };

    /**
     * Builds no views; init must be called to inflate the layout.
     */
    public SlideMenuNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Enters edit mode if it is off; when toggleEditMode reports false, the add tutorial is shown
     * instead. The scroll view returns to the top either way.
     */
    private void onAddClick(View view) {
        if (Home.instance != null) {
            if (!Home.instance.editMode) {
                boolean handled = Home.instance.toggleEditMode();
                if (!handled) {
                    Home.instance.showTutorial("tutorial_id_sm_add");
                }
            }
        }
        binding.scrollView.fullScroll(View.FOCUS_UP);
    }


    /**
     * Resets the non-search state: refresh reloads suggestions in the background, the ext panel is
     * hidden, and the expand icon matches appAdapter's expanded flag.
     */
    final void updateToggleIcon() {
        refresh();
        binding.ext.setVisibility(GONE);
        if (appAdapter != null) {
            if (appAdapter.expanded) {
                binding.applicationsIcon.setImageResource(R.drawable.home_search_ic_show_less);
            } else {
                binding.applicationsIcon.setImageResource(R.drawable.home_search_ic_show_more);
            }
        }
    }

    /**
     * Loads suggestions off the UI thread; loadRecentData posts its result back.
     */
    private void getRecent() {
        if (binding == null) return;
        AsyncExecutor.execute("smn getRecent", () -> loadRecentData());
    }
    /**
     * Side insets from Application are applied to the action bar outside search and removed while
     * the search field has focus. Top and bottom margins are kept.
     */
    private void setContentMargins(boolean applyInsets) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.actionbar.getLayoutParams();

        if (applyInsets) {
            params.setMargins(
                    Application.getInstance().insetLeft,
                    params.topMargin,
                    Application.getInstance().insetRight,
                    params.bottomMargin
            );
        } else {
            params.setMargins(
                    0,
                    params.topMargin,
                    0,
                    params.bottomMargin
            );
        }
        binding.actionbar.setLayoutParams(params);
    }
    /**
     * Uses the row spacing setting as left and right padding for the content, action bar and child
     * area, then lays out smChild again.
     */
    private void applyPaddings() {
        binding.contentScroll.setPadding(AppSettings.getInstance().getRowSpacing(), 0, AppSettings.getInstance().getRowSpacing(), 0);
        binding.actionbar.setPadding(AppSettings.getInstance().getRowSpacing(), 0, AppSettings.getInstance().getRowSpacing(), 0);
        binding.smChild.setPadding(AppSettings.getInstance().getRowSpacing(), 0, AppSettings.getInstance().getRowSpacing(), 0);
        setContentMargins(true);
        binding.smChild.updateLayout();
    }

    /**
     * Runs on the executor thread. Recent apps come first, then apps from the full list are added
     * until there are 8, skipping any app already present by equals. The cap only limits these
     * added apps.
     */
    private void loadRecentData() {
        ArrayList<App> apps = new ArrayList<>();
        try {
            apps.addAll(Application.getInstance().getDatabase().getRecentApps(System.currentTimeMillis(), null));
            List<App> listApps = AppManager.getInstance(getContext()).getApps();
            for (App app : listApps) {
                if (apps.size() >= 8) break;
                if (!apps.contains(app)) {
                    apps.add(app);
                }
            }
        } catch (Exception e) {
            // If a read fails part-way, the apps collected before the failure are still shown.
            Logger.error("getRecent app", e);
        }

        ArrayList<ContactItem> contacts = new ArrayList<>();
        try {
            ContentResolver resolver = getContext().getContentResolver();
            // Only starred contacts are returned, and these become the favourite contacts section.
            Cursor cursor = resolver.query(
                    ContactsContract.Contacts.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.STARRED + "=?",
                    new String[]{"1"},
                    null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        int idxId = cursor.getColumnIndex(ContactsContract.Contacts._ID);
                        String contactId = cursor.getString(idxId);

                        int idxName = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                        String name = cursor.getString(idxName);

                        int idxHasPhone = cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER);
                        int hasPhoneNumber = cursor.getInt(idxHasPhone);

                        // Each non-empty number of a starred contact becomes a separate item, up
                        // to 6 items in total.
                        if (hasPhoneNumber > 0) {
                            Cursor phones = resolver.query(
                                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                    null,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                                    new String[]{contactId},
                                    null);
                            if (phones != null) {
                                if (phones.moveToFirst()) {
                                    int pIdx = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                                    do {
                                        String number = phones.getString(pIdx);
                                        if (!TextUtils.isEmpty(number)) {
                                            Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,
                                                    Long.parseLong(contactId));
                                            Uri photoUri = Uri.withAppendedPath(contactUri,
                                                    ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
                                            contacts.add(new ContactItem(
                                                    name,
                                                    number,
                                                    contactUri,
                                                    photoUri));
                                            if (contacts.size() >= 6) break;
                                        }
                                    } while (phones.moveToNext());
                                }
                                phones.close();
                            }
                        }
                        // The inner break only leaves the phone loop; this one stops scanning
                        // further contacts once 6 items exist.
                        if (contacts.size() >= 6) break;
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception ignored) {
        }
        // An exception only drops the contacts not yet read; the results gathered so far are still
        // posted to the UI thread.
        post(() -> showSearchResults(apps, contacts));
    }

    /**
     * Follows the same layout rules as SearchWatcher.updateResults, but turns highlightFirst on,
     * uses the suggestion and favourite section titles, and leaves the completion line as it is.
     */
    private void showSearchResults(ArrayList<App> apps, ArrayList<ContactItem> contacts) {
        if (appAdapter != null && binding != null) {
            appAdapter.getApps().clear();
            appAdapter.getApps().addAll(apps);
            appAdapter.setHighlightFirst(true);
            if (appAdapter.getApps().size() == 0) {
                binding.applicationsTitle.setVisibility(View.GONE);
                binding.applicationsList.setVisibility(View.GONE);
            } else {
                binding.applicationsTitle.setVisibility(View.VISIBLE);
                binding.applicationsList.setVisibility(View.VISIBLE);
                binding.applicationsTitleText.setText(getContext().getString(R.string.home_search_applications_suggest));
                // More than 4 apps means a second row in the 4-column grid, so the expand icon is
                // shown; the contact list uses a limit of 3.
                if (appAdapter.getApps().size() > 4) {
                    binding.applicationsIcon.setVisibility(View.VISIBLE);
                } else {
                    binding.applicationsIcon.setVisibility(View.GONE);
                }
            }

            if (contactAdapter != null && binding != null) {
                contactAdapter.getContacts().clear();
                contactAdapter.getContacts().addAll(contacts);
                contactAdapter.notifyDataSetChanged();
                if (contactAdapter.getContacts().size() == 0) {
                    binding.contactsTitle.setVisibility(View.GONE);
                } else {
                    binding.contactsTitle.setVisibility(View.VISIBLE);
                    binding.contactsTitleText.setText(getContext().getString(R.string.home_search_contacts_favorite));
                    if (contactAdapter.getContacts().size() > 3) {
                        binding.contactsIcon.setVisibility(View.VISIBLE);
                    } else {
                        binding.contactsIcon.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    private void openThemeActivity(View view) {
        getContext().startActivity(new Intent(getContext(), ThemeActivity.class));
    }
    /**
     * Stops the auto-scroll, hides the banner and stores the choice, so init skips building the
     * banner on later inflations.
     */
    private void dismissTip(View view) {
        removeCallbacks(autoScrollRunnable);
        binding.banner.setVisibility(View.GONE);
        AppSettings.getInstance().setGoneSmBanner(true);
    }
    /**
     * rootCopy gets this empty listener so that it is clickable and takes taps itself.
     */
    private static void doNothing(View view) {

    }


    private void onSearchFieldClick(View view) {
        AppLauncher.showKeyboard(getContext(), binding.searchInput);
    }

    /**
     * Drops a pending long-press action posted by dispatchTouchEvent.
     */
    public void cancelHomeRestore() {
        if (restoreHomeRunnable != null) {
            removeCallbacks(restoreHomeRunnable);
        }
    }
    /**
     * Starts the banner cycle; autoScrollRunnable then re-posts itself while the banner stays
     * visible.
     */
    public void startAutoScroll() {
        postDelayed(autoScrollRunnable, 3000);
    }
    public void refresh() {
        getRecent();
    }

    /**
     * Horizontal panel drag state: 0 undecided, 1 horizontal drag, 2 vertical.
     */
    private int gestureMode = 0;

    /**
     * Pull-down start point in raw screen coordinates, or -1 when no pull is tracked.
     */
    private float dragStartX = -1;
    private float dragStartY = -1;
    /**
     * -1 means no pull is tracked, 0 undecided, 1 sideways (ignored), and 2 a vertical pull.
     */
    private int dragMode = -1;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Before init there is nothing to track, so the event goes straight to the children.
        if (binding == null) return super.dispatchTouchEvent(event);
        // Pulling the scrolled-to-top content down fades it out and opens the search field
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE: {
                if (binding.scrollView.getVisibility() == View.VISIBLE) {
                    // A pull starts only while the scroll view is at its top. Scrolling away
                    // resets it, so normal scrolling does not turn into a pull.
                    if (binding.scrollView.getScrollY() == 0) {
                        if (dragMode == -1) {
                            dragStartX = event.getRawX();
                            dragStartY = event.getRawY();
                            dragMode = 0;
                        }
                    } else {
                        dragStartX = -1;
                        dragStartY = -1;
                        dragMode = -1;
                    }
                    if (dragMode != -1) {
                        float deltaX = event.getRawX() - dragStartX;
                        float deltaY = event.getRawY() - dragStartY;
                        // The direction is fixed once the finger passes 36 px on one axis. x is
                        // checked first, so a diagonal move counts as sideways.
                        if (dragMode == 0) {
                            if (Math.abs(deltaX) >= 36) {
                                dragMode = 1;
                            } else if (Math.abs(deltaY) >= 36) {
                                dragMode = 2;
                            }
                        }

                        if (dragMode == 2) {
                            // Inside the 36 px dead zone the pull has no effect and normal
                            // scrolling stays on.
                            if (deltaY < 36) {
                                binding.scrollView.setScrollingEnabled(true);
                                binding.scrollView.setTranslationY(0);
                                binding.scrollView.setAlpha(1f);
                            } else {
                                binding.scrollView.setScrollingEnabled(false);
                                // Past the dead zone the view follows at 0.4 of the finger and
                                // fades over 180 px. Alpha reaches 0 when 0.4 × (deltaY − 36) =
                                // 180, that is at deltaY = 486 px.
                                float translateY = 0.4f * (deltaY - 36);
                                binding.scrollView.setTranslationY(translateY);
                                binding.scrollView.setAlpha(1f - translateY / 180f);
                                // At full fade the keyboard opens for the search field and the
                                // scroll view is put back in place.
                                if (binding.scrollView.getAlpha() <= 0) {
                                    AppLauncher.showKeyboard(getContext(), binding.searchInput);
                                    binding.scrollView.setAlpha(1f);
                                    binding.scrollView.setTranslationY(0);
                                }
                            }
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // On release or cancel, the pull animates back and scrolling is re-enabled,
                // whatever state the pull reached.
                binding.scrollView.animate()
                        .translationY(0)
                        .alpha(1f)
                        .setListener(null)
                        .start();
                dragStartX = -1;
                dragStartY = -1;
                dragMode = -1;
                binding.scrollView.setScrollingEnabled(true);
                break;
            }
        }

        // Horizontal drags move the whole menu; on release it either snaps back or closes
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                gestureStartX = event.getRawX();
                gestureStartY = event.getRawY();
                gestureStartTime = System.currentTimeMillis();
                // Posted on every down; later paths that end the gesture or move it beyond 50 px
                // remove it.
                postDelayed(restoreHomeRunnable, ViewConfiguration.getLongPressTimeout() * 2L);
                // Application.slideMenuTouching is true from touch-down until the finger moves
                // over 50 px or lifts.
                Application.getInstance().slideMenuTouching = true;
                gestureMode = 0;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getRawX() - gestureStartX;
                float dy = event.getRawY() - gestureStartY;

                // Uses the same 36 px direction rule as the pull. Only gestureMode 1 drags the
                // panel, and the inner scroll view is frozen while it does.
                if (gestureMode == 0) {
                    if (Math.abs(dx) >= 36) {
                        gestureMode = 1;
                    } else if (Math.abs(dy) >= 36) {
                        gestureMode = 2;
                    }
                }
                if (gestureMode == 1) {
                    SwipeHelper.applyDrag(this, dx);
                    binding.scrollView.setScrollingEnabled(false);
                } else {
                    if (binding.scrollView.getVisibility() == View.VISIBLE) {
                        binding.scrollView.setScrollingEnabled(true);
                    }
                }
                // Moving more than 50 px on either axis is no longer a hold, so the long-press
                // action is cancelled early.
                if (Math.abs(dx) > 50 || Math.abs(dy) > 50) {
                    removeCallbacks(restoreHomeRunnable);
                    Application.getInstance().slideMenuTouching = false;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                float dx = event.getRawX() - gestureStartX;
                float dy = event.getRawY() - gestureStartY;
                // A release counts as a tap when the larger axis moved under 100 px. A tap shorter
                // than 100 ms leaves edit mode if it is on.
                if (!((Math.abs(dx) > Math.abs(dy) && Math.abs(dx) >= 100)
                    || (Math.abs(dx) <= Math.abs(dy) && Math.abs(dy) >= 100))
                ) {
                    long tapDuration = System.currentTimeMillis() - gestureStartTime;
                    if (tapDuration < 100) {
                        if (Home.instance != null && Home.instance.editMode) {
                            Home.instance.toggleEditMode();
                        }
                    }
                }
            }
            // falls through: a released touch ends the gesture like a cancelled one
            case MotionEvent.ACTION_CANCEL: {
                // gestureStartTime is overwritten with the elapsed milliseconds, so after this
                // point it no longer holds the start time.
                gestureStartTime = System.currentTimeMillis() - gestureStartTime;
                // Leftward speed in px per ms: a 300 px drag in 200 ms gives 1.5, which counts as
                // a fast swipe. Only horizontal gestures count.
                boolean fastSwipe = gestureMode == 1 && (gestureStartX - event.getRawX()) / gestureStartTime > 1;
                if (Home.instance != null) {
                    // A panel at or to the right of its rest position snaps back open.
                    if (getTranslationX() >= 0) {
                        Home.instance.showSlideMenu(false);
                    } else {
                        // When dragged left with width 1000 and translation −250, the ratio is
                        // 0.25, which is under 0.3, so the panel stays open unless the swipe was
                        // fast. At −300 or more it hides.
                        if (Math.abs(getTranslationX()) / getWidth() < 0.3f && !fastSwipe) {
                            Home.instance.showSlideMenu(false);
                        } else {
                            Home.instance.hideSlideMenu(true);
                        }
                    }
                }
                // Up and cancel both end the gesture here, so the long-press action and the
                // touching flag are cleared whenever the touch ends.
                removeCallbacks(restoreHomeRunnable);
                Application.getInstance().slideMenuTouching = false;
                gestureMode = 0;
                binding.scrollView.setScrollingEnabled(true);
                break;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Returns null before init.
     */
    public SMChild getSmChild() {
        if (binding == null) return null;
        return binding.smChild;
    }
    private long gestureStartTime;
    private float gestureStartX;
    private float gestureStartY;

    /**
     * Chooses the text colour and backgrounds for the add button and the action bar from the dark
     * mode setting; does nothing before init.
     */
    public void applyTheme() {
        if (binding == null) return;
        if (AppSettings.getInstance().isDarkMode()) {
            binding.editText.setTextColor(Color.WHITE);
            binding.editText.setBackgroundResource(R.drawable.rung_lac_bg_bt_done_dark_edit);
            binding.actionbar.setBackgroundResource(R.drawable.bg_smn_actionbar_dark);
        } else {
            binding.editText.setTextColor(ContextCompat.getColor(getContext(), R.color.black50));
            binding.editText.setBackgroundResource(R.drawable.rung_lac_bg_bt_done);
            binding.actionbar.setBackgroundResource(R.drawable.bg_smn_actionbar);
        }
    }

    /**
     * Setting empty text triggers SearchWatcher.afterTextChanged, which restores the suggestion
     * lists and the hint. The banner cycle is stopped too.
     */
    public void clearSearch() {
        if (binding == null) return;
        AppLauncher.hideKeyboard(getContext(), binding.searchInput);
        binding.searchInput.setText("");
        removeCallbacks(autoScrollRunnable);
    }

    /**
     * Touch-down position inside contentScroll, used to tell a tap from a scroll.
     */
    private int searchTouchX, searchTouchY;

    /**
     * Sets binding and every listener, then applies the toggle icon, theme and paddings. Methods
     * that check binding for null do nothing until this has run.
     */
    public void init() {
        binding = SlideMenuBinding.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        );
        // Tablets get a fixed panel width centred horizontally; phones fill the parent.
        if (getResources().getBoolean(R.bool.isTablet)) {
            params = new LayoutParams(
                    getResources().getDimensionPixelSize(R.dimen.sm_width),
                    LayoutParams.MATCH_PARENT
            );
            params.gravity = Gravity.CENTER_HORIZONTAL;
        }
        addView(binding.getRoot(), params);
        // The banner is built only until the user dismisses it through dismissTip; after that it
        // is hidden and not set up.
        if (!AppSettings.getInstance().isGoneSmBanner()) {
            binding.bannerTry.setOnClickListener(this::openThemeActivity);
            LoopPagerAdapter adapter = new LoopPagerAdapter(getContext());
            binding.viewPager.setAdapter(adapter);

            binding.viewPager.setClipToPadding(false);
            // Side padding with clipToPadding off lets neighbouring pages peek in on both sides,
            // 12 dp apart.
            binding.viewPager.setPadding(
                    StringUtils.dpToPx(getContext(), 60),
                    0,
                    StringUtils.dpToPx(getContext(), 60),
                    0
            );
            binding.viewPager.setPageMargin(StringUtils.dpToPx(getContext(), 12));

            binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

                @Override
                public void onPageScrollStateChanged(int state) {
                    // Jumps from the edge copies to the real pages so the banner loops
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        int currentItem = binding.viewPager.getCurrentItem();
                        // Example with getCount() 5: the real pages are 1 to 3, so lastIndex is 3.
                        // Settling on 0 jumps to 3, and settling on 4 jumps to 1, without
                        // animation.
                        int lastIndex = binding.viewPager.getAdapter().getCount() - 2;

                        if (currentItem == 0) {
                            binding.viewPager.setCurrentItem(lastIndex, false);
                        } else if (currentItem > lastIndex) {
                            binding.viewPager.setCurrentItem(1, false);
                        }
                    }
                }

                @Override
                public void onPageSelected(int position) {}
            });

            // Starts on index 1, the first page after the leading copy.
            binding.viewPager.setCurrentItem(1);
            binding.bannerClose.setOnClickListener(this::dismissTip);
        } else {
            binding.banner.setVisibility(GONE);
        }
        binding.rootCopy.setOnClickListener(SlideMenuNew::doNothing);
        binding.tmpLayout.setOnClickListener(this::onSearchFieldClick);
        binding.search.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search button doubles as a close button: with focus it hides the keyboard
                // and clears the text, otherwise it opens the keyboard.
                if (binding.searchInput.isFocused()) {
                    AppLauncher.hideKeyboard(getContext(), binding.searchInput);
                    binding.searchInput.setText("");
                } else {
                    AppLauncher.showKeyboard(getContext(), binding.searchInput);
                }
            }
        });
        binding.google.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a web search app with no query. If none resolves, it falls back to viewing
                // a fixed web page, and it does nothing if that cannot resolve either.
                Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (getContext().getPackageManager().resolveActivity(intent, 0) != null) {
                    getContext().startActivity(intent);
                } else {
                    Uri uri = Uri.parse("https://www.google.com/");
                    intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (getContext().getPackageManager().resolveActivity(intent, 0) != null) getContext().startActivity(intent);
                }
            }
        });
        binding.searchInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus switches to search mode: insets are dropped, the button becomes a
                // close icon, the results slide in from −100 px, and the home content fades out.
                if (hasFocus) {
                    setContentMargins(false);

                    binding.search.setImageResource(R.drawable.ic_close_white_48dp);

                    binding.contentScroll.setTranslationY(-100);
                    binding.contentScroll.setAlpha(0f);
                    binding.contentScroll.setVisibility(View.VISIBLE);
                    // The slide-in is posted so it starts on a later pass of the UI loop, after
                    // the visibility change.
                    binding.contentScroll.post(this::animateContentIn);

                    binding.searchLayout.setVisibility(View.VISIBLE);

                    binding.scrollView.animate()
                            .alpha(0f)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    binding.scrollView.setVisibility(View.GONE);
                                    // Alpha goes back to 1 after hiding, so the hidden scroll view
                                    // is not left transparent.
                                    binding.scrollView.setAlpha(1f);
                                }
                            })
                            .start();

                    binding.tmpLayout.setVisibility(View.GONE);
                } else {
                    // Losing focus reverses these steps: the results fade and slide out and then
                    // reset their position and alpha, the home content fades back in, and Home
                    // updates its panel state.
                    setContentMargins(true);

                    binding.search.setImageResource(R.drawable.ic_search_white_48dp);

                    binding.contentScroll.animate()
                            .alpha(0f)
                            .translationY(-100)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    binding.contentScroll.setVisibility(View.GONE);
                                    binding.contentScroll.setTranslationY(0);
                                    binding.contentScroll.setAlpha(1f);
                                }
                            }).start();

                    binding.searchLayout.setVisibility(View.GONE);

                    binding.scrollView.setAlpha(0f);
                    binding.scrollView.setVisibility(View.VISIBLE);
                    binding.scrollView.post(this::animateScrollViewIn);

                    binding.tmpLayout.setVisibility(View.VISIBLE);

                    AppLauncher.hideKeyboard(getContext(), binding.searchInput);
                    if (Home.instance != null) {
                        Home.instance.updateSlideMenuState();
                    }
                }
            }

            private void animateScrollViewIn() {
                binding.scrollView.animate()
                        .alpha(1f)
                        .setListener(null).start();
            }

            private void animateContentIn() {
                binding.contentScroll.animate()
                        .alpha(1f)
                        .translationY(0)
                        .setListener(null).start();
            }
        });
        binding.getRoot().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLauncher.showKeyboard(getContext(), binding.searchInput);
            }
        });

        binding.searchText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLauncher.hideKeyboard(getContext(), binding.searchInput);
                try {
                    // Tapping the completion line launches the first app in the current list. An
                    // empty list throws here, and the tap is ignored.
                    AppLauncher.startApp(getContext(), appAdapter.getApps().get(0), null);
                    Application.getInstance().getDatabase().addRecentAppWithStatus(appAdapter.getApps().get(0).getPackageName(), "2");
                } catch (Exception e) {
                }
            }
        });

        // The keyboard's Done action does the same as tapping the completion line; other actions
        // are left to the default handling.
        binding.searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    AppLauncher.hideKeyboard(getContext(), binding.searchInput);
                    try {
                        AppLauncher.startApp(getContext(), appAdapter.getApps().get(0), null);
                        Application.getInstance().getDatabase().addRecentAppWithStatus(appAdapter.getApps().get(0).getPackageName(), "2");
                    } catch (Exception e) {
                    }
                    return true;
                }
                return false;
            }
        });
        // From here on, SearchWatcher drives the results for every text change.
        binding.searchInput.addTextChangedListener(new SearchWatcher(this));
        binding.smChild.setSmChildListener(new PositionListener() {
            @Override
            public void onOffsetChanged(float x, float y) {
                // Keeps a dragged item in view: with a 1000 px viewport, a position 150 px below
                // the visible top scrolls up 30 px, and one past 800 px scrolls down 30 px.
                float desY = (int) y - binding.scrollView.getScrollY();
                if (desY < binding.scrollView.getHeight() * 0.2f) {
                    binding.scrollView.smoothScrollBy(0, -30);
                } else if (desY > binding.scrollView.getHeight() * 0.8f) {
                    binding.scrollView.smoothScrollBy(0, 30);
                }
            }
        });
        binding.applicationsTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (appAdapter != null) {
                    if (appAdapter.toggleExpanded()) {
                        binding.applicationsIcon.setImageResource(R.drawable.home_search_ic_show_less);
                    } else {
                        binding.applicationsIcon.setImageResource(R.drawable.home_search_ic_show_more);
                    }
                }
            }
        });
        // The threshold of 4 apps for the expand icon in both result handlers equals one row of
        // this 4-column grid.
        binding.applicationsList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        binding.applicationsList.setHasFixedSize(true);
        appAdapter = new AppGridAdapter(getContext());
        appAdapter.setListener(new DateParts() {
            @Override
            public void onAppClick() {
                AppLauncher.hideKeyboard(getContext(), binding.searchInput);
            }
        });
        binding.applicationsList.setAdapter(appAdapter);
        binding.contactsTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contactAdapter != null) {
                    if (contactAdapter.toggleExpanded()) {
                        binding.contactsIcon.setImageResource(R.drawable.home_search_ic_show_less);
                    } else {
                        binding.contactsIcon.setImageResource(R.drawable.home_search_ic_show_more);
                    }
                }
            }
        });
        binding.contactsList.setHasFixedSize(true);
        binding.contactsList.setLayoutManager(new LinearLayoutManager(getContext()));
        contactAdapter = new ContactAdapter(getContext());
        contactAdapter.setListener(new ContactAdapterListener() {
            @Override
            public void onContactClick() {
                AppLauncher.hideKeyboard(getContext(), binding.searchInput);
                if (Home.instance != null) {
                    Home.instance.notifySlideMenuTouched();
                    Home.instance.updateSlideMenuState();
                }
            }
        });
        binding.contactsList.setAdapter(contactAdapter);

        // With a custom icon pack, each shortcut tries the pack's icon for a component key and
        // falls back to a bundled icon. Without a pack, the style setting picks one of two bundled
        // icon sets.
        if (IconPackManager.get().customIconPack()) {
            Drawable packIcon = IconPackManager.get().getDrawableFromComponent("BROWSER");
            if (packIcon != null) {
                binding.web.setImageDrawable(packIcon);
            } else {
                binding.web.setImageResource(R.drawable.ic_ios_web);
            }
            packIcon = IconPackManager.get().getDrawableFromComponent("ComponentInfo{com.android.vending/com.android.vending.AssetBrowserActivity}");
            if (packIcon != null) {
                binding.store.setImageDrawable(packIcon);
            } else {
                binding.store.setImageResource(R.drawable.ic_ios_store);
            }
            packIcon = IconPackManager.get().getDrawableFromComponent("ComponentInfo{com.google.android.apps.maps/com.google.android.maps.MapsActivity}");
            if (packIcon != null) {
                binding.map.setImageDrawable(packIcon);
            } else {
                binding.map.setImageResource(R.drawable.ic_ios_maps);
            }
        } else {
            if (Application.getInstance().isIosStyle()) {
                binding.web.setImageResource(R.drawable.ic_ios_web);
                binding.store.setImageResource(R.drawable.ic_ios_store);
                binding.map.setImageResource(R.drawable.ic_ios_maps);
            } else {
                binding.web.setImageResource(R.drawable.ic_google_search);
                binding.store.setImageResource(R.drawable.ic_android_store);
                binding.map.setImageResource(R.drawable.ic_android_maps);
            }
        }

        binding.webLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String query = binding.searchInput.getText().toString();
                // Each shortcut ignores an empty query and starts an activity only when one
                // resolves, so a missing handler leaves the tap with no effect.
                if (query.isEmpty()) return;
                Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
                intent.putExtra(SearchManager.QUERY, query);

                if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                    getContext().startActivity(intent);
                }
            }
        });
        binding.storeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String query = binding.searchInput.getText().toString();
                if (query.isEmpty()) return;
                // The query is URI-encoded before it goes into the market search URI.
                Intent intent = new Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse("market://search?q=" + Uri.encode(query)));

                if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                    getContext().startActivity(intent);
                }
            }
        });
        binding.mapLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String query = binding.searchInput.getText().toString();
                if (query.isEmpty()) return;
                Uri gmmIntentUri = Uri.parse("geo:0,0?q=" + Uri.encode(query));
                Intent intent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                // The geo intent is limited to one maps package; if that package is not installed,
                // nothing resolves and nothing starts.
                intent.setPackage("com.google.android.apps.maps");

                if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                    getContext().startActivity(intent);
                }
            }
        });
        binding.contentScroll.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    searchTouchX = x;
                    searchTouchY = y;
                } else {
                    // A release within 50 px of the touch-down on both axes is a tap. While the
                    // field is focused, the tap hides the keyboard and clears the search.
                    if (event.getAction() == MotionEvent.ACTION_UP
                            && Math.abs(x - searchTouchX) < 50
                            && Math.abs(y - searchTouchY) < 50) {
                        if (binding.searchInput.isFocused()) {
                            AppLauncher.hideKeyboard(getContext(), binding.searchInput);
                            binding.searchInput.setText("");
                        }
                    }
                }
                if (Home.instance != null) {
                    Home.instance.notifySlideMenuTouched();
                    Home.instance.updateSlideMenuState();
                }
                // Returning false lets the scroll view still handle the touch for scrolling.
                return false;
            }
        });

        binding.applicationsList.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (Home.instance != null) {
                    Home.instance.notifySlideMenuTouched();
                    Home.instance.updateSlideMenuState();
                }
                // Like the other list listeners, it only reports the touch to Home and does not
                // consume it.
                return false;
            }
        });
        binding.contactsList.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (Home.instance != null) {
                    Home.instance.notifySlideMenuTouched();
                    Home.instance.updateSlideMenuState();
                }
                return false;
            }
        });
        // editText acts as the add button that enters edit mode.
        binding.editText.setOnClickListener(this::onAddClick);
        // Runs last, so the toggle icon, theme and paddings apply to the fully wired views;
        // updateToggleIcon also starts the first suggestion load.
        updateToggleIcon();
        applyTheme();
        applyPaddings();
    }
}
