/*
 * Holds ten fixed integer icon ids in a public mutable array, plus two enums: wallpaper sources
 * and setting categories. None of it has behavior of its own.
 */
package app.database2;

public abstract class LauncherConstants {
	public static int[] iconIds = {
			2131231711,
			2131231713,
			2131231714,
			2131231715,
			2131231716,
			2131231717,
			2131231718,
			2131231719,
			2131231720,
			2131231712
	};

	static public enum WallpaperType {
		DEVICE, SHUFFLE, WALLPAPER;
	}

	public static enum SettingKind {
		CC,
		NC,
		ASS_TOUCH,
		XHOMEBAR,
		THEME,
		DESKTOP,
		DOCK,
		SCROLL,
		FONT_STYLE,
		OTHER,
		WEATHER,
		DEFAULT_APP,
		WALLPAPER,
		APP_LOCK,
		HIDE_APP,
		LS,
		SYSTEM_LS,
		AL,
		DARKMODE
	}
}
