/*
 * Runs as a foreground service that scans for BLE tags, picks one to connect to, and drives the
 * handshake after connection through ConnectionManager callbacks. It relays reads, writes, RSSI
 * readings and failures to the rest of the app as broadcasts that all share one action string. A
 * scan, started either by name or by address list, posts a timeout runnable that calls stopScan.
 * stopScan filters the collected devices and passes a candidate list to checkPairingMode, which
 * picks one and connects it through connectToDevice. After setup, the pairing-mode read leads to
 * the password write, and the password write sets the alert and moves the address queue forward.
 * The listener is registered only when onStartCommand runs, so callbacks arrive only after the
 * service has been started; onDestroy unregisters it and cancels the RSSI timers.
 */
package it.evrovik.android.connequ.ble.service

import android.app.Service
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper

import it.evrovik.android.connequ.PiquadroApplication
import it.evrovik.android.connequ.R
import it.evrovik.android.connequ.ble.devices.EggTag
import it.evrovik.android.connequ.ble.devices.helpers.AlertStatus
import it.evrovik.android.connequ.ble.devices.helpers.DeviceConstants
import it.evrovik.android.connequ.ble.devices.helpers.DeviceType
import it.evrovik.android.connequ.ble.devices.iTrack
import it.evrovik.android.connequ.ble.service.ble_connection.ConnectionEventListener
import it.evrovik.android.connequ.ble.service.ble_connection.ConnectionManager
import it.evrovik.android.connequ.ble.service.helpers.BLECharacteristicExtension
import it.evrovik.android.connequ.ble.service.helpers.BluetoothUtils
import it.evrovik.android.connequ.ble.service.helpers.GattConstants
import it.evrovik.android.connequ.ble.service.helpers.GattOperation
import it.evrovik.android.connequ.ble.service.helpers.NotificationHelper
import it.evrovik.android.connequ.ble.service.helpers.OperationType
import it.evrovik.android.connequ.model.Device
import it.evrovik.android.connequ.utils.LocationUtils
import it.evrovik.android.connequ.utils.SharedPreferencesManager
import it.evrovik.android.connequ.utils.Utils

import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import kotlin.concurrent.schedule

import timber.log.Timber

/**
 * Foreground service that scans for BLE devices, connects to them and exchanges
 * characteristic reads and writes, broadcasting the results.
 */
class BLEService() : Service() {
    /**
     * Returned from onBind so that clients in the same process can reach this service instance
     * directly.
     */
    private val binder: IBinder = BLEBinder()

    // inizialize helper class handling all things notification related
    private val helper: NotificationHelper by lazy { NotificationHelper(this) }

    /**
     * Set by the name-based startScan and cleared by the address-based one. When it is non-empty,
     * stopScan keeps only devices with a matching name, and the password-write handler does not
     * move the devicesFromHome queue forward.
     */
    private var deviceToFind: String = ""
    var isBleServiceBound = false
    /**
     * Set to true by both startScan overloads and reset to false only by clearConnectedDevices.
     */
    var isBleServiceScan = false



    /**
     * A single field shared by all devices. Each connection setup that finds the characteristic
     * overwrites it, so the password-write handler writes the alert to the characteristic cached
     * from the latest setup.
     */
    private var alertChar: BluetoothGattCharacteristic? = null

    /**
     * Shared like alertChar. The pairing-mode read handler writes the handshake password to
     * whatever this holds at that moment; if it is null, nothing is written.
     */
    private var passChar: BluetoothGattCharacteristic? = null

    /**
     * Scan results, kept unique by address by createScanCallback. When a candidate is rejected or
     * fails, the head of the list is removed and the remaining devices are passed to
     * checkPairingMode again.
     */
    private val devicesFound = arrayListOf<BluetoothDevice>()

    /**
     * Queue of scanned devices that match the requested MAC addresses, kept in the order of the
     * request. Its head is removed after each password write or device failure, and the next
     * device is then connected with forceConnect set to true.
     */
    private val devicesFromHome = arrayListOf<BluetoothDevice>()

    /**
     * How long a scan runs before the posted runnable calls stopScan, in milliseconds.
     */
    private val scanTimeout  = 10_000L

    private val pollingTime = 10_000L //tempo che intercorre tra una lettura e l'altra

    /**
     * Applied instead of pollingTime when the MAC address appears in the polling list saved in
     * preferences.
     */
    private val closePollingTime = 1_000L//tempo che intercorre tra una lettura e l'altra per i dispositivi in polling

