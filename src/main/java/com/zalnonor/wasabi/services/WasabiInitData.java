/*
 * Has only getters, so the fields are filled from outside this class. A field left unset reads as
 * false, or as null for the list.
 */
package com.zalnonor.wasabi.services;

import java.util.List;

/**
 * resultData of Initialize: {"enabled":true,"popupEnabled":false,"pendingAppInstalls":["pkg"]}.
 */
public final class WasabiInitData {

    private boolean enabled;
    private boolean popupEnabled;
    private List<String> pendingAppInstalls;

    public final boolean isEnabled() {
        return enabled;
    }

    public final boolean isPopupEnabled() {
        return popupEnabled;
    }

    public final List<String> getPendingAppInstalls() {
        return pendingAppInstalls;
    }
}
