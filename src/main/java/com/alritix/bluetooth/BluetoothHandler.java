/*
 * Wraps the device's default Bluetooth adapter in one shared instance and adds static helpers for
 * system screens and pairing calls made by reflection. initial() must run before instance()
 * returns anything but null. It creates the handler once, and that handler either reports through
 * the listener that no adapter exists or asks the user to turn Bluetooth on. release() cancels
 * discovery, drops the adapter and listener, and clears the instance so a later initial() builds a
 * new one.
 */
package com.alritix.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.provider.Settings;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

/**
 * class BluetoothHandler
 */
public class BluetoothHandler
{
    private BluetoothAdapter _adapter = null;
    
    /**
     * Held weakly so the handler does not keep the listener alive; if it has been collected, the
     * not-supported callback is simply skipped.
     */
    private WeakReference<BluetoothHandlerListener> _listener = null;
    
    private static BluetoothHandler _instance;
    
    /**
     * Request codes for startActivityForResult; the calling activity matches them in
     * onActivityResult, where REQUEST_ENABLE_BT marks the answer to the enable prompt.
     */
    public final static int REQUEST_CONNECT_DEVICE_SECURE = 1;
    public final static int REQUEST_CONNECT_DEVICE_INSECURE = 2;
    public final static int REQUEST_ENABLE_BT = 3;
    
    
    /**
     * Opens the system prompt to turn Bluetooth on; the user's choice comes back to the activity's
     * onActivityResult with request code 3.
     */
    public static void showEnableChecking(Activity activity)
    {
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        activity.startActivityForResult(intent, REQUEST_ENABLE_BT);
    }
    
    
    public static  void showSettingView(Activity activity)
    {
        Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
        activity.startActivity(intent);
    }
    
    
    /** 取消裝置配對 */
    public static boolean removeBond(BluetoothDevice btDevice) throws Exception 
    {
            // Looks up a public no-argument method by name at runtime; a missing method or a
            // failed invocation surfaces as the exception this method declares.
            Class btClass = btDevice.getClass();
            Method removeBondMethod = btClass.getMethod("removeBond");
            Boolean returnValue = (Boolean) removeBondMethod.invoke(btDevice);

            return returnValue.booleanValue();
    }
    

    /** 進行裝置配對 */
    public static boolean createBond(BluetoothDevice btDevice)  throws Exception 
    {
            Class btClass = btDevice.getClass();
            Method createBondMethod = btClass.getMethod("createBond");
            Boolean returnValue = (Boolean) createBondMethod.invoke(btDevice);

            return returnValue.booleanValue();
    }
    

    /** 檢查是否已連線至藍芽裝置 */
    public static boolean isConnected(BluetoothSocket aSocket)  throws Exception 
    {
            Class btClass = aSocket.getClass();
            Method isConnectedMethod = btClass.getMethod("isConnected");
            Boolean returnValue = (Boolean) isConnectedMethod.invoke(aSocket);

            return returnValue.booleanValue();
    }
    
    
    /**
     * Private so the only way in is initial(), which keeps a single instance.
     */
    private BluetoothHandler(Activity activity,  BluetoothHandlerListener listener)
    {
        _listener = new WeakReference<BluetoothHandlerListener>(listener);
        
        _adapter = BluetoothAdapter.getDefaultAdapter();
        
        // if the device does not support Bluetooth
        if (_adapter == null) 
        {
            if (_listener != null && _listener.get() != null)
            {
                _listener.get().onBluetoothNotSupported();
            }
        }
        else
        {
            // A disabled adapter triggers the enable prompt, but the listener is not told.
            if (!_adapter.isEnabled())
            {
                // show the enable verify dialog
                showEnableChecking(activity);
            }
        }
    }
    
    
    /**
     * Returns false only for a null activity. If an instance already exists, it returns true and
     * ignores the new activity and listener.
     */
    public static boolean initial(Activity activity,  BluetoothHandlerListener listener)
    {
        boolean ok = true;
        
        if (activity == null)
        {
            ok = false;
        }
        else
        {
            if (_instance == null)
            {
                _instance = new BluetoothHandler(activity, listener);
            }
        }
        
        return ok;
    }
    
    
    public static void release()
    {
        if (_instance != null)
        {
            _instance.doRelease();
            
            _instance = null;
        }
    }
    
    
    /**
     * Null before the first successful initial() and after release().
     */
    public static BluetoothHandler instance()
    {
        return _instance;
    }
    
    
    public BluetoothAdapter getAdapter()
    {
        return _adapter;
    }
    
    
    private void doRelease()
    {
        if (_adapter != null)
        {
            // Errors from cancelDiscovery are swallowed so that release still clears the adapter
            // and listener.
            try 
            {
                _adapter.cancelDiscovery();
            } 
            catch (Throwable e) 
            {
            }
            
            _adapter = null;
        }
        
        _listener = null;
    }
}
