#!/usr/bin/env python3
"""Makes v3.zip (v3.db at the zip root): the app's content database in its plainest working form.
114 suras with their names and aya counts, every aya on its page (1-604), juz (1-30) and hizb (1-120),
placeholder aya and translation texts, reciters of types 1-4, a few estekhareh rows, uthman rows for pages 1-3.
Run from this folder: python3 make_v3.py"""
import os, sqlite3, zipfile

NAMES = ("الفاتحة البقرة آل‌عمران النساء المائدة الأنعام الأعراف الأنفال التوبة يونس هود يوسف الرعد إبراهيم الحجر النحل "
         "الإسراء الكهف مريم طه الأنبياء الحج المؤمنون النور الفرقان الشعراء النمل القصص العنكبوت الروم لقمان السجدة "
         "الأحزاب سبأ فاطر يس الصافات ص الزمر غافر فصلت الشورى الزخرف الدخان الجاثية الأحقاف محمد الفتح الحجرات ق "
         "الذاريات الطور النجم القمر الرحمن الواقعة الحديد المجادلة الحشر الممتحنة الصف الجمعة المنافقون التغابن الطلاق "
         "التحريم الملك القلم الحاقة المعارج نوح الجن المزمل المدثر القيامة الإنسان المرسلات النبأ النازعات عبس التكوير "
         "الانفطار المطففين الانشقاق البروج الطارق الأعلى الغاشية الفجر البلد الشمس الليل الضحى الشرح التين العلق القدر "
         "البينة الزلزلة العاديات القارعة التكاثر العصر الهمزة الفيل قريش الماعون الكوثر الكافرون النصر المسد الإخلاص "
         "الفلق الناس").split()
AYAS = [7, 286, 200, 176, 120, 165, 206, 75, 129, 109, 123, 111, 43, 52, 99, 128, 111, 110, 98, 135, 112, 78, 118, 64, 77,
        227, 93, 88, 69, 60, 34, 30, 73, 54, 45, 83, 182, 88, 75, 85, 54, 53, 89, 59, 37, 35, 38, 29, 18, 45, 60, 49, 62, 55,
        78, 96, 29, 22, 24, 13, 14, 11, 11, 18, 12, 12, 30, 52, 52, 44, 28, 28, 20, 56, 40, 31, 50, 40, 46, 42, 29, 19, 36,
        25, 22, 17, 19, 26, 30, 20, 15, 21, 11, 8, 8, 19, 5, 8, 8, 11, 11, 8, 3, 9, 5, 4, 7, 3, 6, 3, 5, 4, 5, 6]
PAGES = [1, 2, 50, 77, 106, 128, 151, 177, 187, 208, 221, 235, 249, 255, 262, 267, 282, 293, 305, 312, 322, 332, 342, 350,
         359, 367, 377, 385, 396, 404, 411, 415, 418, 428, 434, 440, 446, 453, 458, 467, 477, 483, 489, 496, 499, 502, 507,
         511, 515, 518, 520, 523, 526, 528, 531, 534, 537, 542, 545, 549, 551, 553, 554, 556, 558, 560, 562, 564, 566, 568,
         570, 572, 574, 575, 577, 578, 580, 582, 583, 585, 586, 587, 587, 589, 590, 591, 591, 592, 593, 594, 595, 595, 596,
         596, 597, 597, 598, 598, 599, 599, 600, 600, 601, 601, 601, 602, 602, 602, 603, 603, 603, 604, 604, 604]
JUZ_START = [(1, 1), (2, 142), (2, 253), (3, 93), (4, 24), (4, 148), (5, 82), (6, 111), (7, 88), (8, 41), (9, 93), (11, 6),
             (12, 53), (15, 1), (17, 1), (18, 75), (21, 1), (23, 1), (25, 21), (27, 56), (29, 46), (33, 31), (36, 28),
             (39, 32), (41, 47), (46, 1), (51, 31), (58, 1), (67, 1), (78, 1)]
MEDINAN = {2, 3, 4, 5, 8, 9, 22, 24, 33, 47, 48, 49, 55, 57, 58, 59, 60, 61, 62, 63, 64, 65, 66, 76, 98, 99, 110}
TRANSLATIONS = {"fa_makarem": "مکارم", "fa_fooladvand": "فولادوند", "fa_ansarian": "انصاریان", "fa_bahrampour": "بهرام‌پور"}


