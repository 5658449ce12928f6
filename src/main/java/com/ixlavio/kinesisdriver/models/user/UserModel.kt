/*
 * Holds the user part of a login reply and rebuilds the stored customer list from it.
 * writeCustomers reduces the permission strings to five flags. It gives every customer those same
 * flags and the current time, then replaces the customer table in one singleThreadAsync block.
 */
package com.ixlavio.kinesisdriver.models.user

import com.ixlavio.kinesisdriver.database.entities.Customer
import com.ixlavio.kinesisdriver.helpers.singleThreadAsync
import com.ixlavio.kinesisdriver.views.activities.KinesisDriverActivity
import java.util.Date

data class UserModel(
    val user_id: Int,
    val user_first_name: String = "",
    val user_last_name: String = "",
    val user_distance_unit: Int,
    val user_email: String = "",
    val device_id: String? = null,
    val driver_id: String? = null,
    val customer_list: List<CustomerModel> = java.util.ArrayList<CustomerModel>()
)
{
    fun writeCustomers(list: ArrayList<String>)
    {
        val customers = customer_list
        val newCustomers: ArrayList<Customer> = ArrayList<Customer>()

        // Each flag starts false and turns true only if its exact string appears. Unknown strings
        // are ignored and repeats change nothing, so an empty list leaves all five false.
        var canAccessLiveMap = false
        var canAccessJourneyHistory = false
        var canAccessDriverPerformance = false
        var canManageKinesisGroups = false
        var canSetJourneyPrivacy = false

        for (permission in list)
        {
            if (permission == "can_access_live_map") canAccessLiveMap = true
            if (permission == "can_access_journey_history") canAccessJourneyHistory = true
            if (permission == "can_access_driver_performance") canAccessDriverPerformance = true
            if (permission == "can_manage_kinesis_groups") canManageKinesisGroups = true
            if (permission == "can_set_journey_privacy") canSetJourneyPrivacy = true
        }

        // Every customer gets identical permission flags, since they come from the one list.
        // Date().time, in milliseconds since the epoch, is read again for each customer, so
        // timestamps may differ slightly.
        for (customer in customers)
        {
            newCustomers.add(
                Customer(
                    customer.customer_id,
                    customer.customer_name,
                    customer.telematics_fleet_type,
                    customer.customer_services_tel_no,
                    customer.eroute_app_url,
                    customer.is_multi_brand_customer,
                    customer.show_velos_feature,
                    customer.is_kinesis_core_customer,
                    customer.country_code,
                    customer.show_telematics_mpg_feature,
                    customer.graphql_token,
                    Date().time,
                    canAccessLiveMap,
                    canAccessJourneyHistory,
                    canAccessDriverPerformance,
                    canManageKinesisGroups,
                    customer.is_atom_only_customer,
                    canSetJourneyPrivacy)
            )
        }

        // Clearing before inserting drops customers from any earlier login; an empty customer_list
        // leaves the table empty.
        singleThreadAsync {
            KinesisDriverActivity.database.customerDao().clearCustomers()
            KinesisDriverActivity.database.customerDao().insertCustomers(newCustomers)
        }
    }
}
