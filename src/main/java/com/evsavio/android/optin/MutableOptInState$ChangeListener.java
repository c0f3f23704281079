package com.evsavio.android.optin;

/**
 * A general purpose listener to be notified about changes in the
 * opt-in state.
 * <p/>
 * These listeners are intended to observe application behavior,
 * not to affect state. State changes must be performed directly
 * through the state object.
 */
public interface MutableOptInState$ChangeListener {
    
    /**
     * Called after the value is stored and before the save is scheduled. oldValue is null when the
     * key was absent, and newValue is null when the key is removed. The call may happen while the
     * state's monitor is held.
     */
    public void onChange(String key, Object oldValue, Object newValue);
    
  }
