/*
 * Grants the Facebook bonus: flags it in PlayerProfile, adds 3 stars, shows thanks.
 */
package com.solrania.shakytower.ads;

import com.solrania.shakytower.PlayerProfile;

final class ClaimFreeStarsRunnable implements Runnable {

    @Override
    public final void run() {
        PlayerProfile.getInstance().setFbBonus();
        Analytics.addStars(3);
        FacebookShare.showThanksDialog();
    }

}
