/*
 * Keeps the app's session, settings and device data in one private SharedPreferences file, storing
 * lists as Gson JSON strings. Device lists, polling lists, disconnection history and the
 * background-permission choice use keys ending in the current userId, so they follow whoever is
 * logged in. Location history and sound settings are keyed by MAC address and shared across users.
 * Every list update reads the whole list, changes it in memory and writes it all back; apply()
 * updates memory at once and saves to disk in the background, so later reads see the change.
 */
package it.evrovik.android.connequ.utils

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import it.evrovik.android.connequ.model.Device
import it.evrovik.android.connequ.model.DeviceDisconnect
import it.evrovik.android.connequ.model.Location

class SharedPreferencesManager(ctx: Context) {

    companion object {
        const val USER_ACCESS_TOKEN = "User_access"
        const val USER_EXPIRE_TOKEN = "User_expire"
        const val USER_ID = "User_id"
        const val DEVICES = "Devices"
        const val LAST_LOCATIONS = "Last_device_locations"
        const val DEVICES_POLLING = "Devices_polling"
        const val PERMISSION_POSITION = "Permission_position"
        const val COOKIES_ENABLED = "Cookies_enabled"
        const val USER_NAME = "User_name"
        const val FIRST_TIME = "First_time"
        const val SYSTEM_LANGUAGE = "System_language"
        const val SOUND_ENABLED = "Sound_enabled"
        const val DEVICES_DISCONNECTED = "Devices_disconnected"
    }

    /**
     * The file is named after the app's package and opened in private mode; every accessor below
     * reads and writes it.
     */
    private val mSharedPref: SharedPreferences = ctx.getSharedPreferences(ctx.packageName, Activity.MODE_PRIVATE)

    var accessToken: String?
        get() = mSharedPref.getString(USER_ACCESS_TOKEN, null)
        set(token) {
            mSharedPref.edit().putString(USER_ACCESS_TOKEN, token).apply()
        }

    var userId: String
        get() = mSharedPref.getString(USER_ID, null) ?: ""
        set(userId) {
            mSharedPref.edit().putString(USER_ID, userId).apply()
        }

    /**
     * Reads as 0 when nothing is stored, never null; setting null stores 0.
     */
    var expireToken: Long?
        get() = mSharedPref.getLong(USER_EXPIRE_TOKEN, 0)
        set(time) {
            mSharedPref.edit().putLong(USER_EXPIRE_TOKEN, time ?: 0).apply()
        }

    fun getDevicesPolling(): List<String>? {
        val gson = Gson()
        // The key is the constant plus the user id, e.g. userId "42" gives "Devices_polling_42".
        // When nothing is stored, the default "" makes Gson return null.
        val json = mSharedPref.getString("$DEVICES_POLLING"+"_$userId", "")
        val type = object : TypeToken<List<String>>() {}.type
        return gson.fromJson(json, type)
    }

    fun setDevicesPolling(devices: List<String>?) {
        val json = Gson().toJson(devices)
        mSharedPref.edit().putString("$DEVICES_POLLING"+"_$userId", json).apply()
    }

    fun getBackgroundPermissionPosition(): String? = mSharedPref.getString("$PERMISSION_POSITION"+"_$userId", null)

    fun setBackgroundPermissionPosition(choise: String?) {
        mSharedPref.edit().putString("$PERMISSION_POSITION"+"_$userId", choise).apply()
    }

    var cookiesEnabled: String?
        get() = mSharedPref.getString(COOKIES_ENABLED, null)
        set(choise) {
            mSharedPref.edit().putString(COOKIES_ENABLED, choise).apply()
        }

    fun getUserName(): String = mSharedPref.getString(USER_NAME, "") ?: ""

    fun setUserName(value: String) {
        mSharedPref.edit().putString(USER_NAME, value).apply()
    }

    fun getSystemLanguage(): String = mSharedPref.getString(SYSTEM_LANGUAGE, "") ?: ""

    fun setSystemLanguage(value: String) {
        mSharedPref.edit().putString(SYSTEM_LANGUAGE, value).apply()
    }

    fun isFirstTime(): Boolean = mSharedPref.getBoolean(FIRST_TIME, true)

    fun setFirstTime(value: Boolean) {
        mSharedPref.edit().putBoolean(FIRST_TIME, value).apply()
    }

    fun saveDevice(device: Device) {
        // A missing list starts empty, and the new device goes to the front without a check for an
        // entry with the same MAC address.
        val devices = userDevices?.toMutableList() ?: mutableListOf()
        devices.add(0, device)
        val json = Gson().toJson(devices)
        mSharedPref.edit().putString("$DEVICES"+"_$userId", json).apply()
    }

    fun deleteDevice(device: Device) {
        val devices = userDevices?.toMutableList() ?: mutableListOf()
        val deviceDel: Device? = devices.find { it.macAddress == device.macAddress }
        deviceDel?.let {
            devices.remove(it)
            val json = Gson().toJson(devices)
            mSharedPref.edit().putString("$DEVICES"+"_$userId", json).apply()
        }
    }

    /**
     * Only replaces a stored device with the same MAC address and moves it to the front; an
     * unknown device is not added. The trailing Unit makes the function return Unit instead of the
     * result of let.
     */
    fun updateDevice(device: Device) = device.let {
        val devices = userDevices?.toMutableList() ?: mutableListOf()
        val storedDevice: Device? = devices.find { stored -> stored.macAddress == it.macAddress }
        storedDevice?.let { stored ->
            devices.remove(stored)
            devices.add(0, it)
            val json = Gson().toJson(devices)
            mSharedPref.edit().putString("$DEVICES"+"_$userId", json).apply()
        }
        Unit
    }

