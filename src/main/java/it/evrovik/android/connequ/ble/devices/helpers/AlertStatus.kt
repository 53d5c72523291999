package it.evrovik.android.connequ.ble.devices.helpers

/**
 * Alert states; each one is mapped to the byte written to the device by [DeviceConstants.deviceAlertManager].
 */
enum class AlertStatus {
    /**
     * Each constant maps to a different byte in deviceAlertManager.
     */
    ENABLED,
    DISABLED_ITRACK,
    DISABLED_EGGTAG,
    DENY
}
