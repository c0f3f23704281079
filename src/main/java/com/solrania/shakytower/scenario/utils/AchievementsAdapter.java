/*
 * Builds one ScoreRow per achievement in the player profile up front, so the list only hands back
 * ready rows. The constructor reads the achievements once. getView attaches a star icon that is
 * decoded on first use and then shared by every row.
 */
package com.solrania.shakytower.scenario.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solrania.shakytower.PlayerProfile;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.full.R;

import java.util.ArrayList;

final class AchievementsAdapter extends BaseAdapter {

    private int count;
    private final ScoreRow achievementViews[];
    Bitmap starBitmap;

    public AchievementsAdapter(Context context) {
        ArrayList<Achievement> arraylist = PlayerProfile.getInstance().getAchievements();
        count = arraylist.size();
        achievementViews = new ScoreRow[count];
        for (int i = 0; i < arraylist.size(); i++) {
            Achievement achievement = arraylist.get(i);
            // This is the fraction of the target reached: progress 3 of target 10 gives 0.3 and
            // the label "3/10". Because this is float division, a target of 0 yields Infinity or
            // NaN instead of throwing.
            float f = (float) achievement.getProgress()
                    / (float) achievement.getTarget();
            String s = (new StringBuilder(String.valueOf(achievement.getProgress()))).append("/").append(achievement.getTarget()).toString();
            // Row numbers start at 1, so the first achievement is shown as row 1.
            achievementViews[i] = new ScoreRow(context, i + 1, achievement.getTitle(), achievement.getDescription(), s, f, achievement.isComplete());
        }

    }

    @Override
    public final int getCount() {
        return count;
    }

    @Override
    public final Object getItem(int i) {
        return Integer.valueOf(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        // The bitmap is decoded once, on the first getView call, and reused. convertView is
        // ignored because every position already has its own prebuilt row.
        if (starBitmap == null)
            starBitmap = BitmapFactory.decodeResource(STActivity.game
                    .getActivity().getResources(), R.drawable.star);
        achievementViews[i].setIcon(starBitmap);
        return achievementViews[i];
    }

    @Override
    public final boolean isEnabled(int i) {
        // Only position 26 reports as enabled, so only that row reacts to clicks.
        return i == 26;
    }
}
