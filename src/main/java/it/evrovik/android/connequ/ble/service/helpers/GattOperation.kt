package it.evrovik.android.connequ.ble.service.helpers

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic

import it.evrovik.android.connequ.ble.service.ble_connection.ConnectionManager

object GattOperation {
    /**
     * @param characteristic -> the characteristic on which the inference of properties will be done for trigger Gatt operation
     * @param operationType -> the Gatt operation to perform, only if the characteristic supports it
     */
    fun doOperationOnCharacteristics(characteristic: BluetoothGattCharacteristic,
                                     operationType: OperationType, device : BluetoothDevice, value: ByteArray) {
        // The characteristic's properties are checked before queuing; an unsupported operation is
        // dropped silently with no error or callback.
        when (operationType) {
            OperationType.WRITE -> {
                when {
                    // Either write property is enough; the write type chosen is left to
                    // ConnectionManager.
                    BLECharacteristicExtension.isWritable(characteristic) || BLECharacteristicExtension.isWritableWithoutResponse(characteristic) -> {
                        ConnectionManager.writeCharacteristic(device, characteristic, value)
                    }
                }
            }

            OperationType.READ -> {
                when {
                    BLECharacteristicExtension.isReadable(characteristic)              -> {
                        ConnectionManager.readCharacteristic(device, characteristic)
                    }
                }
            }

            else -> {
                /*do nothing*/
            }
        }
    }

    /**
     * The result arrives asynchronously through the GATT callback; a null gatt does nothing.
     */
    fun requestRSSI(devicesGatt: BluetoothGatt?){
        devicesGatt?.readRemoteRssi()
    }
}
