/*
 * Holds the title, message, image link and store link for a share post. One constructor takes the
 * text as given. The other builds the text from a list of achievements: it prefers two milestone
 * messages and otherwise names the achievements. Both constructors set the same two links.
 */
package com.solrania.shakytower.scenario.utils;

import com.solrania.shakytower.ads.FacebookShare;
import com.solrania.shakytower.full.R;

import java.util.ArrayList;
import java.util.Iterator;

public final class ShareMessage {

    /**
     * A linear scan that returns true at the first achievement whose getIndex() equals i. An empty
     * list returns false.
     */
    private static boolean containsAchievement(ArrayList<Achievement> arraylist, int i) {
        Iterator<Achievement> iterator = arraylist.iterator();
        boolean flag;
        do {
            if (!iterator.hasNext()) {
                flag = false;
                break;
            }
            if (iterator.next().getIndex() != i)
                continue;
            flag = true;
            break;
        } while (true);
        return flag;
    }

    public String imageUrl;
    public String marketUrl;
    public String message;
    public String title;

    public ShareMessage(String s, String s1) {
        title = s;
        message = s1;
        imageUrl = "https://ssl.gstatic.com/android/market/com.solrania.shakytower.full/hi-124-8";
        marketUrl = "https://market.android.com/details?id=com.solrania.shakytower.full";
    }

    public ShareMessage(ArrayList<Achievement> arraylist) {
        imageUrl = "https://ssl.gstatic.com/android/market/com.solrania.shakytower.full/hi-124-8";
        marketUrl = "https://market.android.com/details?id=com.solrania.shakytower.full";
        // The ACH39 check runs first, so a list holding both milestones gets this message.
        if (containsAchievement(arraylist, R.string.ACH39_title)) {
            title = "40 achievements in ShakyTower!";
            message = (new StringBuilder(String.valueOf(FacebookShare.firstNamePlaceholder))).append(" has just gained all 40 achievements and become an Achievement Master").toString();
        } else if (containsAchievement(arraylist, R.string.ACH37_title)) {
            title = "10 artifacts in ShakyTower!";
            message = (new StringBuilder(String.valueOf(FacebookShare.firstNamePlaceholder))).append(" has just found all 10 artifacts and become a Senior Explorer. Get ShakyTower for free and join in the fun!").toString();
        } else {
            // The list must not be empty: with size 0 the else branch reaches get(i - 1) and
            // throws IndexOutOfBoundsException.
            int i = arraylist.size();
            if (i == 1) {
                title = (new StringBuilder("\"")).append(arraylist.get(0).getTitle()).append("\" in ShakyTower!").toString();
                message = (new StringBuilder(String.valueOf(FacebookShare.firstNamePlaceholder))).append(" has just become a ").append(arraylist.get(0).getTitle()).append(". Get ShakyTower for free and join in the fun!").toString();
            } else {
                message = "";
                title = (new StringBuilder(String.valueOf(i))).append(" new achievements in ShakyTower!").toString();
                // Joins all but the last title with commas, then adds "&" before the last. For
                // example, A, B, C gives "A", "B" & "C", and two titles give "A" & "B". This
                // message has no first-name placeholder.
                for (int j = 0; j < i - 1; j++) {
                    message = (new StringBuilder(String.valueOf(message))).append("\"").append(arraylist.get(j).getTitle()).append("\"").toString();
                    if (j < i - 2) {
                        message = (new StringBuilder(String.valueOf(message))).append(",").toString();
                    }
                    message = (new StringBuilder(String.valueOf(message))).append(" ").toString();
                }

                message = (new StringBuilder(String.valueOf(message))).append("& \"").append(arraylist.get(i - 1).getTitle()).append("\"").toString();
            }
        }
    }
}
