/*
 * Base fragment for choosing a date range, either with preset range buttons or with separate start
 * and end calendar dialogs, and showing the chosen range in a display format. The range is held as
 * two strings in outgoingDateFormat, which subclasses fill in through initialiseSelectedDates;
 * onResume then renders them. Tapping a date field records which field it is and opens a dialog.
 * onDateSet passes the picked day to CloseCalendar, which stores it, keeps the end within 31 days
 * of the start, redraws and calls updateSelectedDates. Preset and custom buttons call overridable
 * hooks that by default just call completeNavigation.
 */
package com.ixlavio.kinesisdriver.views.fragments.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment
import com.codetroopers.betterpickers.calendardatepicker.MonthAdapter.CalendarDay
import com.ixlavio.kinesisdriver.R
import com.ixlavio.kinesisdriver.constants.DateRangeType
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

open class BaseDatePickerFragment : BaseFragment(), CalendarDatePickerDialogFragment.OnDateSetListener {

    /**
     * Holds STARTDATE_CALENDAR or ENDDATE_CALENDAR for the dialog now open, so CloseCalendar knows
     * which value the picked day replaces.
     */
    private var currentlySelectedCalendar: Int = 0
    protected var startDateValue: String = ""
    protected var endDateValue: String = ""

    /**
     * Every stored value is parsed and written with this pattern, so startDateValue and
     * endDateValue must match it.
     */
    protected val outgoingDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
    /**
     * The time part is quoted literal text, so any date formats as 23:59:59 of its own day, making
     * end dates cover the whole day.
     */
    private val outgoingEndDateFormat = SimpleDateFormat("yyyy-MM-dd'T'23:59:59")
    var displayDateFormat = SimpleDateFormat("dd/MM/yyyy")

    companion object {

        private const val STARTDATE_CALENDAR = 1
        private const val ENDDATE_CALENDAR = 2
    }

    private var startDateText: TextView? = null
    private var endDateText: TextView? = null

    @Suppress("DEPRECATION")
    public override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view: View? = inflater.inflate(R.layout.fragment_date_picker, container, false)

        view?.findViewById            <Button?>(R.id.today_button)?.setOnClickListener     { SelectDate(DateRangeType.today)      }
        view?.findViewById            <Button?>(R.id.yesterday_button)?.setOnClickListener { SelectDate(DateRangeType.yesterday)  }
        view?.findViewById            <Button?>(R.id.sevenday_button)?.setOnClickListener  { SelectDate(DateRangeType.sevendays)   }
        view?.findViewById            <Button?>(R.id.thirtyday_button)?.setOnClickListener { SelectDate(DateRangeType.thirtydays)  }

        view?.findViewById <ImageView?>(R.id.select_custom_date)?.setOnClickListener { SelectSpecificDate() }

        val datePattern:String? = mActivity?.resources?.getString(R.string.dateformat)
        // The resource supplies the day and month part and "/yyyy" is appended, so a resource of
        // "dd/MM" gives "dd/MM/yyyy".
        displayDateFormat = SimpleDateFormat("$datePattern/yyyy")

        startDateText       = view?.findViewById(R.id.startdate_button)
        endDateText          = view?.findViewById(R.id.enddate_button)

        startDateText?.setOnClickListener  { PopCalendar(STARTDATE_CALENDAR) }
        endDateText?.setOnClickListener     { PopCalendar(ENDDATE_CALENDAR)    }

        setUpHeader()
        mActivity?.open()

