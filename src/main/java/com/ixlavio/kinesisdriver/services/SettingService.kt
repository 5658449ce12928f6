package com.ixlavio.kinesisdriver.services

import com.ixlavio.kinesisdriver.constants.SettingsConstants
import com.ixlavio.kinesisdriver.database.entities.Customer
import com.ixlavio.kinesisdriver.database.entities.Setting
import com.ixlavio.kinesisdriver.helpers.asyncExecutor
import com.ixlavio.kinesisdriver.helpers.singleThreadAsync
import com.ixlavio.kinesisdriver.models.user.CustomerModel
import com.ixlavio.kinesisdriver.views.activities.KinesisDriverActivity

/**
 * Each key name maps to one stored setting row; reads and writes go through the shared database on
 * KinesisDriverActivity.
 */
class SettingService {

    /// Write String Setting
    ///
    /// - Parameters:
    ///   - key: ID Key
    ///   - value: Value to store
    fun writeString(key: SettingsConstants.SettingsKeys, value: String)
    {
        // The type name stored alongside the value records which typed field holds the data for
        // this key.
        val newSetting = Setting(key.name, SettingsConstants.SettingsDataTypes.Settings_String.name, setting_string = value)

        writeSetting(newSetting)
    }

    /// Write Int Setting
    ///
    /// - Parameters:
    ///   - key: ID Key
    ///   - value: Value to store
    fun writeInt(key: SettingsConstants.SettingsKeys, value: Int)
    {
        val newSetting = Setting(key.name, SettingsConstants.SettingsDataTypes.Settings_Integer.name, setting_integer = value)

        writeSetting(newSetting)
    }

    // Write Boolean Setting
    ///
    /// - Parameters:
    ///   - key: ID Key
    ///   - value: Value to store
    fun writeBool(key: SettingsConstants.SettingsKeys, value: Boolean)
    {
        val newSetting = Setting(key.name, SettingsConstants.SettingsDataTypes.Settings_Boolean.name, setting_boolean = value)

        writeSetting(newSetting)
    }

    // Write Float Setting
    ///
    /// - Parameters:
    ///   - key: ID Key
    ///   - value: Value to store
    fun writeFloat(key: SettingsConstants.SettingsKeys, value: Float)
    {
        val newSetting = Setting(key.name, SettingsConstants.SettingsDataTypes.Settings_Float.name, setting_float = value)

        writeSetting(newSetting)
    }

    // Write Long Setting
    ///
    /// - Parameters:
    ///   - key: ID Key
    ///   - value: Value to store
    fun writeLong(key: SettingsConstants.SettingsKeys, value: Long)
    {
        val newSetting = Setting(key.name, SettingsConstants.SettingsDataTypes.Settings_Long.name, setting_long = value)

        writeSetting(newSetting);
    }

    /// Entity Insert
    ///
    /// - Parameter setting: Created setting
    fun writeSetting(setting: Setting)
    {
        // Writes run on a single background thread, so they keep their call order, and a read
        // issued right after a write may not see it yet.
        singleThreadAsync() {
            KinesisDriverActivity.database.settingDao().insertSetting(setting)
        }
    }

    // Read Settings
    fun readString(key: SettingsConstants.SettingsKeys, response: (String) -> Unit) {
        // The read runs off the caller's thread and the result arrives through response, so
        // callers must not expect it on return.
        asyncExecutor( { readStringJob(key) }, response);
    }
    fun readInt(key: SettingsConstants.SettingsKeys, response: (Int) -> Unit) {
        asyncExecutor( { readIntJob(key) }, response)
    }
    fun readBoolean(key: SettingsConstants.SettingsKeys, response: (Boolean) -> Unit) {
        asyncExecutor( { readBooleanJob(key) }, response)
    }

    fun getCurrentCustomer(): CustomerModel? {
        // Runs the read on the calling thread, so this must be called off the main thread like the
        // other *Job reads.
        val id = readStringJob(SettingsConstants.SettingsKeys.Customer_ID)
        return KinesisDriverActivity.database.customerDao().findCustomerByID(id)?.CreateCustomerModel()
    }

    // Read Setting String
    ///
    /// - Parameters:
    ///   - key: ID Key
    ///   - default: Value to return if not found
    /// - Returns: value stored in database
    fun readStringJob(key: SettingsConstants.SettingsKeys, default: String = "") : String
    {
        val setting = KinesisDriverActivity.database.settingDao().retrieveSettingByKey(key.name)

        if (setting != null)
        {
            // A stored row can still yield null from settingValue(), so the default covers both a
            // missing row and an empty value.
            return setting.settingValue()?:default
        }
        else
        {
            return default
        }
    }

    // Read Setting Bool
    ///
    /// - Parameters:
    ///   - key: ID Key
    ///   - default: Value to return if not found
    /// - Returns: value stored in database
    fun readBooleanJob(key: SettingsConstants.SettingsKeys, default: Boolean = false) : Boolean
    {
        val setting = KinesisDriverActivity.database.settingDao().retrieveSettingByKey(key.name)

        if (setting != null)
        {
            // A row stored under this key with another data type still returns its setting_boolean
            // field, not the default.
            return setting.setting_boolean
        }
        else
        {
            return default
        }
    }

    /// Read Int Setting
    ///
    /// - Parameters:
    ///   - key: ID Key
    ///   - default: Value to return if not found
    /// - Returns: value stored in database
    fun readIntJob(key: SettingsConstants.SettingsKeys, default: Int = -1) : Int
    {
        val setting = KinesisDriverActivity.database.settingDao().retrieveSettingByKey(key.name)

        if (setting != null)
        {
            // The default of -1 is returned only when no row exists; a stored row always yields
            // its setting_integer field.
            return setting.setting_integer
        }
        else
        {
            return default
        }
    }

    /**
     * One shared instance serves the whole app.
     */
    companion object {
        val instance = SettingService()
    }
}
