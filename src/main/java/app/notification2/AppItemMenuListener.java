/*
 * One callback per menu action code. Each row tap calls exactly one of them, and onUninstallClick
 * serves the Uninstall, Remove app, Delete and Remove widget rows alike.
 */
package app.notification2;

/**
 * The rows of a home item's long-press menu (AppItemMenuAdapter); AppItemPopup carries them out.
 */
public interface AppItemMenuListener {
    void onRemoveClick();

    void onEditWidgetClick();

    void onCancelClick();

    void onRenameClick();

    void onEditHomeClick();

    void onAppInfoClick();

    void onAddToHomeClick();

    void onHideAppClick();

    void onShareClick();

    void onUninstallClick();

    void onSelectClick();
}