def build(path):
    if os.path.exists(path):
        os.remove(path)
    db = sqlite3.connect(path)
    db.executescript("""
    CREATE TABLE audio (id INTEGER PRIMARY KEY, name TEXT, title TEXT, type INTEGER, kbps16 TEXT, kbps32 TEXT,
                        kbps40 TEXT, kbps64 TEXT, kbps128 TEXT, kbps192 TEXT);
    CREATE TABLE sura (id INTEGER PRIMARY KEY, name TEXT, latin_name TEXT, aya_count INTEGER, start_aya INTEGER,
                       page INTEGER, place TEXT, revelation_order INTEGER, juz INTEGER, hizb INTEGER);
    CREATE TABLE arabic_text ("index" INTEGER PRIMARY KEY, sura INTEGER, aya INTEGER, page INTEGER, hizb INTEGER,
                              juz INTEGER, audio TEXT, t_audio TEXT, text TEXT, search_text TEXT);
    CREATE TABLE uthman (aya_index INTEGER, text INTEGER, alt_text TEXT, line INTEGER, word INTEGER, type INTEGER);
    CREATE TABLE estekhareh (id INTEGER PRIMARY KEY, page INTEGER, text TEXT);
    """)
    # id, name (also the reciter's folder), title, type (1 murattal, 2 teaching, 3 spoken translation, 4 tafsir),
    # the path of each bitrate: a leading '!' means the app's own download host
    db.executemany("INSERT INTO audio VALUES (?,?,?,?,?,?,?,?,?,?)", [
        (1, "Parhizgar", "شهریار پرهیزگار", 1, "", "!Parhizgar_32kbps", "", "Parhizgar_48kbps", "", ""),
        (2, "Abdul_Basit", "عبدالباسط عبدالصمد", 1, "", "", "", "Abdul_Basit_Murattal_64kbps", "", "Abdul_Basit_Murattal_192kbps"),
        (3, "Minshawy", "محمد صدیق منشاوی", 2, "", "", "", "Minshawy_Teacher_128kbps", "", ""),
        (4, "fa_makarem", "ترجمه گویای مکارم", 3, "", "!fa_makarem_32kbps", "", "", "", ""),
        (5, "fa_fooladvand", "ترجمه گویای فولادوند", 3, "", "", "translations/Fooladvand_Hedayatfar_40Kbps", "", "", ""),
        (201, "tafsir", "تفسیر گویا", 4, "", "!tafsir_32kbps", "", "", "", "")])
    juz_of, index, rows, starts = {}, 0, [], []
    for s in range(1, 115):
        starts.append(index + 1)
        first, last = PAGES[s - 1], (max(PAGES[s - 1], PAGES[s] - 1) if s < 114 else 604)
        for a in range(1, AYAS[s - 1] + 1):
            index += 1
            if (s, a) in JUZ_START:
                juz_of["current"] = JUZ_START.index((s, a)) + 1
            page = first + (a - 1) * (last - first + 1) // AYAS[s - 1]
            text = "متن آیه %d سوره %s" % (a, NAMES[s - 1])
            rows.append([index, s, a, page, 0, juz_of["current"], "%03d%03d" % (s, a), "%03d%03d" % (s, a), text, text])
    # hizb: each juz in four parts of equal aya count (1-120)
    for j in range(1, 31):
        part = [r for r in rows if r[5] == j]
        for i, r in enumerate(part):
            r[4] = (j - 1) * 4 + 1 + i * 4 // len(part)
    db.executemany("INSERT INTO arabic_text VALUES (?,?,?,?,?,?,?,?,?,?)", rows)
    for s in range(1, 115):
        juz, hizb = next((r[5], r[4]) for r in rows if r[1] == s)
        # the place is written with Arabic ي/ك, the letters the sura search compares in
        db.execute("INSERT INTO sura VALUES (?,?,?,?,?,?,?,?,?,?)", (s, NAMES[s - 1], "Sura %d" % s, AYAS[s - 1], starts[s - 1],
                   PAGES[s - 1], "مدينه" if s in MEDINAN else "مكه", s, juz, hizb))
    for table, name in TRANSLATIONS.items():
        db.execute('CREATE TABLE %s ("index" INTEGER PRIMARY KEY, sura INTEGER, aya INTEGER, text TEXT)' % table)
        db.executemany("INSERT INTO %s VALUES (?,?,?,?)" % table,
                       [(r[0], r[1], r[2], "ترجمه %s آیه %d سوره %s" % (name, r[2], NAMES[r[1] - 1])) for r in rows])
    # uthman: the words of pages 1-3, 15 lines a page, laid out in order; text is the glyph's character code
    # in the page's font (a placeholder letter here), alt_text the word; type 1 = word, 2 = aya-end marker
    for page in (1, 2, 3):
        line, word = 1, 0
        for r in [r for r in rows if r[3] == page]:
            for w in r[8].split() + ["(%d)" % r[2]]:
                word += 1
                if word > 8:
                    line, word = min(15, line + 1), 1
                marker = w.startswith("(")
                db.execute("INSERT INTO uthman VALUES (?,?,?,?,?,?)",
                           (r[0], 0x06DD if marker else 0x0628 + word, w, line, word, 2 if marker else 1))
    db.executemany("INSERT INTO estekhareh VALUES (?,?,?)", [
        (1, 5, "خوب است. در انجام این کار خیر و برکت است."),
        (2, 77, "بد است. از انجام این کار صرف نظر کنید."),
        (3, 262, "میانه است. با مشورت و تأمل اقدام کنید."),
        (4, 500, "بسیار خوب است. با توکل به خدا انجام دهید.")])
    db.commit()
    db.close()


if __name__ == "__main__":
    build("v3.db")
    with zipfile.ZipFile("v3.zip", "w", zipfile.ZIP_DEFLATED) as z:
        z.write("v3.db")
    os.remove("v3.db")
