/*
 * Builds request URLs by joining a server base string with fixed endpoint paths. Some URLs also
 * get a customer query or an auth suffix. One shared instance sits in the companion's constructor
 * property, and its server and userToken are mutable state for every caller. setServer(context)
 * has to run first, because it loads the server strings from resources. Until it does,
 * ServerString() returns an empty base. Customer and vehicle ids are read from
 * CoreVehicleDriverService.instance each time a URL is built.
 */
package com.ixlavio.kinesisdriver.communications

import android.content.Context

import com.ixlavio.kinesisdriver.R
import com.ixlavio.kinesisdriver.constants.Constants
import com.ixlavio.kinesisdriver.services.CoreVehicleDriverService

class URLConstructor {

	var DEBUG_SERVER = ""
	var LIVE_SERVER = ""

	val ENDPOINT_LOGIN = "api/v4/mobile/login/?app_platform=android"

	/**
	 * This is a var because setServer can swap in the v4 path; getLivePositions reads it on each
	 * call.
	 */
	var ENDPOINT_POSITIONS = "vapi/v1/mobile/telematics/device-positions/"
	val ENDPOINT_POSITIONS_V4 = "api/v4/mobile/kinesis/device-live-positions/"
	val ENDPOINT_TELEMATICS = "api/v4/mobile/kinesis/telematics-objects/"
	val ENDPOINT_TELEMATICS_GROUPS = "api/v4/mobile/kinesis/telematics-object-groups/"

	val ENDPOINT_DIRECTIONS = "api/v4/mobile/kinesis/directions/"

	val ENDPOINT_JOURNEYS_MINI = "api/v4/mobile/kinesis/reports/historical/map_data/"
	val ENDPOINT_JOURNEYS = "api/v4/mobile/kinesis/reports/historical/telemetry_data/"
	val ENDPOINT_INDIVIDUAL_JOURNEYS = "api/v4/mobile/kinesis/reports/historical/individual_journeys/"
	val ENDPOINT_JOURNEY_HISTORY = "api/v4/mobile/kinesis/reports/historical/journey_history_summary/"

	val ENDPOINT_JOURNEY_EVENTS = "api/v4/mobile/kinesis/reports/scores/summary/"
	val ENDPOINT_JOURNEY_EVENT_BREAKDOWNS = "api/v5/mobile/kinesis/reports/scores/events/"

	val ENDPOINT_VEHICLE_PERFORMANCE = "api/v4/mobile/kinesis/reports/mpg/summary/"
	val ENDPOINT_COMPANY_PERFORMANCE = "api/v4/mobile/kinesis/reports/scores/company/"

	val ENDPOINT_CONTACT_US = "api/v4/mobile/kinesis/contact-us/"
	val ENDPOINT_CONTACT_US_NEW = "vapi/v1/telematics/contactus/email/"

	val ENDPOINT_GEOCODE = "api/v4/mobile/kinesis/geocode/"
	
	val ENDPOINT_PDF_LINK = "api/v2/mobile/invoices/pdf_url/"
	val ENDPOINT_INVOICES = "api/v2/mobile/invoices/"
	val ENDPOINT_SEARCH_INVOICES = "api/v2/mobile/invoices/search/"

	val ENDPOINT_NPS = "vapi/v1/telematics/contactus/nps/"

	// Vehicle Check EndPoints
	private val ENDPOINT_VCLOGIN = "api/v4/mobile/vehiclecheck/drivers_list/"
	private val ENDPOINT_VEHICLES = "api/v4/mobile/vehiclecheck/vehicles_list/"
	private val ENDPOINT_QUESTIONS = "api/v4/mobile/vehiclecheck/questions_list/"
	private val ENDPOINT_INCIDENTS = "api/v4/mobile/vehiclecheck/incident_report/"
	private val ENDPOINT_SEND_ANSWERS = "api/v4/mobile/vehiclecheck/save_answers/"

	private val ENDPOINT_PREVIOUS_JOURNEY = "vapi/v1/telematics/driver-app/set-previous-journey-flag/"
	private val ENDPOINT_NEXT_CURRENT_JOURNEY = "vapi/v1/telematics/driver-app/set-next-journey-flag/"
	private val ENDPOINT_PERSONAL_BUSINESS_MILES = "vapi/v1/telematics/driver-app/set-private-mileage-flag/"
	val ENDPOINT_PERSONAL_COMMENT = "vapi/v1/telematics/driver-app/add-journey-comment/"


	companion object {
		/**
		 * The property is reassignable, and a replacement instance starts with an empty server and
		 * token and needs setServer again.
		 */
		var constructor = URLConstructor()
	}

	/**
	 * An empty server means no base has been chosen yet; ServerString fills it lazily.
	 */
	var server: String
	var userToken: String

