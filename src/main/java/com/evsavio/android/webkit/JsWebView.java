/*
 * Builds a JavaScript-enabled web view that probes its engine once initialize is called. The probe
 * registers a randomly named bridge object and installs a client built with a detection script,
 * then loads a blank page so the script runs. setSupportsJNI stores the answer in an atomic flag.
 * It then posts to the main looper to detach the client and run the initialized callback. The
 * callback is read only when that posted task runs, so it must be set by then. A static helper
 * runs a wrapped statement in any web view through a javascript: URL.
 */
package com.evsavio.android.webkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

public class JsWebView extends WebView {
  private final Handler mainHandler;
  /**
   * Written by setSupportsJNI on whatever thread calls it and read by getSupportsJNI, hence
   * atomic; it stays false until a result is set.
   */
  private final AtomicBoolean supportsJni = new AtomicBoolean();
  Runnable initializedCallback;

  @SuppressLint("SetJavaScriptEnabled")
  public JsWebView(final Context context) {
    super(context);
    // Tied to the context's main looper so onInitialized does its view work on the UI thread.
    mainHandler = new Handler(context.getMainLooper());
    final WebSettings webSettings = getSettings();
    webSettings.setJavaScriptEnabled(true);
  }

  /**
   * Initializes the {@link WebView} to determine some key properties about the JS engine.
   */
  public void initialize() {
    final SupportsJniDetector supportsJniDetector = new SupportsJniDetector(this);
    final Random rng = new Random();

    // Register our test method as a JS call.
    final String jsSupportsJniName = "pc_js_detector_" + rng.nextInt(Integer.MAX_VALUE);
    final String jsSupportsJniSignature = JsUtils.buildInvokerForFunctionWithArguments(""
        + "function(detector) {"
        + "  if ((typeof navigator) === 'undefined'"
        + "      || (typeof navigator.javaEnabled) === 'undefined'"
        + "      || escape(navigator.javaEnabled.toString()) !== 'function%20javaEnabled%28%29%20%7B%20%5Bnative%20code%5D%20%7D') {"
        + "    window.location = 'native://setSupportsJNI?%5Bfalse%5D';"
        + "  } else {"
        + "    detector.setSupportsJNI(true);"
        + "  }"
        + "}", new String[]{jsSupportsJniName});
    // Client and interface are set up before loadUrl, because that load is what runs the script.
    final WebViewClient supportsJniClient =
        new WebViewClientWithJSInterfaceAndControl(supportsJniDetector, jsSupportsJniSignature);
    this.setWebViewClient(supportsJniClient);
    this.addJavascriptInterface(supportsJniDetector, jsSupportsJniName);

    // Trigger the JS detector method above.
    this.loadUrl("about:blank");
  }

  public boolean getSupportsJNI() {
    return supportsJni.get();
  }

  public void setSupportsJNI(final boolean supportsJNI) {
    supportsJni.set(supportsJNI);
    // Each call posts the callback again, so a second report runs it twice.
    onInitialized();
  }

  public void setInitializedCallback(final Runnable initializedCallback) {
    this.initializedCallback = initializedCallback;
  }

  /**
   * Called once JNI support has been determined; on the main thread, clears the web view client
   * and runs the initialized callback, if any.
   */
  protected void onInitialized() {
    mainHandler.post(new Runnable() {
      @Override
      public void run() {
        // Detaching the detection client here means later loads no longer pass through it.
        setWebViewClient(null);
        if (initializedCallback != null) {
          initializedCallback.run();
        }
      }
    });
  }

  public static void executeStatementWithErrorLogging(
      final android.webkit.WebView webView, final String javaScript, final String thisReferencer) {
    final String encodedJavaScript = JsUtils.wrapStatementWithErrorLogging(javaScript, thisReferencer);
    final String anonymousFunction = JsUtils.createAnonymousFunction(encodedJavaScript);
    // A statement s becomes "javascript: (function wrapping s)();", which runs in the loaded page.
    final String fullUrl = "javascript: (" + anonymousFunction + ")();";
    webView.loadUrl(fullUrl);
  }
}
