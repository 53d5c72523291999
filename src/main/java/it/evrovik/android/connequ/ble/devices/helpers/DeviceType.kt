package it.evrovik.android.connequ.ble.devices.helpers

/**
 * Enum to represent type of the device.
 * EGGTAG: Device specific to EggTag
 * ITRACK: Device specific to iTrack
 */
enum class DeviceType {
    /**
     * Also includes SKELETON and ILCK, which the comment above does not describe.
     */
    SKELETON,
    EGGTAG,
    ITRACK,
    ILCK
}
