/*
 * Holds one customer's settings and feature flags as a mutable record with defaults, and turns it
 * into a CustomerModel. CreateCustomerModel is the only conversion path, copying the fields into
 * the model by position.
 */
package com.ixlavio.kinesisdriver.database.entities

import com.ixlavio.kinesisdriver.models.user.CustomerModel
import java.util.ArrayList
import java.util.Date

/**
 * Every field has a default, so an empty instance can be built without arguments; last_updated
 * takes the clock time in milliseconds when each instance is made, and country_code starts at "44"
 * rather than empty.
 */
data class Customer(var customer_id: String = "",
                    var customer_name:String = "",
                    var telematics_fleet_type:Int = 0,
                    var customer_services_tel_no: String = "",
                    var eroute_app_url: String = "",
                    var multi_brand_customer: Boolean = false,
                    var show_velos_feature: Boolean = false,
                    var kinesis_core_customer: Boolean = false,
                    var country_code: String = "44",
                    var show_telematics_mpg_feature: Boolean = false,
                    var graphql_token: String = "",
                    var last_updated: Long = Date().time,
                    var has_live_map: Boolean = false,
                    var has_journey_history: Boolean = false,
                    var has_driver_performance: Boolean = false,
                    var has_group_manage: Boolean = false,
                    var is_atom_only_customer: Boolean = false,
                    var has_privacy: Boolean = false){

    fun CreateCustomerModel(): CustomerModel{
        // Arguments are positional, so customer_name comes before customer_id here, unlike the
        // declaration order. Each call passes a new empty ArrayList in the twelfth slot, and
        // last_updated is not passed to the model at all.
        return CustomerModel(customer_name,
                            customer_id,
                            telematics_fleet_type,
                            customer_services_tel_no,
                            eroute_app_url,
                            multi_brand_customer,
                            show_velos_feature,
                            kinesis_core_customer,
                            country_code,
                            show_telematics_mpg_feature,
                            graphql_token,
                            ArrayList(),
                            has_live_map,
                            has_journey_history,
                            has_driver_performance,
                            has_group_manage,
                            is_atom_only_customer,
                            has_privacy)
    }

}
