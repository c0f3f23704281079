/*
 * Handles the response to the "me" profile request made by FacebookShare.postToWall. The response
 * is parsed as JSON, and each known error shape becomes an ApiException. Otherwise the user's
 * first_name replaces the placeholder in the title and description, a parameter bundle is built,
 * and PublishStreamRunnable opens the publish dialog on the UI thread. An ApiException clears
 * FacebookShare.permissionGranted; a JSON problem, including a missing first_name, is only logged.
 */
package com.solrania.shakytower.ads;

import android.os.Bundle;
import android.util.Log;

import com.net.async.ApiException;
import com.solrania.shakytower.STActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class FacebookWallPost extends FacebookErrorHandler {

	private String postName;
	private String postDescription;
	private String postPicture;
	private String postLink;

	public FacebookWallPost(String name, String description, String picture, String link) {
		this.postName = name;
		this.postDescription = description;
		this.postPicture = picture;
		this.postLink = link;
	}

	@Override
	public final void onComplete(String response) {
		  Bundle parameters;

		  try {
			  JSONObject json_obj;
			  String json_str = response;
			  // handle true/false response in some api calls
			  if (response.equals("false")) {
				  throw new ApiException("request failed");
			  }
			  else if ( response.equals("true") ) {
				  // A bare true is wrapped into an object so the parsing below still works.
				  json_str = "{value : true}";
			  }
			  json_obj = new JSONObject(json_str);

			  // check for json error response
			  if (json_obj.has("error")) {
				  JSONObject json_error = json_obj.getJSONObject("error");

				  throw new ApiException(json_error.getString("message"), json_error.getString("type"), 0);
			  }

			  // check for old-style json error response
			  if (json_obj.has("error_code") && json_obj.has("error_msg")) {
				  // Old-style errors carry a numeric error_code string, which is passed on as the
				  // exception code.
				  throw new ApiException(json_obj.getString("error_msg"), "", Integer.parseInt(json_obj.getString("error_code")));
			  }
			  else if (json_obj.has("error_code")) {
				  throw new ApiException("request failed", "", Integer.parseInt(json_obj.getString("error_code")));
			  }
			  else if (json_obj.has("error_msg")) {
				  throw new ApiException(json_obj.getString("error_msg"));
			  }
			  else if (json_obj.has("error_reason")) {
				  throw new ApiException(json_obj.getString("error_reason"));
			  }

			  // no errors
				
	          String name = json_obj.getString("first_name");

			  try {
				  // create object to hold Facebook principal parameters
				  parameters = new Bundle();
	
				  // replace the first name placeholder in the title and description
				  postName = postName.replace(FacebookShare.firstNamePlaceholder, name);
				  // The fields themselves are overwritten, so the placeholder is replaced only on
				  // the first completion of this instance.
				  postDescription = postDescription.replace(FacebookShare.firstNamePlaceholder, name);
	
				  parameters.putString("name", postName);
				  parameters.putString("description", postDescription);
	
				  parameters.putString("picture", postPicture);
	
				  parameters.putString("link", postLink);
	
			      parameters.putString("message", "");
			      Analytics2.trackPageView("/facebook/post_to_wall");
			      // Posted to the UI thread because the dialog must be opened there, whichever
			      // thread delivers this callback.
			      STActivity.game.getActivity().runOnUiThread(new PublishStreamRunnable(this, parameters));
			    }
			    catch (Exception e1) {    
			      if (e1.getMessage() != null) {
				      Log.i("Facebook", e1.getMessage());
				    }
				    else {
				      Log.i("Facebook", e1.toString());
				    }
			    }
			}
			catch (JSONException e) {
		      Log.w("Facebook-Example", "JSON Error in response");
			  
			} catch (ApiException e) {
		      Log.w("Facebook-Example", "Facebook Error: " + e.getMessage());
		      // Forces the next share to go through authorization again.
		      FacebookShare.permissionGranted = false;
			}
	}
}
