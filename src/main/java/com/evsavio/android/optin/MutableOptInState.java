package com.evsavio.android.optin;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.evsavio.android.json.JsonUtils;
import com.evsavio.android.util.ArgumentUtils;
import com.evsavio.android.util.ExceptionLoggingRunnable;
import com.evsavio.android.util.ThreadUtils;

import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mutable opt-in state associated with the current device.
 * <p/>
 * This class saves the state to a persistent store (shared preferences).
 */
public class MutableOptInState implements OptInState {
  
  /**
   * Key for the value that holds the response to the opt-in prompt.
   * 
   * The value of this key is a JSON object representation of the
   * OptInResponse.
   */
  public static final String STATE_KEY_RESPONSE_JSON = "responseJson";
  
  /**
   * Key for the value that holds the opt-in prompt that must be
   * presented to the user.
   */
  public static final String STATE_KEY_PENDING_OPT_IN_PROMPT =
      "pendingOptInPrompt";
  
  /**
   * Key for the value that holds the opt-in prompt rejection history.
   * 
   * The value of this key is a JSON array whose items are JSON objects
   * that have all the fields that an OptInResponse object does.
   */
  public static final String STATE_KEY_REJECTION_HISTORY =
      "rejectionHistory";
  
  /**
   * Key for the value which indicates how many times the opt in
   * prompt has been displayed.
   */
  public static final String STATE_KEY_DISPLAY_COUNT =
      "displayCount";
  
  /**
   * Key for the value which indicates how many times the app
   * has been launched since the prompt was last displayed.
   */
  public static final String STATE_KEY_LAUNCHES_SINCE_LAST_DISPLAY =
      "launchesSinceLastDisplay";
  
  /**
   * Key for the value which indicates how many times the opt in
   * prompt has been dismissed.
   */
  public static final String STATE_KEY_DISMISSAL_COUNT =
      "dismissalCount";

  /**
   * Key for the value which indicates how many times the app
   * has been launched since it was last dismissed.
   */
  public static final String STATE_KEY_LAUNCHES_SINCE_LAST_DISMISSAL =
      "launchesSinceLastDismissal";
  
  private final Context context;
  private final String preferencesName;
  private final String preferencesKey;
  
  /**
   * Guarded by this object's monitor. put copies the set before notifying.
   */
  private final Set<ChangeListener> listeners;
  
  /**
   * Every read and write of state happens while holding this object's monitor.
   */
  private JSONObject state;
  
  public MutableOptInState(Context context, String preferencesName,
      String preferencesKey) {
    ArgumentUtils.assertNotNull("context", context);
    ArgumentUtils.assertNotEmpty("preferencesName", preferencesName);
    ArgumentUtils.assertNotEmpty("preferencesKey", preferencesKey);
    
    this.context = context;
    this.preferencesName = preferencesName;
    this.preferencesKey = preferencesKey;
    
    listeners = new HashSet<ChangeListener>();
    
    // Written under the same monitor that every other access uses.
    synchronized (this) {
      state = new JSONObject();
    }
  }
  
  public void initialize() throws IOException {
    SharedPreferences preferences =
        context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
    
    // When nothing has been saved yet, this is null, and loadState leaves the state empty.
    String stateJson = preferences.getString(preferencesKey, null);
    
    loadState(stateJson);
  }
  
  /**
   * Loads the state for the mutable state object.
   * <p/>
   * The mutable state is initialized from a serialized form of the object.
   * <p/>
   * Any existing state in the object is left intact.
   * 
   * @param stateJson the serialized representation of the state
   * @throws IOException if the serialized state is not valid JSON
   */
  void loadState(String stateJson) throws IOException {
    if (stateJson == null) {
      return;
    }
    
    try {
      JSONObject stateObject = new JSONObject(stateJson);
      for (Iterator<?> keys = stateObject.keys(); keys.hasNext(); ) {
        String key = (String) keys.next();
        // do not override existing state
        synchronized (this) {
          // The has check and the put happen under one lock, so a concurrent put between them
          // cannot be overwritten. Each loaded key goes through put, so listeners fire with a null
          // old value and a save is scheduled, all while this monitor is held.
          if (!state.has(key)) {
            put(key, stateObject.get(key));
          }
        }
      }
    } catch (JSONException e) {
      // The message includes the raw stored JSON.
      throw new IOException("JSONException deserializing state " +
          "[" + stateJson + "]: " + e.getMessage());
    }
  }
  