    /**
     * Holds at most one pending RSSI read per MAC address. Each new reading cancels the previous
     * task and stores the next one; onDestroy cancels every task still pending.
     */
    val devicesTimer = mutableMapOf<String?,TimerTask?>()

    /**
     * Both refer to the timeout of the most recent scan. A forced stopScan removes the runnable so
     * that the timeout does not run stopScan a second time.
     */
    private var mHandler : Handler? = null
    private var mRunnable : Runnable? = null

    /**
     * Set to true just before the delayed disconnect in forceDeviceDisconnection; this class never
     * resets it.
     */
    var isButtonDisconnectClicked = false

    var isButtonFindClicked = false

    /**
     * Overwritten on every connectToDevice call, so it reflects the latest connect request. The
     * pairing-mode read handler uses it to decide whether a zero flag byte still leads to the
     * password write.
     */
    private var tryToReconnect : Boolean? = false
    /**
     * Scanner usato per la fase di scan dei dispositivi BLE. Viene caricato
     * pigramente la prima volta che viene invocato.
     */
    private val bleScanner: BluetoothLeScanner? by lazy {
        // If no adapter is available, the scanner is null and every startScan or stopScan call on
        // it is skipped through the safe call.
        BluetoothUtils.getBluetoothAdapter(this)?.bluetoothLeScanner
    }

    private val scanSettings = ScanSettings.Builder()
        .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
        .build()

