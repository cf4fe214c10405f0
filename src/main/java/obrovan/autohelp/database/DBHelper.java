/*
 * Creates and seeds a local SQLite database and reads it back: one table of Directory records plus
 * fixed lookup tables for regions, cities, shop categories, service categories, service
 * subcategories and car marks. SQLiteOpenHelper runs onCreate when the database file does not yet
 * exist, and it builds all seven tables and inserts the lookup rows in one pass. Directory records
 * are written by addDirectory, removed together by deleteValues, and rebuilt as objects by
 * getAllDirectories, which reads columns by position. Each lookup getter fills one HashMap field
 * from an id string to a name and returns that same field, with cities and subcategories filtered
 * by a parent id.
 */
package obrovan.autohelp.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import obrovan.autohelp.adapter.Directory;

/**
 * Owns the schema and every query against it; callers only see Directory objects, counts and
 * id-to-name maps.
 */
public class DBHelper extends SQLiteOpenHelper {

    /**
     * SQLiteOpenHelper compares this number with the version stored in the database file and calls
     * onUpgrade when it is higher, so schema changes to an existing install need a new value here.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "AutoKomekDB";
    /**
     * Only the directory table is named through constants; the six lookup tables are named by
     * literal strings inside the SQL below.
     */
    private static final String TABLE_DIRECTORY = "directory";
    // Directory Table Columns names
    private static final String KEY_ID = "id";
    private static final String KEY_DIRECTORY_LOGO = "directoryLogo";
    private static final String KEY_REGION_NAME = "regionName";
    private static final String KEY_CITY_NAME = "cityName";
    private static final String KEY_SERVICE_TYPE = "serviceType";
    private static final String KEY_SERVICE_NAME = "organizationName";
    private static final String KEY_ADDRESS = "address";
    private static final String KEY_RATING_STATUS = "ratingStatus";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_RATING = "rating";
    private static final String KEY_FIRST_CATEGORY = "firstCategory";
    private static final String KEY_SECOND_CATEGORY = "secondCategory";
    private static final String KEY_MARK_TYPE = "markType";
    /**
     * Shared by all the lookup getters, each of which reassigns it and closes it before returning,
     * so it holds no open result between calls.
     */
    private Cursor cursor;
    /**
     * Each map field is returned to the caller as is, not copied, so a later call to the same
     * getter changes the map a caller already holds.
     */
    private HashMap<String, String> regionsMap = new HashMap<>();
    private HashMap<String, String> citiesMap = new HashMap<>();
    private HashMap<String, String> autoShopCatsMap = new HashMap<>();
    private HashMap<String, String> autoServiceCatsMap = new HashMap<>();
    private HashMap<String, String> autoServiceCat2sMap = new HashMap<>();
    private HashMap<String, String> marksMap = new HashMap<>();

    /**
     * Passing a null CursorFactory gives the platform's default cursors; the database file is
     * opened or created lazily on the first getReadableDatabase or getWritableDatabase call, not
     * here.
     */
    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs once, on the first open of a database file that does not exist yet; an existing file
     * keeps whatever schema and rows it already has, so edits to the SQL here reach only fresh
     * installs.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        Log.d("DataBase", "--- onCreate database ---");
        // The column order here fixes the positions that getAllDirectories reads with SELECT *: id
        // is 0, logo 1, region 2, city 3, type 4, name 5, address 6, rating status 7, rating 8,
        // phone 9, first category 10, second category 11, mark type 12. Adding or moving a column
        // shifts those indexes.
        String CREATE_DIRECTORY_TABLE = "CREATE TABLE " + TABLE_DIRECTORY + "("
                + KEY_ID + " integer primary key autoincrement," + KEY_DIRECTORY_LOGO + " INTEGER,"
                + KEY_REGION_NAME + " TEXT," + KEY_CITY_NAME + " TEXT,"
                + KEY_SERVICE_TYPE + " TEXT," + KEY_SERVICE_NAME + " TEXT,"
                + KEY_ADDRESS + " TEXT," + KEY_RATING_STATUS + " INTEGER,"
                + KEY_RATING + " TEXT," + KEY_PHONE + " TEXT," + KEY_FIRST_CATEGORY + " TEXT,"
                + KEY_SECOND_CATEGORY + " TEXT," + KEY_MARK_TYPE + " TEXT" + ");";
        // The tables that follow store parent links as plain columns with no foreign key
        // constraint: cities.region_id points at regions.id and
        // autoservice_cat_2s.autoservice_cat_id points at autoservice_cats.id. All seed rows set
        // their ids explicitly, so the ids the maps return are fixed by these statements and not
        // by insert order. The regions insert writes its ids as quoted strings; because id is
        // INTEGER PRIMARY KEY, SQLite stores integer-looking text such as '1' as the integer 1.
        db.execSQL(CREATE_DIRECTORY_TABLE);

