package com.solrania.shakytower.ads;

/**
 * OpenFeint callback keeping the default behaviour.
 *
 */
final class OpenFeintSyncCallback extends com.openfeint.api.OpenFeintDelegate {
}
