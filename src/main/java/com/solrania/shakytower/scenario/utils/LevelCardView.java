/*
 * Builds the card for one level as used by LevelGridAdapter: a colored heading, the level name, a
 * stacked image area, an info text and a PLAY! button. The constructor lays everything out and
 * then fills in the parts that depend on the level's state and the player's profile. A card
 * therefore shows the state at the time it was built; refreshItem builds a new card to show
 * changes. The level and playButton fields are package-private because PlayClickListener reads
 * them.
 */
package com.solrania.shakytower.scenario.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrania.core.util.StringUtils;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.shakytower.Fonts;
import com.solrania.shakytower.PlayerProfile;
import com.solrania.shakytower.full.R;
import com.solrania.shakytower.game.Level;

public final class LevelCardView extends LinearLayout {

    final Level level;

    FrameLayout imageContainer;

    private ImageView iconView;

    private ImageView statusView;

    private ImageView artifactView;

    private TextView infoView;

    private TextView titleView;

    private TextView nameView;

    Button playButton;

    private final int worldId;

    public LevelCardView(Context context, Level level, int levelId, int worldId) {
        super(context);

        this.level = level;
        this.worldId = worldId;
        final int iconId = level.getScenarioConfig().getIconRes();
        final String title = level.getTitle();

        this.titleView = new TextView(context);
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
        this.titleView.setGravity(Gravity.CENTER);
        // The heading combines the world and level numbers: world 2, level 3 gives LEVEL 2.3.
        this.titleView.setText("LEVEL " + this.worldId + "." + levelId);

        this.nameView = new TextView(context);
        this.nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
        this.nameView.setGravity(Gravity.CENTER);
        this.nameView.setText(title);

        this.iconView = new ImageView(context);
        this.iconView.setScaleType(ScaleType.FIT_CENTER);
        this.iconView.setImageResource(iconId);
        // This padding is in raw pixels, unlike the density-scaled sizes elsewhere in the card.
        this.iconView.setPadding(4, 0, 4, 4);

        this.statusView = new ImageView(context);
        this.statusView.setScaleType(ScaleType.FIT_CENTER);

        this.artifactView = new ImageView(context);
        this.artifactView.setScaleType(ScaleType.FIT_CENTER);

        this.imageContainer = new FrameLayout(context);
        this.imageContainer.setPadding(0,
                (int) (5 * SceneRenderer.screenDensity), 0,
                (int) (5 * SceneRenderer.screenDensity));

        // FrameLayout draws later children on top, so the status image and then the artifact image
        // overlay the level icon.
        this.imageContainer.addView(this.iconView);
        this.imageContainer.addView(this.statusView);
        this.imageContainer.addView(this.artifactView);

        this.infoView = new TextView(context);
        this.infoView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        this.infoView.setGravity(Gravity.CENTER);
        this.infoView.setHeight((int) (44 * SceneRenderer.screenDensity));

        this.playButton = new Button(context);
        this.playButton.setText("PLAY!");
        this.playButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
        this.playButton.setTextColor(Color.WHITE);
        this.playButton.setBackgroundResource(R.drawable.buttonbackground);
        this.playButton.setOnClickListener(new PlayClickListener(this));

        this.setGravity(Gravity.CENTER);
        this.setOrientation(VERTICAL);

        this.addView(this.titleView);
        this.addView(this.nameView);

        // The image area is a 64-unit square centered in the column.
        this.addView(
                this.imageContainer,
                new FrameLayout.LayoutParams((int) (64 * SceneRenderer.screenDensity),
                        (int) (64 * SceneRenderer.screenDensity),
                        Gravity.CENTER));

        this.addView(this.infoView);

        // The button gets a fixed size of 95 × 50 units.
        this.addView(this.playButton, (int) (95 * SceneRenderer.screenDensity),
                (int) (50 * SceneRenderer.screenDensity));

        String info = "";
        PlayerProfile profile = PlayerProfile.getInstance();

        // The artifact badge depends only on the profile, so it appears in every state, locked
        // ones included.
        if (profile.hasArtifact(level)) {
            this.artifactView.setImageResource(R.drawable.artifact_gained);
        }

        // Each state sets the info text and visibility. The locked states hide the icon and the
        // button, so a locked card cannot start the level, and only LOCKED gets a status image.
        // The open states show the icon with no status image and leave the button visible.
        switch (level.getState()) {
            case LOCKED:
                info = "LOCKED";
                this.iconView.setVisibility(INVISIBLE);
                this.statusView.setImageBitmap(SceneRenderer.cropTexture(117));
                this.playButton.setVisibility(INVISIBLE);
                break;

            case LOCKED_DEMO:
                info = "FULL VERSION\nONLY";
                this.iconView.setVisibility(INVISIBLE);
                this.playButton.setVisibility(INVISIBLE);
                break;

            case OPENED:
            case OPENED_OMITTED:
                info = "NOT COMPLETED";
                this.iconView.setVisibility(VISIBLE);
                break;

            case FINISHED:
                // Finished text has the form Record: <score>, then an optional (description) when
                // the description is not empty, then a new line and Finished: <unlock state>x.
                info = "Record: " + StringUtils.formatNumber(level.getScore());

                if (!"".equals(level.getDescription())) {
                    info += " (" + level.getDescription() + ")";
                }

                info += "\nFinished: ";

                info += level.getUnlockState();

                info += "x";
                this.iconView.setVisibility(VISIBLE);
                this.statusView.setImageResource(R.drawable.tick);
                break;
        }

        this.infoView.setText(info);

        // The tile's tint colors the heading, name and info alike; the custom font goes to the
        // heading, name and button but not to the info text.
        ColorStateList tint = level.getTile().getTint();
        this.titleView.setTextColor(tint);
        this.nameView.setTextColor(tint);
        Fonts.applyFont(this.nameView);
        Fonts.applyFont(this.titleView);
        Fonts.applyFont(this.playButton);
        this.infoView.setTextColor(tint);
    }
}