        //regions
        db.execSQL("create table regions ("
                + "id integer primary key autoincrement,"
                + "name text" + ");");

        //cities
        db.execSQL("create table cities ("
                + "id integer primary key autoincrement,"
                + "region_id text,"
                + "name text" + ");");

        //autoshop_cats
        db.execSQL("create table autoshop_cats ("
                + "id integer primary key autoincrement,"
                + "name text" + ");");

        //autoservice_cats
        db.execSQL("create table autoservice_cats ("
                + "id integer primary key autoincrement,"
                + "name text" + ");");

        //autoservice_cat_2s
        db.execSQL("create table autoservice_cat_2s ("
                + "id integer primary key autoincrement,"
                + "autoservice_cat_id integer,"
                + "name text" + ");");

        //marks
        db.execSQL("create table marks ("
                + "id integer primary key autoincrement,"
                + "name text" + ");");

        //populate autoservice category
        db.execSQL("insert into autoservice_cats ('id', 'name') values"
                + "(1, 'Техническое обслуживание'),"
                + "(2, 'Кузовные работы'),"
                + "(3, 'Шиномонтаж'),"
                + "(4, 'Тюнинг'),"
                + "(5, 'Автомойка и химчистка'),"
                + "(6, 'Другое');");

        // Each subcategory row carries its parent category id as the third value, which is what
        // getAutoServiceCat2sMap filters on. For example, parent 3 matches exactly ids 15, 16 and
        // 17. Ids do not have to be contiguous or grouped by parent; ids 30 and 31 belong to
        // parent 1 even though they come after the parent 5 rows.
        db.execSQL("insert into autoservice_cat_2s ('id', 'name', 'autoservice_cat_id') values"
                + "(1, 'Ремонт двигателя', 1),"
                + "(2, 'Ремонт АКПП/МКПП', 1),"
                + "(3, 'Ремонт ходовой', 1),"
                + "(4, 'Развал-схождение', 1),"
                + "(5, 'Ремонт глушителя', 1),"
                + "(6, 'Автоэлектрик', 1),"
                + "(7, 'Компьютерная диагностика', 1),"
                + "(8, 'Установка стекл', 1),"
                + "(9, 'Печка/кондиционер/радиатор', 1),"
                + "(10, 'Замена масла', 1),"
                + "(11, 'Другое', 1),"
                + "(12, 'Покраска', 2),"
                + "(13, 'Ремонт кузова ', 2),"
                + "(14, 'Полировка ', 2),"
                + "(15, 'Балансировка', 3),"
                + "(16, 'Грузовое авто', 3),"
                + "(17, 'Легковое авто', 3),"
                + "(18, 'Акустика', 4),"
                + "(19, 'Стайлинг кузова', 4),"
                + "(20, 'Аэрография', 4),"
                + "(21, 'Автоателье', 4),"
                + "(22, 'Двигатель', 4),"
                + "(23, 'Тонировка', 4),"
                + "(24, 'Другое', 4),"
                + "(26, 'Химчистка', 5),"
                + "(27, 'Двигатель', 5),"
                + "(28, 'Грузовое авто', 5),"
                + "(29, 'Легковое авто', 5),"
                + "(30, 'Изготовление ключей', 1),"
                + "(31, 'Установка дополнительного оборудования', 1),"
                + "(32, 'Автомойка', 5);");

