package it.evrovik.android.connequ.ble.service.ble_connection

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.os.Handler
import android.os.Looper

import it.evrovik.android.connequ.ble.service.helpers.BLECharacteristicExtension
import it.evrovik.android.connequ.ble.service.helpers.GattConstants

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Runs the GATT operations of all devices through one queue, one operation at a time: an
 * operation ends with its result in the [BluetoothGattCallback] before the next one starts.
 * Results go to the registered [ConnectionEventListener]s.
 */
@SuppressLint("MissingPermission")
object ConnectionManager {

    /**
     * A copy-on-write set lets a listener register or unregister from inside a callback without
     * breaking the forEach that is calling it. Each forEach walks the set as it was when it began.
     */
    private val listeners: MutableSet<ConnectionEventListener> = CopyOnWriteArraySet()

    /**
     * The connected devices and their GATT. A device is added when its connection is up (before
     * service discovery) and removed when it disconnects.
     */
    val deviceGattMap: MutableMap<BluetoothDevice, BluetoothGatt> = ConcurrentHashMap()

    private val operationQueue = ConcurrentLinkedQueue<BleOperationType>()

    /**
     * This is read without the lock in the GATT callbacks and in the delayed close, so a write
     * made under the lock must be visible there at once.
     */
    @Volatile
    private var pendingOperation: BleOperationType? = null

    /**
     * The services discovered on a connected device; null when the device is not connected.
     */
    fun servicesOnDevice(device: BluetoothDevice): List<BluetoothGattService>? =
        deviceGattMap[device]?.services

    fun registerListener(listener: ConnectionEventListener) {
        listeners.add(listener)
    }

    fun unregisterListener(listener: ConnectionEventListener) {
        listeners.remove(listener)
    }

    /**
     * Queues a connection followed by service discovery; listeners get onConnectionSetupComplete
     * once the services are known, or onDeviceFailure. A device already connected gets a new GATT
     * that replaces the old one.
     */
    fun connect(device: BluetoothDevice, context: Context) {
        // The application context is kept so that a queued Connect does not hold on to an
        // Activity.
        enqueueOperation(Connect(device, context.applicationContext))
    }

    /**
     * Queues the disconnection of a device the app gives up on, at the user's request or after a
     * failure. Listeners get onDisconnect with lostSignal false, so nothing reconnects it.
     */
    fun disconnectDeviceFromError(device: BluetoothDevice) {
        enqueueOperation(Disconnect(device))
    }

    fun readCharacteristic(device: BluetoothDevice, characteristic: BluetoothGattCharacteristic) {
        // Only UUIDs are queued. The characteristic is looked up again on the current GATT when
        // the read runs, so a reconnect in between is followed.
        enqueueOperation(CharacteristicRead(device, characteristic.service.uuid, characteristic.uuid))
    }

    /**
     * A write with response is used when the characteristic allows it, otherwise a write without
     * response; a characteristic that allows neither is not written.
     */
    fun writeCharacteristic(device: BluetoothDevice, characteristic: BluetoothGattCharacteristic, payload: ByteArray) {
        val writeType = when {
            BLECharacteristicExtension.isWritable(characteristic) -> BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
            BLECharacteristicExtension.isWritableWithoutResponse(characteristic) -> BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
            else -> return
        }
        enqueueOperation(CharacteristicWrite(device, characteristic.service.uuid, characteristic.uuid, writeType, payload))
    }

    /**
     * Forgets every connection at once (Bluetooth turned off): each GATT is closed and the queued
     * operations are dropped. Listeners are not called.
     */
    @Synchronized
    fun clearConnectedDevices() {
        deviceGattMap.values.forEach { it.close() }
        deviceGattMap.clear()
        operationQueue.clear()
        // With pendingOperation null, endOperation ignores any late result of the operation that
        // was running, and the next enqueueOperation starts at once.
        pendingOperation = null
    }

    @Synchronized
    private fun enqueueOperation(operation: BleOperationType) {
        operationQueue.add(operation)
        // While an operation is running, the new one waits and endOperation starts it.
        if (pendingOperation == null) doNextOperation()
    }

