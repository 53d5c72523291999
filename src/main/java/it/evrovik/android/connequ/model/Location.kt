package it.evrovik.android.connequ.model

import java.io.Serializable

data class Location(
    val latitude: Double,
    val longitude: Double,
    val timeStamp: Long
): Serializable{

    // Equality ignores the timestamp
    override fun equals(other: Any?): Boolean {
        // Points at the same coordinates are equal whatever their timeStamp; null or a
        // non-Location is never equal.
        return other is Location && latitude == other.latitude && longitude == other.longitude
    }

    override fun hashCode(): Int {
        return latitude.hashCode() + longitude.hashCode()
    }
}
