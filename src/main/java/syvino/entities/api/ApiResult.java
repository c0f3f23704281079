/*
 * Parses an API response wrapper into summaries and typed data. The JSON constructor finds the
 * "<method>Result" object and decodes its resultSummary array through the shared entity type
 * adapters. It then decodes resultData as an object, an array or a plain string, trying them in
 * that order. Parse failures are logged rather than thrown, and a finally block leaves summaries
 * and updates non-null, so isSuccess, getMessageSummary and hasResultCode work on any instance
 * built from JSON.
 */
package syvino.entities.api;

import com.google.gson.GsonBuilder;

import syvino.entities.serialization.EntityTypeAdapters;
import syvino.log.Logger;
import syvino.util.JsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/***********************************************************************
 * The deserialized form of a JSON API response.
 * 
 * @param <T> The type of the data field of the result.
 **********************************************************************/
public final class ApiResult<T> {

  private List<ApiResultSummary> summaries;
  private Map<String, ApiResultUpdate> updates;
  private T data;
  private String methodName;
    
  /*********************************************************************
   * Constructor for a result holding a single default summary.
   *
   * @param parser Not used.
   *********************************************************************/    
  @SuppressWarnings({ "unchecked", "unused" })
  public ApiResult(String parser) {
    // Here the summary list holds exactly one default ApiResultSummary, while data, updates and
    // methodName stay null.
    summaries = new ArrayList<>();
    ApiResultSummary summary = new ApiResultSummary(); 
    summaries.add(summary);
  }
  
  /*********************************************************************
   * Constructor.
   *
   * @param serializedResult The serialized form of a result. 
   * @param dataType The type to use for the data member. 
   *********************************************************************/  
  @SuppressWarnings("unused")
  public ApiResult(String methodName, JSONObject serializedResult, Type dataType) {
    
    this.methodName = methodName;
    EntityTypeAdapters entitiesTypeAdapterMap = new EntityTypeAdapters();
        
    try {
      
      // For methodName "Login" the wrapper key is "LoginResult"; returning here still runs the
      // finally block, which leaves empty summaries and updates.
      JSONObject resultWrapper = serializedResult.optJSONObject(this.methodName + "Result");
      if (resultWrapper == null) { Logger.warn("Failed to parse result for method: %s", this.methodName); return; }
      
      // Summaries
      
      Type summariesType = new SummaryListTypeToken(this).getType();
      JSONArray summariesArray = resultWrapper.optJSONArray("resultSummary");
      
      if (summariesArray != null) {
        
        // Stays null when the array is absent; the finally block then substitutes an empty list.
        summaries = JsonUtils.fromJson(summariesArray.toString(), summariesType, entitiesTypeAdapterMap);
        
      }
      
    
      // Data
        
      JSONObject dataObject = resultWrapper.optJSONObject("resultData");
      if (dataObject != null) {
        
        data = JsonUtils.fromJson(dataObject.toString(), dataType, entitiesTypeAdapterMap);
        
      } 
      else {
      
          // optJSONObject gives null when resultData is an array, so an array payload falls
          // through to this second attempt.
          JSONArray dataArray = resultWrapper.optJSONArray("resultData");
          if (dataArray != null) {
            
            data = JsonUtils.fromJson(dataArray.toString(), dataType, entitiesTypeAdapterMap);
            
          }
          else {
                      
            // Last case: resultData is read as a string and parsed with plain Gson, without the
            // entity adapters; if the key is missing, getString throws, the error is logged, and
            // data stays null.
            GsonBuilder mapper = new GsonBuilder();
            data = mapper.create().fromJson(resultWrapper.getString("resultData").toString(), dataType);
              
          }
      }
      
              
    } 
    catch (Exception e) {
      
      Logger.errorWithThrowable(e, "Could not parse ApiResult");

    }
    finally {
      
      // Runs even after the early return or a caught exception; updates is never filled from the
      // JSON, so here it always ends as an empty map.
      if (summaries == null) { summaries = new ArrayList<ApiResultSummary>(); }
      if (updates == null) { updates = new HashMap<String, ApiResultUpdate>(); }
      
    }

  }

  public final List<ApiResultSummary> getSummaries() { return summaries; }
  
  public final boolean isSuccess() { 

    boolean result = false;
    
    // Only the first summary decides success; any later summaries are ignored.
    if (summaries == null || summaries.size() <= 0) return false;
    
    ApiResultSummary summary = summaries.get(0);
    result = (summary != null && ApiResultCode.Success == summary.getCode());
    
    return result;
    
  };
  
  public final String getMessageSummary() {
        
    String result = "";
    
    if (summaries != null && summaries.size() > 0) {
      
      StringBuilder msgs = new StringBuilder();
      
      for (ApiResultSummary summary : summaries) {
        
        // Messages are joined together with no separator between them.
        msgs.append(summary.getMessage());
        
      }
      
      result = msgs.toString();
      
    }
    
    return result;
    
  }
  
  public final boolean hasResultCode(ApiResultCode resultCode) {
    
    boolean result = false;
    
    if (summaries != null && summaries.size() > 0) {
      for (ApiResultSummary summary : summaries) {
        if (resultCode == summary.getCode()) {
          result = true;
          break;
        }
      }
    }
    
    return result;
  }
  
  public final Map<String, ApiResultUpdate> getUpdates() { return updates; }
  public final T getData() { return data; }
    
}