    /**
     * Created on first use; startNotification is the first place that touches it, when it
     * registers the listener with ConnectionManager.
     */
    private val connectionEventListener: ConnectionEventListener by lazy {
        ConnectionEventListener().apply {
            // Called when GATT connection has completed and gatt references have been initialised.
            onConnectionSetupComplete = {
                for (service in it.services) {
                    // Every service is checked. Each one that carries the pairing-mode
                    // characteristic triggers a read, whose result is handled in
                    // onCharacteristicRead.
                    if (service.getCharacteristic(DeviceConstants.PAIRING_MODE_CHAR) != null){
                        ConnectionManager.readCharacteristic(it.device, service.getCharacteristic(DeviceConstants.PAIRING_MODE_CHAR))
                    }

                    // Cached so that the pairing-mode read handler has a target for the handshake
                    // password.
                    if (service.getCharacteristic(DeviceConstants.PASSWORD_CHARACTERISTIC_UUID) != null) {
                        passChar = service.getCharacteristic(DeviceConstants.PASSWORD_CHARACTERISTIC_UUID)
                    }

                    // The alert characteristic is taken only from the close-eggtag alert service,
                    // even if another service carries a characteristic with the same UUID.
                    if (service.uuid == DeviceConstants.ALERT_SERVICE_CLOSE_EGGTAG) {
                        if (service.getCharacteristic(DeviceConstants.ALERT_CHARACTERISTIC_UUID) != null) {
                            alertChar = service.getCharacteristic(DeviceConstants.ALERT_CHARACTERISTIC_UUID)
                        }
                    }
                }
            }

            // Dispatches on the characteristic UUID. Reads of any other characteristic are
            // ignored.
            onCharacteristicRead = { device: BluetoothDevice, characteristic: BluetoothGattCharacteristic ->
                val macAddress = device.address

                when(characteristic.uuid){
                    DeviceConstants.PAIRING_MODE_CHAR ->{
                        // Only the first byte of the pairing-mode value is examined. A zero byte
                        // is accepted only during a reconnect; any other value goes straight to
                        // the password write.
                        if (characteristic.value!![0] == 0.toByte()){
                            Timber.i("")
                            // During a reconnect, the password is written even though the flag
                            // byte is zero.
                            if (tryToReconnect == true){
                                passChar?.let {
                                    ConnectionManager.writeCharacteristic(
                                        device,
                                        it,
                                        iTrack.HANDSHAKE_PASSWORD
                                    )
                                }
                            }else{
                                Timber.e("DEVICE DISCONNECTED,TRY WITH ANOTHER ONE...")
                                Timber.e("THE SIZE OF DEVICE FOUND LIST IS: ${devicesFound.size}")
                                // The rejected device is taken to be the head of the list. For
                                // example, with devicesFound [A, B] where A reports 0, A is
                                // removed and checkPairingMode([B]) connects to B.
                                if (devicesFound.isNotEmpty()){
                                    devicesFound.removeAt(0)
                                    checkPairingMode(devicesFound,false)
                                }
                            }
                        }else{
                            // A non-zero flag byte goes directly to the password write, whatever
                            // tryToReconnect holds.
                            passChar?.let {
                                ConnectionManager.writeCharacteristic(
                                    device,
                                    it,
                                    iTrack.HANDSHAKE_PASSWORD
                                )
                            }
                        }

                    }
                    DeviceConstants.BATTERY_CHARACTERISTICS_UUID -> {
                        // Byte.toInt() sign-extends, so a raw byte of 0xC8 is broadcast as -56 and
                        // not as 200.
                        val batteryLevel = characteristic.value[0]
                        val intentBatteryLevel = Intent();
                        intentBatteryLevel.putExtra("battery_level", batteryLevel.toInt())
                        intentBatteryLevel.putExtra("mac_address", macAddress)
                        intentBatteryLevel.setAction("Prova");
                        sendBroadcast(intentBatteryLevel);
                    }

                    DeviceConstants.FIRMWARE_CHARACTERISTIC_UUID -> {
                        // The flag is 1 only when the value is exactly the two bytes 0 and 2. Any
                        // other content or length, such as 0,2,0, gives 0.
                        val firmwareLevel = characteristic.value.contentEquals(byteArrayOf(0, 2))
                        val intentFirmware = Intent()
                        intentFirmware.putExtra("firmware_value",if (firmwareLevel) 1 else 0)
                        intentFirmware.putExtra("mac_address", macAddress)
                        intentFirmware.setAction("Prova")
                        sendBroadcast(intentFirmware)
                    }
                }
            }

            onCharacteristicWrite = { device: BluetoothDevice, characteristic: BluetoothGattCharacteristic ->
                val macAddress = device.address
                when(characteristic.uuid){
                    // The password write is the final step of the handshake. The alert status is
                    // ENABLED if sound is saved as enabled for this MAC address; otherwise the
                    // disabled variant is chosen with isEggTag.
                    DeviceConstants.PASSWORD_CHARACTERISTIC_UUID -> {
                        //connection process is complete
                        //check sharedPreference for sound alert
                        val statusAlert = if (SharedPreferencesManager(PiquadroApplication.applicationContext()).getDeviceSoundEnabled(macAddress)){
                            AlertStatus.ENABLED
                        }else if (BLECharacteristicExtension.isEggTag(device)){
                            AlertStatus.DISABLED_EGGTAG
                        } else {
                            AlertStatus.DISABLED_ITRACK
                        }
                        // If setup did not find an alert characteristic, the alert write is
                        // skipped but the rest of the handler still runs.
                        alertChar?.let {
                            ConnectionManager.writeCharacteristic(
                                device,
                                it,
                                DeviceConstants.deviceAlertManager(statusAlert)
                            )
                        }


                        // Only the address-scan mode moves the queue forward. For example, with
                        // requested addresses [A, B] that were both found, the write on A removes
                        // A and connects B with forceConnect set to true.
                        if (deviceToFind.isNotEmpty()){
                            helper.updateNotification(R.string.connect_to)
                        }else if (devicesFromHome.isNotEmpty()){
                            helper.updateNotification(R.string.connect_to)
                            devicesFromHome.removeAt(0)
                            checkPairingMode(devicesFromHome,true)
                        } else {
                            helper.updateNotification(R.string.connect_to)
                        }
                        // device_found is broadcast after every password write, in each of the
                        // three branches above.
                        val intentDeviceConnect = Intent();
                        intentDeviceConnect.putExtra("device_found", macAddress)
                        intentDeviceConnect.setAction("Prova")
                        sendBroadcast(intentDeviceConnect)
                    }
                    DeviceConstants.ALERT_CHARACTERISTIC_UUID -> {
                        // Reports the first byte of the alert value that was written, as an int.
                        val soundEnabled = characteristic.value[0]
                        val intentSound = Intent()
                        intentSound.putExtra("sound_enabled", soundEnabled.toInt())
                        intentSound.putExtra("mac_address", macAddress)
                        intentSound.setAction("Prova")
                        sendBroadcast(intentSound)
                    }
                }

            }

            // When forceReconnect is set, an address scan restarts for this one device. The
            // disconnect broadcast is sent in both cases.
            onDisconnect = {device, forceReconnect ->
                helper.updateNotification(R.string.disconnect_to,true)
                if (forceReconnect) startScan(listOf(device.address ?: ""))
                val intentDeviceDisconnect = Intent()
                intentDeviceDisconnect.putExtra("device_disconnect", device.address)
                intentDeviceDisconnect.setAction("Prova")
                sendBroadcast(intentDeviceDisconnect)
            }

            // The queue moves forward first: devicesFromHome is tried before devicesFound. Only
            // then is the failed gatt itself handled.
            onDeviceFailure = { gatt: BluetoothGatt, status: Byte ->
                if (devicesFromHome.isNotEmpty()){
                    devicesFromHome.removeAt(0)
                    checkPairingMode(devicesFromHome,true)
                }else if (devicesFound.isNotEmpty()){
                    devicesFound.removeAt(0)
                    checkPairingMode(devicesFound,false)
                }


                if (ConnectionManager.deviceGattMap.isNotEmpty() && ConnectionManager.deviceGattMap.containsKey(gatt.device)){
                    // A connection timeout on a device already in the GATT map starts a reconnect
                    // attempt. Any other status on a mapped device is handled as a disconnection
                    // from error.
                    if (status == GattConstants.DEVICE_FAILURE_CONNECTION_TIMEOUT){
                        tryToReconnect(gatt.device)
                    }else{
                        ConnectionManager.disconnectDeviceFromError(gatt.device)
                    }
                }else{
                    // A failed device that is not in the GATT map counts as a failed connection
                    // attempt. The app receives its MAC address as device_not_found.
                    helper.updateNotification(R.string.error_connect_to)
                    val intentErrorConnection = Intent()
                    intentErrorConnection.putExtra("device_not_found", gatt.device!!.address)
                    intentErrorConnection.setAction("Prova")
                    sendBroadcast(intentErrorConnection)
                }

            }

            // Each RSSI reading schedules the next one, so polling continues until a timer is
            // cancelled. For example, a MAC address in the polling list is read again after 1 s,
            // and any other after 10 s.
            onReadRemoteRssi = { rssi: Int, mac: String?  ->
                val intentBLERssi = Intent()
                intentBLERssi.putExtra("device_rssi", rssi)
                intentBLERssi.putExtra("mac_address", mac)

                intentBLERssi.setAction("Prova")
                sendBroadcast(intentBLERssi);

                //cancel timer for re-read rssi value
                devicesTimer[mac]?.cancel()

                val devicesPolling = SharedPreferencesManager(PiquadroApplication.applicationContext()).getDevicesPolling() ?: emptyList()

                devicesTimer[mac] = if (devicesPolling.isNotEmpty() && devicesPolling.contains(mac ?: "")){
                    // Each reading creates a new Timer, and readRssi then runs on that timer's
                    // background thread, not on the main thread.
                    Timer().schedule(closePollingTime) {
                        readRssi(mac ?: "")
                    }
                }else{
                    Timer().schedule(pollingTime) {
                        readRssi(mac ?: "")
                    }
                }
            }
        }
    }