        //populate autoshop category
        db.execSQL("insert into autoshop_cats ('id', 'name') values"
                + "(1, 'Шины'),"
                + "(2, 'Салон и аксессуары'),"
                + "(3, 'Кузов'),"
                + "(4, 'Запчасти');");
        //populate regions
        db.execSQL("insert into regions ('id', 'name') values "
                + "('1',  'Акмолинская'), \n"
                + "('2',  'Алматинская'), \n"
                + "('3',  'Актюбинская'), \n"
                + "('4',  'Атырауская'), \n"
                + "('5',  'Восточно-Казахстанская'), \n"
                + "('6',  'Жамбылская'), \n"
                + "('7',  'Западно-Казахстанская'), \n"
                + "('8',  'Карагандинская'), \n"
                + "('9',  'Костанайская'), \n"
                + "('10', 'Кызылординская'), \n"
                + "('11', 'Мангистауская'), \n"
                + "('12', 'Павлодарская'), \n"
                + "('13', 'Северо-Казахстанская'), \n"
                + "('14', 'Южно-Казахстанская');");
        //populate marks
        db.execSQL("insert into marks ('id', 'name') VALUES\n" +
                "(1, 'Acura')," +
                "(2, 'Audi')," +
                "(3, 'BMW')," +
                "(4, 'Bentley')," +
                "(5, 'Cadillac')," +
                "(6, 'Chery')," +
                "(7, 'Chevrolet')," +
                "(8, 'Chrysler')," +
                "(9, 'Citroen')," +
                "(10, 'Daewoo')," +
                "(11, 'Daihatsu')," +
                "(13, 'Dodge')," +
                "(14, 'FAW')," +
                "(15, 'Fiat')," +
                "(16, 'Ford')," +
                "(17, 'Foton')," +
                "(18, 'Geely')," +
                "(19, 'Great Wall')," +
                "(20, 'Honda')," +
                "(21, 'Hummer')," +
                "(22, 'Hyundai')," +
                "(23, 'Infiniti')," +
                "(24, 'Isuzu')," +
                "(25, 'Iveco')," +
                "(26, 'Jaguar')," +
                "(27, 'Jeep')," +
                "(28, 'Kia')," +
                "(29, 'Land Rover')," +
                "(30, 'Lexus')," +
                "(31, 'Lifan')," +
                "(32, 'Lincoln')," +
                "(33, 'MG')," +
                "(34, 'Mazda')," +
                "(35, 'Mercedes-Benz')," +
                "(36, 'Mini')," +
                "(37, 'Mitsubishi')," +
                "(38, 'Nissan')," +
                "(39, 'Opel')," +
                "(40, 'Peugeot')," +
                "(41, 'Pontiac')," +
                "(42, 'Porsche')," +
                "(43, 'Renault')," +
                "(44, 'Rover')," +
                "(45, 'Saab')," +
                "(46, 'Seat')," +
                "(47, 'Skoda')," +
                "(48, 'SsangYong')," +
                "(49, 'Subaru')," +
                "(50, 'Suzuki')," +
                "(51, 'Toyota')," +
                "(52, 'Volkswagen')," +
                "(53, 'Volvo')," +
                "(54, 'ВАЗ (Lada)')," +
                "(55, 'ГАЗ')," +
                "(56, 'ЗАЗ')," +
                "(57, 'ИЖ')," +
                "(58, 'Москвич')," +
                "(59, 'Ретро-автомобили')," +
                "(60, 'УАЗ');");
        //populate cities
        db.execSQL("insert into cities ('id', 'name', 'region_id') VALUES\n" +
                "(1, 'Астана', 1),\n" +
                "(2, 'Акколь', 1),\n" +
                "(3, 'Атбасар', 1),\n" +
                "(4, 'Державинск', 1),\n" +
                "(5, 'Ерейментау', 1),\n" +
                "(6, 'Есиль', 1),\n" +
                "(7, 'Кокшетау', 1),\n" +
                "(8, 'Макинск', 1),\n" +
                "(9, 'Степногорск', 1),\n" +
                "(10, 'Щучинск', 1),\n" +
                "(11, 'Есик', 2),\n" +
                "(12, 'Жаркент', 2),\n" +
                "(13, 'Капчагай', 2),\n" +
                "(14, 'Каскелен', 2),\n" +
                "(15, 'Серканд', 2),\n" +
                "(16, 'Талгар', 2),\n" +
                "(17, 'Талдыкорган', 2),\n" +
                "(18, 'Текели', 2),\n" +
                "(19, 'Ушарал', 2),\n" +
                "(20, 'Уштобе', 2),\n" +
                "(21, 'Алматы', 2),\n" +
                "(22, 'Актобе', 3),\n" +
                "(23, 'Алга', 3),\n" +
                "(24, 'Кандыагаш', 3),\n" +
                "(25, 'Темир', 3),\n" +
                "(26, 'Хромтау', 3),\n" +
                "(27, 'Шалкар', 3),\n" +
                "(28, 'Шубаркудук', 3),\n" +
                "(29, 'Эмба', 3),\n" +
                "(30, 'Атырау', 4),\n" +
                "(31, 'Доссор', 4),\n" +
                "(32, 'Индер', 4),\n" +
                "(33, 'Кульсары', 4),\n" +
                "(34, 'Махамбет', 4),\n" +
                "(35, 'Усть-Каменогорск', 5),\n" +
                "(36, 'Аягоз', 5),\n" +
                "(37, 'Белоусовка', 5),\n" +
                "(38, 'Глубокое', 5),\n" +
                "(39, 'Зайсан', 5),\n" +
                "(40, 'Зыряновск', 5),\n" +
                "(41, 'им КасымаКайсенова', 5),\n" +
                "(42, 'Катон-Карагай', 5),\n" +
                "(43, 'Курчатов', 5),\n" +
                "(44, 'НоваяБухтарма', 5),\n" +
                "(45, 'Риддер', 5),\n" +
                "(46, 'Семей', 5),\n" +
                "(47, 'Серебрянск', 5),\n" +
                "(48, 'УлкенНарын', 5),\n" +
                "(49, 'Урджар', 5),\n" +
                "(50, 'Шар', 5),\n" +
                "(51, 'Шемонаиха', 5),\n" +
                "(52, 'Шульбинск', 5),\n" +
                "(53, 'Тараз', 6),\n" +
                "(54, 'Байзак', 6),\n" +
                "(55, 'Жанатас', 6),\n" +
                "(56, 'Каратау', 6),\n" +
                "(57, 'Кордай', 6),\n" +
                "(58, 'Кулан', 6),\n" +
                "(59, 'Мерке', 6),\n" +
                "(60, 'Отар', 6),\n" +
                "(61, 'Сарыкемер', 6),\n" +
                "(62, 'Чиганак', 6),\n" +
                "(63, 'Шу', 6),\n" +
                "(64, 'Уральск', 7),\n" +
                "(65, 'Аксай', 7),\n" +
                "(66, 'Каратобе', 7),\n" +
                "(67, 'Караганда', 8),\n" +
                "(68, 'Абай', 8),\n" +
                "(69, 'Агадырь', 8),\n" +
                "(70, 'Актас', 8),\n" +
                "(71, 'Балхаш', 8),\n" +
                "(72, 'Ботакара', 8),\n" +
                "(73, 'Дубовка', 8),\n" +
                "(74, 'Жезказган', 8),\n" +
                "(75, 'Каражал', 8),\n" +
                "(76, 'Каркаралинская', 8),\n" +
                "(77, 'Кобетей', 8),\n" +
                "(78, 'Кокпекты', 8),\n" +
                "(79, 'Осакаровка', 8),\n" +
                "(80, 'Приозёрск', 8),\n" +
                "(81, 'Сарань', 8),\n" +
                "(82, 'Сатпаев', 8),\n" +
                "(83, 'Темиртау', 8),\n" +
                "(84, 'Топар', 8),\n" +
                "(85, 'Шахан', 8),\n" +
                "(86, 'Шахтинск', 8),\n" +
                "(87, 'Костанай', 9),\n" +
                "(88, 'Аркалык', 9),\n" +
                "(89, 'Аулиеколь', 9),\n" +
                "(90, 'Боровской', 9),\n" +
                "(91, 'Владимировка', 9),\n" +
                "(92, 'Денисовка', 9),\n" +
                "(93, 'Житикара', 9),\n" +
                "(94, 'Заречное', 9),\n" +
                "(95, 'Затобольск', 9),\n" +
                "(96, 'Камысты', 9),\n" +
                "(97, 'Качар', 9),\n" +
                "(98, 'Кушмурун', 9),\n" +
                "(99, 'Лисаковск', 9),\n" +
                "(100, 'Мичуринское', 9),\n" +
                "(101, 'Надеждинка', 9),\n" +
                "(102, 'Рудный', 9),\n" +
                "(103, 'Сарыколь', 9),\n" +
                "(104, 'Тарановское', 9),\n" +
                "(105, 'Тобол', 9),\n" +
                "(106, 'Узунколь', 9),\n" +
                "(107, 'Ульяновское', 9),\n" +
                "(108, 'Федоровка', 9),\n" +
                "(109, 'Кызылорда', 10),\n" +
                "(110, 'Аральск', 10),\n" +
                "(111, 'Байконур', 10),\n" +
                "(112, 'Казалинск', 10),\n" +
                "(113, 'Актау', 11),\n" +
                "(114, 'Акшукур', 11),\n" +
                "(115, 'Аташ', 11),\n" +
                "(116, 'Баутино', 11),\n" +
                "(117, 'Бейнеу', 11),\n" +
                "(118, 'Жанаозен', 11),\n" +
                "(119, 'Курык', 11),\n" +
                "(120, 'Форт-Шевченко', 11),\n" +
                "(121, 'Шапагатова', 11),\n" +
                "(122, 'Шетпе', 11),\n" +
                "(123, 'Павлодар', 12),\n" +
                "(124, 'Аксу', 12),\n" +
                "(125, 'Экибастуз', 12),\n" +
                "(126, 'Петропавловс', 13),\n" +
                "(127, 'Бишкуль', 13),\n" +
                "(128, 'Булаево', 13),\n" +
                "(129, 'Виноградовка', 13),\n" +
                "(130, 'Имантау', 13),\n" +
                "(131, 'Мамлютка', 13),\n" +
                "(132, 'Новоишимское', 13),\n" +
                "(133, 'Саумалколь', 13),\n" +
                "(134, 'Сергеевка', 13),\n" +
                "(135, 'Тайынша', 13),\n" +
                "(136, 'Шымкент', 14),\n" +
                "(137, 'Аксукент', 14),\n" +
                "(138, 'Арысь', 14),\n" +
                "(139, 'Жетысай', 14),\n" +
                "(140, 'Карабулак', 14),\n" +
                "(141, 'Кентау', 14),\n" +
                "(142, 'Сарыагаш', 14),\n" +
                "(143, 'Темирлановка', 14),\n" +
                "(144, 'Туркестан', 14),\n" +
                "(145, 'Тюлькубасскийр-н', 14),\n" +
                "(146, 'Шардара', 14);");
    }

    /**
     * With DATABASE_VERSION at 1 this is not called. If the version is raised, the helper calls
     * this instead of onCreate, and since the body does nothing, the existing tables and rows are
     * left as they were.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * @param directory: Объект Directory
     */
    public void addDirectory(Directory directory) {

        // Each call asks the helper for a writable handle and closes it again at the end, so no
        // connection stays open between inserts.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // The keys map field by field onto the columns from onCreate; logo and rating status go
        // into INTEGER columns and the rest into TEXT.
        values.put(KEY_DIRECTORY_LOGO, directory.getDirectoryLogo());
        values.put(KEY_REGION_NAME, directory.getDirectoryServiceRegion());
        values.put(KEY_CITY_NAME, directory.getDirectoryServiceCity());
        values.put(KEY_SERVICE_TYPE, directory.getDirectoryServiceType());
        values.put(KEY_SERVICE_NAME, directory.getDirectoryServiceName());
        values.put(KEY_ADDRESS, directory.getDirectoryServiceAddress());
        values.put(KEY_RATING_STATUS, directory.getRatingStatus());
        values.put(KEY_RATING, directory.getDirectoryServiceRating());
        values.put(KEY_PHONE, directory.getDirectoryServicePhoneNumber());
        values.put(KEY_FIRST_CATEGORY, directory.getDirectoryFirstCategory());
        values.put(KEY_SECOND_CATEGORY, directory.getDirectorySecondCategory());
        values.put(KEY_MARK_TYPE, directory.getDirectoryMarkType());
        // No id is put into the values, so SQLite assigns the next autoincrement id. On a
        // constraint or SQL error insert returns -1 instead of throwing, and this method returns
        // nothing to report that.
        db.insert(TABLE_DIRECTORY, null, values);
        db.close();
    }

    //Для удаления
    public void deleteValues() {
        // Removes every directory row but keeps the table and all lookup tables. With
        // AUTOINCREMENT, new rows added afterwards continue numbering after the highest id used
        // before instead of starting again from 1.
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from " + TABLE_DIRECTORY);
        db.close();
    }

    //Для получения таблицы
    public List<Directory> getAllDirectories() {
        // Returns an empty list, not null, when the table has no rows, because the loop below only
        // runs if moveToFirst succeeds.
        List<Directory> directoryList = new ArrayList<>();
        //Выбрать все записи
        String selectQuery = "SELECT * FROM " + TABLE_DIRECTORY;
        SQLiteDatabase db = this.getWritableDatabase();
        // A SELECT * result follows the CREATE TABLE order, and the getters below depend on that:
        // index 0 is the id, which is never copied into the Directory object.
        Cursor cursor = db.rawQuery(selectQuery, null);
        //Пробежавшись по всем записям добавляем их в directoryList
        if (cursor.moveToFirst()) {
            do {
                Directory directory = new Directory();
                // Logo and rating status are read with getInt to match their INTEGER columns;
                // every other field is read as a string.
                directory.setDirectoryLogo(cursor.getInt(1));
                directory.setDirectoryServiceRegion(cursor.getString(2));
                directory.setDirectoryServiceCity(cursor.getString(3));
                directory.setDirectoryServiceType(cursor.getString(4));
                directory.setDirectoryServiceName(cursor.getString(5));
                directory.setDirectoryServiceAddress(cursor.getString(6));
                directory.setRatingStatus(cursor.getInt(7));
                // The rating is read from 8 and the phone from 9 because the table declares rating
                // before phone, which is the reverse of the order of the KEY constants above.
                directory.setDirectoryServiceRating(cursor.getString(8));
                directory.setDirectoryServicePhoneNumber(cursor.getString(9));
                directory.setDirectoryFirstCategory(cursor.getString(10));
                directory.setDirectorySecondCategory(cursor.getString(11));
                directory.setDirectoryMarkType(cursor.getString(12));

                directoryList.add(directory);
            } while (cursor.moveToNext());

        }
        // Only the cursor is closed here; the database handle is left to the helper, which hands
        // it back open on the next get call.
        cursor.close();
        return directoryList;
    }

    //Получить количество записей
    public int getDirectoryCount() {

        // Counts by fetching every row and asking the cursor for its size; on an empty table the
        // result is 0.
        String countQuery = "SELECT * FROM " + TABLE_DIRECTORY;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        // getCount makes the cursor run the whole query, so the cost grows with the number of rows
        // even though only the number is kept.
        int i = cursor.getCount();
        cursor.close();
        return i;
    }

    /**
     * Builds id to region name, with each id written as a decimal string such as "1" through "14"
     * for the seeded rows.
     */
    public HashMap<String, String> getRegionsMap() {
        cursor = this.getWritableDatabase().rawQuery("SELECT * FROM regions", null);
        // The cursor is positioned again by the moveToFirst in the if below; the loop that follows
        // relies only on that second call.
        cursor.moveToFirst();

        // The map is not cleared first, so rows found on each call overwrite entries with the same
        // id, and any entry put into the map by other code stays in it.
        if (cursor.moveToFirst()) {
            // Walks exactly getCount rows, starting at the first row and stepping once per pass,
            // so the final moveToNext moves past the last row and is not read from.
            for (int i = 0; i < cursor.getCount(); i++) {
                regionsMap.put(String.valueOf(cursor.getInt(0)), cursor.getString(1));
                cursor.moveToNext();
            }
        }
        cursor.close();
        return regionsMap;
    }

    /**
     * regionID is bound as a string. Because region_id is declared text, the integer parent values
     * from onCreate are stored as text such as '2', so passing "2" matches; a value written
     * another way, such as "02", matches nothing.
     */
    public HashMap<String, String> getCitiesMap(String regionID) {
        SQLiteDatabase db = this.getWritableDatabase();
        cursor = db.rawQuery("SELECT * FROM cities WHERE region_id = ?", new String[]{String.valueOf(regionID)});
        cursor.moveToFirst();
        // Clearing first means the returned map holds only the cities of the requested region. For
        // regionID "2" it holds the eleven entries keyed "11" through "21", and an unknown id
        // leaves it empty.
        citiesMap.clear();

        if (cursor.moveToFirst()) {
            for (int i = 0; i < cursor.getCount(); i++) {
                // The name is read from index 2, not 1, because cities puts region_id between id
                // and name.
                citiesMap.put(String.valueOf(cursor.getInt(0)), cursor.getString(2));
                cursor.moveToNext();
            }
        }
        cursor.close();
        return citiesMap;
    }

    /**
     * Fills id to name for the four shop categories, keyed "1" through "4". Like getRegionsMap, it
     * puts into the map without clearing it.
     */
    public HashMap<String, String> getAutoShopCatsMap() {
        cursor = this.getWritableDatabase().rawQuery("SELECT * FROM autoshop_cats", null);
        cursor.moveToFirst();
        if (cursor.moveToFirst()) {
            for (int i = 0; i < cursor.getCount(); i++) {
                autoShopCatsMap.put(String.valueOf(cursor.getInt(0)), cursor.getString(1));
                cursor.moveToNext();
            }
        }
        cursor.close();
        return autoShopCatsMap;
    }

    /**
     * Fills id to name for the top-level service categories, keyed "1" through "6"; these keys are
     * the parent ids that getAutoServiceCat2sMap accepts.
     */
    public HashMap<String, String> getAutoServiceCatsMap() {
        cursor = this.getWritableDatabase().rawQuery("SELECT * FROM autoservice_cats", null);
        cursor.moveToFirst();
        if (cursor.moveToFirst()) {
            for (int i = 0; i < cursor.getCount(); i++) {
                autoServiceCatsMap.put(String.valueOf(cursor.getInt(0)), cursor.getString(1));
                cursor.moveToNext();
            }
        }
        cursor.close();
        return autoServiceCatsMap;
    }

    /**
     * autoservice_cat_id is declared integer, so SQLite applies that affinity to the bound string
     * and "3" compares equal to the stored 3; a string that does not look like a number matches no
     * rows.
     */
    public HashMap<String, String> getAutoServiceCat2sMap(String autoserviceCatID) {
        SQLiteDatabase db = this.getWritableDatabase();
        cursor = db.rawQuery("SELECT * FROM autoservice_cat_2s WHERE autoservice_cat_id = ?", new String[]{String.valueOf(autoserviceCatID)});
        cursor.moveToFirst();
        // Cleared so the result holds only the children of one parent. For "3" it ends with keys
        // "15", "16" and "17", and for a parent with no children it is empty.
        autoServiceCat2sMap.clear();

        if (cursor.moveToFirst()) {
            for (int i = 0; i < cursor.getCount(); i++) {
                // Index 2 is the name because autoservice_cat_2s stores the parent id in column 1.
                autoServiceCat2sMap.put(String.valueOf(cursor.getInt(0)), cursor.getString(2));
                cursor.moveToNext();
            }
        }
        cursor.close();
        return autoServiceCat2sMap;
    }

    /**
     * Fills id to name for car marks. The keys are the explicit seed ids, so they skip a number
     * where the seed data does: there is no "12". Iteration order of the HashMap does not follow
     * the ids.
     */
    public HashMap<String, String> getCarMarks() {
        cursor = this.getWritableDatabase().rawQuery("SELECT * FROM marks", null);
        cursor.moveToFirst();

        if (cursor.moveToFirst()) {
            for (int i = 0; i < cursor.getCount(); i++) {
                marksMap.put(String.valueOf(cursor.getInt(0)), cursor.getString(1));
                cursor.moveToNext();
            }
        }
        cursor.close();
        // The returned map is the marksMap field itself, so a caller that changes it also changes
        // what later calls start from.
        return marksMap;
    }
}
