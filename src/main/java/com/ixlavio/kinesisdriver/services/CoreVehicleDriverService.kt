/*
 * Keeps app-wide state for the signed-in user on one shared instance, reached through the
 * companion object. Screens store selections, date ranges, journey, report and vehicle-check data
 * in its mutable fields for later screens to read, and nothing here validates them. The driverId
 * and serviceId fields decide the role. The current customer is loaded lazily from settings and
 * cached. SetCurrentCustomer and updateDriver edit the in-memory Driver, then save it through the
 * driver DAO inside singleThreadAsync.
 */
package com.ixlavio.kinesisdriver.services

import com.google.android.gms.maps.model.LatLng
import com.ixlavio.kinesisdriver.communications.KOKHTTPGQL
import com.ixlavio.kinesisdriver.constants.QuestionType
import com.ixlavio.kinesisdriver.constants.SettingsConstants
import com.ixlavio.kinesisdriver.database.entities.Customer
import com.ixlavio.kinesisdriver.database.entities.Driver
import com.ixlavio.kinesisdriver.helpers.singleThreadAsync
import com.ixlavio.kinesisdriver.helpers.getReadableDate
import com.ixlavio.kinesisdriver.models.dates.DateRange
import com.ixlavio.kinesisdriver.models.driver.VehicleModel
import com.ixlavio.kinesisdriver.models.driverperformance.DetailedReportDisplayColours
import com.ixlavio.kinesisdriver.models.driverperformance.DetailedReportEventBreakdowns
import com.ixlavio.kinesisdriver.models.driverperformance.DetailedReportItem
import com.ixlavio.kinesisdriver.models.driverperformance.EventSummary
import com.ixlavio.kinesisdriver.models.journeyhistorys.History
import com.ixlavio.kinesisdriver.models.journeyhistorys.IndividualJourneyDay
import com.ixlavio.kinesisdriver.models.journeyhistorys.IndividualJourneyTrip
import com.ixlavio.kinesisdriver.models.user.CustomerModel
import com.ixlavio.kinesisdriver.models.user.UserTypeModel
import com.ixlavio.kinesisdriver.models.vehicleCheck.VCDriver
import com.ixlavio.kinesisdriver.models.vehicleCheck.VCQuestion
import com.ixlavio.kinesisdriver.models.vehicleCheck.VCQuestionBase
import com.ixlavio.kinesisdriver.models.vehicleCheck.VCVehicle
import com.ixlavio.kinesisdriver.views.activities.KinesisDriverActivity

import java.util.ArrayList
import java.util.Date

class CoreVehicleDriverService {


    public var redisplayFleet = false;

    /**
     * A non-blank driverId wins: driverId "42" gives ("driver_id", "42"). Otherwise it returns
     * ("service_id", serviceId), even when serviceId is blank as well.
     */
    public fun getDriverType(): UserTypeModel {
        if (!this.driverId.isBlank()) {
            return UserTypeModel("driver_id", this.driverId);
        }
        return UserTypeModel("service_id", this.serviceId);
    }

    /**
     * True only when a customer ID is stored and the multi-customer flag is false; an empty ID
     * gives false whatever the flag says.
     */
    public fun isASingleCustomerUser(): Boolean {
        val customerID = SettingService.instance.readStringJob(SettingsConstants.SettingsKeys.Customer_ID);
        val isMultiCustomer = SettingService.instance.readBooleanJob(SettingsConstants.SettingsKeys.Is_Multi_Customer);
        return if (customerID.isNotEmpty() && !isMultiCustomer) {
            true;
        } else {
            false;
        }
    }


    /**
     * Both stay null until assigned from outside this class, so readers must handle null.
     */
    public var theMileageTrips: ArrayList<IndividualJourneyTrip>? = null;
    public var theMileageDays: ArrayList<IndividualJourneyDay>? = null;

    /**
     * Underscore-prefixed suffix joining the selected VC vehicle's id with the current date as
     * formatted by getReadableDate.
     */
    public fun getUniqueID(): String {

        return "_${this.selectedVCVehicle.id}_${getReadableDate(Date())}";
    }

    /**
     * Same shape as getUniqueID but ends in epoch milliseconds, e.g. "_7_" followed by
     * Date().time, so calls a millisecond apart differ.
     */
    public fun getUniqueIDForReport(): String {

        return "_${this.selectedVCVehicle.id}_${Date().time}";
    }


    /**
     * Cache filled by GetCurrentCustomer; setting it to null forces the next read to go back to
     * settings.
     */
    private var currentCustomerObject: CustomerModel? = null;

    /**
     * False when no customer can be loaded; otherwise the customer's is_atom_only_customer flag.
     */
    fun IsAtomCustomer(): Boolean {
        this.GetCurrentCustomer()?.let {
            return it.is_atom_only_customer;
        }
        return false;
    }