    /**
     * Each call returns a new callback that adds every result to devicesFound, unless a device
     * with the same address is already there.
     */
    fun createScanCallback(): ScanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            val scanResultDevice = result.device

            Timber.d("ADDRESS:${scanResultDevice.address}")
            //check if list is empty..
            if(devicesFound.isEmpty())
                devicesFound.add(scanResultDevice)
            else{
                //verify that the device has not already been scanned
                devicesFound.forEach { device ->
                    if(device.address == scanResultDevice.address) {
                        Timber.d("ADDRESS:${scanResultDevice.address}")
                        // This is a non-local return out of the inline forEach, so it leaves
                        // onScanResult and the duplicate is not added.
                        return
                    }
                }
                devicesFound.add(scanResultDevice)
            }

        }
        override fun onScanFailed(errorCode: Int) {
            super.onScanFailed(errorCode)
        }
    }

    /**
     * Class used for the client Binder.  Since this service runs in the same process as its
     * clients, we don't need to deal with IPC.
     */
    inner class BLEBinder : Binder() {
        /**
         * Returns the outer service instance itself.
         */
        val service: BLEService
            get() = this@BLEService
    }

    /**
     * Clears the connections held by ConnectionManager and the scan flag. devicesFound and
     * devicesFromHome are left as they are.
     */
    fun clearConnectedDevices() {
        ConnectionManager.clearConnectedDevices()
        isBleServiceScan = false
    }

    /**
     * The gatt is null when the MAC address is not connected, and it is passed to requestRSSI
     * unchanged.
     */
    fun readRssi(macAddress: String) {
        val gatt = retrieveGattForMacAddress(macAddress)
        GattOperation.requestRSSI(gatt)
    }

    /**
     * Returns true only if the device is connected and its call-eggtag alert service exposes the
     * alert characteristic. Setup looks for the same characteristic in the close-eggtag service
     * instead.
     */
    fun checkAlertSound(mac:String?) : Boolean {
        retrieveBLEDeviceFromAddress(mac ?: "")?.let { retrievedDevice ->
            ConnectionManager.servicesOnDevice(retrievedDevice)?.let { services: List<BluetoothGattService> ->
                for (service in services) {
                    if (service.uuid == DeviceConstants.ALERT_SERVICE_CALL_EGGTAG) {
                        if (service.getCharacteristic(DeviceConstants.ALERT_CHARACTERISTIC_UUID) != null) {
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * Does nothing if the map is empty, if the MAC address is unknown, or if the device has no LED
     * characteristic. The value to write comes from needEnableCharacteristic(turnOn).
     */
    fun ledStripWrite(mac:String?, turnOn: Boolean){
        if(ConnectionManager.deviceGattMap.isNotEmpty()) {
            retrieveBLEDeviceFromAddress(mac ?: "")?.let { retrievedDevice ->
                val services = ConnectionManager.servicesOnDevice(retrievedDevice)
                //check first if exist characteristics for ledStrip
                val ledCharacteristic = EggTag.getLedCharacteristic(services)
                val ledValue = DeviceConstants.needEnableCharacteristic(turnOn)
                ledCharacteristic?.let {
                    GattOperation.doOperationOnCharacteristics(
                        it,
                        OperationType.WRITE,
                        retrievedDevice,
                        ledValue
                    )
                }
            }
        }
    }

    /**
     * Use filter in scanning for searching specific device
     */
    fun startScan(deviceName: String, callback: ScanCallback) {
        // Without BLE permissions the whole scan is skipped, and nothing is broadcast.
        if (Utils.checkBlePermissions(this)) {
            deviceToFind = deviceName
            isBleServiceScan = true
            // An empty name means no filter. The list is then empty, which the scanner treats as
            // scanning for all devices.
            val filter: ScanFilter? = if (deviceName.isNotEmpty()) {
                ScanFilter.Builder().setDeviceName(deviceName).build()
            }else null
            mHandler = Handler(Looper.getMainLooper())
            mRunnable = Runnable {if (devicesFound.isNotEmpty()) {
                devicesFound.distinctBy {
                    it.address
                }
            }

                //trigger on scan ended
                stopScan(devicesFound,callback)
            }
            // The timeout is posted before the scan starts. When it fires, stopScan receives
            // devicesFound, so results reach checkPairingMode only through that list.
            mRunnable?.let { mHandler?.postDelayed(it, scanTimeout) }
            // The callback comes from the caller, so what fills devicesFound during this scan
            // depends on the callback passed in.
            bleScanner?.startScan(listOfNotNull(filter), scanSettings, callback)
        }

    }

    /**
     * Does nothing for an empty list. Clearing deviceToFind makes stopScan take the address
     * branch.
     */
    fun startScan(macAddress: List<String>){
        if (Utils.checkBlePermissions(this)) {
            if(macAddress.isNotEmpty()) {
                deviceToFind = ""
                isBleServiceScan = true
                val filterList = arrayListOf<ScanFilter>()
                macAddress.forEach { address ->
                    if (address.isNotEmpty()) {
                        // Empty addresses get no filter. If every address is empty, the filter
                        // list is empty and the scan is not filtered.
                        val filter = ScanFilter.Builder().setDeviceAddress(address).build()
                        filterList.add(filter)
                    }
                }

                // A new callback each time, so stopScan stops exactly the scan started here.
                val callback = createScanCallback()
                mHandler = Handler(Looper.getMainLooper())
                mRunnable = Runnable {
                    if (devicesFound.isNotEmpty()) {
                        devicesFound.distinctBy {
                            it.address
                        }
                    }

                    //trigger on scan ended
                    stopScan(devicesFound,callback,macAddress)
                }
                mRunnable?.let { mHandler?.postDelayed(it, scanTimeout) }
                bleScanner?.startScan(filterList, scanSettings, callback)
            }
        }

    }

    /**
     * The scanner is stopped only while an adapter exists and Bluetooth is on. isForce stops the
     * scan without connecting and cancels the pending timeout.
     */
    fun stopScan(devices: List<BluetoothDevice>, scanCallback: ScanCallback, macAddress: List<String> = listOf(),isForce : Boolean = false) {
        if (Utils.checkBlePermissions(this)) {
            if (BluetoothUtils.getBluetoothAdapter(this) != null && BluetoothUtils.isBluetoothEnabled(this)) {
                bleScanner?.stopScan(scanCallback)
            }
            val listDevice = mutableListOf<BluetoothDevice>()
            if (deviceToFind.isNotEmpty()){
                // Names are compared case-insensitively, and devices with a null name never match.
                // For example, with deviceToFind "Tag" and found names "TAG", "tag2" and null,
                // only "TAG" is kept.
                listDevice.addAll(devices.filter { it.name?.lowercase(Locale.ROOT) == deviceToFind.lowercase(Locale.ROOT) })
                if (!isForce){
                    checkPairingMode(listDevice)
                }else{
                    if(mRunnable != null)
                        mHandler?.removeCallbacks(mRunnable!!)
                    mHandler = null
                }
            }else{
                // In address mode with no addresses, the call only stops the scanner.
                if (macAddress.isNotEmpty()){
                    // Rebuilt in the requested order, skipping addresses that were not found. For
                    // example, requested [A, B, C] with found [C, A] gives [A, C].
                    devicesFromHome.clear()
                    macAddress.forEach {
                        val deviceFound = devices.firstOrNull { device ->
                            device.address == it
                        }
                        if (deviceFound != null)
                            devicesFromHome.add(deviceFound)

                    }

                    if (!isForce){
                        checkPairingMode(devicesFromHome,true)
                    }else{
                        if (mRunnable != null)
                            mHandler?.removeCallbacks(mRunnable!!)
                        mHandler = null
                    }
                }
            }
        }

    }

    /**
     * Picks the first device that has no entry in deviceGattMap. When the map is empty, the loop
     * picks nothing, so the first device is used, as it also is when every device is already
     * mapped.
     */
    private fun checkPairingMode(devices: List<BluetoothDevice>, forceConnect : Boolean = false){
        if (devices.isNotEmpty()){
            var device : BluetoothDevice? = null
            for(d in devices){
                if (ConnectionManager.deviceGattMap.isNotEmpty()){
                    if (ConnectionManager.deviceGattMap[d] == null){
                        device = d
                        break
                    }
                }
            }

            if (device == null){
                try{
                    device = devices.first()
                }catch(e:Exception) {
                    Timber.e("Error on take first item:${e.stackTrace}")
                }
            }

            device?.let { connectToDevice(it,forceConnect) }
        }else{
            // An empty candidate list is reported as device_not_found, with the string "isEmpty"
            // in place of a MAC address.
            val intentDeviceNotFound = Intent()
            intentDeviceNotFound.putExtra("device_not_found", "isEmpty")
            intentDeviceNotFound.setAction("Prova")
            sendBroadcast(intentDeviceNotFound)
        }
    }

    /**
     * Returns null when the map is empty, when no key matches the MAC address, or when the
     * matching entry holds no gatt.
     */
    private fun retrieveGattForMacAddress(mac: String?) : BluetoothGatt? {
        if (ConnectionManager.deviceGattMap.isEmpty()) return null

        val device = ConnectionManager.deviceGattMap.keys.firstOrNull {
            mac == it.address
        }

        if (device != null){
            ConnectionManager.deviceGattMap[device]?.let{
                return it
            }
        }
        return null
    }

    /**
     * Writes the disabled alert variant for the device type, then disconnects 3 s later through
     * disconnectDeviceFromError. The delayed disconnect is posted even if no alert characteristic
     * was found.
     */
    fun forceDeviceDisconnection(mac:String?, deviceType: DeviceType?){
        if (!ConnectionManager.deviceGattMap.isEmpty()){
            retrieveBLEDeviceFromAddress(mac ?: "")?.let { retrievedDevice ->
                val services = ConnectionManager.servicesOnDevice(retrievedDevice)
                //check first if exist a characteristic in write
                val alertCharacteristic = DeviceConstants.getAlertCharacteristic(services,false)
                val statusAlert = if (deviceType == DeviceType.EGGTAG){
                    AlertStatus.DISABLED_EGGTAG
                } else{
                    AlertStatus.DISABLED_ITRACK
                }
                alertCharacteristic?.let {
                    synchronized(this@BLEService){
                        GattOperation.doOperationOnCharacteristics(
                            it,
                            OperationType.WRITE,
                            retrievedDevice,
                            DeviceConstants.deviceAlertManager(statusAlert)
                        )
                    }

                }
                //Delay set to 3 seconds to allow the oscillation command to run
                Handler(Looper.getMainLooper()).postDelayed({
                    // Set on the main thread just before the disconnect is started.
                    isButtonDisconnectClicked = true
                    ConnectionManager.disconnectDeviceFromError(retrievedDevice)
                }, 3000)
            }
        }
    }

    /**
     * Any type other than EGGTAG, including null, gets the iTrack variant. isEnabled then
     * overrides either variant with ENABLED.
     */
    fun setDeviceSound(mac:String?, deviceType: DeviceType?, isEnabled: Boolean){
        if (!ConnectionManager.deviceGattMap.isEmpty()){
            retrieveBLEDeviceFromAddress(mac ?: "")?.let { retrievedDevice ->
                val services = ConnectionManager.servicesOnDevice(retrievedDevice)
                //check first if exist a characteristic in write
                val alertCharacteristic = DeviceConstants.getAlertCharacteristic(services,false)
                var statusAlert = if (deviceType == DeviceType.EGGTAG){
                    AlertStatus.DISABLED_EGGTAG
                } else{
                    AlertStatus.DISABLED_ITRACK
                }

                if (isEnabled){
                    statusAlert = AlertStatus.ENABLED
                }
                alertCharacteristic?.let {
                    GattOperation.doOperationOnCharacteristics(
                        it,
                        OperationType.WRITE,
                        retrievedDevice,
                        DeviceConstants.deviceAlertManager(statusAlert)
                    )
                }
            }
        }
    }

    /**
     * Looks up the alert characteristic with the flag set to true, unlike the other alert writes.
     * The disabled value is always the iTrack variant, whatever the device type.
     */
    fun findMe(mac: String?, isEnabled: Boolean){
        if (!ConnectionManager.deviceGattMap.isEmpty()){
            retrieveBLEDeviceFromAddress(mac ?: "")?.let { retrievedDevice ->
                val services = ConnectionManager.servicesOnDevice(retrievedDevice)
                //check first if exist a characteristic in write
                val alertCharacteristic = DeviceConstants.getAlertCharacteristic(services,true)
                val statusAlert = if (!isEnabled){
                    AlertStatus.DISABLED_ITRACK
                }else{
                    AlertStatus.ENABLED
                }
                alertCharacteristic?.let {
                    GattOperation.doOperationOnCharacteristics(
                        it,
                        OperationType.WRITE,
                        retrievedDevice,
                        DeviceConstants.deviceAlertManager(statusAlert)
                    )
                }
            }
        }
    }

    /**
     * The value is not returned here. It arrives in the battery branch of onCharacteristicRead,
     * which broadcasts battery_level.
     */
    fun readBatteryLevel(mac: String?){
        if (!ConnectionManager.deviceGattMap.isEmpty()){
            retrieveBLEDeviceFromAddress(mac ?: "")?.let { retrievedDevice ->
                val services = ConnectionManager.servicesOnDevice(retrievedDevice)
                val batteryCharacteristic = DeviceConstants.getBatteryCharacteristic(services)
                if (batteryCharacteristic != null){
                    GattOperation.doOperationOnCharacteristics(
                        batteryCharacteristic,
                        OperationType.READ,
                        retrievedDevice,
                        byteArrayOf()
                    )
                }
            }
        }
    }

    /**
     * Only EGGTAG devices have a firmware read. For every other type the call does nothing, and
     * the result is broadcast from onCharacteristicRead.
     */
    fun readFirmware(mac: String?, deviceType: DeviceType?){
        if (!ConnectionManager.deviceGattMap.isEmpty()){
            retrieveBLEDeviceFromAddress(mac ?: "")?.let { retrievedDevice ->
                val services = ConnectionManager.servicesOnDevice(retrievedDevice)
                val firmwareCharacteristic = if (deviceType == DeviceType.EGGTAG){
                    EggTag.getFirmwareCharacteristic(services)
                }else{
                    null
                }
                if (firmwareCharacteristic != null){
                   synchronized(this@BLEService){
                       GattOperation.doOperationOnCharacteristics(
                           firmwareCharacteristic,
                           OperationType.READ,
                           retrievedDevice,
                           byteArrayOf()
                       )
                   }
                }
            }
        }
    }

    /**
     * For each connected gatt, writes the disabled alert and, 3 s later, closes the gatt and
     * removes it from the map. Entries whose services have no alert characteristic are not
     * scheduled for closing.
     */
    fun disconnectAllDevices(devices: List<Device>){
        if (ConnectionManager.deviceGattMap.isNotEmpty() && devices.isNotEmpty()){
            for (item in ConnectionManager.deviceGattMap) {
                val gatt = item.value

                //check if device is an eggtag!
                val connectedDevice = devices.firstOrNull {
                    it.macAddress == item.key.address
                }

                // Connected devices missing from the list get a null type, which selects the
                // iTrack variant.
                val typeOfDevice = connectedDevice?.type

                val alertCharacteristic = DeviceConstants.getAlertCharacteristic(gatt.services,false)
                //check the type of disconnection and reflect relative sound!
                val statusAlert = if (typeOfDevice == DeviceType.EGGTAG){
                    AlertStatus.DISABLED_EGGTAG
                }else{
                    AlertStatus.DISABLED_ITRACK
                }
                alertCharacteristic?.let {
                    synchronized(this@BLEService) {
                        GattOperation.doOperationOnCharacteristics(
                            it,
                            OperationType.WRITE,
                            item.key,
                            DeviceConstants.deviceAlertManager(statusAlert)
                        )

                        //Delay set to 3 seconds to allow the oscillation command to run
                        Handler(Looper.getMainLooper()).postDelayed(
                            {
                                // Inside the posted lambda, this still refers to the service. The
                                // map entry is removed even when the permission check fails and
                                // close is skipped.
                                if (Utils.checkBlePermissions(this)) {
                                    gatt.close()
                                }
                                //remove the closed device from the map
                                ConnectionManager.deviceGattMap.remove(item.key)
                            },
                            3000
                        )
                    }
                }
            }
        }


    }

    /**
     * Returns the first connected device whose address equals the MAC address, or null if none
     * does.
     */
    private fun retrieveBLEDeviceFromAddress(mac: String) : BluetoothDevice? {
        return ConnectionManager.deviceGattMap.keys.firstOrNull {
            mac == it.address
        }
    }

    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    /**
     * Saves the disconnect time for this address, broadcasts device_disconnect, and connects again
     * with the reconnect flag set. With that flag, a zero pairing byte still leads to the password
     * write.
     */
    private fun tryToReconnect(device: BluetoothDevice?){
        synchronized(this@BLEService){
            if (device != null){
                SharedPreferencesManager(PiquadroApplication.applicationContext()).saveDeviceDisconnected(device.address ?: "",System.currentTimeMillis())
                val intentDeviceDisconnect = Intent()
                intentDeviceDisconnect.putExtra("device_disconnect", device.address)
                intentDeviceDisconnect.setAction("Prova")
                sendBroadcast(intentDeviceDisconnect)
                connectToDevice(device,true)
            }
        }
    }

    /**
     * Sets the shared reconnect flag before connecting, because the pairing-mode read handler for
     * this connection reads it.
     */
    private fun connectToDevice(device: BluetoothDevice, deviceTryToReconnect: Boolean? = false) {
        tryToReconnect = deviceTryToReconnect
        ConnectionManager.connect(device, this)
    }

    /**
     * Each start command promotes the service to the foreground and registers the listener.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startNotification()

        return super.onStartCommand(intent, flags, startId)

    }

    /**
     * Unregisters the listener, stops location tracking and cancels every pending RSSI task, so
     * polling stops with the service.
     */
    override fun onDestroy() {
        super.onDestroy()
        ConnectionManager.unregisterListener(connectionEventListener)
        LocationUtils.stopTrackLocation()
        devicesTimer.values.forEach { it?.cancel() }
    }

    private fun startNotification() {
        // From API 34 the foreground service type must be passed; location is declared here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            startForeground(
                NotificationHelper.DEFAULT_ID,
                helper.getNotification(),
                ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
            )
        } else {
            startForeground(NotificationHelper.DEFAULT_ID, helper.getNotification())
        }

        ConnectionManager.registerListener(connectionEventListener)
    }


  companion object  {
        var localInstance : BLEService? = null

        val instance : BLEService?
            get() {
                return localInstance
            }
  }
}
