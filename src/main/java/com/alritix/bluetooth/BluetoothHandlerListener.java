/*
 * Callback through which the handler reports that the device has no Bluetooth adapter.
 */
package com.alritix.bluetooth;

/**
 * interface BluetoothHandlerListener
 */
public interface BluetoothHandlerListener
{
    void onBluetoothNotSupported();
}
