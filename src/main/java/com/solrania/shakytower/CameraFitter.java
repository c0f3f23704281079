/*
 * Moves the camera to frame part of the scene or changes its zoom. fitCamera first switches
 * CameraController to FIXED mode and then dispatches on the CameraFitMode. The fitting helpers
 * take a bounding box from each item's target position and size, centre on it, and derive a zoom
 * from orthoWidth or orthoHeight over the box size. They clamp that zoom to 0.3–2.5 and pass it to
 * setCamera with a duration of 1500.
 */
package com.solrania.shakytower;

import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.shakytower.bricks.BrickBase;
import com.solrania.shakytower.bodies.Checkpoint;
import com.solrania.shakytower.scenario.events.CheckpointStage;
import com.solrania.shakytower.scenario.events.LevelScene;

public final class CameraFitter
{
    public static void fitCamera(CameraFitMode mode,
                                 LevelScene scene,
                                 BrickTower tower)
    {
        // FIXED is set for every mode, DO_NOTHING included, so the camera mode changes even when
        // the framing is left alone.
        CameraController.setMode(CameraMode.FIXED);

        switch (mode)
        {
            case FIT_ALL:
                // FIT_ALL and FIT_ALL_BRICKS pad the width by 10% and the height by 16.5%;
                // FIT_ALL_BRICKS counts only bricks whose scaled flag is set.
                fitBricks(tower, false, 1.1f, 1.165f);
                break;
            case FIT_WIDTH:
                fitWidth(tower);
                break;
            case FIT_HEIGHT:
                fitHeight(tower);
                break;
            case FIT_ALL_BRICKS:
                fitBricks(tower, true, 1.1f, 1.165f);
                break;
            case FIT_ALL_CHECKPOINTS:
                fitAllCheckpoints(scene);
                break;
            case DO_NOTHING:
                break;
            case ZOOM_TO_LAST_BRICK_V1:
                // A larger factor gives a smaller zoom and more space around the top brick, so V1
                // is the widest view and V3 the closest.
                zoomToLastBrick(5.0f);
                break;
            case ZOOM_TO_LAST_BRICK_V2:
                zoomToLastBrick(3.9f);
                break;
            case ZOOM_TO_LAST_BRICK_V3:
                zoomToLastBrick(2.75f);
                break;
            case ZOOM_MORE:
                // ZOOM_MORE multiplies the current zoom by 1.25 and ZOOM_LESS by 0.8, so one of
                // each returns to the starting zoom.
                zoomScale(1.25f);
                break;
            case ZOOM_LESS:
                zoomScale(0.80f);
                break;
        }
    }

    static void fitAllCheckpoints(LevelScene scene)
    {
        if (scene instanceof CheckpointStage)
        {
            CheckpointStage ckstage = (CheckpointStage) scene;
            // The array from hideInfoPanel supplies the checkpoints and the count from
            // rollBonusChance bounds the loop, so only the first cnt entries are read and cnt must
            // not exceed the array length.
            Checkpoint[] checkpointsPool = ckstage.hideInfoPanel();
            int cnt = ckstage.rollBonusChance();

            // The bounds start inverted so the first box replaces them. With cnt of zero both
            // spans stay negative, the zoom falls to the 0.3 floor and the centre is (45000, 0).
            float l = 100000.0f;
            float r = -10000.0f;
            float t = -10000.0f;
            float b = 10000.0f;
            
            for (int i = 0; i < cnt; i++)
            {
                // Target positions are centres, so half the size is added and subtracted on each
                // axis; the top is targetY plus half the height.
                float halfWidth = checkpointsPool[i].width/2;
                float halfHeight = checkpointsPool[i].height/2;
                float bl = checkpointsPool[i].targetX - halfWidth;
                float br = checkpointsPool[i].targetX + halfWidth;
                float bt = checkpointsPool[i].targetY + halfHeight;
                float bb = checkpointsPool[i].targetY - halfHeight;

                if (bl < l) { l = bl; }
                if (br > r) { r = br; }
                if (bt > t) { t = bt; }
                if (bb < b) { b = bb; }
            }

            // Leaves a free margin around the fitted area
            float border = 1.2f;
            
            float midX = (l + r) / 2.0f;
            float midY = (b + t) / 2.0f;

            // Zoom is screen pixels per world unit. With orthoWidth 480, width 200 and
            // border 1.2, zoomX is 480 / 240 = 2.0.
            float zoomX = SceneRenderer.orthoWidth / (border * (r - l));
            float zoomY = SceneRenderer.orthoHeight / (border * (t - b));

            float zoom;
            // The smaller zoom is taken so the box fits on both axes; the other axis shows extra
            // space.
            if (zoomY < zoomX)
                zoom = zoomY;
            else
                zoom = zoomX;
            
            // For example, a group 10 units wide with orthoWidth 480 gives 480 / 12 = 40, which is
            // cut to 2.5.
            if (zoom < 0.3f)
                zoom = 0.3f;
            if (zoom > 2.5f)
                zoom = 2.5f;

            CameraController.setCamera(midX, midY, zoom, 1500);
        }
    }