	init {
		this.server = ""
		this.userToken = ""
	}

	fun login(): String {
		return ServerString() + this.ENDPOINT_LOGIN
	}

	/**
	 * The returned constant is appended straight after a path with no separator.
	 */
	fun vcAuth(): String {
		return Constants.VC_TEMP_AUTH
	}

	/**
	 * The base is copied from LIVE_SERVER only while server is empty, so after it is first filled,
	 * later changes to LIVE_SERVER have no effect.
	 */
	fun ServerString(): String {
		if (this.server.isEmpty()) {
			this.server = LIVE_SERVER
		}

		return this.server
	}

	/**
	 * Once the flag switches ENDPOINT_POSITIONS to the v4 path, calling this again with the flag
	 * false does not switch it back.
	 */
	fun setServer(context: Context) {
		this.DEBUG_SERVER = context.getString(R.string.server_development)
		this.LIVE_SERVER = context.getString(R.string.server_live)
		if (context.resources.getBoolean(R.bool.should_use_v4_for_devices)){
			ENDPOINT_POSITIONS = ENDPOINT_POSITIONS_V4
		}
	}


	fun validToken(): String {
		return if (this.userToken.isNotEmpty()) {
			this.userToken
		} else {
			""
		}
	}

	/**
	 * With server "S" and customer id 42, this gives "S" + ENDPOINT_POSITIONS + "?customer=42".
	 */
	fun getLivePositions(): String {
		return ServerString() + ENDPOINT_POSITIONS + "?" + getCustomer()
	}

	fun getTelematics(): String {
		return ServerString() + ENDPOINT_TELEMATICS + "?" + getCustomer()
	}

	fun getTelematicsGroups(): String {
		return ServerString() + ENDPOINT_TELEMATICS_GROUPS + "?" + getCustomer()
	}

	/**
	 * These builders add no query string, only the base and the path.
	 */
	fun getDirections(): String {
		return ServerString() + ENDPOINT_DIRECTIONS
	}
	
	fun getAddress(): String {
		return ServerString() + ENDPOINT_GEOCODE
	}
	
	fun getJourneys(): String {
		return ServerString() + ENDPOINT_JOURNEYS
	}

	fun getMiniJourneys(): String {
		return ServerString() + ENDPOINT_JOURNEYS_MINI
	}

	fun getJourneyHistory(): String {
		return ServerString() + ENDPOINT_JOURNEY_HISTORY
	}

	fun getIndividualJourneys(): String {
		return ServerString() + ENDPOINT_INDIVIDUAL_JOURNEYS
	}

	fun getEventSummary(): String {
		return ServerString() + ENDPOINT_JOURNEY_EVENTS
	}

	fun getEventBreakdowns(): String {
		return ServerString() + ENDPOINT_JOURNEY_EVENT_BREAKDOWNS
	}

	fun getContactUs(): String {
		return ServerString() + ENDPOINT_CONTACT_US
	}

	fun getContactUsNew(): String {
		return ServerString() + ENDPOINT_CONTACT_US_NEW
	}

	fun getCompanyPerformance(): String {
		return ServerString() + ENDPOINT_COMPANY_PERFORMANCE
	}

	/**
	 * The id is read when the URL is built, so a URL made earlier keeps the old customer.
	 */
	private fun getCustomer(): String {
		return "customer=" + CoreVehicleDriverService.instance.customerId
	}

	fun getCustomerOnly(): String {
		return CoreVehicleDriverService.instance.customerId
	}

	/**
	 * The vehicle-check URLs put the vcAuth text directly after the path.
	 */
	fun getVCDrivers(): String {
		return ServerString() + ENDPOINT_VCLOGIN + vcAuth()
	}

	fun getVCVehicles(): String {
		return ServerString() + ENDPOINT_VEHICLES + vcAuth()
	}

	/**
	 * The vehicle id comes from the current driver when the URL is built, and the language
	 * parameter is always en.
	 */
	fun getVCQuestions(): String {
		return ServerString() + ENDPOINT_QUESTIONS + vcAuth() + "&vehicle_id=" +
				CoreVehicleDriverService.instance.driver.vc_Vehicle_id + "&lang=en"
	}

	/**
	 * The journey-flag and comment URLs are just the base and the path, with no customer query.
	 */
	fun getPreviousJourneyPrivacy(): String {
		return ServerString() + ENDPOINT_PREVIOUS_JOURNEY
	}

	fun getNextCurrentJourneyPrivacy(): String {
		return ServerString() + ENDPOINT_NEXT_CURRENT_JOURNEY
	}

	fun getPersonalBusinessMiles(): String {
		return ServerString() + ENDPOINT_PERSONAL_BUSINESS_MILES
	}

	fun getPersonalComment(): String {
		return ServerString() + ENDPOINT_PERSONAL_COMMENT
	}
}
