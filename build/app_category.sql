-- The App Library's package -> category table (src/main/assets/app_category.db), made with:
--   sqlite3 src/main/assets/app_category.db < build/app_category.sql
-- category is an AppCategory type: 0 games, 1 music, 2 entertainment, 3 creativity, 4 social,
-- 5 information & reading, 6 travel, 7 productivity, 8 utilities, 9 other.
CREATE TABLE app_category (package TEXT PRIMARY KEY, category INTEGER);
INSERT INTO app_category VALUES
 ('com.king.candycrushsaga',0),('com.supercell.clashofclans',0),('com.mojang.minecraftpe',0),
 ('com.roblox.client',0),('com.tencent.ig',0),
 ('com.spotify.music',1),('com.google.android.apps.youtube.music',1),('com.soundcloud.android',1),
 ('com.shazam.android',1),('deezer.android.app',1),
 ('com.google.android.youtube',2),('com.netflix.mediaclient',2),('com.zhiliaoapp.musically',2),
 ('tv.twitch.android.app',2),('com.disney.disneyplus',2),
 ('com.google.android.apps.photos',3),('com.android.camera2',3),('com.google.android.GoogleCamera',3),
 ('com.adobe.lrmobile',3),('com.picsart.studio',3),('com.canva.editor',3),
 ('com.facebook.katana',4),('com.facebook.orca',4),('com.instagram.android',4),('com.whatsapp',4),
 ('com.twitter.android',4),('com.snapchat.android',4),('org.telegram.messenger',4),('com.zing.zalo',4),
 ('com.linkedin.android',4),('com.google.android.apps.messaging',4),('com.android.messaging',4),
 ('com.google.android.dialer',4),('com.android.dialer',4),('com.google.android.contacts',4),
 ('com.android.contacts',4),
 ('com.android.chrome',5),('org.mozilla.firefox',5),('com.google.android.apps.magazines',5),
 ('com.google.android.apps.books',5),('com.amazon.kindle',5),('flipboard.app',5),('org.wikipedia',5),
 ('com.google.android.apps.maps',6),('com.waze',6),('com.ubercab',6),('com.grabtaxi.passenger',6),
 ('com.airbnb.android',6),('com.booking',6),
 ('com.google.android.gm',7),('com.google.android.calendar',7),('com.google.android.apps.docs',7),
 ('com.google.android.keep',7),('com.microsoft.office.outlook',7),('com.microsoft.teams',7),
 ('com.Slack',7),('com.dropbox.android',7),('com.evernote',7),
 ('com.android.settings',8),('com.google.android.deskclock',8),('com.android.deskclock',8),
 ('com.google.android.calculator',8),('com.android.calculator2',8),('com.android.vending',8),
 ('com.google.android.apps.nbu.files',8),('com.android.documentsui',8);
