/*
 * Groups a list of devices under a title and an integer image.
 */
package it.evrovik.android.connequ.model

import java.io.Serializable

data class SubCategory (val image:Int, val title: String, val devices:List<DeviceModel>) : Serializable