  /**
   * Saves the state to a persistent store.
   */
  void saveState() {
    SharedPreferences preferences = context.getSharedPreferences(
        preferencesName, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();
    
    // Writes the whole state as one string. commit is synchronous, which is why put calls this on
    // a background thread.
    editor.putString(preferencesKey, serializeState());
    editor.commit();
  }
  
  private synchronized String serializeState() {
    return state.toString();
  }
  
  /**
   * Sets a value in the state. Fires a ChangeListener.onChange event
   * for the key if the value changed.
   * 
   * @param key the key. If the key already exists, it is overwritten
   * @param value the value. This cannot be JSONObject.NULL
   */
  protected void put(String key, Object value) {
    // JSONObject.NULL is rejected. A null value, by contrast, is passed through to JSONObject.put.
    if (value == JSONObject.NULL) {
      throw new IllegalArgumentException("JSONObject.NULL");
    }
    
    Object previousValue;
    try {
      synchronized (this) {
        // The read and the write happen under one lock, so the old value reported to listeners is
        // exactly the one that was replaced.
        previousValue = state.opt(key);
        state.put(key, value);
      }
    } catch (JSONException ex) {
      throw new RuntimeException(
          "Invalid JSON: key [" + key + "] value [" + value + "]", ex);
    }
    
    // Uses deep equality, so storing an equal value fires nothing and saves nothing. Integer 3
    // replacing Long 3 still counts as a change.
    if (!JsonUtils.equals(previousValue, value)) {
      Set<ChangeListener> listeners;
      synchronized (this) {
        // The copy lets listeners register or unregister during callbacks without a
        // ConcurrentModificationException.
        listeners = new HashSet<ChangeListener>(this.listeners);
      }
      
      for (ChangeListener listener : listeners) {
        listener.onChange(key, previousValue, value);
      }
      
      // One save is scheduled per change. Each save writes the full state as it stands when the
      // save runs.
      ThreadUtils.runOnBackgroundThread(new ExceptionLoggingRunnable("MutableOptInState") {
        @Override
        public void runWithErrors() {
          saveState();
        }
      });
    }
  }

  @Override
  public boolean getHasOptedIn() {
    OptInResponse response = getResponse();
    return response != null && response.getOptedIn();
  }
  
  @Override
  public boolean getHasOptedOut() {
    OptInResponse response = getResponse();
    return response != null && !response.getOptedIn();
  }
  
  @Override
  public boolean getHasResponded() {
    return getResponse() != null;
  }
  
  @Override
  public OptInResponse getResponse() {
    JSONObject responseJson;
    synchronized (this) {
      // opt result is typed for convenience
      responseJson = state.optJSONObject(MutableOptInState.STATE_KEY_RESPONSE_JSON);
    }
    
    return responseJson == null ? null : new OptInResponse(responseJson);
  }
  
  public void setResponse(OptInResponse response) {
    put(MutableOptInState.STATE_KEY_RESPONSE_JSON, response.toJson());
  }
  
  @Override
  public OptInResponse peekRejectionHistory() {
    JSONObject topRejectionJson;
    try {
      synchronized (this) {
        JSONArray rejectionArray =
            (JSONArray) state.opt(MutableOptInState.STATE_KEY_REJECTION_HISTORY);
        if (rejectionArray == null || rejectionArray.length() == 0) {
          return null;
        }
        
        // Index 0 holds the oldest item, because push appends to the end.
        topRejectionJson = rejectionArray.getJSONObject(0);
      }
      
      if (topRejectionJson == null) {
        return null;
      }
    } catch (JSONException e) {
      throw new RuntimeException(e);
    }
    
    return new OptInResponse(topRejectionJson);
  }
  
  public void pushRejectionHistoryItem(OptInResponse response) {
    if (response == null) {
      throw new NullPointerException("item cannot be null");
    }
    
    JSONObject itemJson = response.toJson();
    if (itemJson == JSONObject.NULL) {
      throw new IllegalArgumentException(
          "item's JSON representation cannot be JSONObject.NULL");
    }
    
    synchronized (this) {
      JSONArray currentHistory = (JSONArray) state.opt(
          MutableOptInState.STATE_KEY_REJECTION_HISTORY);
      // a new array lets put() detect the change, notify and persist it
      JSONArray rejectionHistory = new JSONArray();
      if (currentHistory != null) {
        for (int i = 0; i < currentHistory.length(); i++) {
          rejectionHistory.put(currentHistory.opt(i));
        }
      }
      // Appends to the tail. The head, at index 0, is what peek returns and what
      // removeRejectionHistoryItemsFromHead drops.
      rejectionHistory.put(itemJson);
      
      // Called while holding the monitor, so listeners run under this lock.
      put(MutableOptInState.STATE_KEY_REJECTION_HISTORY,
          rejectionHistory);
    }
  }
  
  public void removeRejectionHistoryItemsFromHead(int itemCount) {
    if (itemCount <= 0) {
      throw new IllegalArgumentException(
          "Number of items must be positive");
    }
    
    try {
      synchronized (this) {
        JSONArray rejectionHistory =
            (JSONArray) state.opt(MutableOptInState.STATE_KEY_REJECTION_HISTORY);
        if (rejectionHistory == null) {
          throw new NullPointerException("The history has not been initialized");
        }
        
        int count = rejectionHistory.length();
        // For example, with count 3 and itemCount 3 an empty array is stored and the key stays.
        // itemCount 4 throws.
        if (count - itemCount < 0) {
          throw new ArrayIndexOutOfBoundsException("Number of items [" + itemCount +
              "] exceeds history length [" + count + "]");
        }
        
        JSONArray newHistory = new JSONArray();
        // For example, with count 5 and itemCount 2, the old items at indices 2 to 4 become
        // indices 0 to 2.
        for (int i = itemCount; i < count; i++) {
          Object item = rejectionHistory.get(i);
          newHistory.put(item);
        }
        
        put(MutableOptInState.STATE_KEY_REJECTION_HISTORY, newHistory);
      }
    } catch (JSONException e) {
      // can't happen
      throw new RuntimeException(e);
    }
  }
  
  @Override
  public synchronized int getDisplayCount() {
    return state.optInt(MutableOptInState.STATE_KEY_DISPLAY_COUNT, 0);
  }
  
  /**
   * Increments the display count by 1.
   * <p/>
   * Must be called on the main thread.
   */
  public void incrementDisplayCount() {
    // The read and the put are not under one lock. Running only on the main thread is what keeps
    // increments from being lost.
    ThreadUtils.assertExecutingOnMainThread();
    int newDisplayCount = getDisplayCount() + 1;
    put(MutableOptInState.STATE_KEY_DISPLAY_COUNT, newDisplayCount);
  }
  
  /**
   * @see {@link incrementLaunchesSinceLastDisplay()}
   */
  @Override
  public synchronized int getLaunchesSinceLastDisplay() {
    return state.optInt(MutableOptInState.STATE_KEY_LAUNCHES_SINCE_LAST_DISPLAY, 0);
  }
  
  /**
   * Increments the display offset counter. This counter represents the number of
   * times the app has been launched since the last time a message was ever displayed.
   * <p/>
   * This method ensures that the update is atomic in a multithreaded environment.
   */
  public synchronized void incrementLaunchesSinceLastDisplay() {
    // The monitor is reentrant, so put runs inside this lock, and listeners are called while it is
    // held.
    int newLaunches = getLaunchesSinceLastDisplay() + 1;  // atomic operation
    put(MutableOptInState.STATE_KEY_LAUNCHES_SINCE_LAST_DISPLAY, newLaunches);  // atomic!
  }
  
  /**
   * Resets the number of launches since the last display to 0.
   * <p/>
   * This is to reset the number of launches since the prompt was last displayed.
   */
  public void resetLaunchesSinceLastDisplay() {
    ThreadUtils.assertExecutingOnMainThread();
    // If the key is absent this still counts as a change (null to 0), so listeners fire once.
    // Resetting an existing 0 fires nothing.
    put(MutableOptInState.STATE_KEY_LAUNCHES_SINCE_LAST_DISPLAY, 0);
  }
  
  @Override
  public synchronized int getDismissalCount() {
    return state.optInt(MutableOptInState.STATE_KEY_DISMISSAL_COUNT, 0);
  }
  
  /**
   * Increments the dismissal count by 1.
   * <p/>
   * Must be called on the main thread.
   */
  public void incrementDismissalCount() {
    ThreadUtils.assertExecutingOnMainThread();
    // Relies on the main-thread check above, in the same way incrementDisplayCount does.
    int newDismissalCount = getDismissalCount() + 1;
    put(MutableOptInState.STATE_KEY_DISMISSAL_COUNT, newDismissalCount);
  }
  
  /**
   * Returns the number of times the app has been launched since the last dismissal.
   * 
   * @see {@link incrementLaunchesSinceLastDismissal}
   */
  public synchronized int getLaunchesSinceLastDismissal() {
    return state.optInt(
        MutableOptInState.STATE_KEY_LAUNCHES_SINCE_LAST_DISMISSAL, 0);
  }
  
  /**
   * Increments the dismissal offset counter. This counter represents the number of
   * times the app has been launched since the last time a message was ever dismissed.
   * <p/>
   * This method ensures that the update is atomic in a multithreaded environment.
   */
  public synchronized void incrementLaunchesSinceLastDismissal() {
    int newLaunches = getLaunchesSinceLastDismissal() + 1;  // atomic operation
    put(MutableOptInState.STATE_KEY_LAUNCHES_SINCE_LAST_DISMISSAL, newLaunches);  // atomic!
  }

  /**
   * Resets the number of launches since the last dismissal to 0.
   * <p/>
   * This is to reset the number of launches since the user has last dismissed the prompt.
   */
  public void resetLaunchesSinceLastDismissal() {
    ThreadUtils.assertExecutingOnMainThread();
    put(MutableOptInState.STATE_KEY_LAUNCHES_SINCE_LAST_DISMISSAL, 0);
  }
  
  @Override
  public OptIn getPendingOptInPrompt() {
    String optInJson;
    synchronized (this) {
      // opt result is typed for convenience
      optInJson = state.optString(
          MutableOptInState.STATE_KEY_PENDING_OPT_IN_PROMPT, null);
    }
    
    OptIn optIn = null;
    if (optInJson != null)  {
      try {
        JSONObject optInObject = new JSONObject(optInJson);
        optIn = OptIn.fromJson(optInObject);
      } catch (JSONException e) {
        Log.e("MutableOptInState",
            "Error deserializing opt in from JSON: " + optInJson, e);
      }
    }
    
    return optIn;
  }
  
  /**
   * Sets the pending opt-in.
   * <p/>
   * An opt-in serves as a prompt instruction.
   * 
   * @param optIn the opt-in or null, in which case the pending opt-in is erased (if any)
   */
  public void setPendingOptInPrompt(OptIn optIn) {
    try {
      // For null, JSONObject.put removes the key, which erases the pending prompt. A removal still
      // notifies listeners if a prompt was set.
      put(MutableOptInState.STATE_KEY_PENDING_OPT_IN_PROMPT,
          optIn == null ? null : OptIn.toJson(optIn).toString());
    } catch (JSONException e) {
      Log.e("MutableOptInState", "Error serializing opt in to JSON", e);
    }
  }
  
  /**
   * If the specified opt-in prompt matches the pending opt-in prompt, then
   * the pending opt-in is reset to null.
   * <p/>
   * This is a compare-and-set operation. The compare is performed through a
   * JSON object comparison.
   * 
   * @param optIn the opt-in to compare with the pending prompt
   * @throws JSONException if an opt-in cannot be converted to or from JSON
   */
  public void compareAndResetPendingOptInPrompt(OptIn optIn)
      throws JSONException {
    // Built outside the lock. A JSONException from here propagates to the caller.
    JSONObject comparisonJson = OptIn.toJson(optIn);
    synchronized (this) {
      String currentOptInJson = state.optString(
          MutableOptInState.STATE_KEY_PENDING_OPT_IN_PROMPT, null);
      if (currentOptInJson != null) {
        JSONObject currentOptInObject = new JSONObject(currentOptInJson);
        if (JsonUtils.equals(comparisonJson, currentOptInObject)) {
          // Still inside the lock, so no other put can change the prompt between the comparison
          // and the reset. The monitor is reentrant, so put can take it again.
          setPendingOptInPrompt(null);
        }
      }
    }
  }
  
  /**
   * Listeners are kept in a HashSet, so registering an equal listener twice keeps only one entry.
   */
  public synchronized void registerChangeListener(ChangeListener listener) {
    listeners.add(listener);
  }
  
  public synchronized void unregisterChangeListener(ChangeListener listener) {
    listeners.remove(listener);
  }
  

  /**
   * A general purpose listener to be notified about changes in the
   * opt-in state.
   * <p/>
   * These listeners are intended to observe application behavior,
   * not to affect state. State changes must be performed directly
   * through the state object.
   */
  public interface ChangeListener {
    
    /**
     * Called after the value is stored and before the save is scheduled. oldValue is null when the
     * key was absent, and newValue is null when the key is removed. The call may happen while the
     * state's monitor is held.
     */
    public void onChange(String key, Object oldValue, Object newValue);
    
  }

}