    fun updateDeviceConnection(macAddress: String, isConnect: Boolean) {
        val devices = userDevices?.toMutableList() ?: mutableListOf()
        var deviceUpdated: Device? = devices.find { it.macAddress == macAddress }
        deviceUpdated?.let {
            devices.remove(it)
            // The entry is removed, its connection flag is changed on the deserialized object, and
            // it is inserted again at the front, so the most recently changed device leads the
            // list.
            it.connect = isConnect
            devices.add(0, it)
            val json = Gson().toJson(devices)
            mSharedPref.edit().putString("$DEVICES"+"_$userId", json).apply()
        }
    }

    fun updateAllDeviceConnection(isConnect: Boolean) {
        val devices = userDevices?.toMutableList() ?: mutableListOf()
        val devicesUpdate: MutableList<Device> = mutableListOf()
        // Keeps the stored order; with no stored devices this writes an empty JSON array.
        devices.forEach { it.connect = isConnect; devicesUpdate.add(it) }
        val json = Gson().toJson(devicesUpdate)
        mSharedPref.edit().putString("$DEVICES"+"_$userId", json).apply()
    }

    /**
     * Unlike the other lookups, this compares MAC addresses ignoring case; a null address matches
     * nothing.
     */
    fun getDeviceByMacAddress(address: String?): Device? = userDevices?.find { it.macAddress.equals(address, true) }

    /**
     * Each read parses the JSON again, so every call returns new objects, and changes to them last
     * only if written back.
     */
    val userDevices: List<Device>?
        get() {
            val gson = Gson()
            val json = mSharedPref.getString("$DEVICES"+"_$userId", "")
            val type = object : TypeToken<List<Device>?>() {}.type
            return gson.fromJson(json, type)
        }

    fun deleteUserDevices() {
        mSharedPref.edit().remove("$DEVICES"+"_$userId").apply()
    }

    /* Save a location for the device, keeping the 10 most recent, newest first */
    fun saveDeviceLocation(macAddress: String, location: Location) {
        val deviceLocations = getDeviceLocations(macAddress)?.toMutableList() ?: mutableListOf()
        // Caps the history at ten. With ten stored, index 9 (the oldest) is dropped before the new
        // location goes first, so a list of 10 stays at 10.
        if (deviceLocations.size < 10) deviceLocations.add(0, location)
        else {
            deviceLocations.removeAt(9)
            deviceLocations.add(0, location)
        }

        val json = Gson().toJson(deviceLocations)
        mSharedPref.edit().putString("$LAST_LOCATIONS"+"_$macAddress", json).apply()
    }

    /* Get the saved locations for the device */
    fun getDeviceLocations(macAddress: String?): List<Location>? {
        // A null MAC gives an empty list, while a MAC with no saved history gives null from Gson.
        macAddress?.let {
            val gson = Gson()
            val json = mSharedPref.getString("$LAST_LOCATIONS"+"_$macAddress", "")
            val type = object : TypeToken<List<Location>?>() {}.type
            return gson.fromJson(json, type)
        }
        return emptyList()
    }

    fun setDeviceSoundEnabled(macAddress: String, enabled: Boolean) {
        mSharedPref.edit().putBoolean("$SOUND_ENABLED"+"_$macAddress", enabled).apply()
    }

    fun getDeviceSoundEnabled(macAddress: String?): Boolean {
        // Sound defaults to enabled when nothing was saved; a null MAC reads the key ending in
        // "_null".
        return mSharedPref.getBoolean("$SOUND_ENABLED"+"_$macAddress", true)
    }

    fun saveDeviceDisconnected(macAddress: String, timeStamp: Long) {
        val devicesDisconnected = getUserDevicesDisconnected()?.toMutableList() ?: mutableListOf()

        // An existing entry for this MAC gets the new timestamp first and moves to the front.
        // Otherwise a new entry is added at the end, filled from the stored device, or with blanks
        // if the device is not saved.
        if (devicesDisconnected.isNotEmpty()) devicesDisconnected.find { it.macAddress == macAddress }
            ?.apply {
                this.timestamp.add(0, timeStamp)
                devicesDisconnected.remove(this)
                devicesDisconnected.add(0, this)
            }
            ?: devicesDisconnected.add(
                createDeviceDisconnected(
                    userDevices?.find { it.macAddress == macAddress },
                    timeStamp
                )
            )
        else devicesDisconnected.add(
            createDeviceDisconnected(
                userDevices?.find { it.macAddress == macAddress },
                timeStamp
            )
        )

        val json = Gson().toJson(devicesDisconnected)
        mSharedPref.edit().putString("$DEVICES_DISCONNECTED"+"_$userId", json).apply()
    }

    /**
     * Missing device fields become empty strings, and the timestamp list starts with this one
     * disconnection.
     */
    private fun createDeviceDisconnected(device: Device?, timeStamp: Long) = DeviceDisconnect(
        device?.title ?: "",
        device?.subtitle ?: "",
        device?.macAddress ?: "",
        mutableListOf(timeStamp)
    )

    fun getUserDevicesDisconnected(): List<DeviceDisconnect>? {
        val gson = Gson()
        val json = mSharedPref.getString("$DEVICES_DISCONNECTED"+"_$userId", "")
        val type = object : TypeToken<List<DeviceDisconnect>?>() {}.type
        return gson.fromJson(json, type)
    }

    /**
     * Clears only the session keys. Per-user lists stay under their user-id keys, and the name,
     * language and first-time flags are kept.
     */
    fun logout() {
        mSharedPref.edit()
            .remove(USER_ACCESS_TOKEN)
            .remove(USER_EXPIRE_TOKEN)
            .remove(USER_ID)
            .apply()
    }
}