    static void fitHeight(BrickTower tower)
    {
        float t = -10000.0f;
        float b = 10000.0f;

        // Every tower loop starts at index 1, so bricks[0] never affects a fit; brickCount must
        // not exceed the array length.
        for (int i = 1; i < tower.brickCount; i++)
        {
            float halfHeight = tower.bricks[i].height / 2;
            float bt = tower.bricks[i].targetY + halfHeight;
            float bb = tower.bricks[i].targetY - halfHeight;

            if (bt > t) { t = bt; }
            if (bb < b) { b = bb; }            
        }

        // Leaves a free margin around the fitted area
        float border = 1.2f;
        
        float midY = (b + t) / 2.0f;
        // For a tower 40 units tall and orthoHeight 320, zoomY is 320 / 48 ≈ 6.7, which is then
        // clamped to 2.5.
        float zoomY = SceneRenderer.orthoHeight / (border * (t - b));
        
        if (zoomY < 0.3f)
            zoomY = 0.3f;
        if (zoomY > 2.5f)
            zoomY = 2.5f;

        // Only Y and zoom are fitted; X stays at `panX.value`.
        CameraController.setCamera(CameraController.panX.value, midY, zoomY, 1500);
    }
    
    static void fitWidth(BrickTower tower)
    {
        float l = 100000.0f;
        float r = -10000.0f;

        for (int i = 1; i < tower.brickCount; i++)
        {
            float halfWidth = tower.bricks[i].width / 2;
            float bl = tower.bricks[i].targetX - halfWidth;
            float br = tower.bricks[i].targetX + halfWidth;

            if (bl < l) { l = bl; }
            if (br > r) { r = br; }
        }

        // Leaves a free margin around the fitted area
        float border = 1.2f;
        
        float midX = (l + r) / 2.0f;
        float zoomX = SceneRenderer.orthoWidth / (border * (r - l));

        if (zoomX < 0.3f)
            zoomX = 0.3f;
        if (zoomX > 2.5f)
            zoomX = 2.5f;

        // Only X and zoom are fitted; Y stays at `panY.value`.
        CameraController.setCamera(midX, CameraController.panY.value, zoomX, 1500);
    }

    static void fitBricks(BrickTower tower, boolean rescuedOnly, float x, float y)
    {
        float l = 100000.0f;
        float r = -10000.0f;
        float t = -10000.0f;
        float b = 10000.0f;

        for (int i = 1; i < tower.brickCount; i++)
        {
            BrickBase brick = tower.bricks[i];
            // With rescuedOnly set, bricks whose scaled flag is false are skipped; if none remain,
            // the box keeps its starting bounds and the zoom falls to 0.3.
            if (rescuedOnly && !brick.scaled)
                continue;
            float halfWidth = brick.width / 2;
            float halfHeight = brick.height / 2;
            float bl = brick.targetX - halfWidth;
            float br = brick.targetX + halfWidth;
            float bt = brick.targetY + halfHeight;
            float bb = brick.targetY - halfHeight;

            if (bl < l) { l = bl; }
            if (br > r) { r = br; }
            if (bt > t) { t = bt; }
            if (bb < b) { b = bb; }
        }

        float midX = (l + r) / 2.0f;
        float midY = (b + t) / 2.0f;

        // The padding comes from the x and y arguments instead of a fixed 1.2; a width of 100 with
        // x 1.1 and orthoWidth 480 gives 480 / 110 ≈ 4.36 before clamping.
        float zoomX = SceneRenderer.orthoWidth / ((r - l) * x);
        float zoomY = SceneRenderer.orthoHeight / ((t - b) * y);

        float zoom;
        if (zoomY < zoomX)
            zoom = zoomY;
        else
            zoom = zoomX;

        if (zoom < 0.3f)
            zoom = 0.3f;
        if (zoom > 2.5f)
            zoom = 2.5f;

        CameraController.setCamera(midX, midY, zoom, 1500);
    }

    private static void zoomScale(float scale)
    {
        // The new zoom is relative to the current zoom value, so repeated calls compound: two
        // ZOOM_MORE calls give 1.5625 times the start.
        float zoom = CameraController.zoom.value;
        CameraController.updateZoomAndFollow(zoom * scale, 1000);
    }

    private static void zoomToLastBrick(float factor)
    {
        // Nothing moves when topBrick returns null. Unlike the other fits, this zoom is not
        // clamped to 0.3–2.5.
        BrickBase last = CameraController.topBrick();
        if (last != null)
        {
            float x = last.targetX;
            float y = last.targetY;
            // The diagonal bounds the brick at any rotation. For a 3 × 4 brick, diagonal 5 with
            // factor 3.9 and orthoWidth 480 gives 480 / 19.5 ≈ 24.6.
            float diagonal = (float) Math.hypot(last.width, last.height);
            float zoom = SceneRenderer.orthoWidth / (diagonal * factor); 

            // Uses a duration of 1000, shorter than the 1500 of the fitting helpers.
            CameraController.setCamera(x, y, zoom, 1000);
        }
    }
}
