/*
 * Abstract ViewModel base that keeps a mutable list of devices and exposes two StateFlows: a
 * loading flag and the latest device event. It also forwards account, news and Shopify calls to
 * the repository obtained from NetworkRepository.getInstance(). Each update or set method replaces
 * the single event value, so collectors see only the most recent event, and clearFlow resets it to
 * null. Edits to the device list match MAC addresses ignoring case. Subclasses must implement
 * bindData to read their arguments.
 */
package it.evrovik.android.connequ.base

import android.content.Context
import android.os.Bundle

import androidx.lifecycle.ViewModel

import com.shopify.buy3.Storefront

import it.evrovik.android.connequ.helpers.ShopifyRequestType
import it.evrovik.android.connequ.model.AccountUpdateRequest
import it.evrovik.android.connequ.model.CustomerCreateBodyRequest
import it.evrovik.android.connequ.model.CustomerData
import it.evrovik.android.connequ.model.CustomerUpdateTagBodyRequest
import it.evrovik.android.connequ.model.Device
import it.evrovik.android.connequ.model.MetafieldUpdateRequest
import it.evrovik.android.connequ.network.NetworkRepository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

abstract class BaseViewModel : ViewModel() {

    /**
     * Starts with one default Device, so the list is not empty after construction; the lookups
     * below compare macAddress case-insensitively.
     */
    val devices: MutableList<Device> = mutableListOf(Device())

    val repository: NetworkRepository = NetworkRepository.getInstance()

    private val _loadingState = MutableStateFlow(false)
    val loadingState: StateFlow<Boolean> = _loadingState.asStateFlow()

    /**
     * Null means no pending event. StateFlow skips a value equal to the current one, so emitting
     * RssiValue("A", -60) twice in a row notifies collectors only once.
     */
    private val _dataConnectionState = MutableStateFlow<DeviceState?>(null)
    val dataConnectionState: StateFlow<DeviceState?> = _dataConnectionState.asStateFlow()

    /**
     * Events carried by dataConnectionState; each case names its device or devices by MAC address.
     */
    sealed class DeviceState {
        data class ConnectionError constructor(
            val macAddress: String,
        ) : DeviceState()

        data class ConnectionSuccess constructor(
            val devicesAddress: List<String>?,
        ) : DeviceState()

        data class Disconnection constructor(
            val devicesAddress: List<String>?,
        ) : DeviceState()

        data class RssiValue constructor(
            val macAddress: String,
            val rssi: Int,
        ) : DeviceState()

        data class BatteryLevelValue constructor(
            val macAddress: String,
            val batteryLevel: Int,
        ) : DeviceState()

        data class SoundEnabled constructor(
            val macAddress: String,
            val isEnabled: Boolean
        ) : DeviceState()

        // isNewEggTag defaults to false when only the address is given.
        data class FirmwareValue constructor(
            val macAddress: String, val isNewEggTag: Boolean = false
        ) : DeviceState()
    }

    abstract fun bindData(arguments: Bundle)

    /**
     * Setting the same value twice, such as true then true, produces no second emission because
     * StateFlow conflates equal values.
     */
    fun setLoading(v: Boolean) {
        _loadingState.value = v
    }

    fun setError(macAddress: String) {
        _dataConnectionState.value = DeviceState.ConnectionError(macAddress)
    }

    /**
     * Resetting to null after an event is handled lets a later identical event be emitted again
     * instead of being dropped as equal.
     */
    fun clearFlow() {
        _dataConnectionState.value = null
    }

    fun updateDeviceConnection(macAddresses: List<String>, isConnect: Boolean) {
        // Addresses with no matching device are skipped silently; if the list holds duplicates,
        // only the first match gets its connect flag changed.
        macAddresses.forEach { address ->
            devices.firstOrNull { it.macAddress.equals(address, true) }
                ?.apply {
                    connect = isConnect
                }
        }
    }

    /**
     * Removes only the first case-insensitive match; with no match the list stays unchanged.
     */
    fun deleteDevice(address: String?) {
        devices.find { it.macAddress.equals(address, true) }?.apply {
            devices.remove(this)
        }
    }

    /**
     * Only emits an event and leaves the devices list untouched; to update the connect flags as
     * well, updateDeviceConnection must also be called.
     */
    fun updateCondition(devicesAddress: List<String>, isConnect: Boolean) {
        if (isConnect) {
            _dataConnectionState.value = DeviceState.ConnectionSuccess(devicesAddress)
        } else {
            _dataConnectionState.value = DeviceState.Disconnection(devicesAddress)
        }
    }

    fun updateDistance(macAddress: String, rssi: Int) {
        _dataConnectionState.value = DeviceState.RssiValue(macAddress, rssi)
    }

    fun updateBatteryLevel(macAddress: String, batteryLevel: Int) {
        _dataConnectionState.value = DeviceState.BatteryLevelValue(macAddress, batteryLevel)
    }

    fun updateFirmware(macAddress: String, isNewEggTag: Boolean) {
        _dataConnectionState.value = DeviceState.FirmwareValue(macAddress, isNewEggTag)
    }

    fun updateDeviceSoundEnabled(macAddress: String, isEnabled: Boolean) {
        _dataConnectionState.value = DeviceState.SoundEnabled(macAddress, isEnabled)
    }

    /**
     * This and the methods below pass their arguments to repository unchanged and return nothing;
     * no result comes back through this class's flows.
     */
    fun callShopifyRequest(context: Context, query: Storefront.MutationQuery, type: ShopifyRequestType) {
        repository.callShopifyRequest(context, query, type)
    }

    fun shopifyRequestResetPassword(context: Context, query: Storefront.MutationQuery) {
        repository.shopifyRequestResetPassword(context, query)
    }

    fun shopifyRequestUserInfo(context: Context, query: Storefront.QueryRootQuery) {
        repository.shopifyRequestUserInfo(context, query)
    }

    fun getNews() {
        repository.getNews()
    }

    fun deleteAccount(userId: String, request: CustomerUpdateTagBodyRequest) {
        repository.deleteAccount(userId, request)
    }

    fun createAccount(request: CustomerCreateBodyRequest) {
        repository.createAccount(request)
    }

    fun createMetafield(userId: String, request: AccountUpdateRequest) {
        repository.createMetafield(userId, request)
    }

    fun updateMetafield(
        userId: String,
        metafieldId: String,
        request: MetafieldUpdateRequest
    ) {
        repository.updateMetafield(userId, metafieldId, request)
    }

    fun getMultipassToken(customerData: CustomerData) {
        repository.getMultipassToken(customerData)
    }
}
