/*
 * Pairs a mileage type with business and personal counts, which default to None, 0 and 0.
 */
package com.ixlavio.kinesisdriver.models.individual

import com.ixlavio.kinesisdriver.constants.MileageTypes

data class MileageTypeModel(val type: MileageTypes = MileageTypes.None, val business: Int = 0, val personal: Int = 0)
