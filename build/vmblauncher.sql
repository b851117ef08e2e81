-- The launcher's bundled database (src/main/assets/vmblauncher.db), made with:
--   sqlite3 src/main/assets/vmblauncher.db < build/vmblauncher.sql
CREATE TABLE recent_app (id INTEGER PRIMARY KEY AUTOINCREMENT, packagename TEXT, time INTEGER, status TEXT);
CREATE TABLE control_center (id INTEGER PRIMARY KEY, name TEXT, position INTEGER, status INTEGER);
CREATE TABLE slide_menu (id INTEGER PRIMARY KEY, position INTEGER, status INTEGER);
CREATE TABLE location (id TEXT PRIMARY KEY, name TEXT, latitude TEXT, longitude TEXT, address TEXT, tmp TEXT);
CREATE TABLE category (id INTEGER PRIMARY KEY, name TEXT, position INTEGER, categoryId INTEGER);
INSERT INTO control_center VALUES
 (1,'airplane',0,1),(2,'cellular',1,1),(3,'wifi',2,1),(4,'bluetooth',3,1),(5,'music',4,1),
 (6,'rotation',5,1),(7,'dnd',6,1),(8,'brightness',7,1),(9,'volume',8,1),(10,'flashlight',9,1),
 (11,'timer',10,1),(12,'calculator',0,0),(13,'camera',1,0),(14,'location',2,0),(15,'hotspot',3,0),
 (16,'battery_saver',4,0),(17,'screen_record',11,1),(18,'dark_mode',5,0),(19,'alarm',6,0),(20,'settings',7,0);
INSERT INTO category VALUES
 (1,'Suggestions',0,101),(2,'Recently Added',1,100),(3,'Social',2,4),(4,'Utilities',3,8),
 (5,'Creativity',4,3),(6,'Productivity & Finance',5,7),(7,'Entertainment',6,2),(8,'Travel',7,6),
 (9,'Information & Reading',8,5),(10,'Music',9,1),(11,'Games',10,0),(12,'Other',11,9);
PRAGMA user_version = 11;
