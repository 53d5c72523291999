package it.evrovik.android.connequ.model

import java.io.Serializable

data class Location(
    val latitude: Double,
    val longitude: Double,
    val timeStamp: Long
): Serializable{

    // Equality ignores the timestamp
    override fun equals(other: Any?): Boolean {
        // Points at the same coordinates are equal whatever their timeStamp; comparing with a
        // non-Location throws instead of returning false.
        return latitude == (other as Location).latitude && longitude == (other as Location).longitude
    }

    override fun hashCode(): Int {
        return latitude.hashCode() + longitude.hashCode()
    }
}
