package com.ixlavio.kinesisdriver.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.ixlavio.kinesisdriver.constants.SettingsConstants

/**
 * Entity to bind the local database and used to support multiple formats of settings
 * such as Boolean, String, Float etc.
 * */
@Entity
data class Setting(
        @PrimaryKey var setting_key: String = "",
        var setting_type: String = "",
        var setting_integer: Int = -1,
        var setting_boolean: Boolean = false,
        var setting_long: Long = -1,
        var setting_string: String = "",
        var setting_float: Float = -1f
) {
    /**
     * Determines the setting value based on settings type
     * @return setting_value which support specified datatypes
     * */
    fun settingValue(): String {
        // Matches the stored type name against the enum constant names, so renaming a
        // SettingsDataTypes entry stops old rows from matching. An unknown or empty setting_type
        // falls to else and returns setting_string.
        return when (setting_type) {
            // Only the column named by setting_type is read. The other columns keep their
            // defaults, such as -1 or false.
            SettingsConstants.SettingsDataTypes.Settings_Boolean.name ->
                setting_boolean.toString()
            SettingsConstants.SettingsDataTypes.Settings_Float.name ->
                setting_float.toString()
            SettingsConstants.SettingsDataTypes.Settings_Integer.name ->
                setting_integer.toString()
            SettingsConstants.SettingsDataTypes.Settings_Long.name ->
                setting_long.toString()
            else -> setting_string
        }
    }
}