        return view
    }

    @Suppress("DEPRECATION")
    private fun setSelectedDates() {

        // Converts the stored values to display text.
        val theStartDate = outgoingDateFormat.parse(startDateValue)
        val theEndDate = outgoingDateFormat.parse(endDateValue)

        startDateText?.text  = displayDateFormat.format(theStartDate)
        endDateText?.text     = displayDateFormat.format(theEndDate)

    }

    @Suppress("DEPRECATION")
    private fun CloseCalendar(year: Int, monthOfYear: Int, dayOfMonth: Int) {

        // monthOfYear is zero-based, as GregorianCalendar expects, and the time is local midnight
        // of the picked day.
        val theCalendar        = GregorianCalendar(year, monthOfYear, dayOfMonth).time

        if (currentlySelectedCalendar == STARTDATE_CALENDAR) {

            startDateValue         = outgoingDateFormat.format(theCalendar)
            // For example, a new start at midnight on day 1 gives a limit of midnight on day 32,
            // so an existing end on day 40 becomes day 32 at 23:59:59, while an end before day 1
            // becomes day 1 at 23:59:59.
            val existingEndDate    = outgoingDateFormat.parse(endDateValue)
            val thirtyOneDaysFromStart = getThisDatePlus31(Date(theCalendar.time))

            // Keep the end date on or after the new start date and at most 31 days past it
            if (existingEndDate.time < theCalendar.time) {
                endDateValue    = outgoingEndDateFormat.format(theCalendar)
            } else if (thirtyOneDaysFromStart < existingEndDate) {
                endDateValue   = outgoingEndDateFormat.format(thirtyOneDaysFromStart)
            }
        } else {

            // Picking an end date is not clamped here; the end dialog's date range already limits
            // the choice.
            endDateValue           = outgoingEndDateFormat.format(theCalendar)
        }

        // Redraw first so the hook sees the displayed values already updated.
        setSelectedDates()
        updateSelectedDates()
    }

    override fun onDateSet(dialog: CalendarDatePickerDialogFragment?, year: Int, monthOfYear: Int, dayOfMonth: Int) {

        CloseCalendar(year, monthOfYear, dayOfMonth)
    }

    /**
     * Adds 31 calendar days in the default time zone, rolling over month and year ends.
     */
    fun getThisDatePlus31(theDate: Date): Date {

        val calendar = Calendar.getInstance()
        calendar.time = theDate
        calendar.add(Calendar.DATE, 31)
        return Date(calendar.timeInMillis)
    }

    @Suppress("DEPRECATION")
    private fun PopCalendar(whichCalendar: Int) {

        if (mActivity != null) {

            // Must be set before the dialog shows, because onDateSet reads it when the user
            // confirms.
            currentlySelectedCalendar = whichCalendar

            val tod = Date()
            val cal1 = Calendar.getInstance()
            val theStartdate = outgoingDateFormat.parse(startDateValue)
            val theEndDate = outgoingDateFormat.parse(endDateValue)

            val today = CalendarDay()
            val startDay = CalendarDay(theStartdate.time)

            // The end dialog's latest day is 31 days after the start, capped at now; a start ten
            // days ago gives a cap of today.
            var loadingEndDate = getThisDatePlus31(theStartdate)
            var endDay = CalendarDay(loadingEndDate.time)
            if (endDay.dateInMillis > tod.time) {
                endDay = CalendarDay(tod.time)
            }

            when (whichCalendar) {
                STARTDATE_CALENDAR -> {

                    val theStartdate = outgoingDateFormat.parse(startDateValue)

                    cal1.time = theStartdate

                    // The start dialog preselects the current start and allows any day up to
                    // today, with no lower bound.
                    CalendarDatePickerDialogFragment().setOnDateSetListener(this).setFirstDayOfWeek(Calendar.SUNDAY)
                            .setPreselectedDate(cal1.get(Calendar.YEAR), cal1.get(Calendar.MONTH), cal1.get(Calendar.DAY_OF_MONTH))
                            .setDateRange(null, today)
                            .setDoneText(mActivity?.getString(R.string.done))
                            .setCancelText(mActivity?.getString(R.string.cancel))
                            .setHeaderText(mActivity?.getString(R.string.startdate))
                            .setThemeCustom(R.style.MyCustomBetterPickersDialogs)
                            .show(mActivity!!.supportFragmentManager, "A")
                }

                ENDDATE_CALENDAR -> {

                    val theEndDate = outgoingDateFormat.parse(endDateValue)
                    cal1.time = theEndDate

                    // The end dialog preselects the current end and only allows days from the
                    // start to the capped limit.
                    CalendarDatePickerDialogFragment().setOnDateSetListener(this).setFirstDayOfWeek(Calendar.SUNDAY)
                            .setPreselectedDate(cal1.get(Calendar.YEAR), cal1.get(Calendar.MONTH), cal1.get(Calendar.DAY_OF_MONTH))
                            .setDoneText(mActivity?.getString(R.string.done))
                            .setCancelText(mActivity?.getString(R.string.cancel))
                            .setHeaderText(mActivity?.getString(R.string.enddate))
                            .setDateRange(startDay, endDay)
                            .setThemeCustom(R.style.MyCustomBetterPickersDialogs)
                            .show(mActivity!!.supportFragmentManager, "A")
                }
            }
        }
    }

    /**
     * Default ignores the range and only calls completeNavigation; subclasses override it to apply
     * the preset.
     */
    @Suppress("UNUSED_PARAMETER")
    open fun SelectDate(dateRange: DateRangeType) {

        completeNavigation()
    }

    open fun SelectSpecificDate() {

        completeNavigation()
    }

    override fun onResume() {
        super.onResume()

        // Values must be initialised before setSelectedDates parses them.
        initialiseSelectedDates()
        setSelectedDates()
    }

    /**
     * Empty by default; subclasses override it to act once a choice is complete.
     */
    open fun completeNavigation() {

    }

    /**
     * Empty by default; called after each dialog pick, once the values and display are updated.
     */
    open fun updateSelectedDates() {


    }

    /**
     * Empty by default; subclasses set startDateValue and endDateValue here in outgoingDateFormat.
     */
    open fun initialiseSelectedDates() {


    }

}
