package com.ixlavio.kinesisdriver.constants

/**
 * Which request a screen has in flight, so its reply goes to the right parser.
 */
enum class NetworkCalls {
    /**
     * A screen sets this before posting its request; No_Call stands for none in flight.
     */
    Login,
    No_Call,
    Get_Positions,
    Get_Telematics,
    Get_Telematics_Groups,
    Get_Address,
    Get_Address_Live_Map,
    Get_Stations,
    Get_Directions,
    Get_History,
    Get_Individual_Journeys,
    Get_Last_7,
    Get_Event_Summary,
    Get_Event_Breakdown,
    Get_Company_Performance,
    Send_Comment,
    Next_Journey,
    Previous_Journey
}
