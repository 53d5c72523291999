// Stand-in for the Bluetooth tags the app pairs with (iTrack and EggTag), which can't be had here, written from the
// app's use of them (BLEService, ConnectionManager, DeviceConstants, EggTag, iTrack). A Tag lives in Robolectric's
// Bluetooth shadows: it advertises its kind's name and its address to the phone's LE scanner (answering the scans
// whose filters match), and answers a GATT connection with its services and characteristics, reads (pairing mode,
// battery level, firmware, MAC address) and writes (handshake password, alerts, LED), the RSSI read, and can drop the
// link. Bluetooth must be on first (Tags.bluetooth(true)).
package it.evrovik.android.connequ.stubs

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import it.evrovik.android.connequ.ble.devices.EggTag
import it.evrovik.android.connequ.ble.devices.helpers.DeviceConstants
import it.evrovik.android.connequ.ble.devices.iTrack
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

object Tags {
    /** The tag's own service: handshake password, pairing mode, MAC address, and on EggTags firmware and LED strip. */
    val TAG_SERVICE: UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb")
    val BATTERY_SERVICE: UUID = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb")

    fun adapter(): BluetoothAdapter =
        (RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter

    /** Turns the phone's Bluetooth on or off, as its settings would: the adapter's state and its broadcasts. */
    fun bluetooth(on: Boolean) {
        val (turning, state) = if (on) BluetoothAdapter.STATE_TURNING_ON to BluetoothAdapter.STATE_ON
            else BluetoothAdapter.STATE_TURNING_OFF to BluetoothAdapter.STATE_OFF
        listOf(turning, state).forEach {
            // Unlike the system's own broadcast, these carry no EXTRA_PREVIOUS_STATE, so a
            // receiver that reads it gets its default.
            RuntimeEnvironment.getApplication().sendBroadcast(
                Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, it))
        }
        shadowOf(adapter()).setEnabled(on)
    }

    fun itrack(address: String, pairingMode: Int = 1, battery: Int = 80) =
        Tag(iTrack.deviceName, address, pairingMode, battery, firmware = null)

    /** An EggTag; firmware 0x00 0x02 is the newer kind. */
    fun eggtag(address: String, pairingMode: Int = 1, battery: Int = 80, firmware: ByteArray = byteArrayOf(0, 2)) =
        Tag(EggTag.deviceName, address, pairingMode, battery, firmware)
}

/** One tag in range of the phone, advertising from the moment it is made. */
@Suppress("DEPRECATION")
class Tag internal constructor(val name: String, val address: String, pairingMode: Int, battery: Int, firmware: ByteArray?) {

    data class Write(val service: UUID, val characteristic: UUID, val value: ByteArray) {
        override fun equals(other: Any?) = other is Write && other.service == service &&
            other.characteristic == characteristic && other.value.contentEquals(value)
        override fun hashCode() = characteristic.hashCode()
        override fun toString() = "$characteristic@$service=" + value.joinToString(" ") { "%02X".format(it) }
    }

    val device: BluetoothDevice = Tags.adapter().getRemoteDevice(address)

    /** False: connection attempts fail (status 133) as with a tag out of reach. */
    @Volatile var reachable = true

    /** The signal strength the phone reads on the link. */
    var rssi = -40
        set(value) {
            field = value
            gatts.forEach { shadowOf(it).setRssi(value) }
        }

    /** Every write the phone made, in order. */
    val writes: MutableList<Write> = CopyOnWriteArrayList()
    private val rssiReadCount = AtomicInteger()
    val rssiReads: Int get() = rssiReadCount.get()
    /** Connections the tag answered. */
    var connections = 0
        private set

    private val gatts = CopyOnWriteArrayList<BluetoothGatt>()
    val connected: Boolean get() = gatts.any { shadowOf(it).isConnected && !shadowOf(it).isClosed }

    private fun characteristic(uuid: UUID, properties: Int, value: ByteArray? = null) =
        BluetoothGattCharacteristic(uuid, properties, 0).also { if (value != null) it.value = value }

    private val read = BluetoothGattCharacteristic.PROPERTY_READ
    private val write = BluetoothGattCharacteristic.PROPERTY_WRITE

    val pairingMode = characteristic(DeviceConstants.PAIRING_MODE_CHAR, read, byteArrayOf(pairingMode.toByte()))
    val battery = characteristic(DeviceConstants.BATTERY_CHARACTERISTICS_UUID, read, byteArrayOf(battery.toByte()))
    /** Immediate alert (rings while set) and link-loss alert (what the tag does when the link drops). */
    val ringAlert = characteristic(DeviceConstants.ALERT_CHARACTERISTIC_UUID, BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)
    val linkLossAlert = characteristic(DeviceConstants.ALERT_CHARACTERISTIC_UUID, read or write, byteArrayOf(0))
    val led: BluetoothGattCharacteristic? = firmware?.let { characteristic(EggTag.LED_STRIP_CHARACTERISTIC_UUID, write) }

