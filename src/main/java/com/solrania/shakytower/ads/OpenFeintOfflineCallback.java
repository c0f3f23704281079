package com.solrania.shakytower.ads;

/**
 * OpenFeint callback keeping the default behaviour.
 *
 */
final class OpenFeintOfflineCallback extends com.openfeint.api.OpenFeintDelegate {
}
