-- 藏历数据库：ZangliDbHelper 首次启动时把 res/raw/zangli 复制为 zangliDb.db。
-- 生成：rm -f src/main/res/raw/zangli && sqlite3 src/main/res/raw/zangli < src/main/sql/zangli.sql
-- t_data、t_festival 为空，由日历服务同步填充（LogoZangli.updateRun）。
PRAGMA page_size = 1024;

-- 每天一行：公历、农历、藏历的年月日及节日（节日名以逗号分隔，无则为 ""）
CREATE TABLE t_data (
	gl_year INTEGER, gl_month INTEGER, gl_day INTEGER, gl_festival TEXT,
	nl_year INTEGER, nl_month INTEGER, nl_day INTEGER, nl_festival TEXT,
	zl_year INTEGER, zl_month INTEGER, zl_day INTEGER, zl_festival TEXT
);

-- 节日：ID 为服务端的 id；typeID 1 公历、2 农历；ifRemind 无人写入，默认提醒
CREATE TABLE t_festival (
	ID INTEGER PRIMARY KEY, f_name TEXT, typeID INTEGER,
	rlyear INTEGER, rlmonth INTEGER, rlday INTEGER, paixu INTEGER,
	ifRemind INTEGER DEFAULT 1, description TEXT, changeTime TEXT, ifDelete TEXT
);

-- 记事、生日、纪念日、倒数日、日程（noteType 0–4）
CREATE TABLE t_note (
	n_id INTEGER PRIMARY KEY, dateText TEXT, kindId INTEGER, imgPath TEXT, content TEXT,
	sYear INTEGER, sMonth INTEGER, sDay INTEGER, sHour INTEGER, sMinute INTEGER,
	cycle INTEGER, isRing INTEGER, ifRemind INTEGER, music TEXT,
	time INTEGER, spaceTime INTEGER, noteType INTEGER
);

-- 记事种类：生日、纪念日、日程记在 0 下，AddNoteActy 把记事记在 3 下
CREATE TABLE t_note_kind (nk_id INTEGER PRIMARY KEY, nk_name TEXT);
INSERT INTO t_note_kind (nk_id, nk_name) VALUES (0, '提醒');
INSERT INTO t_note_kind (nk_id, nk_name) VALUES (3, '记事');

-- 各城市逐日天气（WeatherManager）
CREATE TABLE t_weather (
	id INTEGER PRIMARY KEY, placeId INTEGER, cityName TEXT, dateText TEXT, longTime INTEGER,
	date TEXT, tianqi TEXT, wendu TEXT, fenli TEXT, img1 TEXT, img2 TEXT,
	zhiliang TEXT, shikuang TEXT, zhishu TEXT
);

-- 已提醒过的节日（RemindService 经 FestivalManager.addCache 写入）
CREATE TABLE t_cache (time TEXT, content TEXT);
