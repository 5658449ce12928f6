/*
 * Pairs a Fragments value with a display title, which defaults to empty.
 */
package com.ixlavio.kinesisdriver.models.individual

import com.ixlavio.kinesisdriver.constants.Fragments

data class FragmentModel(var fragment: Fragments, var title: String = "")