    val services: List<BluetoothGattService> = listOf(
        service(Tags.TAG_SERVICE,
            characteristic(DeviceConstants.PASSWORD_CHARACTERISTIC_UUID, write),
            this.pairingMode,
            characteristic(DeviceConstants.MAC_ADDRESS_CHARACTERISTIC_UUID, read,
                address.split(":").map { it.toInt(16).toByte() }.toByteArray()),
            firmware?.let { characteristic(DeviceConstants.FIRMWARE_CHARACTERISTIC_UUID, read, it) },
            led),
        service(Tags.BATTERY_SERVICE, this.battery),
        service(DeviceConstants.ALERT_SERVICE_CALL_EGGTAG, ringAlert),
        service(DeviceConstants.ALERT_SERVICE_CLOSE_EGGTAG, linkLossAlert))

    private fun service(uuid: UUID, vararg characteristics: BluetoothGattCharacteristic?) =
        BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
            characteristics.filterNotNull().forEach { addCharacteristic(it) }
        }

    /** The last value written to a characteristic of the tag, null if never written. */
    fun written(characteristic: UUID, service: UUID? = null): ByteArray? =
        writes.lastOrNull { it.characteristic == characteristic && (service == null || it.service == service) }?.value

    val ringing: Boolean get() = written(DeviceConstants.ALERT_CHARACTERISTIC_UUID, DeviceConstants.ALERT_SERVICE_CALL_EGGTAG)
        ?.let { it.isNotEmpty() && it[0] != 0.toByte() } ?: false
    val ledOn: Boolean get() = written(EggTag.LED_STRIP_CHARACTERISTIC_UUID)?.let { it[0] != 0.toByte() } ?: false

    init {
        shadowOf(device).setName(name)
        shadowOf(device).setGattConnectionInterceptor { gatt -> answer(gatt) }
        // advertising data: flags, complete local name
        val nameBytes = name.toByteArray()
        val record = byteArrayOf(2, 0x01, 0x06, (nameBytes.size + 1).toByte(), 0x09) + nameBytes
        val scanner = Tags.adapter().bluetoothLeScanner ?: error("Bluetooth is off: Tags.bluetooth(true) first")
        // The scan result keeps the RSSI from the moment the tag is made. Setting rssi later
        // changes only reads over a connection, not what scans report, unlike a real tag, whose
        // advertised strength follows its signal.
        shadowOf(scanner).addScanResult(ScanResult(device, ScanRecord.parseFromBytes(record), rssi, System.nanoTime()))
    }

    /** A new GATT client of the phone: the tag answers the connection on the main looper, as the radio would. */
    private fun answer(gatt: BluetoothGatt) {
        val shadow = shadowOf(gatt)
        services.forEach { shadow.addDiscoverableService(it) }
        shadow.setRssi(rssi)
        shadow.setGattCallback(Link(shadow.gattCallback))
        gatts += gatt
        Handler(Looper.getMainLooper()).post {
            if (shadow.isClosed) return@post
            if (reachable) {
                connections++
                shadow.notifyConnection(address)
            } else {
                shadow.gattCallback.onConnectionStateChange(gatt, 133, BluetoothProfile.STATE_DISCONNECTED)
            }
        }
    }

    /**
     * The link drops: status 0 is the tag closing it (lost signal), another status an error such as 8 (supervision
     * timeout).
     */
    fun drop(status: Int) {
        gatts.filter { shadowOf(it).isConnected && !shadowOf(it).isClosed }.forEach { gatt ->
            if (status == BluetoothGatt.GATT_SUCCESS) shadowOf(gatt).notifyDisconnection(address)
            else shadowOf(gatt).gattCallback.onConnectionStateChange(gatt, status, BluetoothProfile.STATE_DISCONNECTED)
        }
    }

    /** Between the phone's GATT and the app's callback: records what the phone writes and reads. */
    private inner class Link(private val app: BluetoothGattCallback) : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) =
            app.onConnectionStateChange(gatt, status, newState)

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) = app.onServicesDiscovered(gatt, status)

        @Deprecated("Deprecated in Java")
        override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) =
            app.onCharacteristicRead(gatt, characteristic, status)

        override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray, status: Int) =
            app.onCharacteristicRead(gatt, characteristic, value, status)

        override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            writes += Write(characteristic.service.uuid, characteristic.uuid, characteristic.value.copyOf())
            app.onCharacteristicWrite(gatt, characteristic, status)
        }

        override fun onReadRemoteRssi(gatt: BluetoothGatt, rssi: Int, status: Int) {
            rssiReadCount.incrementAndGet()
            app.onReadRemoteRssi(gatt, rssi, status)
        }
    }
}
