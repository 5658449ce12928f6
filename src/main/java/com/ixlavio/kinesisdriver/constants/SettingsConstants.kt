package com.ixlavio.kinesisdriver.constants

/**
 * The names of stored settings and of the typed field that holds each one.
 */
class SettingsConstants {

    /**
     * Each name is the name of a stored setting. Renaming a key loses the value saved under the
     * old name.
     */
    enum class SettingsKeys {
        Customer_ID,
        Is_Multi_Customer,
        User_ID,
        First_Name,
        Surname,
        Email_Address,
        Pass,
        Distance_Unit
    }

    /**
     * Which typed field a setting's value is stored in.
     */
    enum class SettingsDataTypes {
        Settings_String,
        Settings_Integer,
        Settings_Boolean,
        Settings_Float,
        Settings_Long
    }
}
