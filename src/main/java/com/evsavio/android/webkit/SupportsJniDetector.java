/*
 * Keeps the JsWebView that the detection bridge reports to.
 */
package com.evsavio.android.webkit;

class SupportsJniDetector {
  private final JsWebView webView;

  public SupportsJniDetector(final JsWebView webView) {
    this.webView = webView;
  }
}
