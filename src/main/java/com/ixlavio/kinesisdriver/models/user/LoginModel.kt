/*
 * Turns a login reply into the stored signed-in user. On success, UpdateOrAdd sets the request
 * token, picks a default customer, and pushes profile values into the driver service and settings
 * store. It then replaces the stored user and lets UserModel.writeCustomers rebuild customers with
 * the reply's permissions. On failure it only clears stored users and returns null.
 */
package com.ixlavio.kinesisdriver.models.user

import com.ixlavio.kinesisdriver.communications.URLConstructor
import com.ixlavio.kinesisdriver.constants.SettingsConstants.SettingsKeys
import com.ixlavio.kinesisdriver.database.entities.Customer
import com.ixlavio.kinesisdriver.database.entities.User
import com.ixlavio.kinesisdriver.helpers.LoginHelper
import com.ixlavio.kinesisdriver.helpers.singleThreadAsync
import com.ixlavio.kinesisdriver.services.CoreVehicleDriverService
import com.ixlavio.kinesisdriver.services.SettingService
import com.ixlavio.kinesisdriver.views.activities.KinesisDriverActivity

/**
 * user_config has no default and must always be supplied; permissions starts empty and success
 * defaults to false.
 */
data class LoginModel(
    val token: String = "",
    val detail: String = "",
    val user_config: UserModel,
    val permissions: ArrayList<String> = ArrayList<String>(),
    val success: Boolean = false
) {
    fun UpdateOrAdd(): User? {
        if (success) {
            // The header value is Token, a space, then the raw token, so a token abc becomes Token
            // abc.
            URLConstructor.constructor.userToken = "Token $token"

            // Two or more customers count as multi-customer: one customer gives false, three give
            // true, an empty list gives false.
            val isMultiCustomer: Boolean = user_config.customer_list.size >= 2
            val defaultCustomerId: String = if (user_config.customer_list.isNotEmpty()) {
                // Only a single-customer login selects its customer here, though the first
                // customer's id is the default either way. This record has 0 in the slot where
                // writeCustomers puts the time, and false in every permission slot.
                if (!isMultiCustomer) {
                    LoginHelper().selectNewCustomer(
                        Customer(
                            user_config.customer_list[0].customer_id,
                            user_config.customer_list[0].customer_name,
                            user_config.customer_list[0].telematics_fleet_type,
                            user_config.customer_list[0].customer_services_tel_no,
                            user_config.customer_list[0].eroute_app_url,
                            user_config.customer_list[0].is_multi_brand_customer,
                            user_config.customer_list[0].show_velos_feature,
                            user_config.customer_list[0].is_kinesis_core_customer,
                            user_config.customer_list[0].country_code,
                            user_config.customer_list[0].show_telematics_mpg_feature,
                            user_config.customer_list[0].graphql_token,
                            0,
                            false,
                            false,
                            false,
                            false,
                            user_config.customer_list[0].is_atom_only_customer,
                            false
                        )
                    )
                }
                user_config.customer_list[0].customer_id
            } else ""

            // A missing device or driver id becomes an empty string, so neither the User record
            // nor the service fields receive null.
            val defaultDeviceId: String = if (user_config.device_id != null) user_config.device_id else ""
            val defaultDriverId: String = if (user_config.driver_id != null) user_config.driver_id else ""

            val user = User(
                user_config.user_id,
                user_config.user_first_name,
                user_config.user_last_name,
                user_config.user_distance_unit,
                user_config.user_email,
                token,
                defaultCustomerId,
                isMultiCustomer,
                0,
                defaultDeviceId!!,
                defaultDriverId!!
            )

            // These service and settings writes happen in this call, ahead of the
            // singleThreadAsync block below.
            CoreVehicleDriverService.instance.serviceId = defaultDeviceId!!
            CoreVehicleDriverService.instance.driverId = defaultDriverId!!
            SettingService.instance.writeInt(SettingsKeys.User_ID, user_config.user_id)
            SettingService.instance
                .writeString(SettingsKeys.First_Name, user_config.user_first_name)
            SettingService.instance.writeString(SettingsKeys.Surname, user_config.user_last_name)
            SettingService.instance
                .writeString(SettingsKeys.Email_Address, user_config.user_email)
            SettingService.instance
                .writeInt(SettingsKeys.Distance_Unit, user_config.user_distance_unit)
            SettingService.instance.writeBool(SettingsKeys.Is_Multi_Customer, isMultiCustomer)

            // Clearing first leaves the table holding only this user; both steps share one block
            // so they keep this order.
            singleThreadAsync {
                KinesisDriverActivity.database.userDao().clearUsers()
                KinesisDriverActivity.database.userDao().insertUser(user)
            }

            // Customer records are rebuilt from the same user_config, now carrying this reply's
            // permission flags.
            user_config.writeCustomers(permissions)

            return user
        } else {
            // A failed login still wipes stored users, so no earlier user survives a rejected
            // attempt.
            singleThreadAsync {
                KinesisDriverActivity.database.userDao().clearUsers()
            }

            return null
        }
    }
}