    @Synchronized
    private fun endOperation(operation: BleOperationType?) {
        // Only the operation still running can end, so a late result does not end the next one.
        if (operation == null || pendingOperation !== operation) return
        pendingOperation = null
        doNextOperation()
    }

    @Suppress("DEPRECATION")
    @Synchronized
    private fun doNextOperation() {
        if (pendingOperation != null) return
        // An empty queue leaves pendingOperation null, so the next enqueueOperation starts right
        // away.
        val operation = operationQueue.poll() ?: return
        pendingOperation = operation

        // An operation that cannot start gets no callback, so it ends here. Reads and writes of a
        // device no longer connected are dropped that way.
        when (operation) {
            is Connect -> {
                // autoConnect is false, so this is a direct attempt. Every GATT uses the one
                // shared callback, which tells devices apart by gatt.device.
                if (operation.device.connectGatt(operation.context, false, callback) == null) endOperation(operation)
            }
            is Disconnect -> {
                val gatt = deviceGattMap[operation.device]
                if (gatt == null) {
                    // Not connected any more: the disconnection is already done.
                    listeners.forEach { it.onDisconnect?.invoke(operation.device, operation.lostSignal) }
                    endOperation(operation)
                } else {
                    gatt.disconnect()
                    // The disconnection ends in onConnectionStateChange; when that never comes (the
                    // link was already down) the GATT is closed after TIMEOUT_GATT_CLOSE all the same.
                    Handler(Looper.getMainLooper()).postDelayed({
                        // The identity check skips this when the callback already ended the
                        // disconnection or clearConnectedDevices ran meanwhile.
                        if (pendingOperation === operation) disconnected(gatt, operation)
                    }, GattConstants.TIMEOUT_GATT_CLOSE)
                }
            }
            is CharacteristicRead -> {
                val gatt = deviceGattMap[operation.device]
                val characteristic = gatt?.getService(operation.serviceUuid)?.getCharacteristic(operation.characteristicUuid)
                if (gatt == null || characteristic == null || !gatt.readCharacteristic(characteristic)) endOperation(operation)
            }
            is CharacteristicWrite -> {
                val gatt = deviceGattMap[operation.device]
                val characteristic = gatt?.getService(operation.serviceUuid)?.getCharacteristic(operation.characteristicUuid)
                if (gatt == null || characteristic == null) {
                    endOperation(operation)
                } else {
                    // The value is kept on the characteristic, where the write listeners read it.
                    characteristic.writeType = operation.writeType
                    characteristic.value = operation.payload
                    if (!gatt.writeCharacteristic(characteristic)) endOperation(operation)
                }
            }
        }
    }

    private fun teardown(gatt: BluetoothGatt) {
        // The entry is removed only while it still maps to this GATT, so a newer GATT of the same
        // device stays in the map.
        deviceGattMap.remove(gatt.device, gatt)
        gatt.close()
    }

    private fun disconnected(gatt: BluetoothGatt, operation: Disconnect) {
        teardown(gatt)
        listeners.forEach { it.onDisconnect?.invoke(operation.device, operation.lostSignal) }
        endOperation(operation)
    }

    private fun servicesDiscovered(gatt: BluetoothGatt, success: Boolean) {
        // This is taken before the listeners run, so the check below compares against the
        // operation that was running when the result came.
        val operation = pendingOperation
        if (success) {
            listeners.forEach { it.onConnectionSetupComplete?.invoke(gatt) }
        } else {
            // The device is still connected here; the listener decides what to do with it.
            listeners.forEach { it.onDeviceFailure?.invoke(gatt, GattConstants.DEVICE_FAILURE_INCOMPLETE_DISCOVERY) }
        }
        // A discovery for another device, or one arriving while a read or write runs, ends
        // nothing.
        if (operation is Connect && operation.device == gatt.device) endOperation(operation)
    }

