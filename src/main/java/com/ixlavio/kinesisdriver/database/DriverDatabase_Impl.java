/*
 * Defines the concrete database class behind DriverDatabase, backed by SQLite through the androidx
 * Room runtime. createOpenHelper builds a RoomOpenHelper callback that creates nine tables on a
 * fresh database, drops them all on a destructive reset, checks each table's shape after a
 * migration, and forwards create and open events to registered callbacks. On open, the live
 * database handle and change tracking are wired up before any callback runs.
 * createInvalidationTracker names the same nine tables so that DAO observers are notified when
 * rows change. clearAllTables empties every table in one transaction and then compacts the file,
 * and each DAO getter builds its DAO once and caches it in a volatile field shared across threads.
 */
package com.ixlavio.kinesisdriver.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.ixlavio.kinesisdriver.database.dao.AnswerDao;
import com.ixlavio.kinesisdriver.database.dao.AnswerDao_Impl;
import com.ixlavio.kinesisdriver.database.dao.AnswerImageDao;
import com.ixlavio.kinesisdriver.database.dao.AnswerImageDao_Impl;
import com.ixlavio.kinesisdriver.database.dao.CustomerDao;
import com.ixlavio.kinesisdriver.database.dao.CustomerDao_Impl;
import com.ixlavio.kinesisdriver.database.dao.DriverDao;
import com.ixlavio.kinesisdriver.database.dao.DriverDao_Impl;
import com.ixlavio.kinesisdriver.database.dao.JourneyChangesDao;
import com.ixlavio.kinesisdriver.database.dao.JourneyChangesDao_Impl;
import com.ixlavio.kinesisdriver.database.dao.QuestionDao;
import com.ixlavio.kinesisdriver.database.dao.QuestionDao_Impl;
import com.ixlavio.kinesisdriver.database.dao.ReportDao;
import com.ixlavio.kinesisdriver.database.dao.ReportDao_Impl;
import com.ixlavio.kinesisdriver.database.dao.SettingDao;
import com.ixlavio.kinesisdriver.database.dao.SettingDao_Impl;
import com.ixlavio.kinesisdriver.database.dao.UserDao;
import com.ixlavio.kinesisdriver.database.dao.UserDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Holds the schema for nine tables in three places: the CREATE statements, the DROP statements and
 * the expected shapes in validateMigration. A table added to or changed in one place must also be
 * changed in the others, in createInvalidationTracker and in clearAllTables, or opening, migrating
 * or clearing will stop matching the schema.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DriverDatabase_Impl extends DriverDatabase {
  // Each DAO field starts null and is set at most once under the instance lock in its getter;
  // volatile lets the unlocked first read in the getter see a fully built DAO that another thread
  // published.
  private volatile SettingDao _settingDao;

  private volatile UserDao _userDao;

  private volatile CustomerDao _customerDao;

  private volatile DriverDao _driverDao;

  // Backs journeyDao(), whose name differs from the field and type names.
  private volatile JourneyChangesDao _journeyChangesDao;

  private volatile QuestionDao _questionDao;

  private volatile AnswerDao _answerDao;

  private volatile AnswerImageDao _answerImageDao;

  private volatile ReportDao _reportDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper receives this delegate, created with schema version 16, plus two hash
    // strings. It calls createAllTables or validateMigration as the on-disk state requires, and it
    // compares the stored identity hash with the first string to tell whether the file matches
    // this schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(16) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // setting_key is the primary key, so writing a second row with the same key conflicts with
        // the existing row. The other six columns must all be filled on every row, including the
        // typed value columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Setting` (`setting_key` TEXT NOT NULL, `setting_type` TEXT NOT NULL, `setting_integer` INTEGER NOT NULL, `setting_boolean` INTEGER NOT NULL, `setting_long` INTEGER NOT NULL, `setting_string` TEXT NOT NULL, `setting_float` REAL NOT NULL, PRIMARY KEY(`setting_key`))");
        // user_id is an INTEGER primary key, so it is the rowid alias, and each user id can appear
        // only once.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`user_id` INTEGER NOT NULL, `user_first_name` TEXT NOT NULL, `user_last_name` TEXT NOT NULL, `user_distance_unit` INTEGER NOT NULL, `user_email` TEXT NOT NULL, `token` TEXT NOT NULL, `default_customer` TEXT NOT NULL, `multi_customer` INTEGER NOT NULL, `last_accessed` INTEGER NOT NULL, `device_id` TEXT NOT NULL, `driver_id` TEXT NOT NULL, PRIMARY KEY(`user_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Customer` (`customer_id` TEXT NOT NULL, `customer_name` TEXT NOT NULL, `telematics_fleet_type` INTEGER NOT NULL, `customer_services_tel_no` TEXT NOT NULL, `eroute_app_url` TEXT NOT NULL, `multi_brand_customer` INTEGER NOT NULL, `show_velos_feature` INTEGER NOT NULL, `kinesis_core_customer` INTEGER NOT NULL, `country_code` TEXT NOT NULL, `show_telematics_mpg_feature` INTEGER NOT NULL, `graphql_token` TEXT NOT NULL, `last_updated` INTEGER NOT NULL, `has_live_map` INTEGER NOT NULL, `has_journey_history` INTEGER NOT NULL, `has_driver_performance` INTEGER NOT NULL, `has_group_manage` INTEGER NOT NULL, `is_atom_only_customer` INTEGER NOT NULL, `has_privacy` INTEGER NOT NULL, PRIMARY KEY(`customer_id`))");
        // key_id is the only key. user_id and customer_id carry no foreign-key constraint, so a
        // Driver row can refer to a User or Customer that does not exist.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Driver` (`key_id` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, `customer_id` TEXT NOT NULL, `service_id` TEXT NOT NULL, `registration` TEXT NOT NULL, `name` TEXT NOT NULL, `longitude` REAL NOT NULL, `latitude` REAL NOT NULL, `driving` INTEGER NOT NULL, `vc_Vehicle_id` INTEGER NOT NULL, `vc_registration` TEXT NOT NULL, `isPrivate` INTEGER NOT NULL, `privacy_status` INTEGER NOT NULL, PRIMARY KEY(`key_id`))");
        // Rows are keyed by the startDate string alone, so two journeys whose startDate text is
        // identical map to the same row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `JourneyChanges` (`startDate` TEXT NOT NULL, `privateJourney` INTEGER NOT NULL, `personalJourney` INTEGER NOT NULL, `sentJourney` INTEGER NOT NULL, `uploadedJourney` INTEGER NOT NULL, PRIMARY KEY(`startDate`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Question` (`unique_id` TEXT NOT NULL, `id` INTEGER NOT NULL, `category` INTEGER NOT NULL, `subcategory` INTEGER NOT NULL, `order_number` INTEGER NOT NULL, `text` TEXT NOT NULL, `status` INTEGER NOT NULL, `question_number` INTEGER NOT NULL, `date` TEXT NOT NULL, PRIMARY KEY(`unique_id`))");
        // unique_id is the primary key, so each id holds exactly one Answer row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Answer` (`unique_id` TEXT NOT NULL, `text` TEXT NOT NULL, PRIMARY KEY(`unique_id`))");
        // This is the only table whose key SQLite assigns. AUTOINCREMENT keeps ids from being
        // reused after deletes, and unique_id is not unique here, so many image rows can share one
        // unique_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AnswerImage` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `unique_id` TEXT NOT NULL, `image` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VCHistoricalReport` (`unique_id` TEXT NOT NULL, `type` INTEGER NOT NULL, `registration` TEXT NOT NULL, `date` INTEGER NOT NULL, `status` INTEGER NOT NULL, `json` TEXT NOT NULL, `uploaded` INTEGER NOT NULL, PRIMARY KEY(`unique_id`))");
        // room_master_table stores the identity hash that the Room runtime reads back on later
        // opens to confirm the file's schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps a single row, so rerunning this line overwrites
        // the hash instead of adding a duplicate. The value must equal the first hash passed to
        // RoomOpenHelper below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"ba495006814897c2d1764870dd8dd026\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Setting`");
        _db.execSQL("DROP TABLE IF EXISTS `User`");
        _db.execSQL("DROP TABLE IF EXISTS `Customer`");
        _db.execSQL("DROP TABLE IF EXISTS `Driver`");
        _db.execSQL("DROP TABLE IF EXISTS `JourneyChanges`");
        _db.execSQL("DROP TABLE IF EXISTS `Question`");
        _db.execSQL("DROP TABLE IF EXISTS `Answer`");
        _db.execSQL("DROP TABLE IF EXISTS `AnswerImage`");
        _db.execSQL("DROP TABLE IF EXISTS `VCHistoricalReport`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored first because internalInitInvalidationTracker and any callback's
        // queries go through this database instance.
        mDatabase = _db;
        // Change tracking is set up before callbacks run, so writes made from an onOpen callback
        // are still observed.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsSetting = new HashMap<String, TableInfo.Column>(7);
        // The Column arguments are name, declared type, not-null flag and primary-key position. 1
        // marks the first and only key column, and 0 marks a column outside the key.
        _columnsSetting.put("setting_key", new TableInfo.Column("setting_key", "TEXT", true, 1));
        _columnsSetting.put("setting_type", new TableInfo.Column("setting_type", "TEXT", true, 0));
        _columnsSetting.put("setting_integer", new TableInfo.Column("setting_integer", "INTEGER", true, 0));
        _columnsSetting.put("setting_boolean", new TableInfo.Column("setting_boolean", "INTEGER", true, 0));
        _columnsSetting.put("setting_long", new TableInfo.Column("setting_long", "INTEGER", true, 0));
        _columnsSetting.put("setting_string", new TableInfo.Column("setting_string", "TEXT", true, 0));
        _columnsSetting.put("setting_float", new TableInfo.Column("setting_float", "REAL", true, 0));
        // An empty set means the table must have no foreign keys. A migration that adds one makes
        // the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysSetting = new HashSet<TableInfo.ForeignKey>(0);
        // An empty set means no indices are expected either, so a migration that creates an index
        // on this table also fails validation.
        final HashSet<TableInfo.Index> _indicesSetting = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSetting = new TableInfo("Setting", _columnsSetting, _foreignKeysSetting, _indicesSetting);
        // TableInfo.read inspects the live table through SQLite's table metadata, so this checks
        // the real result of the migrations run so far, not what they intended.
        final TableInfo _existingSetting = TableInfo.read(_db, "Setting");
        // TableInfo.equals compares the name, columns, foreign keys and indices. Any extra,
        // missing or retyped column, or a changed not-null flag or key position, causes the throw.
        if (! _infoSetting.equals(_existingSetting)) {
          // The message includes both shapes, so the differing column can be found by comparing
          // the Expected and Found blocks.
          throw new IllegalStateException("Migration didn't properly handle Setting(com.ixlavio.kinesisdriver.database.entities.Setting).\n"
                  + " Expected:\n" + _infoSetting + "\n"
                  + " Found:\n" + _existingSetting);
        }
        // Expected shape of User: 11 columns with user_id as the sole key column. The map's
        // initial capacity equals the column count.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(11);
        _columnsUser.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 1));
        _columnsUser.put("user_first_name", new TableInfo.Column("user_first_name", "TEXT", true, 0));
        _columnsUser.put("user_last_name", new TableInfo.Column("user_last_name", "TEXT", true, 0));
        _columnsUser.put("user_distance_unit", new TableInfo.Column("user_distance_unit", "INTEGER", true, 0));
        _columnsUser.put("user_email", new TableInfo.Column("user_email", "TEXT", true, 0));
        _columnsUser.put("token", new TableInfo.Column("token", "TEXT", true, 0));
        _columnsUser.put("default_customer", new TableInfo.Column("default_customer", "TEXT", true, 0));
        _columnsUser.put("multi_customer", new TableInfo.Column("multi_customer", "INTEGER", true, 0));
        _columnsUser.put("last_accessed", new TableInfo.Column("last_accessed", "INTEGER", true, 0));
        _columnsUser.put("device_id", new TableInfo.Column("device_id", "TEXT", true, 0));
        _columnsUser.put("driver_id", new TableInfo.Column("driver_id", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("User", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(_db, "User");
        if (! _infoUser.equals(_existingUser)) {
          throw new IllegalStateException("Migration didn't properly handle User(com.ixlavio.kinesisdriver.database.entities.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        // Customer has 18 expected columns, all NOT NULL, keyed by the text column customer_id.
        // The flag columns are stored as INTEGER.
        final HashMap<String, TableInfo.Column> _columnsCustomer = new HashMap<String, TableInfo.Column>(18);
        _columnsCustomer.put("customer_id", new TableInfo.Column("customer_id", "TEXT", true, 1));
        _columnsCustomer.put("customer_name", new TableInfo.Column("customer_name", "TEXT", true, 0));
        _columnsCustomer.put("telematics_fleet_type", new TableInfo.Column("telematics_fleet_type", "INTEGER", true, 0));
        _columnsCustomer.put("customer_services_tel_no", new TableInfo.Column("customer_services_tel_no", "TEXT", true, 0));
        _columnsCustomer.put("eroute_app_url", new TableInfo.Column("eroute_app_url", "TEXT", true, 0));
        _columnsCustomer.put("multi_brand_customer", new TableInfo.Column("multi_brand_customer", "INTEGER", true, 0));
        _columnsCustomer.put("show_velos_feature", new TableInfo.Column("show_velos_feature", "INTEGER", true, 0));
        _columnsCustomer.put("kinesis_core_customer", new TableInfo.Column("kinesis_core_customer", "INTEGER", true, 0));
        _columnsCustomer.put("country_code", new TableInfo.Column("country_code", "TEXT", true, 0));
        _columnsCustomer.put("show_telematics_mpg_feature", new TableInfo.Column("show_telematics_mpg_feature", "INTEGER", true, 0));
        _columnsCustomer.put("graphql_token", new TableInfo.Column("graphql_token", "TEXT", true, 0));
        _columnsCustomer.put("last_updated", new TableInfo.Column("last_updated", "INTEGER", true, 0));
        _columnsCustomer.put("has_live_map", new TableInfo.Column("has_live_map", "INTEGER", true, 0));
        _columnsCustomer.put("has_journey_history", new TableInfo.Column("has_journey_history", "INTEGER", true, 0));
        _columnsCustomer.put("has_driver_performance", new TableInfo.Column("has_driver_performance", "INTEGER", true, 0));
        _columnsCustomer.put("has_group_manage", new TableInfo.Column("has_group_manage", "INTEGER", true, 0));
        _columnsCustomer.put("is_atom_only_customer", new TableInfo.Column("is_atom_only_customer", "INTEGER", true, 0));
        _columnsCustomer.put("has_privacy", new TableInfo.Column("has_privacy", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCustomer = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCustomer = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCustomer = new TableInfo("Customer", _columnsCustomer, _foreignKeysCustomer, _indicesCustomer);
        final TableInfo _existingCustomer = TableInfo.read(_db, "Customer");
        if (! _infoCustomer.equals(_existingCustomer)) {
          throw new IllegalStateException("Migration didn't properly handle Customer(com.ixlavio.kinesisdriver.database.entities.Customer).\n"
                  + " Expected:\n" + _infoCustomer + "\n"
                  + " Found:\n" + _existingCustomer);
        }
        // Expected shape of Driver: 13 columns with key_id at key position 1. longitude and
        // latitude must stay REAL.
        final HashMap<String, TableInfo.Column> _columnsDriver = new HashMap<String, TableInfo.Column>(13);
        _columnsDriver.put("key_id", new TableInfo.Column("key_id", "INTEGER", true, 1));
        _columnsDriver.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0));
        _columnsDriver.put("customer_id", new TableInfo.Column("customer_id", "TEXT", true, 0));
        _columnsDriver.put("service_id", new TableInfo.Column("service_id", "TEXT", true, 0));
        _columnsDriver.put("registration", new TableInfo.Column("registration", "TEXT", true, 0));
        _columnsDriver.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsDriver.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0));
        _columnsDriver.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0));
        _columnsDriver.put("driving", new TableInfo.Column("driving", "INTEGER", true, 0));
        _columnsDriver.put("vc_Vehicle_id", new TableInfo.Column("vc_Vehicle_id", "INTEGER", true, 0));
        _columnsDriver.put("vc_registration", new TableInfo.Column("vc_registration", "TEXT", true, 0));
        _columnsDriver.put("isPrivate", new TableInfo.Column("isPrivate", "INTEGER", true, 0));
        _columnsDriver.put("privacy_status", new TableInfo.Column("privacy_status", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDriver = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDriver = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDriver = new TableInfo("Driver", _columnsDriver, _foreignKeysDriver, _indicesDriver);
        final TableInfo _existingDriver = TableInfo.read(_db, "Driver");
        if (! _infoDriver.equals(_existingDriver)) {
          throw new IllegalStateException("Migration didn't properly handle Driver(com.ixlavio.kinesisdriver.database.entities.Driver).\n"
                  + " Expected:\n" + _infoDriver + "\n"
                  + " Found:\n" + _existingDriver);
        }
        // JourneyChanges must keep startDate as a TEXT key. Changing it to another type in a
        // migration fails here.
        final HashMap<String, TableInfo.Column> _columnsJourneyChanges = new HashMap<String, TableInfo.Column>(5);
        _columnsJourneyChanges.put("startDate", new TableInfo.Column("startDate", "TEXT", true, 1));
        _columnsJourneyChanges.put("privateJourney", new TableInfo.Column("privateJourney", "INTEGER", true, 0));
        _columnsJourneyChanges.put("personalJourney", new TableInfo.Column("personalJourney", "INTEGER", true, 0));
        _columnsJourneyChanges.put("sentJourney", new TableInfo.Column("sentJourney", "INTEGER", true, 0));
        _columnsJourneyChanges.put("uploadedJourney", new TableInfo.Column("uploadedJourney", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysJourneyChanges = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesJourneyChanges = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJourneyChanges = new TableInfo("JourneyChanges", _columnsJourneyChanges, _foreignKeysJourneyChanges, _indicesJourneyChanges);
        final TableInfo _existingJourneyChanges = TableInfo.read(_db, "JourneyChanges");
        if (! _infoJourneyChanges.equals(_existingJourneyChanges)) {
          throw new IllegalStateException("Migration didn't properly handle JourneyChanges(com.ixlavio.kinesisdriver.database.entities.JourneyChanges).\n"
                  + " Expected:\n" + _infoJourneyChanges + "\n"
                  + " Found:\n" + _existingJourneyChanges);
        }
        // Question keeps unique_id as the TEXT key, and id is an ordinary INTEGER column outside
        // the key.
        final HashMap<String, TableInfo.Column> _columnsQuestion = new HashMap<String, TableInfo.Column>(9);
        _columnsQuestion.put("unique_id", new TableInfo.Column("unique_id", "TEXT", true, 1));
        _columnsQuestion.put("id", new TableInfo.Column("id", "INTEGER", true, 0));
        _columnsQuestion.put("category", new TableInfo.Column("category", "INTEGER", true, 0));
        _columnsQuestion.put("subcategory", new TableInfo.Column("subcategory", "INTEGER", true, 0));
        _columnsQuestion.put("order_number", new TableInfo.Column("order_number", "INTEGER", true, 0));
        _columnsQuestion.put("text", new TableInfo.Column("text", "TEXT", true, 0));
        _columnsQuestion.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsQuestion.put("question_number", new TableInfo.Column("question_number", "INTEGER", true, 0));
        _columnsQuestion.put("date", new TableInfo.Column("date", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQuestion = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQuestion = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQuestion = new TableInfo("Question", _columnsQuestion, _foreignKeysQuestion, _indicesQuestion);
        final TableInfo _existingQuestion = TableInfo.read(_db, "Question");
        if (! _infoQuestion.equals(_existingQuestion)) {
          throw new IllegalStateException("Migration didn't properly handle Question(com.ixlavio.kinesisdriver.database.entities.Question).\n"
                  + " Expected:\n" + _infoQuestion + "\n"
                  + " Found:\n" + _existingQuestion);
        }
        // Answer has exactly two columns. Adding a column without also adding it here fails
        // validation.
        final HashMap<String, TableInfo.Column> _columnsAnswer = new HashMap<String, TableInfo.Column>(2);
        _columnsAnswer.put("unique_id", new TableInfo.Column("unique_id", "TEXT", true, 1));
        _columnsAnswer.put("text", new TableInfo.Column("text", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAnswer = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAnswer = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAnswer = new TableInfo("Answer", _columnsAnswer, _foreignKeysAnswer, _indicesAnswer);
        final TableInfo _existingAnswer = TableInfo.read(_db, "Answer");
        if (! _infoAnswer.equals(_existingAnswer)) {
          throw new IllegalStateException("Migration didn't properly handle Answer(com.ixlavio.kinesisdriver.database.entities.Answer).\n"
                  + " Expected:\n" + _infoAnswer + "\n"
                  + " Found:\n" + _existingAnswer);
        }
        final HashMap<String, TableInfo.Column> _columnsAnswerImage = new HashMap<String, TableInfo.Column>(3);
        // The expected Column does not describe AUTOINCREMENT, so this check covers only the id
        // column's type, not-null flag and key position.
        _columnsAnswerImage.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsAnswerImage.put("unique_id", new TableInfo.Column("unique_id", "TEXT", true, 0));
        _columnsAnswerImage.put("image", new TableInfo.Column("image", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAnswerImage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAnswerImage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAnswerImage = new TableInfo("AnswerImage", _columnsAnswerImage, _foreignKeysAnswerImage, _indicesAnswerImage);
        final TableInfo _existingAnswerImage = TableInfo.read(_db, "AnswerImage");
        if (! _infoAnswerImage.equals(_existingAnswerImage)) {
          throw new IllegalStateException("Migration didn't properly handle AnswerImage(com.ixlavio.kinesisdriver.database.entities.AnswerImage).\n"
                  + " Expected:\n" + _infoAnswerImage + "\n"
                  + " Found:\n" + _existingAnswerImage);
        }
        // VCHistoricalReport expects date and uploaded as INTEGER and json as TEXT, keyed by
        // unique_id.
        final HashMap<String, TableInfo.Column> _columnsVCHistoricalReport = new HashMap<String, TableInfo.Column>(7);
        _columnsVCHistoricalReport.put("unique_id", new TableInfo.Column("unique_id", "TEXT", true, 1));
        _columnsVCHistoricalReport.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsVCHistoricalReport.put("registration", new TableInfo.Column("registration", "TEXT", true, 0));
        _columnsVCHistoricalReport.put("date", new TableInfo.Column("date", "INTEGER", true, 0));
        _columnsVCHistoricalReport.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsVCHistoricalReport.put("json", new TableInfo.Column("json", "TEXT", true, 0));
        _columnsVCHistoricalReport.put("uploaded", new TableInfo.Column("uploaded", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVCHistoricalReport = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVCHistoricalReport = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVCHistoricalReport = new TableInfo("VCHistoricalReport", _columnsVCHistoricalReport, _foreignKeysVCHistoricalReport, _indicesVCHistoricalReport);
        final TableInfo _existingVCHistoricalReport = TableInfo.read(_db, "VCHistoricalReport");
        if (! _infoVCHistoricalReport.equals(_existingVCHistoricalReport)) {
          throw new IllegalStateException("Migration didn't properly handle VCHistoricalReport(com.ixlavio.kinesisdriver.database.entities.VCHistoricalReport).\n"
                  + " Expected:\n" + _infoVCHistoricalReport + "\n"
                  + " Found:\n" + _existingVCHistoricalReport);
        }
      }
    }, "ba495006814897c2d1764870dd8dd026", "4864492db854d26b8eb2451d5db0b6e1");
    // The helper configuration takes the context and file name from the Room configuration. A null
    // name opens an in-memory database in the SQLite helper API.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration chooses the SQLite implementation. The open callback
    // built above is what runs table creation, migration checks and open wiring.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "Setting","User","Customer","Driver","JourneyChanges","Question","Answer","AnswerImage","VCHistoricalReport");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the Room configuration allows main-thread
    // queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The deletes share one transaction, so either all nine tables are emptied or, on an
      // exception, none are. Order does not matter because no foreign keys link the tables.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Setting`");
      _db.execSQL("DELETE FROM `User`");
      _db.execSQL("DELETE FROM `Customer`");
      _db.execSQL("DELETE FROM `Driver`");
      _db.execSQL("DELETE FROM `JourneyChanges`");
      _db.execSQL("DELETE FROM `Question`");
      _db.execSQL("DELETE FROM `Answer`");
      _db.execSQL("DELETE FROM `AnswerImage`");
      _db.execSQL("DELETE FROM `VCHistoricalReport`");
      super.setTransactionSuccessful();
    } finally {
      // Runs on success and on failure, so the transaction is always closed, and the steps after
      // it run even when a delete has thrown.
      super.endTransaction();
      // A full write-ahead-log checkpoint copies logged pages into the main file before
      // compaction. close() releases the cursor that query returns.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller had already
      // opened an outer transaction that is still active.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public SettingDao settingDao() {
    if (_settingDao != null) {
      return _settingDao;
    } else {
      synchronized(this) {
        if(_settingDao == null) {
          _settingDao = new SettingDao_Impl(this);
        }
        return _settingDao;
      }
    }
  }

  @Override
  public UserDao userDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  @Override
  public CustomerDao customerDao() {
    if (_customerDao != null) {
      return _customerDao;
    } else {
      synchronized(this) {
        if(_customerDao == null) {
          _customerDao = new CustomerDao_Impl(this);
        }
        return _customerDao;
      }
    }
  }

  @Override
  public DriverDao driverDao() {
    if (_driverDao != null) {
      return _driverDao;
    } else {
      synchronized(this) {
        if(_driverDao == null) {
          _driverDao = new DriverDao_Impl(this);
        }
        return _driverDao;
      }
    }
  }

  @Override
  public JourneyChangesDao journeyDao() {
    if (_journeyChangesDao != null) {
      return _journeyChangesDao;
    } else {
      synchronized(this) {
        if(_journeyChangesDao == null) {
          _journeyChangesDao = new JourneyChangesDao_Impl(this);
        }
        return _journeyChangesDao;
      }
    }
  }

  @Override
  public QuestionDao questionDao() {
    if (_questionDao != null) {
      return _questionDao;
    } else {
      synchronized(this) {
        if(_questionDao == null) {
          _questionDao = new QuestionDao_Impl(this);
        }
        return _questionDao;
      }
    }
  }

  @Override
  public AnswerDao answerDao() {
    if (_answerDao != null) {
      return _answerDao;
    } else {
      synchronized(this) {
        if(_answerDao == null) {
          _answerDao = new AnswerDao_Impl(this);
        }
        return _answerDao;
      }
    }
  }

  @Override
  public AnswerImageDao answerImageDao() {
    if (_answerImageDao != null) {
      return _answerImageDao;
    } else {
      synchronized(this) {
        if(_answerImageDao == null) {
          _answerImageDao = new AnswerImageDao_Impl(this);
        }
        return _answerImageDao;
      }
    }
  }

  @Override
  public ReportDao reportDao() {
    if (_reportDao != null) {
      return _reportDao;
    } else {
      synchronized(this) {
        if(_reportDao == null) {
          _reportDao = new ReportDao_Impl(this);
        }
        return _reportDao;
      }
    }
  }
}
