/*
 * Lists each screen as an enum constant. Every newInstance shown puts the screen's ordinal into
 * the fragment's arguments, under "x" or "index". Reordering or inserting constants therefore
 * changes the numbers stored for existing screens. Because the name also serves as the tag,
 * renaming a constant changes which screen a tag lookup finds.
 */
package com.ixlavio.kinesisdriver.constants

/**
 * Every screen the activity can show. The name is also the fragment tag and back-stack name.
 */
enum class Fragments {
    No_Fragment,
    Login_Fragment,
    Customer_Select,
    GDPR_Fragment,
    Main_Menu,
    Contact_Us,
    Street_View,
    Live_Map,
    ETA,
    Find_My_Vehicle,
    Privacy_Fragment,
    Test,
    Journey_History,
    Journey_Days,
    Journey_Map,
    Driver_Journey_History,
    Journey_History_Date_Picker_Fragment,
    Journey_History_Individual_Picker_Fragment,
    Personal_Business_All_Mileage,
    Personal_Business_Mileage_Date_Picker_Fragment,
    Personal_Business_Mileage_Day_Fragment,
    Mileage_Map_Fragment,
    Driver_Performance,
    Driver_Performance_Breakdown,
    Driver_Performance_Date_Picker,
    Driver_Performance_Event_Item_Selector,
    Driver_Performance_Event_Map,
    Driver_Performance_Event_Selector,
    Driver_Performance_Event_StreetView,
    Driver_Performance_Idling_Item_Selector,
    Driver_Performance_Speed_Excess_Selector,
    Driver_Performance_Speed_Item_Selector,
    Driver_Performance_Speed_Selector,
    Driver_Performance_Speeding,
    Driver_Performance_Speeding_Date_Picker
}