    /**
     * Any other non-success status, unknown ones included, counts as not replied.
     */
    private fun failureReason(status: Int): Byte = when (status) {
        BluetoothGatt.GATT_INVALID_ATTRIBUTE_LENGTH -> GattConstants.DEVICE_INVALID_ATTRIBUTE_LENGTH
        BluetoothGatt.GATT_WRITE_NOT_PERMITTED -> GattConstants.DEVICE_WRITE_NOT_PERMITTED
        BluetoothGatt.GATT_READ_NOT_PERMITTED -> GattConstants.DEVICE_READ_NOT_PERMITTED
        else -> GattConstants.DEVICE_FAILURE_MESSAGE_NOT_REPLIED
    }

    private fun characteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
        val operation = pendingOperation
        if (status == BluetoothGatt.GATT_SUCCESS) {
            listeners.forEach { it.onCharacteristicRead?.invoke(gatt.device, characteristic) }
        } else {
            listeners.forEach { it.onDeviceFailure?.invoke(gatt, failureReason(status)) }
        }
        // Only a running read of the same device ends here. A result with no matching read still
        // reaches listeners but ends nothing.
        if (operation is CharacteristicRead && operation.device == gatt.device) endOperation(operation)
    }

    private val callback = object : BluetoothGattCallback() {

        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            val device = gatt.device
            val operation = pendingOperation

            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                // A new connection of a device already in the map replaces its old GATT.
                deviceGattMap.put(device, gatt)?.takeIf { it !== gatt }?.close()
                // Discovery is skipped if this GATT was replaced or removed meanwhile. A false
                // return means no onServicesDiscovered will come, so the failure is reported here.
                Handler(Looper.getMainLooper()).post {
                    if (deviceGattMap[device] === gatt && !gatt.discoverServices()) servicesDiscovered(gatt, false)
                }
            } else if (deviceGattMap[device] === gatt) {
                when {
                    operation is Disconnect && operation.device == device -> disconnected(gatt, operation)

                    // The device closed the link itself: lost signal.
                    status == BluetoothGatt.GATT_SUCCESS -> {
                        teardown(gatt)
                        listeners.forEach { it.onDisconnect?.invoke(device, true) }
                        // A running operation of this device will get no result, so it ends here.
                        if (operation?.device == device) endOperation(operation)
                    }

                    // The link dropped with an error (e.g. supervision timeout). Listeners still
                    // find the device in the map; then its GATT is closed and removed.
                    else -> {
                        listeners.forEach { it.onDeviceFailure?.invoke(gatt, GattConstants.DEVICE_FAILURE_CONNECTION_TIMEOUT) }
                        teardown(gatt)
                        if (operation?.device == device) endOperation(operation)
                    }
                }
            } else if (operation is Connect && operation.device == device) {
                // The connection attempt failed.
                listeners.forEach { it.onDeviceFailure?.invoke(gatt, GattConstants.DEVICE_FAILURE_CONNECTION_TIMEOUT) }
                // This GATT is not the one in the map, so nothing else closes it.
                gatt.close()
                endOperation(operation)
            } else {
                // A GATT already given up on.
                gatt.close()
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            servicesDiscovered(gatt, status == BluetoothGatt.GATT_SUCCESS)
        }

        // Called up to Android 12.
        @Deprecated("Deprecated in Java")
        override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            characteristicRead(gatt, characteristic, status)
        }

        // Called from Android 13; listeners read the value from the characteristic as before.
        override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray, status: Int) {
            // The value arrives only as an argument, so it is set on the characteristic for
            // listeners that read characteristic.value.
            @Suppress("DEPRECATION")
            characteristic.value = value
            characteristicRead(gatt, characteristic, status)
        }

        override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            val operation = pendingOperation
            if (status == BluetoothGatt.GATT_SUCCESS) {
                listeners.forEach { it.onCharacteristicWrite?.invoke(gatt.device, characteristic) }
            } else {
                listeners.forEach { it.onDeviceFailure?.invoke(gatt, failureReason(status)) }
            }
            // As for reads, only a running write of the same device ends here.
            if (operation is CharacteristicWrite && operation.device == gatt.device) endOperation(operation)
        }

        // RSSI reads are asked directly on the GATT (GattOperation.requestRSSI), outside the queue.
        override fun onReadRemoteRssi(gatt: BluetoothGatt, rssi: Int, status: Int) {
            listeners.forEach { it.onReadRemoteRssi?.invoke(rssi, gatt.device.address) }
        }
    }
}
