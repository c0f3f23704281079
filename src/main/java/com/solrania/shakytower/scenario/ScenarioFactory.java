/*
 * Turns a ScenarioType into a new LevelScene implementation for that game mode, one class per
 * type. Each call constructs a fresh object, so no scene state is shared between calls.
 */
package com.solrania.shakytower.scenario;

import com.solrania.shakytower.scenario.events.BalanceStage;
import com.solrania.shakytower.scenario.events.BonusStage;
import com.solrania.shakytower.scenario.events.CheckpointStage;
import com.solrania.shakytower.scenario.events.CleanupStage;
import com.solrania.shakytower.scenario.events.ConstantHeightStage;
import com.solrania.shakytower.scenario.events.LevelScene;
import com.solrania.shakytower.scenario.events.LinePassScenario;
import com.solrania.shakytower.scenario.events.MaxHeightScenario;
import com.solrania.shakytower.scenario.events.SnapshotScenario;
import com.solrania.shakytower.scenario.events.TempoLineScenario;
import com.solrania.shakytower.scenario.events.TutorialStage;

public final class ScenarioFactory {
    /**
     * All ten ScenarioType constants, TUTORIAL included, have a case below, so the default is
     * reached only if a constant is added without a matching case. A null argument throws
     * NullPointerException from the switch itself.
     */
    public static LevelScene create(ScenarioType scenarioType) {
        // Stays null only on the default path, which throws instead, so the returned scene is
        // never null.
        LevelScene levelScene = null;

        switch (scenarioType) {
            case TUTORIAL: {
                levelScene = new TutorialStage();
                break;
            }

            case LINE_PASS: {
                levelScene = new LinePassScenario();
                break;
            }

            case MAX_HEIGHT: {
                levelScene = new MaxHeightScenario();
                break;
            }

            case CHECKPOINT: {
                levelScene = new CheckpointStage();
                break;
            }

            case BALANCE: {
                levelScene = new BalanceStage();
                break;
            }

            case CLEANUP: {
                levelScene = new CleanupStage();
                break;
            }

            case SNAPSHOT: {
                levelScene = new SnapshotScenario();
                break;
            }

            case TEMPO_LINE: {
                levelScene = new TempoLineScenario();
                break;
            }

            case CONST_HEIGHT: {
                levelScene = new ConstantHeightStage();
                break;
            }

            case BONUS: {
                levelScene = new BonusStage();
                break;
            }

            // Unchecked, so callers are not made to handle it, and an unmapped type ends the
            // calling path at run time.
            default: {
                throw new RuntimeException("Unknown scenario!");
            }
        }

        return levelScene;
    }
}
