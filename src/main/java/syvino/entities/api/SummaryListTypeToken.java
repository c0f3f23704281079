/*
 * Gson type token whose getType yields ArrayList<ApiResultSummary>, used to decode the
 * resultSummary array.
 */
package syvino.entities.api;

import java.util.ArrayList;

final class SummaryListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<ApiResultSummary>> {
  @SuppressWarnings("unused")
  private ApiResult result;
  SummaryListTypeToken(ApiResult result) { this.result = result; }
};