    /**
     * Same null handling as IsAtomCustomer, reading has_privacy instead.
     */
    fun hasPrivacyAccess(): Boolean {
        this.GetCurrentCustomer()?.let {
            return it.has_privacy;
        }
        return false;
    }

    /**
     * The first call reads from settings, and so does the first call after SetCurrentCustomer
     * clears the cache. A null result is not cached, so the settings read repeats on every call
     * until it returns a customer.
     */
    fun GetCurrentCustomer(): CustomerModel? {
        if (this.currentCustomerObject == null) {
            this.currentCustomerObject = this.settings.getCurrentCustomer();
        }

        return this.currentCustomerObject;
    }

    /**
     * The new ID goes into settings, the Driver and customerId before the cache is cleared, so the
     * next GetCurrentCustomer call reloads only after the ID is written.
     */
    fun SetCurrentCustomer(customer: Customer) {

        this.settings.writeString(
            SettingsConstants.SettingsKeys.Customer_ID, customer.customer_id
        );
        //Save the users driver objects Customer ID as well as the customer ID in the driver objects info
        this.driver.customer_id = customer.customer_id;
        this.customerId = customer.customer_id;
        this.currentCustomerObject = null;

        KOKHTTPGQL.instance.updateCustomer(customer.graphql_token);

        // The lambda reads this.driver when it runs, not when it is queued, so field changes made
        // in between are saved too.
        singleThreadAsync {
            KinesisDriverActivity.database.driverDao().updateDriver(this.driver);
        }
    }

    /**
     * Copies identity, position and service fields from a VehicleModel into the in-memory Driver,
     * then saves it the same way SetCurrentCustomer does.
     */
    fun updateDriver(vehicle: VehicleModel) {
        //Collect the info for use later on
        this.driver.name = vehicle.driver_name;
        this.driver.registration = vehicle.vehicle_registration;
        this.driver.latitude = vehicle.lat;
        this.driver.longitude = vehicle.lon;
        this.driver.service_id = vehicle.service_id;

        this.driver.user_id = vehicle.id;

        // Only the exact string "Y" counts as driving; "y", "N" or an empty value all give false.
        this.driver.driving = vehicle.ignition == "Y";


        singleThreadAsync {
            KinesisDriverActivity.database.driverDao().updateDriver(this.driver);

        }
    }


    /**
     * True only when both ids are blank, which is the case where getDriverType returns a blank
     * service_id.
     */
    fun isFleetManager(): Boolean {
        return (this.driverId.isBlank() && this.serviceId.isBlank())

    }

    public var streetviewAddress: String = "";
    public var streetviewLatLng: LatLng? = null;

    public var mainMenuErrorToShow: Int? = null;

    public var trafficIsShowing = false;

    public var dayStartAddress: String = "";
    public var dayEndAddress: String = "";

    public var serviceId: String = "";
    public var driverId: String = "";
    public var customerId: String = "";

    public var selectedPersonalMileageDay = IndividualJourneyDay();
    public var selectedPBJourney: IndividualJourneyTrip? = null;
    public var selectedPBJourneyNumber: Int = 0;

    /**
     * Bound once when the singleton is built; the customer methods read and write settings through
     * it.
     */
    public val settings = SettingService.instance;

    public var driver = Driver(); //Used to store the current users driver info for use by the bits that need it

    companion object {
        /**
         * Created once when the companion is initialised; every caller shares this one instance
         * and its state.
         */
        val instance: CoreVehicleDriverService = CoreVehicleDriverService();
    }

    public var zoomMapToFleet: Boolean = true;

    //region Journey history vars

    public var journeyHistoryDateRange = DateRange();
    public var driverPerformanceDateRange = DateRange();
    public var mileageDateRange = DateRange();

    public var currentTrips: ArrayList<IndividualJourneyTrip> = ArrayList<IndividualJourneyTrip>();

    public var currentDayJourneys = IndividualJourneyDay();

    //endregion

    //region Driving summary

    public var currentDriverPerformance: EventSummary = EventSummary();

    //endregion

    //region detailed report
    public var distanceToDisplay: String = "";

    public var currentEventList: ArrayList<DetailedReportItem> = ArrayList();
    public var currentColours: DetailedReportDisplayColours = DetailedReportDisplayColours();

    public var currentEvent: DetailedReportItem = DetailedReportItem();

    //Swipe breakdown
    public var currentSpeedBreakdownList: DetailedReportEventBreakdowns = DetailedReportEventBreakdowns();
    public var selectedEvent: Int = 0;
    //endregion

    //region Vehicle Check Vars

    public var selectedVCDriver = VCDriver();
    public var selectedVCVehicle = VCVehicle();

    public var currentQuestionType = QuestionType.Unselected;

    public var currentBaseQuestions = VCQuestionBase();
    public var currentQuestionSet = ArrayList<VCQuestion>();

    public var currentSelectedQuestion: VCQuestion? = null;
    //endregion

    public var journeyHistory: History = History();
}
