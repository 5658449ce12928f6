/*
 * Stores and reads Customer rows in a Room-backed SQLite table, mapping each of the eighteen
 * columns to a positional statement parameter on write and back to a Customer field on read. The
 * constructor builds four reusable statement holders from one RoomDatabase: insert-or-replace,
 * delete by customer_id, update-or-replace by customer_id, and delete-all. Every write method runs
 * its holder inside a begin, mark-successful, end transaction, so a thrown exception rolls the
 * change back. The two read methods run SELECT queries through pooled RoomSQLiteQuery objects,
 * resolve column positions by name, and turn stored 0/1 integers back into booleans. Both close
 * the cursor and release the query in a finally block.
 */
package com.ixlavio.kinesisdriver.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixlavio.kinesisdriver.database.entities.Customer;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class CustomerDao_Impl implements CustomerDao {
  /**
   * Database shared by every adapter and statement below; it supplies the transactions the write
   * methods open and the connection the reads query.
   */
  private final RoomDatabase __db;

  /**
   * Binds all eighteen Customer columns to the INSERT OR REPLACE statement; the same adapter
   * serves both the single and the list insert.
   */
  private final EntityInsertionAdapter<Customer> __insertionAdapterOfCustomer;

  /**
   * Deletes by customer_id alone; no other field of the passed Customer is read.
   */
  private final EntityDeletionOrUpdateAdapter<Customer> __deletionAdapterOfCustomer;

  /**
   * Rewrites every column of the row whose customer_id equals the passed Customer's id.
   */
  private final EntityDeletionOrUpdateAdapter<Customer> __updateAdapterOfCustomer;

  /**
   * Parameterless statement that empties the table; clearCustomers borrows it and hands it back on
   * each call so it can be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearCustomers;

  public CustomerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Parameter positions 1 to 18 follow the column order written in the INSERT text, so adding or
    // reordering a column means changing the query string and every bind index together.
    this.__insertionAdapterOfCustomer = new EntityInsertionAdapter<Customer>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes an insert that clashes with an existing row on a unique or primary key
        // delete that row first, so saving a customer again overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `Customer`(`customer_id`,`customer_name`,`telematics_fleet_type`,`customer_services_tel_no`,`eroute_app_url`,`multi_brand_customer`,`show_velos_feature`,`kinesis_core_customer`,`country_code`,`show_telematics_mpg_feature`,`graphql_token`,`last_updated`,`has_live_map`,`has_journey_history`,`has_driver_performance`,`has_group_manage`,`is_atom_only_customer`,`has_privacy`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Customer value) {
        // A null string is bound as SQL NULL instead of going to bindString, so the column stores
        // NULL and reads back as a null field.
        if (value.getCustomer_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCustomer_id());
        }
        if (value.getCustomer_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCustomer_name());
        }
        // Primitive int field, bound directly; it can never be null.
        stmt.bindLong(3, value.getTelematics_fleet_type());
        if (value.getCustomer_services_tel_no() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCustomer_services_tel_no());
        }
        if (value.getEroute_app_url() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEroute_app_url());
        }
        final int _tmp;
        // SQLite has no boolean type, so each flag is stored as 1 for true and 0 for false; the
        // readers below treat any non-zero value as true.
        _tmp = value.getMulti_brand_customer() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getShow_velos_feature() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getKinesis_core_customer() ? 1 : 0;
        stmt.bindLong(8, _tmp_2);
        if (value.getCountry_code() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCountry_code());
        }
        final int _tmp_3;
        _tmp_3 = value.getShow_telematics_mpg_feature() ? 1 : 0;
        stmt.bindLong(10, _tmp_3);
        if (value.getGraphql_token() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getGraphql_token());
        }
        // The long value is bound as a 64-bit integer with no conversion, and getLong reads it
        // back unchanged.
        stmt.bindLong(12, value.getLast_updated());
        final int _tmp_4;
        _tmp_4 = value.getHas_live_map() ? 1 : 0;
        stmt.bindLong(13, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.getHas_journey_history() ? 1 : 0;
        stmt.bindLong(14, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.getHas_driver_performance() ? 1 : 0;
        stmt.bindLong(15, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.getHas_group_manage() ? 1 : 0;
        stmt.bindLong(16, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.is_atom_only_customer() ? 1 : 0;
        stmt.bindLong(17, _tmp_8);
        final int _tmp_9;
        _tmp_9 = value.getHas_privacy() ? 1 : 0;
        stmt.bindLong(18, _tmp_9);
      }
    };
    this.__deletionAdapterOfCustomer = new EntityDeletionOrUpdateAdapter<Customer>(__db) {
      @Override
      public String createQuery() {
        // A null customer_id binds NULL, and '= NULL' never matches in SQL, so deleting such a
        // Customer removes no row.
        return "DELETE FROM `Customer` WHERE `customer_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Customer value) {
        if (value.getCustomer_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCustomer_id());
        }
      }
    };
    this.__updateAdapterOfCustomer = new EntityDeletionOrUpdateAdapter<Customer>(__db) {
      @Override
      public String createQuery() {
        // Sets all eighteen columns, customer_id included, and matches the row through a
        // nineteenth parameter. OR REPLACE means a unique-key clash with some other row deletes
        // that other row rather than aborting the update.
        return "UPDATE OR REPLACE `Customer` SET `customer_id` = ?,`customer_name` = ?,`telematics_fleet_type` = ?,`customer_services_tel_no` = ?,`eroute_app_url` = ?,`multi_brand_customer` = ?,`show_velos_feature` = ?,`kinesis_core_customer` = ?,`country_code` = ?,`show_telematics_mpg_feature` = ?,`graphql_token` = ?,`last_updated` = ?,`has_live_map` = ?,`has_journey_history` = ?,`has_driver_performance` = ?,`has_group_manage` = ?,`is_atom_only_customer` = ?,`has_privacy` = ? WHERE `customer_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Customer value) {
        // Positions 1 to 18 repeat the insert adapter's order exactly; the two bind methods must
        // be changed together.
        if (value.getCustomer_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCustomer_id());
        }
        if (value.getCustomer_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCustomer_name());
        }
        stmt.bindLong(3, value.getTelematics_fleet_type());
        if (value.getCustomer_services_tel_no() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCustomer_services_tel_no());
        }
        if (value.getEroute_app_url() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEroute_app_url());
        }
        final int _tmp;
        _tmp = value.getMulti_brand_customer() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getShow_velos_feature() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getKinesis_core_customer() ? 1 : 0;
        stmt.bindLong(8, _tmp_2);
        if (value.getCountry_code() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCountry_code());
        }
        final int _tmp_3;
        _tmp_3 = value.getShow_telematics_mpg_feature() ? 1 : 0;
        stmt.bindLong(10, _tmp_3);
        if (value.getGraphql_token() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getGraphql_token());
        }
        stmt.bindLong(12, value.getLast_updated());
        final int _tmp_4;
        _tmp_4 = value.getHas_live_map() ? 1 : 0;
        stmt.bindLong(13, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.getHas_journey_history() ? 1 : 0;
        stmt.bindLong(14, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.getHas_driver_performance() ? 1 : 0;
        stmt.bindLong(15, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.getHas_group_manage() ? 1 : 0;
        stmt.bindLong(16, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.is_atom_only_customer() ? 1 : 0;
        stmt.bindLong(17, _tmp_8);
        final int _tmp_9;
        _tmp_9 = value.getHas_privacy() ? 1 : 0;
        stmt.bindLong(18, _tmp_9);
        // Parameter 19 fills the WHERE clause with the same id as parameter 1, so the matched row
        // keeps its id; a Customer whose id is not in the table updates zero rows and inserts
        // nothing.
        if (value.getCustomer_id() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getCustomer_id());
        }
      }
    };
    this.__preparedStmtOfClearCustomers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite table names are case-insensitive, so lower-case customer names the same table as
        // the quoted `Customer` in the other statements.
        final String _query = "DELETE FROM customer";
        return _query;
      }
    };
  }

  @Override
  public void insertCustomer(final Customer customer) {
    // If insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
    // block rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCustomer.insert(customer);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertCustomers(final ArrayList<Customer> customers) {
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so if any element fails, none of the rows
      // from the list remain; an empty list commits with no change.
      __insertionAdapterOfCustomer.insert(customers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteCustomer(final Customer authenticatedUser) {
    __db.beginTransaction();
    try {
      // handle runs the delete statement once for this Customer, reading only its customer_id.
      __deletionAdapterOfCustomer.handle(authenticatedUser);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateCustomer(final Customer authenticatedUser) {
    __db.beginTransaction();
    try {
      // handle runs the update once; the row count it returns is discarded, so an unmatched id
      // fails silently.
      __updateAdapterOfCustomer.handle(authenticatedUser);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearCustomers() {
    // The statement is borrowed before the transaction starts and returned only after it ends,
    // inside finally, so a failure still frees it for the next call.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearCustomers.acquire();
    __db.beginTransaction();
    try {
      // Removes every row; the affected-row count is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearCustomers.release(_stmt);
    }
  }

  @Override
  public List<Customer> getAllCustomers() {
    final String _sql = "select * from customer";
    // The second argument is the number of bound parameters, zero here; the query object comes
    // from a pool and goes back through release in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are resolved by name once before the loop, so the column order of SELECT
      // * does not matter; a missing column makes getColumnIndexOrThrow throw
      // IllegalArgumentException.
      final int _cursorIndexOfCustomerId = _cursor.getColumnIndexOrThrow("customer_id");
      final int _cursorIndexOfCustomerName = _cursor.getColumnIndexOrThrow("customer_name");
      final int _cursorIndexOfTelematicsFleetType = _cursor.getColumnIndexOrThrow("telematics_fleet_type");
      final int _cursorIndexOfCustomerServicesTelNo = _cursor.getColumnIndexOrThrow("customer_services_tel_no");
      final int _cursorIndexOfErouteAppUrl = _cursor.getColumnIndexOrThrow("eroute_app_url");
      final int _cursorIndexOfMultiBrandCustomer = _cursor.getColumnIndexOrThrow("multi_brand_customer");
      final int _cursorIndexOfShowVelosFeature = _cursor.getColumnIndexOrThrow("show_velos_feature");
      final int _cursorIndexOfKinesisCoreCustomer = _cursor.getColumnIndexOrThrow("kinesis_core_customer");
      final int _cursorIndexOfCountryCode = _cursor.getColumnIndexOrThrow("country_code");
      final int _cursorIndexOfShowTelematicsMpgFeature = _cursor.getColumnIndexOrThrow("show_telematics_mpg_feature");
      final int _cursorIndexOfGraphqlToken = _cursor.getColumnIndexOrThrow("graphql_token");
      final int _cursorIndexOfLastUpdated = _cursor.getColumnIndexOrThrow("last_updated");
      final int _cursorIndexOfHasLiveMap = _cursor.getColumnIndexOrThrow("has_live_map");
      final int _cursorIndexOfHasJourneyHistory = _cursor.getColumnIndexOrThrow("has_journey_history");
      final int _cursorIndexOfHasDriverPerformance = _cursor.getColumnIndexOrThrow("has_driver_performance");
      final int _cursorIndexOfHasGroupManage = _cursor.getColumnIndexOrThrow("has_group_manage");
      final int _cursorIndexOfIsAtomOnlyCustomer = _cursor.getColumnIndexOrThrow("is_atom_only_customer");
      final int _cursorIndexOfHasPrivacy = _cursor.getColumnIndexOrThrow("has_privacy");
      // Capacity is preset to the row count; an empty table yields an empty list, never null.
      final List<Customer> _result = new ArrayList<Customer>(_cursor.getCount());
      // Each pass reads one row into locals and builds one Customer from them; rows come back in
      // whatever order SQLite returns, since the query has no ORDER BY.
      while(_cursor.moveToNext()) {
        final Customer _item;
        final String _tmpCustomer_id;
        // getString returns null for a NULL column, so nullable text fields come back as null.
        _tmpCustomer_id = _cursor.getString(_cursorIndexOfCustomerId);
        final String _tmpCustomer_name;
        _tmpCustomer_name = _cursor.getString(_cursorIndexOfCustomerName);
        final int _tmpTelematics_fleet_type;
        _tmpTelematics_fleet_type = _cursor.getInt(_cursorIndexOfTelematicsFleetType);
        final String _tmpCustomer_services_tel_no;
        _tmpCustomer_services_tel_no = _cursor.getString(_cursorIndexOfCustomerServicesTelNo);
        final String _tmpEroute_app_url;
        _tmpEroute_app_url = _cursor.getString(_cursorIndexOfErouteAppUrl);
        final boolean _tmpMulti_brand_customer;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMultiBrandCustomer);
        // Any non-zero value reads as true: a stored 2 gives true, 0 gives false.
        _tmpMulti_brand_customer = _tmp != 0;
        final boolean _tmpShow_velos_feature;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfShowVelosFeature);
        _tmpShow_velos_feature = _tmp_1 != 0;
        final boolean _tmpKinesis_core_customer;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfKinesisCoreCustomer);
        _tmpKinesis_core_customer = _tmp_2 != 0;
        final String _tmpCountry_code;
        _tmpCountry_code = _cursor.getString(_cursorIndexOfCountryCode);
        final boolean _tmpShow_telematics_mpg_feature;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfShowTelematicsMpgFeature);
        _tmpShow_telematics_mpg_feature = _tmp_3 != 0;
        final String _tmpGraphql_token;
        _tmpGraphql_token = _cursor.getString(_cursorIndexOfGraphqlToken);
        final long _tmpLast_updated;
        _tmpLast_updated = _cursor.getLong(_cursorIndexOfLastUpdated);
        final boolean _tmpHas_live_map;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfHasLiveMap);
        _tmpHas_live_map = _tmp_4 != 0;
        final boolean _tmpHas_journey_history;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfHasJourneyHistory);
        _tmpHas_journey_history = _tmp_5 != 0;
        final boolean _tmpHas_driver_performance;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfHasDriverPerformance);
        _tmpHas_driver_performance = _tmp_6 != 0;
        final boolean _tmpHas_group_manage;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfHasGroupManage);
        _tmpHas_group_manage = _tmp_7 != 0;
        final boolean _tmpIs_atom_only_customer;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsAtomOnlyCustomer);
        _tmpIs_atom_only_customer = _tmp_8 != 0;
        final boolean _tmpHas_privacy;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfHasPrivacy);
        _tmpHas_privacy = _tmp_9 != 0;
        // Arguments are positional and include ten booleans, so a mismatch with the order of the
        // Customer constructor's parameters would still compile and would swap flags.
        _item = new Customer(_tmpCustomer_id,_tmpCustomer_name,_tmpTelematics_fleet_type,_tmpCustomer_services_tel_no,_tmpEroute_app_url,_tmpMulti_brand_customer,_tmpShow_velos_feature,_tmpKinesis_core_customer,_tmpCountry_code,_tmpShow_telematics_mpg_feature,_tmpGraphql_token,_tmpLast_updated,_tmpHas_live_map,_tmpHas_journey_history,_tmpHas_driver_performance,_tmpHas_group_manage,_tmpIs_atom_only_customer,_tmpHas_privacy);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor close and statement release run even if a column lookup or the constructor throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Customer findCustomerByID(final String customer_id) {
    final String _sql = "select * from customer where customer_id = ?";
    // One bound parameter, filled at position 1 just below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL; since '= NULL' matches nothing, the method then returns null.
    if (customer_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, customer_id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCustomerId = _cursor.getColumnIndexOrThrow("customer_id");
      final int _cursorIndexOfCustomerName = _cursor.getColumnIndexOrThrow("customer_name");
      final int _cursorIndexOfTelematicsFleetType = _cursor.getColumnIndexOrThrow("telematics_fleet_type");
      final int _cursorIndexOfCustomerServicesTelNo = _cursor.getColumnIndexOrThrow("customer_services_tel_no");
      final int _cursorIndexOfErouteAppUrl = _cursor.getColumnIndexOrThrow("eroute_app_url");
      final int _cursorIndexOfMultiBrandCustomer = _cursor.getColumnIndexOrThrow("multi_brand_customer");
      final int _cursorIndexOfShowVelosFeature = _cursor.getColumnIndexOrThrow("show_velos_feature");
      final int _cursorIndexOfKinesisCoreCustomer = _cursor.getColumnIndexOrThrow("kinesis_core_customer");
      final int _cursorIndexOfCountryCode = _cursor.getColumnIndexOrThrow("country_code");
      final int _cursorIndexOfShowTelematicsMpgFeature = _cursor.getColumnIndexOrThrow("show_telematics_mpg_feature");
      final int _cursorIndexOfGraphqlToken = _cursor.getColumnIndexOrThrow("graphql_token");
      final int _cursorIndexOfLastUpdated = _cursor.getColumnIndexOrThrow("last_updated");
      final int _cursorIndexOfHasLiveMap = _cursor.getColumnIndexOrThrow("has_live_map");
      final int _cursorIndexOfHasJourneyHistory = _cursor.getColumnIndexOrThrow("has_journey_history");
      final int _cursorIndexOfHasDriverPerformance = _cursor.getColumnIndexOrThrow("has_driver_performance");
      final int _cursorIndexOfHasGroupManage = _cursor.getColumnIndexOrThrow("has_group_manage");
      final int _cursorIndexOfIsAtomOnlyCustomer = _cursor.getColumnIndexOrThrow("is_atom_only_customer");
      final int _cursorIndexOfHasPrivacy = _cursor.getColumnIndexOrThrow("has_privacy");
      final Customer _result;
      // Only the first matching row is read; any further rows with the same customer_id are
      // ignored.
      if(_cursor.moveToFirst()) {
        final String _tmpCustomer_id;
        _tmpCustomer_id = _cursor.getString(_cursorIndexOfCustomerId);
        final String _tmpCustomer_name;
        _tmpCustomer_name = _cursor.getString(_cursorIndexOfCustomerName);
        final int _tmpTelematics_fleet_type;
        _tmpTelematics_fleet_type = _cursor.getInt(_cursorIndexOfTelematicsFleetType);
        final String _tmpCustomer_services_tel_no;
        _tmpCustomer_services_tel_no = _cursor.getString(_cursorIndexOfCustomerServicesTelNo);
        final String _tmpEroute_app_url;
        _tmpEroute_app_url = _cursor.getString(_cursorIndexOfErouteAppUrl);
        final boolean _tmpMulti_brand_customer;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMultiBrandCustomer);
        _tmpMulti_brand_customer = _tmp != 0;
        final boolean _tmpShow_velos_feature;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfShowVelosFeature);
        _tmpShow_velos_feature = _tmp_1 != 0;
        final boolean _tmpKinesis_core_customer;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfKinesisCoreCustomer);
        _tmpKinesis_core_customer = _tmp_2 != 0;
        final String _tmpCountry_code;
        _tmpCountry_code = _cursor.getString(_cursorIndexOfCountryCode);
        final boolean _tmpShow_telematics_mpg_feature;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfShowTelematicsMpgFeature);
        _tmpShow_telematics_mpg_feature = _tmp_3 != 0;
        final String _tmpGraphql_token;
        _tmpGraphql_token = _cursor.getString(_cursorIndexOfGraphqlToken);
        final long _tmpLast_updated;
        _tmpLast_updated = _cursor.getLong(_cursorIndexOfLastUpdated);
        final boolean _tmpHas_live_map;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfHasLiveMap);
        _tmpHas_live_map = _tmp_4 != 0;
        final boolean _tmpHas_journey_history;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfHasJourneyHistory);
        _tmpHas_journey_history = _tmp_5 != 0;
        final boolean _tmpHas_driver_performance;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfHasDriverPerformance);
        _tmpHas_driver_performance = _tmp_6 != 0;
        final boolean _tmpHas_group_manage;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfHasGroupManage);
        _tmpHas_group_manage = _tmp_7 != 0;
        final boolean _tmpIs_atom_only_customer;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsAtomOnlyCustomer);
        _tmpIs_atom_only_customer = _tmp_8 != 0;
        final boolean _tmpHas_privacy;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfHasPrivacy);
        _tmpHas_privacy = _tmp_9 != 0;
        // Same positional mapping as in getAllCustomers; both readers must be kept in step with
        // the write adapters.
        _result = new Customer(_tmpCustomer_id,_tmpCustomer_name,_tmpTelematics_fleet_type,_tmpCustomer_services_tel_no,_tmpEroute_app_url,_tmpMulti_brand_customer,_tmpShow_velos_feature,_tmpKinesis_core_customer,_tmpCountry_code,_tmpShow_telematics_mpg_feature,_tmpGraphql_token,_tmpLast_updated,_tmpHas_live_map,_tmpHas_journey_history,_tmpHas_driver_performance,_tmpHas_group_manage,_tmpIs_atom_only_customer,_tmpHas_privacy);
      } else {
        // No matching row gives null rather than an exception, so callers must check the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
