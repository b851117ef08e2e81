/*
 * Draws a launcher icon and its label directly on a canvas instead of using child views. onMeasure
 * sizes the view from the icon size, the label space and a fixed extra height, unless the
 * application sets a fixed item height. onDraw recomputes the centering offsets into static fields
 * that every instance shares, and both drawIcon and drawLabel read those fields. A click launches
 * the app through AppLauncher, and a long click opens AppItemPopup on the current Home. Builder
 * creates the view, attaches a new app item with its coordinates and wires the same launch click.
 */
package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.model.App;
import com.ralrefen.openlauncher.model.Item;
import com.huyanh.base.dao.BaseTypeface;
import com.launcher.launcher2022.R;

import app.database2.AppItemPopup;
import app.database2.AppLauncher;
import app.database2.AppSettings;

import util.Logger;
import util.StringUtils;

public class AppIconView extends View implements Drawable.Callback {
    /**
     * These are static, so every instance writes and reads the same pair; each onDraw sets them
     * just before its own drawing uses them.
     */
    public static float offsetX;
    public static float offsetY;
    private Drawable icon;
    private String label;
    private final TextPaint labelPaint;
    private float iconSize;
    private boolean showLabel;
    private Item item;

    public AppIconView(Context context) {
        this(context, null);
    }

    /**
     * The icon is drawn as an iconSize square at the translated origin. Any Throwable from the
     * drawable is logged and swallowed, so one bad icon does not abort the draw pass.
     */
    private void drawIcon(Canvas canvas) {
        try {
            if (icon == null) {
                return;
            }
            canvas.save();
            canvas.translate(offsetX, offsetY);
            icon.setBounds(0, 0, (int) iconSize, (int) iconSize);
            icon.draw(canvas);
            canvas.restore();
        } catch (Throwable e) {
            Logger.logError("drawIconDefault", e);
        }
    }

    private void drawLabel(Canvas canvas) {
        if (!TextUtils.isEmpty(label) && showLabel) {
            Rect bound = new Rect();
            labelPaint.getTextBounds(label, 0, label.length(), bound);
            // The 8 px inset on each side leaves getWidth() - 16 for text. At width 100, a 120 px
            // label is cut with an ellipsis to 84 px and drawn from x = 8, while a 60 px label is
            // centered at x = (100 - 60) / 2 = 20.
            if (bound.width() > 0 && label.length() != 0) {
                if (bound.width() > getWidth() - 2 * 8) {
                    canvas.drawText(TextUtils.ellipsize(label, labelPaint, getWidth() - 2 * 8, TextUtils.TruncateAt.END).toString(), 8, getHeight() - offsetY + getResources().getDimension(R.dimen.app_item_view_label_margin_top), labelPaint);
                } else {
                    canvas.drawText(label, (getWidth() - bound.width()) / 2f, getHeight() - offsetY + getResources().getDimension(R.dimen.app_item_view_label_margin_top), labelPaint);
                }
            }
        }
    }

    /**
     * The label is drawn first, so an icon that overlaps it paints on top.
     */
    private void drawContent(Canvas canvas) {
        drawLabel(canvas);
        drawIcon(canvas);
    }

    public Drawable getIcon() {
        return icon;
    }

    public float getIconSize() {
        return iconSize;
    }

    public Item getItem() {
        return item;
    }

    public String getLabel() {
        return label;
    }

    public View getView() {
        return this;
    }

    /**
     * Nothing is shown without an item and a live Home instance. Once the popup shows, the long
     * click is consumed, so lifting the finger does not click the icon too.
     */
    private boolean onItemLongClick(View v) {
        Item item = this.item;
        if (item == null) {
            return false;
        }
        Home home = Home.instance;
        if (home == null) {
            return false;
        }
        AppItemPopup.show(home, this, item, new AppIconPopupCallback(this), true, false);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: height 200, icon 100 and label top 40 give offsetY = (200 - 100 - 40) / 2 = 30.
        // Width 120 gives offsetX = 10. Label space is counted only while showLabel is true.
        offsetY = (getHeight() - iconSize - (showLabel ? AppSettings.getInstance().getAppItemLabelTop() : 0)) / 2f;
        offsetX = (getWidth() - iconSize) / 2f;
        drawContent(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float w = iconSize;
        // A fixed item height set on the application replaces the computed one
        float h = Application.get().appItemHeight == 0 ? iconSize + (showLabel ? AppSettings.getInstance().getAppItemLabelTop() : 0) + StringUtils.dp(getContext(),140) : Application.get().appItemHeight;
        // Rounding up keeps a fractional size from being cut off; for example, 47.3 becomes 48.
        setMeasuredDimension((int) Math.ceil(w), (int) Math.ceil(h));
    }

    /**
     * Only the label, icon and click are set here, not the item, so a long click returns false
     * until setItem has been called.
     */
    public void setApp(final App app) {
        setLabel(app.getLabel());
        setIcon(app.getIcon());
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLauncher.startApp(getContext(),app,AppIconView.this);
            }
        });
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setIconSize(float iconSize) {
        this.iconSize = iconSize;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public AppIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The label paint is configured once here from AppSettings and the application; nothing in
        // this class changes it afterwards.
        labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        showLabel = true;
        labelPaint.setTextSize(AppSettings.getInstance().getLabelTextSize());
        labelPaint.setColor(AppSettings.getInstance().getLabelColor());
        labelPaint.setTypeface(BaseTypeface.getMedium());
        labelPaint.setLetterSpacing(Application.get().getLetterSpacing());
        iconSize = AppSettings.instance.getBaseIconSize();
        // The return value of onItemLongClick decides whether the long click is consumed.
        setOnLongClickListener(AppIconView.this::onItemLongClick);
    }

    public static class Builder {
        private AppIconView view;

        public Builder(Context context) {
            view = new AppIconView(context);
        }

        public AppIconView build() {
            return view;
        }

        /**
         * The new item stores the given x and y. The click captures this builder's view and the
         * given app.
         */
        public Builder setApp(final App app, int x, int y) {
            view.setItem(Item.newAppItem(app));
            view.getItem().setX(x);
            view.getItem().setY(y);
            view.setLabel(app.getLabel());
            view.setIcon(app.getIcon());
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppLauncher.startApp(view.getContext(), app, view);
                }
            });
            return this;
        }
    }
}
