/*
 * Feeds a RecyclerView whose first row is a header showing time, date and a media control,
 * followed by one row per entry of the public items list. The static grouping methods build that
 * list from a StatusBarNotification array: newest first, filtered, and merged per package. The
 * caller assigns the result to items. Row holders react to taps by changing items in place,
 * sending the matching notify calls, and cancelling notifications through
 * NotificationServiceCustom.myService when it is running. Every holder shifts by one between
 * adapter positions and list indexes because of the header, and the media and text methods only
 * act once the header row has been bound.
 */
package app.notification2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrefen.openlauncher.model.SbnExtNew;
import com.ralrefen.openlauncher.service.NotificationServiceCustom;
import com.ralrefen.openlauncher.theme.IconPackManager;
import com.ralrefen.openlauncher.widget.NHeader;
import com.launcher.launcher2022.R;

import app.database2.AppSettings;
import app.database2.NotificationFilter;
import com.ralrefen.openlauncher.Application;
import app.lockscreen.ClearAllBinding;
import app.lockscreen.GroupItemBinding;
import app.lockscreen.HeaderBinding;
import app.lockscreen.NotificationItemBinding;
import app.lockscreen.TitleGroupBinding;
import app.ui.MediaControlListener;
import util.Logger;
import util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class NotificationAdapter extends RecyclerView.Adapter {
    public static long ANIM_DURATION = 120;
    /**
     * Row data below the header: list index i is shown at adapter position i + 1. Click handlers
     * edit it in place, and the clear-old action replaces it with a new list, so code that keeps
     * this reference may end up holding a stale list.
     */
    public ArrayList<SbnExtNew> items = new ArrayList<>();
    private PackageManager packageManager;
    private NotificationListener actionListener;
    private MediaControlListener mpListener;
    private boolean useIconPack = false;
    /**
     * Set when the header row is bound in onBindViewHolder; until then the media and header-text
     * methods do nothing.
     */
    private NHeader header = null;
    private Context context;

    /**
     * useIconPack decides, on binding, whether title text colours follow the wallpaper brightness
     * when no custom icon pack theme is active.
     */
    public NotificationAdapter(final Context context, NotificationListener actionListener, boolean useIconPack) {
        this.context = context;
        packageManager = context.getPackageManager();
        this.actionListener = actionListener;
        this.useIconPack = useIconPack;
    }

    /**
     * Builds the list with an "older" section. Kept notifications posted within the last 15
     * minutes become one item each, newest first. Older ones are merged into one item per package.
     * A TITLE_OLD marker separates the two parts. Example: package A posts at 2, 20 and 30 minutes
     * ago, giving [A(2m), TITLE_OLD, A-group(20m, 30m)].
     */
    public static ArrayList groupNotificationsWithOld(StatusBarNotification[] statusBarNotifications) {
        ArrayList<SbnExtNew> oldGroups = new ArrayList<>();

        // Arrays.sort reorders the caller's array in place; after sorting, the most recent post
        // time comes first.
        Arrays.sort(statusBarNotifications, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareNotifications((StatusBarNotification) o1, (StatusBarNotification) o2);
            }

            private int compareNotifications(StatusBarNotification n1, StatusBarNotification n2) {
                // Long.compare returns only -1, 0 or 1, so negating it safely reverses the order
                // without overflow.
                return Long.compare(n1.getPostTime(), n2.getPostTime()) * -1;
            }
        });

        ArrayList<SbnExtNew> recent = new ArrayList<>();
        for (StatusBarNotification sbn : statusBarNotifications) {
            // Only notifications whose filter result is 0 are shown; any other result drops them
            // from both sections.
            if (NotificationFilter.filterResult(Application.getContext(), sbn) == 0) {
                // 15 * 60 * 1000 = 900,000 ms; a notification exactly 15 minutes old still counts
                // as recent because the test is strictly greater.
                if ((System.currentTimeMillis() - sbn.getPostTime()) > 15 * 60 * 1000) {
                    SbnExtNew group = null;
                    // Linear search for an existing group of the same package. Because the input
                    // is sorted, the first notification in each group is its newest, and groups
                    // appear in the order of their newest notification.
                    for (SbnExtNew existed : oldGroups) {
                        if (existed.getPackageName().equals(sbn.getPackageName())) {
                            group = existed;
                            break;
                        }
                    }
                    if (group == null) {
                        oldGroups.add(new SbnExtNew(sbn));
                    } else {
                        group.addSbn(sbn);
                    }
                } else {
                    recent.add(new SbnExtNew(sbn));
                }
            }
        }

        // The marker is added only when at least one old group exists. It goes at the end of the
        // recent list, so once prepended it sits between the recent items and the old groups.
        if (oldGroups.size() > 0) {
            recent.add(new SbnExtNew(SbnExtNew.ITEM_TYPE.TITLE_OLD));
        }
        // Inserting the recent items (plus the marker) at index 0 puts them ahead of the old
        // groups without copying the groups into a new list.
        oldGroups.addAll(0, recent);

        return oldGroups;
    }

    /**
     * Same ordering and filtering as the method above but without the time split: every kept
     * notification is merged into one item per package, in the order of each package's newest
     * notification, and no TITLE_OLD marker is added.
     */
    public static ArrayList groupNotifications(StatusBarNotification[] statusBarNotifications) {
        ArrayList<SbnExtNew> groups = new ArrayList<>();

        Arrays.sort(statusBarNotifications, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareNotifications((StatusBarNotification) o1, (StatusBarNotification) o2);
            }

            private int compareNotifications(StatusBarNotification n1, StatusBarNotification n2) {
                return Long.compare(n1.getPostTime(), n2.getPostTime()) * -1;
            }
        });

        for (StatusBarNotification sbn : statusBarNotifications) {
            if (NotificationFilter.filterResult(Application.getContext(), sbn) == 0) {

                SbnExtNew group = null;
                for (SbnExtNew existed : groups) {
                    if (existed.getPackageName().equals(sbn.getPackageName())) {
                        group = existed;
                        break;
                    }
                }
                if (group == null) {
                    groups.add(new SbnExtNew(sbn));
                } else {
                    group.addSbn(sbn);
                }
            }
        }


        return groups;
    }

    /**
     * Dereferences header directly; it is reached only through postMediaState, which checks header
     * for null before posting.
     */
    private void applyMediaState(boolean state) {
        header.updateMediaControl(state, mpListener);
    }

    private void refreshMediaControls() {
        header.refreshMediaControl();
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the header row, which exists even when items is empty.
        return 1 + items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // -1 marks the header; enum ordinals start at 0, so it never collides with an item type.
        if (position == 0) {
            return -1;
        }
        return items.get(position - 1).getType().ordinal();
    }

    /**
     * Removes the swiped or cleared item and cancels every notification it holds. If that leaves a
     * TITLE_OLD marker as the last entry, with no old groups after it, the marker is removed too.
     * Example: [A, TITLE_OLD, G] and G is dismissed gives [A, TITLE_OLD], then [A]. Exceptions
     * such as a stale position are logged rather than thrown.
     */
    public void dismissItem(RecyclerView.ViewHolder viewHolder) {
        try {
            // When the holder is no longer bound, getBindingAdapterPosition gives NO_POSITION
            // (-1), so the index becomes -2 and items.get throws into the outer catch.
            int position = viewHolder.getBindingAdapterPosition() - 1;

            // Cancels go through the running service instance; when it is null the item is still
            // removed locally but the system notifications stay.
            for (StatusBarNotification sbn : items.get(position).getList()) {
                if (NotificationServiceCustom.myService != null) {
                    NotificationServiceCustom.myService.cancelNotification(sbn.getKey());
                }
            }
            items.remove(position);
            try {
                if (items.size() > 0) {
                    SbnExtNew lastSbnExtNew = items.get(items.size() - 1);
                    if (lastSbnExtNew.getType() == SbnExtNew.ITEM_TYPE.TITLE_OLD) {
                        items.remove(lastSbnExtNew);
                    }
                }
            } catch (Exception e) {
                Logger.error("onSwipe Notification Adapter 0", e);
            }
            // A full refresh is used because one or two rows may have been removed and the marker
            // removal can happen at a different position.
            notifyDataSetChanged();
        } catch (Exception e) {
            Logger.error("onSwipe Notification Adapter", e);
        }
    }

    public void setMediaListener(MediaControlListener mpListener) {
        this.mpListener = mpListener;
    }

    /**
     * Posting runs the update on the header view's message queue instead of directly; nothing
     * happens if the header row has not been bound yet.
     */
    public void postMediaState(boolean state) {
        if (header != null) {
            header.post(() -> applyMediaState(state));
        }
    }

    public void postMediaRefresh() {
        if (header != null) {
            header.post(this::refreshMediaControls);
        }
    }

    /**
     * Unlike the media methods this updates the header immediately instead of posting.
     */
    public void setHeaderText(String timeText, String dateText) {
        if (header != null) {
            header.updateTexts(timeText, dateText);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        try {
            if (holder instanceof HeaderHolder) {
                // Caches the bound header view so the post and setHeaderText methods can reach it
                // later.
                header = ((HeaderHolder) holder).binding.header;
                header.initView(useIconPack);

                String timeText = AppSettings.getInstance().getCurrentTimeText();
                String dateText = AppSettings.getInstance().getDateText();
                header.updateTexts(timeText, dateText);
                // The media control is refreshed only when the service instance exists; otherwise
                // it keeps whatever state it already had.
                NotificationServiceCustom service = NotificationServiceCustom.myService;
                if (service != null) {
                    boolean state = service.checkMpController();
                    header.updateMediaControl(state, mpListener);
                }
                header.applyTheme(useIconPack);
            } else if (holder instanceof NotificationHolder) {
                NotificationHolder itemHolder = (NotificationHolder) holder;
                // position - 1 converts the adapter position to an items index because of the
                // header row.
                SbnExtNew sbnExtNew = items.get(position - 1);
                // The time pattern is chosen from the 24-hour setting on every bind, so changing
                // the setting shows up when rows are rebound.
                itemHolder.binding.tvTime.setText(StringUtils.formatTime(sbnExtNew.getPostTime(), AppSettings.getInstance().isUse24hTimeFormat() ? "kk:mm" : "hh:mm a"));
                itemHolder.binding.ivIcon.setImageDrawable(sbnExtNew.getIcon());
                // Visibility is set in both branches because holders are recycled; a row that hid
                // its title must show it again when reused for an item that has one.
                if (TextUtils.isEmpty(sbnExtNew.getTitle())) {
                    itemHolder.binding.tvTitle.setVisibility(View.GONE);
                } else {
                    itemHolder.binding.tvTitle.setVisibility(View.VISIBLE);
                    itemHolder.binding.tvTitle.setText(sbnExtNew.getTitle());
                }
                if (TextUtils.isEmpty(sbnExtNew.getMsg())) {
                    itemHolder.binding.tvMsg.setVisibility(View.GONE);
                } else {
                    itemHolder.binding.tvMsg.setVisibility(View.VISIBLE);
                    itemHolder.binding.tvMsg.setText(sbnExtNew.getMsg());
                }
                itemHolder.binding.ivSmallIcon.setImageDrawable(sbnExtNew.getIconSmall());
            } else if (holder instanceof GroupHolder) {
                GroupHolder groupViewHolder = (GroupHolder) holder;
                SbnExtNew sbnExtNew = items.get(position - 1);
                groupViewHolder.binding.tvTime.setText(StringUtils.formatTime(sbnExtNew.getPostTime(), AppSettings.getInstance().isUse24hTimeFormat() ? "kk:mm" : "hh:mm a"));
                groupViewHolder.binding.ivIcon.setImageDrawable(sbnExtNew.getIcon());
                if (TextUtils.isEmpty(sbnExtNew.getTitle())) {
                    groupViewHolder.binding.tvTitle.setVisibility(View.GONE);
                } else {
                    groupViewHolder.binding.tvTitle.setVisibility(View.VISIBLE);
                    groupViewHolder.binding.tvTitle.setText(sbnExtNew.getTitle());
                }
                if (TextUtils.isEmpty(sbnExtNew.getMsg())) {
                    groupViewHolder.binding.tvMsg.setVisibility(View.GONE);
                } else {
                    groupViewHolder.binding.tvMsg.setVisibility(View.VISIBLE);
                    groupViewHolder.binding.tvMsg.setText(sbnExtNew.getMsg());
                }
                groupViewHolder.binding.ivSmallIcon.setImageDrawable(sbnExtNew.getIconSmall());
            } else if (holder instanceof TitleGroupHolder) {
                TitleGroupHolder titleGroupViewHolder = (TitleGroupHolder) holder;
                try {
                    // The group title is the application's label looked up by package name; if the
                    // lookup throws, the error is logged and the view keeps whatever text it had
                    // before.
                    String name = (String) packageManager.getApplicationLabel(packageManager.getApplicationInfo(items.get(position - 1).getPackageName(), PackageManager.GET_META_DATA));
                    titleGroupViewHolder.binding.tvTitle.setText(name);
                } catch (Exception e) {
                    Logger.error("titleGroupViewHolder", e);
                }
                // With the icon pack option on but no custom theme, the title colour follows the
                // wallpaper: white on dark, the black label colour otherwise.
                if (useIconPack && !IconPackManager.get().customIconPack()) {
                    if (AppSettings.getInstance().isDarkWallpaper()) {
                        titleGroupViewHolder.binding.tvTitle.setTextColor(Color.WHITE);
                    } else {
                        titleGroupViewHolder.binding.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.label_text_color_black));
                    }
                }
            } else if (holder instanceof ClearAllHolder) {
                ClearAllHolder titleOld = ((ClearAllHolder) holder);
                if (useIconPack && !IconPackManager.get().customIconPack()) {
                    if (AppSettings.getInstance().isDarkWallpaper()) {
                        titleOld.binding.tvTitle.setTextColor(Color.WHITE);
                    } else {
                        titleOld.binding.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.label_text_color_black));
                    }
                }
            }
        } catch (Exception e) {
            Logger.error("onBindViewHolder Notification Adapter", e);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Chooses the layout from the view type given by getItemViewType: -1 is the header, and
        // the enum ordinals select the item layouts.
        if (viewType == -1) {
            final HeaderBinding binding = HeaderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new HeaderHolder(binding);
        } else if (viewType == SbnExtNew.ITEM_TYPE.NOTIFICATION.ordinal()) {
            final NotificationItemBinding binding = NotificationItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new NotificationHolder(binding);
        } else if (viewType == SbnExtNew.ITEM_TYPE.GROUP.ordinal()) {
            final GroupItemBinding binding = GroupItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new GroupHolder(binding);
        } else if (viewType == SbnExtNew.ITEM_TYPE.TITLE_GROUP.ordinal()) {
            final TitleGroupBinding binding = TitleGroupBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new TitleGroupHolder(binding);
        } else {
            final ClearAllBinding binding = ClearAllBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ClearAllHolder(binding);
        }
    }

    class HeaderHolder extends RecyclerView.ViewHolder {
        private HeaderBinding binding;

        public HeaderHolder(final HeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Setting a listener makes the root clickable, so a tap on the row background is taken
            // by the row and does nothing.
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    class NotificationHolder extends RecyclerView.ViewHolder {
        private NotificationItemBinding binding;

        public NotificationHolder(NotificationItemBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            // Content tap opens the notification, Options asks the listener for options, and Clear
            // dismisses the whole item through dismissItem.
            binding.content.setOnClickListener(view -> onContentClick(view));

            binding.menu.tvOptions.setOnClickListener(view -> onOptionsClick(view));

            binding.menu.tvClear.setOnClickListener(view -> onClearClick(view));

            // Theme fonts and backgrounds are applied once, when the holder is created, not on
            // each bind; a theme change only affects holders created afterwards.
            if (IconPackManager.get().customIconPack()) {
                binding.tvTitle.applyFont(IconPackManager.get().themeConfig.notification.item_title_typeface, IconPackManager.get().themeConfig.notification.item_title_typeface_ext);
                binding.tvTime.applyFont(IconPackManager.get().themeConfig.notification.item_time_typeface, IconPackManager.get().themeConfig.notification.item_time_typeface_ext);
                binding.tvMsg.applyFont(IconPackManager.get().themeConfig.notification.item_des_typeface, IconPackManager.get().themeConfig.notification.item_des_typeface_ext);

                binding.menu.tvOptions.applyFont(IconPackManager.get().themeConfig.notification.item_des_typeface, IconPackManager.get().themeConfig.notification.item_des_typeface_ext);
                binding.menu.tvClear.applyFont(IconPackManager.get().themeConfig.notification.item_des_typeface, IconPackManager.get().themeConfig.notification.item_des_typeface_ext);

                // When the item background declares a positive top padding, the spacer above the
                // card takes that height so the content clears the background's top edge.
                if (IconPackManager.get().themeConfig.notification.getBackground_item() != null && IconPackManager.get().themeConfig.notification.getBackground_item().getPaddingTop() > 0) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.topSpace.getLayoutParams();
                    params.height = IconPackManager.get().themeConfig.notification.getBackground_item().getPaddingTop();
                    binding.topSpace.setLayoutParams(params);
                }
                binding.background.setBg(IconPackManager.get().themeConfig.notification.getBackground_item());

                // The menu background's top padding is added to the buttons' existing top padding
                // rather than replacing it; since this runs once per holder it is not applied
                // twice.
                if (IconPackManager.get().themeConfig.notification.getBackground_Menu() != null && IconPackManager.get().themeConfig.notification.getBackground_Menu().getPaddingTop() > 0) {
                    int paddingTop = IconPackManager.get().themeConfig.notification.getBackground_Menu().getPaddingTop();
                    binding.menu.tvClear.setPadding(binding.menu.tvClear.getPaddingLeft(), binding.menu.tvClear.getPaddingTop() + paddingTop, binding.menu.tvClear.getPaddingRight(), binding.menu.tvClear.getPaddingBottom());
                    binding.menu.tvOptions.setPadding(binding.menu.tvOptions.getPaddingLeft(), binding.menu.tvOptions.getPaddingTop() + paddingTop, binding.menu.tvOptions.getPaddingRight(), binding.menu.tvOptions.getPaddingBottom());
                }

                binding.menu.bgClear.setBg(IconPackManager.get().themeConfig.notification.getBackground_Menu());
                binding.menu.bgOptions.setBg(IconPackManager.get().themeConfig.notification.getBackground_Menu());
            }
            // Text colours come from the app settings whether or not a custom theme is active, so
            // they override any colour the theme's font setup may have set.
            binding.tvTitle.setTextColor(AppSettings.getInstance().getNotificationTitleColor());
            binding.tvTime.setTextColor(AppSettings.getInstance().getNotificationTimeColor());
            binding.tvMsg.setTextColor(AppSettings.getInstance().getNotificationMsgColor());
            binding.menu.tvOptions.setTextColor(AppSettings.getInstance().getNotificationMsgColor());
            binding.menu.tvClear.setTextColor(AppSettings.getInstance().getNotificationMsgColor());
        }

        /**
         * Tapping the content passes the first notification to onNotificationClick, then
         * drops the item locally. Only the first notification of the item is passed.
         */
        private void onContentClick(View view) {
            // Guards against NO_POSITION (-1) and the header row, both of which give a negative
            // index.
            int position = getBindingAdapterPosition() - 1;
            if (position < 0) {
                return;
            }

            try {
                // An item with an empty list makes get(0) throw; the catch logs it, and neither
                // the callback nor the removal happens.
                StatusBarNotification sbn = items.get(position).getList().get(0);
                if (sbn != null && actionListener != null) {
                    actionListener.onNotificationClick(sbn);
                }
                items.remove(position);
                // adapter positions are shifted by one because of the header
                notifyItemRemoved(position + 1);
            } catch (Exception e) {
                Logger.error("itemHolder", e);
            }
        }

        /**
         * Passes the item's first notification to the listener's onOptionsClick. The list
         * itself is not changed.
         */
        private void onOptionsClick(View view) {
            int position = getBindingAdapterPosition() - 1;
            if (position < 0) {
                return;
            }

            try {
                StatusBarNotification sbn = items.get(position).getList().get(0);
                if (sbn != null && actionListener != null) {
                    actionListener.onOptionsClick(sbn);
                }
            } catch (Exception e) {
                Logger.error("itemHolder options", e);
            }
        }

        private void onClearClick(View view) {
            dismissItem(this);
        }
    }

    class GroupHolder extends RecyclerView.ViewHolder {
        private GroupItemBinding binding;

        public GroupHolder(GroupItemBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // Tapping a group's content expands it in place; Options and Clear behave as in single
            // notification rows, except Clear dismisses every notification in the group.
            binding.content.setOnClickListener(view -> onExpandClick(view));

            binding.menu.tvOptions.setOnClickListener(view -> onGroupOptionsClick(view));

            binding.menu.tvClear.setOnClickListener(view -> onGroupClearClick(view));

            // The clear button text is replaced for groups because it dismisses the whole group.
            binding.menu.tvClear.setText(R.string.notification_menu_clear_all);

            if (IconPackManager.get().customIconPack()) {
                binding.tvTitle.applyFont(IconPackManager.get().themeConfig.notification.item_title_typeface, IconPackManager.get().themeConfig.notification.item_title_typeface_ext);
                binding.tvTime.applyFont(IconPackManager.get().themeConfig.notification.item_time_typeface, IconPackManager.get().themeConfig.notification.item_time_typeface_ext);
                binding.tvMsg.applyFont(IconPackManager.get().themeConfig.notification.item_des_typeface, IconPackManager.get().themeConfig.notification.item_des_typeface_ext);

                binding.menu.tvOptions.applyFont(IconPackManager.get().themeConfig.notification.item_des_typeface, IconPackManager.get().themeConfig.notification.item_des_typeface_ext);
                binding.menu.tvClear.applyFont(IconPackManager.get().themeConfig.notification.item_des_typeface, IconPackManager.get().themeConfig.notification.item_des_typeface_ext);

                if (IconPackManager.get().themeConfig.notification.getBackground_group() != null && IconPackManager.get().themeConfig.notification.getBackground_group().getPaddingTop() > 0) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.topSpace.getLayoutParams();
                    params.height = IconPackManager.get().themeConfig.notification.getBackground_group().getPaddingTop();
                    binding.topSpace.setLayoutParams(params);
                }
                binding.background.setBg(IconPackManager.get().themeConfig.notification.getBackground_group());

                if (IconPackManager.get().themeConfig.notification.getBackground_Menu() != null && IconPackManager.get().themeConfig.notification.getBackground_Menu().getPaddingTop() > 0) {
                    int paddingTop = IconPackManager.get().themeConfig.notification.getBackground_Menu().getPaddingTop();
                    binding.menu.tvClear.setPadding(binding.menu.tvClear.getPaddingLeft(), binding.menu.tvClear.getPaddingTop() + paddingTop, binding.menu.tvClear.getPaddingRight(), binding.menu.tvClear.getPaddingBottom());
                    binding.menu.tvOptions.setPadding(binding.menu.tvOptions.getPaddingLeft(), binding.menu.tvOptions.getPaddingTop() + paddingTop, binding.menu.tvOptions.getPaddingRight(), binding.menu.tvOptions.getPaddingBottom());
                }

                binding.menu.bgClear.setBg(IconPackManager.get().themeConfig.notification.getBackground_Menu());
                binding.menu.bgOptions.setBg(IconPackManager.get().themeConfig.notification.getBackground_Menu());
            }
            binding.tvTitle.setTextColor(AppSettings.getInstance().getNotificationTitleColor());
            binding.tvTime.setTextColor(AppSettings.getInstance().getNotificationTimeColor());
            binding.tvMsg.setTextColor(AppSettings.getInstance().getNotificationMsgColor());
            binding.menu.tvOptions.setTextColor(AppSettings.getInstance().getNotificationMsgColor());
            binding.menu.tvClear.setTextColor(AppSettings.getInstance().getNotificationMsgColor());
        }

        /**
         * Expands a group: the listener is told first, then the group entry becomes a TITLE_GROUP
         * header for the same package and its child items are inserted after it. Example: items
         * [G(A, 3 notifications)] becomes [TitleA, a1, a2, a3]; adapter row 1 is changed and rows
         * 2 onward are inserted.
         */
        private void onExpandClick(View view) {
            int position = getBindingAdapterPosition() - 1;
            if (position < 0 || items.size() <= position) {
                return;
            }

            try {
                if (actionListener != null) {
                    actionListener.onGroupExpand();
                }

                // getListSbnExtNew is read before the entry is replaced, because after items.set
                // the group object is no longer in the list.
                SbnExtNew expand = items.get(position);
                ArrayList<SbnExtNew> children = expand.getListSbnExtNew();
                items.set(position, new SbnExtNew(SbnExtNew.ITEM_TYPE.TITLE_GROUP, expand.getPackageName()));
                items.addAll(position + 1, children);
                // The group's row (adapter position + 1) now shows the title; the children follow it.
                notifyItemChanged(position + 1);
                // The insert count is the number of notifications in the group, which is taken
                // from the group's own list.
                notifyItemRangeInserted(position + 2, expand.getList().size());
            } catch (Exception e) {
                Logger.error("expand groupItem", e);
            }
        }

        /**
         * Uses the group's first notification, which is its newest when the list came from the
         * grouping methods, as the subject of the options menu.
         */
        private void onGroupOptionsClick(View view) {
            int position = getBindingAdapterPosition() - 1;
            if (position < 0 || items.size() <= position) {
                return;
            }

            try {
                SbnExtNew sbnExtNew = items.get(position);
                if (sbnExtNew.getList().get(0) != null && actionListener != null) {
                    actionListener.onOptionsClick(sbnExtNew.getList().get(0));
                }
            } catch (Exception e) {
                Logger.error("GroupHolder options", e);
            }
        }

        private void onGroupClearClick(View view) {
            dismissItem(this);
        }
    }

    class TitleGroupHolder extends RecyclerView.ViewHolder {
        private TitleGroupBinding binding;

        public TitleGroupHolder(TitleGroupBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // Collapses an expanded group back into one item: the NOTIFICATION entries of the same
            // package directly after the title are removed, and the first notification of each is
            // gathered into a new item that takes the title's place.
            binding.collapseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int bindingPosition = getBindingAdapterPosition();
                    int position = bindingPosition - 1;
                    if (position < 0) {
                        return;
                    }
                    SbnExtNew expand = items.get(position);
                    if (expand.getType() != SbnExtNew.ITEM_TYPE.TITLE_GROUP) {
                        return;
                    }
                    // The rebuilt entry is created as a NOTIFICATION item and receives one
                    // notification per removed child through addSbn.
                    SbnExtNew newItem = new SbnExtNew(SbnExtNew.ITEM_TYPE.NOTIFICATION);
                    int size = items.size();
                    // children of the expanded group follow the title item
                    while (bindingPosition < items.size()) {
                        SbnExtNew item = items.get(bindingPosition);
                        // Scanning stops at the first entry that is not a plain notification item,
                        // so a following title, group or marker is never absorbed.
                        if (item.getType() != SbnExtNew.ITEM_TYPE.NOTIFICATION) {
                            break;
                        }
                        // Removing by object shifts the next entry into the same index, so
                        // bindingPosition is deliberately never advanced.
                        if (item.getPackageName().equals(expand.getPackageName())) {
                            if (item.getList().size() > 0) {
                                newItem.addSbn(item.getList().get(0));
                            }
                            items.remove(item);
                        } else {
                            break;
                        }
                    }
                    // Continuing the example: size went from 5 to 3, so removedCount is 2; adapter
                    // row 2 is changed and rows 3 and 4 are reported removed.
                    items.set(position, newItem);
                    // removedCount counts the child rows removed. The title row stays, replaced in
                    // place by the rebuilt item.
                    int removedCount = size - items.size();
                    notifyItemChanged(bindingPosition);
                    notifyItemRangeRemoved(bindingPosition + 1, removedCount);
                }
            });
            // Deletes an expanded group: the title entry and every following entry of the same
            // package are removed, and the first notification of each child is cancelled through
            // the service when it is running.
            binding.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getBindingAdapterPosition();
                    position--;
                    if (position < 0) {
                        return;
                    }
                    SbnExtNew expand = items.get(position);
                    if (expand.getType() != SbnExtNew.ITEM_TYPE.TITLE_GROUP) {
                        return;
                    }
                    // The loop starts at the title itself, which matches its own package and is
                    // removed without a cancel because it is not a NOTIFICATION item; it stops at
                    // the first entry of another package.
                    while (position < items.size()) {
                        SbnExtNew item = items.get(position);
                        if (item.getPackageName().equals(expand.getPackageName())) {
                            if (item.getType() == SbnExtNew.ITEM_TYPE.NOTIFICATION) {
                                if (item.getList().size() > 0) {
                                    StatusBarNotification sbn = item.getList().get(0);
                                    if (NotificationServiceCustom.myService != null) {
                                        NotificationServiceCustom.myService.cancelNotification(sbn.getKey());
                                    }
                                }
                            }

                            items.remove(item);
                        } else {
                            break;
                        }
                    }
                    // A full refresh is used because the number of removed rows is not counted.
                    notifyDataSetChanged();
                }
            });

            // With a custom theme the delete icon is either tinted or replaced depending on
            // title_icon_style; otherwise the colours depend on the app's dark mode setting.
            if (IconPackManager.get().customIconPack()) {
                binding.tvTitle.setTextColor(IconPackManager.get().themeConfig.notification.getTitle_text_color());
                if (IconPackManager.get().themeConfig.notification.title_icon_style == 0) {
                    binding.ivDelete.setColorFilter(IconPackManager.get().themeConfig.notification.getTitle_icon_color());
                } else {
                    binding.ivDelete.setImageDrawable(IconPackManager.get().themeConfig.notification.getTitleIcDelete(R.drawable.notification_ic_delete));
                }
                // The cast assumes the collapse button's background is a GradientDrawable; any
                // other drawable makes the constructor throw a ClassCastException.
                GradientDrawable shape = (GradientDrawable) binding.collapseButton.getBackground();
                shape.setColor(IconPackManager.get().themeConfig.notification.getTitle_text_color());

                binding.tvCollapse.setTextColor(IconPackManager.get().themeConfig.notification.getTitle_less_text_color());
                binding.ivCollapse.setColorFilter(IconPackManager.get().themeConfig.notification.getTitle_less_text_color());
            } else {
                // In dark mode the collapse button also gets a dark background and light text; in
                // light mode only the delete icon is tinted and the layout defaults are kept.
                if (AppSettings.getInstance().isDarkMode()) {
                    binding.ivDelete.setColorFilter(Color.BLACK);
                    binding.collapseButton.setBackgroundResource(R.drawable.notification_collapse_bg_dark);

                    binding.ivCollapse.setColorFilter(ContextCompat.getColor(context, R.color.white));
                    binding.tvCollapse.setTextColor(ContextCompat.getColor(context, R.color.white60));
                } else {
                    binding.ivDelete.setColorFilter(Color.WHITE);
                }
            }
        }
    }

    class ClearAllHolder extends RecyclerView.ViewHolder {
        private ClearAllBinding binding;

        public ClearAllHolder(ClearAllBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // Clears the older section: entries before the first TITLE_OLD marker are kept, and
            // the marker and everything after it are dropped, with all their notifications
            // cancelled. Example: [A, B, TITLE_OLD, G1, G2] becomes [A, B].
            binding.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayList<SbnExtNew> kept = new ArrayList<>();
                    boolean recent = true;
                    // Iterates over a copy so that the list being read is not the one replaced at
                    // the end.
                    ArrayList<SbnExtNew> snapshot = new ArrayList<>(items);
                    for (SbnExtNew sbnExtNew : snapshot) {
                        // Once the marker is reached, the flag stays false for the rest of the
                        // loop, so the marker itself falls into the cleared part.
                        if (sbnExtNew.getType() == SbnExtNew.ITEM_TYPE.TITLE_OLD) {
                            recent = false;
                        }
                        if (recent == true) {
                            kept.add(sbnExtNew);
                        } else {
                            // A failure while cancelling one entry is logged and the loop
                            // continues with the next entry.
                            try {
                                for (StatusBarNotification sbn : sbnExtNew.getList()) {
                                    if (NotificationServiceCustom.myService != null) {
                                        NotificationServiceCustom.myService.cancelNotification(sbn.getKey());
                                    }
                                }
                            } catch (Exception e) {
                                Logger.error("ivDelete", e);
                            }
                        }
                    }
                    // Replaces the list reference instead of removing entries, so the adapter then
                    // points at a new list.
                    items = kept;
                    notifyDataSetChanged();
                }
            });

            // Same delete icon styling rules as the group title row, without the collapse button.
            if (IconPackManager.get().customIconPack()) {
                binding.tvTitle.setTextColor(IconPackManager.get().themeConfig.notification.getTitle_text_color());
                if (IconPackManager.get().themeConfig.notification.title_icon_style == 0) {
                    binding.ivDelete.setColorFilter(IconPackManager.get().themeConfig.notification.getTitle_icon_color());
                } else {
                    binding.ivDelete.setImageDrawable(IconPackManager.get().themeConfig.notification.getTitleIcDelete(R.drawable.notification_ic_delete));
                }
            } else {
                if (AppSettings.getInstance().isDarkMode()) {
                    binding.ivDelete.setColorFilter(Color.BLACK);
                } else {
                    binding.ivDelete.setColorFilter(Color.WHITE);
                }
            }
        }
    }
}
