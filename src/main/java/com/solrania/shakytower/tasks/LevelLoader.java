/*
 * Loads a level from a bundled raw resource or from a file in the levels directory that passes a
 * checksum or signature check. It checks a four-byte signature and a version byte, then decodes
 * the level into a LevelScene in this order: header strings and id, goal, terrain settings, camera
 * controller, scene flags, bonus records, tint and a tagged list of elements. Each element record
 * becomes a brick, overlay, entity or scene registration through its switch case and placeObject.
 * When the stream ends, keys, buttons and teleports are linked to their partners by scanning the
 * tower and the renderer's entities. The static startPointSeen flag is reset at the start of each
 * body read and decides setLoadingEnabled at its end, so two body reads must not run at the same
 * time; the smaller readers skip the five header bytes and decode only the leading fields.
 */
package com.solrania.shakytower.tasks;

import com.solrania.core.game.GameScene;
import com.solrania.core.graphics.opengl2d.lighting.BandLight;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.skeleton.Sprite;
import com.solrania.core.graphics.opengl2d.trail.Trail;
import com.solrania.core.util.Checksum;
import com.solrania.core.util.FileSigner;
import com.solrania.shakytower.BrickTower;
import com.solrania.shakytower.CameraController;
import com.solrania.shakytower.CameraFitMode;
import com.solrania.shakytower.CameraMode;
import com.solrania.shakytower.CameraTransition;
import com.solrania.shakytower.Difficulty;
import com.solrania.shakytower.LoadingScene;
import com.solrania.shakytower.PlayerProfile;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.board.BonusStrip;
import com.solrania.shakytower.board.DirectedSprite;
import com.solrania.shakytower.board.ItemSpawner;
import com.solrania.shakytower.board.OrbitingRing;
import com.solrania.shakytower.board.SpriteGrid;
import com.solrania.shakytower.board.SwingLink;
import com.solrania.shakytower.board.TargetTracker;
import com.solrania.shakytower.bonus.BonusType;
import com.solrania.shakytower.bricks.BrickBase;
import com.solrania.shakytower.bricks.BrickFactory;
import com.solrania.shakytower.bricks.BrickType;
import com.solrania.shakytower.bodies.BallType;
import com.solrania.shakytower.bodies.Bomb;
import com.solrania.shakytower.bodies.ChainBridge;
import com.solrania.shakytower.bodies.Cage;
import com.solrania.shakytower.bodies.Chain;
import com.solrania.shakytower.bodies.ColorBall;
import com.solrania.shakytower.bodies.ColorBlock;
import com.solrania.shakytower.bodies.EffectBlock;
import com.solrania.shakytower.bodies.Firework;
import com.solrania.shakytower.bodies.FixedBall;
import com.solrania.shakytower.bodies.FrameBlock;
import com.solrania.shakytower.bodies.JointedBlock;
import com.solrania.shakytower.bodies.LevelBlock;
import com.solrania.shakytower.bodies.LinkChain;
import com.solrania.shakytower.bodies.LockBlock;
import com.solrania.shakytower.bodies.Orb;
import com.solrania.shakytower.bodies.PanelPair;
import com.solrania.shakytower.bodies.Pendulum;
import com.solrania.shakytower.bodies.PivotPlate;
import com.solrania.shakytower.bodies.PulseGlow;
import com.solrania.shakytower.bodies.SeeSaw;
import com.solrania.shakytower.bodies.SegmentRing;
import com.solrania.shakytower.bodies.TintedBlock;
import com.solrania.shakytower.bodies.TriggerBlock;
import com.solrania.shakytower.bodies.TypedBlock;
import com.solrania.shakytower.bodies.WindFan;
import com.solrania.shakytower.full.R;
import com.solrania.shakytower.game.Environment2;
import com.solrania.shakytower.game.Level;
import com.solrania.shakytower.game.LevelManager;
import com.solrania.shakytower.game.Tile;
import com.solrania.shakytower.scenario.ScenarioFactory;
import com.solrania.shakytower.scenario.ScenarioType;
import com.solrania.shakytower.scenario.shape.ShapeFactory;
import com.solrania.shakytower.scenario.shape.ShapeType;
import com.solrania.shakytower.scenario.events.BalanceStage;
import com.solrania.shakytower.scenario.events.CheckpointStage;
import com.solrania.shakytower.scenario.events.LevelScene;
import com.solrania.shakytower.scenario.utils.DialogUtils;
import com.solrania.shakytower.scenario.utils.UserPackagesAdapter;
import com.solrania.shakytower.tasks.controllers.ControllerFactory;
import com.solrania.shakytower.tasks.controllers.TowerController;
import com.solrania.shakytower.tasks.elements.ElementBase;
import com.solrania.shakytower.tasks.elements.ElementFactory;
import com.solrania.shakytower.tasks.elements.ElementType2;
import com.solrania.shakytower.tasks.elements.types.ArrowElement;
import com.solrania.shakytower.tasks.elements.types.BlowerElement;
import com.solrania.shakytower.tasks.elements.types.BrickDistributorElement;
import com.solrania.shakytower.tasks.elements.types.BricktypeChangerElement;
import com.solrania.shakytower.tasks.elements.types.BridgeElement;
import com.solrania.shakytower.tasks.elements.types.ButtonElement;
import com.solrania.shakytower.tasks.elements.types.CrawlerChainElement;
import com.solrania.shakytower.tasks.elements.types.GlowWormElement;
import com.solrania.shakytower.tasks.elements.types.HingeElement;
import com.solrania.shakytower.tasks.elements.types.KeyElement;
import com.solrania.shakytower.tasks.elements.types.LightCircularElement;
import com.solrania.shakytower.tasks.elements.types.LightLinearElement;
import com.solrania.shakytower.tasks.elements.types.LightSwitchElement;
import com.solrania.shakytower.tasks.elements.types.LockElement;
import com.solrania.shakytower.tasks.elements.types.ModeChangerElement;
import com.solrania.shakytower.tasks.elements.types.RingElement;
import com.solrania.shakytower.tasks.elements.types.ShowUpElement;
import com.solrania.shakytower.tasks.elements.types.StringElement;
import com.solrania.shakytower.tasks.elements.types.TeleportElement;
import com.solrania.shakytower.tasks.elements.types.WindmillElement;
import com.solrania.shakytower.goal.Goal;
import com.solrania.shakytower.goal.GoalFactory;
import com.solrania.shakytower.terrain.Terrain;
import com.solrania.shakytower.terrain.TerrainFactory;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Has only static members; the only state kept between calls is startPointSeen, which belongs to
 * whichever readLevelBody call is running.
 */
public final class LevelLoader {
    /**
     * Reset to false at the start of readLevelBody and set to true by any START_POINT element, so
     * at the end of a load it tells whether the level declared at least one touch point.
     */
    private static boolean startPointSeen = false;

    /**
     * Opens the level source, checks the signature and version, and hands the rest of the stream
     * to readLevelBody. animate, tile, landscape and startX reach readLevelBody as changeScene,
     * levelTile, executeScenario and level. The result is true when the body loaded, and also when
     * a signature or version error dialog was shown. It is false when the file fails both checks,
     * when readLevelBody returns false, or when an IOException escapes.
     */
    static boolean loadLevel(Level level, boolean animate, Tile tile, boolean landscape, int startX) {
        boolean z;
        try {
            z = false;
            boolean fromExternalFile;
            InputStream openInputStream;
            // A nonzero resource id means a bundled raw resource, which is opened without any
            // integrity check; zero means the level lives at LEVELS_DIR plus its path.
            if (level.getResourceId() != 0) {
                openInputStream = STActivity.game.getActivity().getResources().openRawResource(level.getResourceId());
                fromExternalFile = false;
            } else {
                String path = UserPackagesAdapter.LEVELS_DIR + level.getPath();
                // The checksum is tried first and FileSigner only when it fails, so
                // fromExternalFile is true only for a file whose checksum fails but whose
                // signature passes. readLevelBody uses that flag to accept a nonzero internal id.
                boolean verified = Checksum.verifyIntegrity(path);
                if (!verified) {
                    fromExternalFile = FileSigner.verify(path);
                } else {
                    fromExternalFile = false;
                }
                // A file that passes neither check is never opened, and the method returns false.
                if (!verified && !fromExternalFile) {
                    return z;
                }
                openInputStream = new FileInputStream(path);
            }
            // The finally block closes the stream even when readLevelBody throws, and the catch
            // below turns any IOException, including a missing file, into a false result.
            DataInputStream dataInputStream = new DataInputStream(openInputStream);
            try {
            byte readByte = dataInputStream.readByte();
            byte readByte2 = dataInputStream.readByte();
            byte readByte3 = dataInputStream.readByte();
            byte readByte4 = dataInputStream.readByte();
            // The first four bytes must equal this fixed signature; the fifth byte, read into the
            // same variable, is the format version, and only version 1 is decoded.
            if (1 == readByte && 126 == readByte2 && 50 == readByte3 && 106 == readByte4) {
                readByte = dataInputStream.readByte();
                if (readByte == 1) {
                    // From here readLevelBody reads the stream starting at the sixth byte, which
                    // is the level title.
                    if (readLevelBody(dataInputStream, level, animate, tile, landscape, startX, fromExternalFile)) {
                        z = true;
                    }
                } else {
                    // After a version error dialog z is still set to true, so a false result from
                    // loadLevel never means a dialog was shown.
                    DialogUtils.showDialog(DialogUtils.createDialog(STActivity.game.getActivity(), "ERROR", "The level file version not supported.\nUse another level file.", R.drawable.fidget_dead_notif));
                    z = true;
                }
            } else {
                // A bad signature shows its own dialog and also returns true.
                DialogUtils.showDialog(DialogUtils.createDialog(STActivity.game.getActivity(), "ERROR", "The level file you have chosen is incorrect or corrupted\nPlease use correct level file.", R.drawable.fidget_dead_notif));
                z = true;
            }
            } finally {
                dataInputStream.close();
            }
        } catch (IOException e) {
            // Covers read errors that readLevelBody lets through, such as a non-EOF failure while
            // reading the header or elements.
            z = false;
        }
        return z;
    }

    /**
     * Shows a fixed error dialog with the same icon as the loader's other error dialogs; it reads
     * nothing.
     */
    public static void showCorruptLevelError() {
        DialogUtils.showDialog(DialogUtils.createDialog(STActivity.game.getActivity(), "ERROR", "Sorry, the level file you have choosen is corrupted or not intended for this device. Please try another one.", R.drawable.fidget_dead_notif));
    }

    /**
     * Consumes the four signature bytes and the version byte without checking them, so the callers
     * that use it trust the file layout and read the title next.
     */
    private static void skipHeader(DataInputStream dataInputStream) throws IOException {
        dataInputStream.readByte();
        dataInputStream.readByte();
        dataInputStream.readByte();
        dataInputStream.readByte();
        dataInputStream.readByte();
    }

    /**
     * Skips the header and the title string, then reads the internal id int. It returns 0 on a
     * missing file, a short file or any other IO error, so a result of 0 looks the same as a
     * stored id of 0, which readLevelBody treats as no id.
     */
    public static int readLevelId(String filePath) {
        int levelId = 0;
        try {
            DataInputStream dataInputStream = new DataInputStream(new FileInputStream(filePath));
            try {
            skipHeader(dataInputStream);
            dataInputStream.readUTF();
            levelId = dataInputStream.readInt();
            } finally {
                dataInputStream.close();
            }
        } catch (EOFException e) {
        } catch (IOException e) {
        }
        return levelId;
    }

    /**
     * Reads the second string, which follows the title and the id int; readLevelBody reads this
     * same string and discards it. An empty string is returned on any IO error, including EOF.
     */
    public static String readLevelName(String filePath) {
        String str = "";
        try {
            DataInputStream dataInputStream = new DataInputStream(new FileInputStream(filePath));
            try {
            skipHeader(dataInputStream);
            dataInputStream.readUTF();
            dataInputStream.readInt();
            str = dataInputStream.readUTF();
            } finally {
                dataInputStream.close();
            }
        } catch (EOFException e) {
        } catch (IOException e) {
        }
        return str;
    }

    /**
     * Fills the title, level id and scenario type of targetLevel from the leading fields. It does
     * not check the signature bytes it skips. On EOF or another IO error, the fields set before
     * the failure stay set and nothing is reported.
     */
    public static void readLevelInfo(DataInputStream in, Level targetLevel) {
        try {
            skipHeader(in);
            targetLevel.setTitle(in.readUTF());
            targetLevel.setLevelId(in.readInt());
            in.readUTF();
            targetLevel.setScenarioConfig(ScenarioType.fromValue(in.readByte()));
            in.close();
        } catch (EOFException e) {
        } catch (IOException e) {
        }
    }

    /**
     * Reads through the goal and the level settings. The null tile lets readLevelSettings pick
     * one, and that call also runs onEnter and sets LevelManager.selectedTile. Always closes in.
     */
    public static void readLevelPreview(DataInputStream in, Level targetLevel) {
        try {
            try {
            skipHeader(in);
            targetLevel.setTitle(in.readUTF());
            targetLevel.setLevelId(in.readInt());
            in.readUTF();
            ScenarioType type = ScenarioType.fromValue(in.readByte());
            targetLevel.setScenarioConfig(type);
            // The goal is created and read only to advance the stream to the terrain settings; the
            // object itself is not kept.
            GoalFactory.create(type).read(in);
            readLevelSettings(in, targetLevel, null);
            } finally {
                in.close();
            }
        } catch (EOFException e) {
        } catch (IOException e) {
        }
    }

    /**
     * Decodes everything after the version byte and builds the scene. changeScene picks an
     * immediate or deferred scene change, level is passed to the renderer with the scene, and
     * executeScenario becomes the scene's active flag. It returns false when the header ends early
     * or the internal id is rejected. Otherwise it returns true, even when the element section
     * ends by EOF partway through.
     */
    private static boolean readLevelBody(DataInputStream dataInputStream, Level levelToLoad,
                                         boolean changeScene, Tile levelTile, boolean executeScenario, int level, boolean fromExternalFile) throws IOException {
        // Cleared per load, because the flag is static and would otherwise carry a start point
        // over from the previous level.
        startPointSeen = false;
        BrickTower brickTower = null;
        CameraTransition.getDefault();
        LevelScene scene;
        String readUTF;
        String readUTF2;
        boolean inputEnabled;
        CameraFitMode towRule;
        try {
            readUTF = dataInputStream.readUTF();
            int levelInternalId = dataInputStream.readInt();
            // The id rule applies only to file-based levels. Ids 1 to 843566 are rejected
            // outright, and any other nonzero id is accepted only from a signature-verified file,
            // which then stores it on the level. For example, id 900000 from a checksum-verified
            // file returns false, while the same id from a signed file sets level id 900000. Id 0
            // passes and leaves the level id unchanged.
            if (levelToLoad.getResourceId() == 0) {
                if (levelInternalId > 0 && levelInternalId <= 843566) {
                    return false;
                }
                if (levelInternalId != 0) {
                    if (!fromExternalFile) {
                        return false;
                    }
                    levelToLoad.setLevelId(levelInternalId);
                }
            }
            // The second string is skipped here; it is the one readLevelName returns.
            dataInputStream.readUTF();
            ScenarioType type = ScenarioType.fromValue(dataInputStream.readByte());
            levelToLoad.setScenarioConfig(type);
            // The goal type follows the scenario byte, and the goal reads its own fields, so the
            // layout of this part of the file depends on the scenario type.
            Goal levelGoal = GoalFactory.create(type);
            levelGoal.read(dataInputStream);
            // levelTile may be null; readLevelSettings then keeps the level's own tile, or looks
            // one up by the environment id it reads.
            readLevelSettings(dataInputStream, levelToLoad, levelTile);
            // The short is turned into a Difficulty and stored as the completion reward.
            levelToLoad.setCompletionReward(Difficulty.fromId(dataInputStream.readShort()));
            // The subtitle from the file is kept only as a fallback; it is used later if the level
            // has no subtitle of its own.
            readUTF2 = dataInputStream.readUTF();
            // These two shorts and the boolean after them are read only to keep the stream aligned
            // with the fields that follow.
            dataInputStream.readShort();
            dataInputStream.readShort();
            dataInputStream.readBoolean();
            // For file-based levels, the best score and the comment come from the player profile,
            // keyed by path and internal id, instead of from the file.
            if (levelToLoad.getResourceId() == 0) {
                levelToLoad.setScore(PlayerProfile.getInstance().getUserLevelBest(levelToLoad.getPath(), levelInternalId));
                levelToLoad.setDescription(PlayerProfile.getInstance().getUserLevelComment(levelToLoad.getPath(), levelInternalId));
            }
            // inputEnabled is read here but applied only at setInputEnabled, after the scene and
            // its tower exist.
            inputEnabled = dataInputStream.readBoolean();
            towRule = CameraFitMode.fromValue(dataInputStream.readShort());
            levelToLoad.setHidden(dataInputStream.readBoolean());
            CameraTransition gameMode = CameraTransition.fromValue(dataInputStream.readShort());
            dataInputStream.readUTF();
            // The scene is built from the same scenario type as the goal. Its active flag and game
            // mode are set before the renderer switches to it, and the goal is attached right
            // after the switch.
            scene = ScenarioFactory.create(type);
            scene.setSceneActive(executeScenario);
            scene.setGameMode(gameMode);
            if (changeScene) {
                GameScene.getRenderer().changeScene(scene, level);
            } else {
                GameScene.getRenderer().changeSceneDeferred(scene, level);
            }
            scene.setGoal(levelGoal);
        } catch (EOFException e) {
            return false;
        }
        try {
            // From here on, an EOF anywhere ends reading silently, and the linking passes still
            // run on whatever was loaded up to that point.
            scene.addSpawnPoint(levelToLoad.getTile());
            levelToLoad.setScript(scene);
            // The level's existing title wins, and the title from the file is used only when it is
            // null or empty; the subtitle below follows the same rule.
            if (levelToLoad.getTitle() == null || levelToLoad.getTitle().equals("")) {
                levelToLoad.setTitle(readUTF);
            }
            if (levelToLoad.getSubtitle() == null || levelToLoad.getSubtitle().equals("")) {
                levelToLoad.setSubtitle(readUTF2);
            }
            scene.setLevelTitle(levelToLoad.getTitle());
            scene.setLevelDescription(levelToLoad.getSubtitle());
            scene.setTowerRules(towRule);
            // Every element constructor and the key-and-lock pass below share this tower.
            brickTower = scene.brickTower;
            // The camera mode byte selects the controller type, the controller reads its own
            // fields, and it is applied at once with the second argument false.
            TowerController tM = ControllerFactory.create(CameraMode.fromValue(dataInputStream.readByte()));
            tM.read(dataInputStream);
            CameraController.applyCameraRule(tM, false);
            scene.setShape(ShapeFactory.create(ShapeType.fromValue(dataInputStream.readByte())));
            // The brick type is read before the touch flag, as the file orders them, but it is set
            // on the scene only after that flag is handled.
            BrickType brickType = BrickType.fromId(dataInputStream.readByte());
            if (dataInputStream.readBoolean()) {
                scene.enableTouchInput();
            } else {
                scene.disableTouchInput();
            }
            scene.setBrickType(brickType);
            // The limit is stored as float seconds and truncated to milliseconds. For example,
            // 12.5 becomes 12500, or 13500 when the profile grants the extra second. A limit of 0
            // or below never gets the extra second.
            int timeLimit = (int) (dataInputStream.readFloat() * 1000.0f);
            scene.setLevelTimeLimit(timeLimit > 0 && PlayerProfile.getInstance().isExtraSecond() ? timeLimit + 1000 : timeLimit);
            scene.setZoom(dataInputStream.readFloat());
            scene.setTimed(dataInputStream.readBoolean());
            scene.setInputEnabled(inputEnabled);
            // Read once and passed to every addBonusEffect call in the loop.
            boolean winCondition = levelToLoad.isWinCondition();
            scene.setSpawningEnabled(dataInputStream.readBoolean());
            scene.setBonusInterval(dataInputStream.readShort());
            // Reset so the count reflects only this file; each bonus record below adds one.
            levelToLoad.setBonusCount(0);
            // Each byte other than the 127 marker is a bonus code followed by a short amount,
            // handled at the bottom of this loop.
            while (true) {
                byte readByte = dataInputStream.readByte();
                // 127 ends the bonus list and starts the tint and element section
                if (readByte == 127) {
                    short red = dataInputStream.readShort();
                    short green = dataInputStream.readShort();
                    short blue = dataInputStream.readShort();
                    boolean tintFlag = dataInputStream.readBoolean();
                    // Tinting is switched on only when the colour differs from 255, 255, 255. For
                    // example, 200, 255, 255 enables it, while all-255 leaves the renderer
                    // untinted, though the flag is still read.
                    if (red != 255 || green != 255 || blue != 255) {
                        SceneRenderer.enableTint();
                        scene.setTint(red, green, blue, tintFlag);
                    }
                    // One byte after the tint is read only to stay aligned before the element tags
                    // start.
                    dataInputStream.readByte();
                    // Each element starts with a tag: 1 is a box record, 2 is a quad record, and
                    // any other value ends the element list and then the outer loop.
                    while (true) {
                        byte readByte2 = dataInputStream.readByte();
                        if (1 == readByte2) {
                            // element given by position and size
                            short x = dataInputStream.readShort();
                            short y = dataInputStream.readShort();
                            short w = dataInputStream.readShort();
                            short h = dataInputStream.readShort();
                            ElementType2 type2 = ElementType2.fromId(dataInputStream.readByte());
                            ElementBase element = ElementFactory.create(type2);
                            // The element reads its type-specific fields right after the type
                            // byte. It must do so even for types the switch ignores, or the next
                            // tag would be read from the middle of a record.
                            element.read(dataInputStream);
                            float posX = x;
                            float width = w;
                            float height = h;
                            // Box elements are offset in y by orthoBottom + 6, while x is used as
                            // stored. With orthoBottom 2.0, a stored y of 100 becomes 108.0. The
                            // four-corner path applies the same offset to its center.
                            float posY = y + (SceneRenderer.orthoBottom + 6.0f);
                            // Most placed objects use layer 0; keys, buttons, mode changers and
                            // artifact glows are raised to 5.
                            int layer = 0;
                            // brick stays null for cases that insert their own entity or register
                            // with the scene, and placeObject does nothing for null.
                            BrickBase brick = null;
                            switch (type2) {
                                case AEROGEL_BRICK:
                                    brick = BrickFactory.create(BrickType.AEROGEL, width, height);
                                    break;
                                case ARROW:
                                    // Arrows go straight to layer 99 and never enter the tower.
                                    SceneRenderer.insertEntityAtLayer(new DirectedSprite(posX, posY, width, height, ((ArrowElement) element).getArrow()), 99);
                                    break;
                                case ARTIFACT:
                                    // The artifact glow is created only when the profile has
                                    // artifact vision and does not yet hold this level's artifact;
                                    // otherwise the element produces nothing.
                                    if (PlayerProfile.getInstance().isArtifactVision()
                                            && !PlayerProfile.getInstance().hasArtifact(levelToLoad)) {
                                        brick = new PulseGlow(brickTower, scene);
                                        layer = 5;
                                    }
                                    break;
                                case BALL:
                                    brick = BrickFactory.create(BrickType.BALL, width, height);
                                    break;
                                case BALLOON:
                                    brick = BrickFactory.create(BrickType.BALLOON, width, height);
                                    break;
                                case BLOWABLE:
                                    brick = BrickFactory.create(BrickType.BLOWABLE, width, height);
                                    break;
                                case BLOWER:
                                    brick = new WindFan(posX, posY, width, height, ((BlowerElement) element).getBlowForce(), brickTower);
                                    break;
                                case BONUS_STRIP:
                                    // A bonus strip uses only the x position and the width; y and
                                    // height are ignored.
                                    scene.addBonusStrip(new BonusStrip(posX, width));
                                    break;
                                case BOMB:
                                    brick = new Bomb(width, height, brickTower);
                                    break;
                                case BRICK_DISTRIBUTOR: {
                                    BrickDistributorElement distributorElement = (BrickDistributorElement) element;
                                    // Distributors are inserted at layer -10 and are not bricks,
                                    // so placeObject receives null for them.
                                    SceneRenderer.insertEntityAtLayer(new ItemSpawner(scene, brickTower, posX, posY,
                                            distributorElement.getBrickRate(), distributorElement.getBrickScenario(),
                                            distributorElement.getBrickType()), -10);
                                    break;
                                }
                                case BRICKS_PILE:
                                    // The row is dropped with y lowered by half the height; for
                                    // example, posY 108 and height 20 give 98.
                                    scene.dropBrickRow(height, posX, posY - height / 2.0f);
                                    break;
                                case BRICKTYPE_CHANGER:
                                    brick = new TypedBlock(width, height, ((BricktypeChangerElement) element).getChangedBrickType(), brickTower, scene);
                                    break;
                                case BRIDGE:
                                    brick = new ChainBridge(posX, posY, width, height, ((BridgeElement) element).getBridgeLength(), brickTower);
                                    break;
                                case BUTTON: {
                                    // The button is made 2 units smaller in each dimension. Its
                                    // target id, stored with setLevel, is matched later against
                                    // the show-up blocks.
                                    ColorBall button = new ColorBall(width - 2.0f, height - 2.0f, brickTower);
                                    layer = 5;
                                    button.setLevel(((ButtonElement) element).getButtonTarget());
                                    brick = button;
                                    break;
                                }
                                case CAR:
                                    brick = new PivotPlate(posX, posY, width, height, brickTower);
                                    break;
                                case CRAWLER_CHAIN: {
                                    CrawlerChainElement chainElement = (CrawlerChainElement) element;
                                    SceneRenderer.insertEntity(new Chain(posX, posY, width, height, chainElement.getChainFirst(), chainElement.getChainSecond(), chainElement.getCount(), brickTower));
                                    break;
                                }
                                case DEAD_BALL:
                                    // The radius is half the larger side, so a 30 by 20 element
                                    // gives radius 15.
                                    brick = new Orb(Math.max(width, height) / 2.0f);
                                    break;
                                case DEAD_POISON:
                                    // The orb is moved here, and placeObject moves it again to the
                                    // same position.
                                    brick = new Orb(width, height, BallType.POISON);
                                    brick.moveToKeepingAngle(posX, posY);
                                    break;
                                case DEAD_VIRUS:
                                    brick = new Orb(width, height, BallType.VIRUS);
                                    brick.moveToKeepingAngle(posX, posY);
                                    break;
                                case DECRESCENT_BRICK:
                                    brick = BrickFactory.create(BrickType.DECRESCENT, width, height);
                                    break;
                                case FIDGET_BRICK:
                                    brick = BrickFactory.create(BrickType.FIDGET, width, height);
                                    break;
                                case FIXED:
                                    brick = BrickFactory.create(BrickType.FIXED, width, height);
                                    break;
                                case FIXED_BALL:
                                    brick = new FixedBall(Math.max(width, height) / 2.0f);
                                    break;
                                case FIXED_SLIPPERY:
                                    brick = BrickFactory.create(BrickType.FIXED_SLIPPERY, width, height);
                                    break;
                                case FLICKER_BRICK:
                                    brick = BrickFactory.create(BrickType.FLICKER, width, height);
                                    break;
                                case FREEZING_CHECKPOINT:
                                    // Checkpoint records are kept only when the scene is a
                                    // CheckpointStage; in other scenes they are dropped.
                                    if (scene instanceof CheckpointStage) {
                                        ((CheckpointStage) scene).addFreezingCheckpoint(posX, posY, width, height);
                                    }
                                    break;
                                case GLOW_WORM: {
                                    // Tinting is enabled before any light or glow overlay is
                                    // added, as the light cases below also do.
                                    SceneRenderer.enableTint();
                                    OrbitingRing glowWorm = new OrbitingRing(posX, posY, Math.max(width, height) / 2.0f);
                                    GlowWormElement glowWormElement = (GlowWormElement) element;
                                    glowWorm.setColor(glowWormElement.getGlowRed(), glowWormElement.getGlowGreen(), glowWormElement.getGlowBlue());
                                    glowWormElement.getGlowCount();
                                    glowWormElement.getGlowDuration();
                                    glowWormElement.getGlowFadeIn();
                                    glowWormElement.getGlowFadeOut();
                                    OrbitingRing.resetPhase();
                                    SceneRenderer.addOverlay(glowWorm);
                                    break;
                                }
                                case GLUE_BRICK:
                                    brick = BrickFactory.create(BrickType.GLUE, width, height);
                                    break;
                                case GYRO_BRICK:
                                    brick = BrickFactory.create(BrickType.GYRO, width, height);
                                    break;
                                case HINGE: {
                                    HingeElement hE = (HingeElement) element;
                                    SceneRenderer.insertEntity(new JointedBlock(posX, posY, width, height, hE.getHingeTarget(), hE.getCount(), brickTower));
                                    break;
                                }
                                case HPLATFORM:
                                    SceneRenderer.insertEntity(new PanelPair(posX, posY, width, height, brickTower, false));
                                    break;
                                case ICE_BRICK:
                                    brick = BrickFactory.create(BrickType.ICE, width, height);
                                    break;
                                case IDLE_ZONE:
                                    scene.addIdleZone(new SpriteGrid(posX, posY, width, height));
                                    break;
                                case JELLY_BRICK:
                                    brick = new FrameBlock(posX, posY, width, height, brickTower);
                                    break;
                                case KEY: {
                                    // The key is sized from height minus 2 only. Its id, stored
                                    // with setLevel, is compared later with each lock's colour
                                    // index.
                                    LevelBlock keyBrick = new LevelBlock(height - 2.0f, brickTower);
                                    layer = 5;
                                    keyBrick.setLevel(((KeyElement) element).getKeyId());
                                    brick = keyBrick;
                                    break;
                                }
                                case LIGHT_CIRCULAR: {
                                    SceneRenderer.enableTint();
                                    TargetTracker circularLight = new TargetTracker(posX, posY, Math.max(width, height) / 2.0f);
                                    LightCircularElement circularElement = (LightCircularElement) element;
                                    circularLight.setColor(circularElement.getRed(), circularElement.getGreen(), circularElement.getBlue());
                                    circularLight.setIntensity(circularElement.getIntensity());
                                    SceneRenderer.addOverlay(circularLight);
                                    break;
                                }
                                case LIGHT_LINEAR: {
                                    SceneRenderer.enableTint();
                                    LightLinearElement linearElement = (LightLinearElement) element;
                                    BandLight linearLight = new BandLight(linearElement.getIntensity(), posX, posY, width, height);
                                    linearLight.setColor(linearElement.getRed(), linearElement.getGreen(), linearElement.getBlue());
                                    SceneRenderer.addOverlay(linearLight);
                                    break;
                                }
                                case LIGHT_SWITCH: {
                                    TintedBlock lightSwitch = new TintedBlock(width, height, brickTower, scene);
                                    LightSwitchElement switchElement = (LightSwitchElement) element;
                                    lightSwitch.setColor(switchElement.getRed(), switchElement.getGreen(), switchElement.getBlue());
                                    brick = lightSwitch;
                                    break;
                                }
                                case LOCK: {
                                    LockBlock lockBrick = new LockBlock(width, height);
                                    // The lock's key id is stored as its colour index, which the
                                    // key-and-lock pass compares against each key's level.
                                    lockBrick.setColorIndex(((LockElement) element).getLockKeyId());
                                    brick = lockBrick;
                                    break;
                                }
                                case MARBLE:
                                    brick = BrickFactory.create(BrickType.MARBLE, width, height);
                                    break;
                                case MERCURY_BRICK:
                                    brick = BrickFactory.create(BrickType.MERCURY, width, height);
                                    break;
                                case MODE_CHANGER:
                                    brick = new TriggerBlock(width, height, ((ModeChangerElement) element).getModeScenario(), brickTower, scene);
                                    layer = 5;
                                    break;
                                case NORMAL_BRICK:
                                    brick = BrickFactory.create(BrickType.NORMAL, width, height);
                                    break;
                                case NORMAL_CHECKPOINT:
                                    if (scene instanceof CheckpointStage) {
                                        ((CheckpointStage) scene).addNormalCheckpoint(posX, posY, width, height);
                                    }
                                    break;
                                case RING: {
                                    RingElement ringElement = (RingElement) element;
                                    // placeObject neither puts a RING into the tower nor adds it
                                    // at a layer; it only restores it, sets its enabled flag and
                                    // moves it.
                                    brick = new SegmentRing(posX, posY, Math.max(width, height) / 2.0f, ringElement.getSegmentCount(), ringElement.getSpeed(), brickTower);
                                    break;
                                }
                                case RUBBER_BRICK:
                                    brick = BrickFactory.create(BrickType.RUBBER, width, height);
                                    break;
                                case SHOW_UP: {
                                    ColorBlock showUp = new ColorBlock(posX, posY, width, height);
                                    // The show-up id set here is what the button pass compares
                                    // against each button's level.
                                    showUp.setColor(((ShowUpElement) element).getShowUpId());
                                    brick = showUp;
                                    break;
                                }
                                case SEESAW:
                                    SceneRenderer.insertEntity(new SeeSaw(posX, posY, width, height, brickTower));
                                    break;
                                case START_POINT:
                                    // Registers a touch point and marks that this level has one,
                                    // which enables loading at the end.
                                    scene.addTouchPoint(posX, posY);
                                    startPointSeen = true;
                                    break;
                                case STRING:
                                    brick = new LinkChain(posX, posY, width, height, ((StringElement) element).getStringLength(), brickTower);
                                    break;
                                case TELEPORT: {
                                    SwingLink teleport = new SwingLink(posX, posY, Math.max(width, height) / 2.0f, brickTower);
                                    TeleportElement teleportElement = (TeleportElement) element;
                                    // Row and column drive both teleport linking passes below.
                                    teleport.setSlot(teleportElement.getRow(), teleportElement.getColumn());
                                    // Teleports go straight into the renderer at layer 5, so the
                                    // linking passes find them among the entities rather than in
                                    // the tower.
                                    SceneRenderer.insertEntityAtLayer(teleport, 5);
                                    break;
                                }
                                case VANISHING:
                                    brick = new Firework(width, height, brickTower);
                                    break;
                                case VPLATFORM:
                                    SceneRenderer.insertEntity(new PanelPair(posX, posY, width, height, brickTower, true));
                                    break;
                                case WHEEL_BRICK:
                                    brick = new Cage(width, height);
                                    break;
                                case WINDMILL: {
                                    WindmillElement windmillElement = (WindmillElement) element;
                                    float size = Math.max(width, height);
                                    windmillElement.getBladeLength();
                                    windmillElement.getBladeSize();
                                    SceneRenderer.insertEntity(new Pendulum(posX, posY, size, brickTower));
                                    break;
                                }
                                default:
                                    break;
                            }
                            // Every box record passes through placeObject, including the cases
                            // that leave brick null.
                            placeObject(brick, posX, posY, layer, type2, brickTower, scene);
                            continue;
                        }
                        // A tag that is neither 1 nor 2 leaves this inner loop, and the break
                        // after it then leaves the bonus loop.
                        if (2 != readByte2) {
                            break;
                        }
                        // element given by its four corner points
                        float[] v = new float[4];
                        float[] h = new float[4];
                        for (int i = 0; i < 4; i++) {
                            v[i] = (float) dataInputStream.readShort();
                            h[i] = (float) dataInputStream.readShort();
                        }
                        // left and upper start high, while right and lower start low, so the first
                        // corner sets all four bounds.
                        float upper = 1000.0f;
                        float lower = -1000.0f;
                        float right = -1000.0f;
                        float left = 1000.0f;
                        for (int i = 0; i < 4; i++) {
                            if (v[i] < left) {
                                left = v[i];
                            }
                            if (v[i] > right) {
                                right = v[i];
                            }
                            if (h[i] < upper) {
                                upper = h[i];
                            }
                            if (h[i] > lower) {
                                lower = h[i];
                            }
                        }
                        // The bounding box centre becomes the object's position, and the corners
                        // are made relative to it. For example, x values 10, 30, 30, 10 and y
                        // values 0, 0, 20, 20 give a centre of (20, 10) and relative corners x
                        // -10, 10, 10, -10 and y -10, -10, 10, 10.
                        float movedX = (right + left) / 2.0f;
                        float movedY = (lower + upper) / 2.0f;
                        for (int i = 0; i < 4; i++) {
                            v[i] = v[i] - movedX;
                            h[i] = h[i] - movedY;
                        }
                        ElementType2 type2 = ElementType2.fromId(dataInputStream.readByte());
                        ElementBase element = ElementFactory.create(type2);
                        element.read(dataInputStream);
                        // Corners go to Trail in the order 0, 1, 3, 2, which swaps the file's third
                        // and fourth points.
                        Trail quad = new Trail(v[0], h[0], v[1], h[1], v[3], h[3], v[2], h[2]);
                        // Only y gets the same orthoBottom + 6 offset as box records; movedX is
                        // used as computed.
                        float relativeY = SceneRenderer.orthoBottom + 6.0f + movedY;
                        BrickBase brick = null;
                        switch (type2) {
                            case AEROGEL_BRICK:
                                brick = BrickFactory.createIrregular(BrickType.AEROGEL, quad);
                                break;
                            case ARROW:
                                SceneRenderer.insertEntityAtLayer(new DirectedSprite(movedX, relativeY, quad, ((ArrowElement) element).getArrow()), 99);
                                break;
                            case BLOWABLE:
                                brick = BrickFactory.createIrregular(BrickType.BLOWABLE, quad);
                                break;
                            case CRAWLER_CHAIN: {
                                CrawlerChainElement chainElement = (CrawlerChainElement) element;
                                SceneRenderer.insertEntity(new Chain(movedX, relativeY, quad, chainElement.getChainFirst(), chainElement.getChainSecond(), chainElement.getCount(), brickTower));
                                break;
                            }
                            case DEAD_POISON:
                                brick = new Orb(quad, BallType.POISON);
                                break;
                            case DEAD_VIRUS:
                                brick = new Orb(quad, BallType.VIRUS);
                                break;
                            case DECRESCENT_BRICK:
                                brick = BrickFactory.createIrregular(BrickType.DECRESCENT, quad);
                                break;
                            case FIDGET_BRICK:
                                brick = BrickFactory.createIrregular(BrickType.FIDGET, quad);
                                break;
                            case FIXED:
                                brick = BrickFactory.createIrregular(BrickType.FIXED, quad);
                                break;
                            case FIXED_SLIPPERY:
                                brick = BrickFactory.createIrregular(BrickType.FIXED_SLIPPERY, quad);
                                break;
                            case FLICKER_BRICK:
                                brick = BrickFactory.createIrregular(BrickType.FLICKER, quad);
                                break;
                            case GLUE_BRICK:
                                brick = BrickFactory.createIrregular(BrickType.GLUE, quad);
                                break;
                            case HINGE: {
                                HingeElement hE = (HingeElement) element;
                                SceneRenderer.insertEntity(new JointedBlock(movedX, relativeY, quad, hE.getHingeTarget(), hE.getCount(), brickTower));
                                break;
                            }
                            case HPLATFORM:
                                SceneRenderer.insertEntity(new PanelPair(movedX, relativeY, quad, brickTower, false));
                                break;
                            case ICE_BRICK:
                                brick = BrickFactory.createIrregular(BrickType.ICE, quad);
                                break;
                            case MERCURY_BRICK:
                                brick = BrickFactory.createIrregular(BrickType.MERCURY, quad);
                                break;
                            case NORMAL_BRICK:
                                brick = BrickFactory.createIrregular(BrickType.NORMAL, quad);
                                break;
                            case RUBBER_BRICK:
                                brick = BrickFactory.createIrregular(BrickType.RUBBER, quad);
                                break;
                            case SHOW_UP: {
                                ColorBlock showUp = new ColorBlock(movedX, relativeY, quad);
                                showUp.setColor(((ShowUpElement) element).getShowUpId());
                                brick = showUp;
                                break;
                            }
                            case VANISHING:
                                brick = new Firework(quad, brickTower);
                                break;
                            case VPLATFORM:
                                SceneRenderer.insertEntity(new PanelPair(movedX, relativeY, quad, brickTower, true));
                                break;
                            case WHEEL_BRICK:
                                // A quad wheel is inserted directly as an entity and leaves brick
                                // null, unlike the box wheel, which goes through placeObject.
                                SceneRenderer.insertEntity(new Cage(quad));
                                break;
                            default:
                                break;
                        }
                        // Quad objects are always placed at layer 0.
                        placeObject(brick, movedX, relativeY, 0, type2, brickTower, scene);
                    }
                    break;
                }
                // A non-marker byte is a bonus code; its short follows, and the level's bonus
                // count grows by one.
                scene.addBonusEffect(BonusType.fromCode(readByte), dataInputStream.readShort(), winCondition);
                levelToLoad.setBonusCount(levelToLoad.getBonusCount() + 1);
            }
        } catch (EOFException e) {
        }
        // attach each key to the locks sharing its id
        for (int i = 0; i < brickTower.brickCount; i++) {
            BrickBase candidate = brickTower.bricks[i];
            // Every key is compared with every brick, so one key can attach to several locks that
            // share its id.
            if (candidate instanceof LevelBlock) {
                LevelBlock keyBrick = (LevelBlock) candidate;
                for (int j = 0; j < brickTower.brickCount; j++) {
                    BrickBase targetBrick = brickTower.bricks[j];
                    if (targetBrick instanceof LockBlock) {
                        LockBlock lockBrick = (LockBlock) targetBrick;
                        if (lockBrick.getColorIndex() == keyBrick.getLevel()) {
                            keyBrick.attach(lockBrick);
                        }
                    }
                }
            }
        }
        // attach each button to the show-up blocks sharing its id
        for (int i = 0; i < brickTower.brickCount; i++) {
            BrickBase candidate = brickTower.bricks[i];
            if (candidate instanceof ColorBall) {
                ColorBall targetBrick2 = (ColorBall) candidate;
                // Show-up blocks are found among renderer entities rather than in the tower,
                // because placeObject never puts SHOW_UP into the tower.
                Sprite[] entities = SceneRenderer.getEntities();
                for (int j = 0; j < SceneRenderer.getEntityCount(); j++) {
                    Sprite sprite = entities[j];
                    if (sprite instanceof ColorBlock) {
                        ColorBlock sparkleBrick = (ColorBlock) sprite;
                        // The button accepts each show-up block whose releaseBody value equals the
                        // button's level, so one button can take several blocks.
                        if (targetBrick2.getLevel() == sparkleBrick.releaseBody()) {
                            targetBrick2.accept(sparkleBrick);
                        }
                    }
                }
            }
        }
        // chain teleports of the same row by consecutive column
        Sprite[] entities = SceneRenderer.getEntities();
        for (int i = 0; i < SceneRenderer.getEntityCount(); i++) {
            Sprite entity = entities[i];
            if (entity instanceof SwingLink) {
                SwingLink focusedEntity = (SwingLink) entity;
                for (int j = 0; j < SceneRenderer.getEntityCount(); j++) {
                    Sprite other = entities[j];
                    if (other instanceof SwingLink && entity != other) {
                        SwingLink swingLink = (SwingLink) other;
                        // For example, a row 2 with columns 1, 2 and 3 links 1 to 2 and 2 to 3.
                        if (focusedEntity.getRow() == swingLink.getRow() && focusedEntity.getColumn() + 1 == swingLink.getColumn()) {
                            focusedEntity.linkTo(swingLink);
                        }
                    }
                }
            }
        }
        // the last teleport of a row links back to its first one
        for (int i = 0; i < SceneRenderer.getEntityCount(); i++) {
            Sprite entity = entities[i];
            if (entity instanceof SwingLink) {
                SwingLink focusedEntity = (SwingLink) entity;
                // Only a teleport with no next link, normally the last one in its row, is closed
                // back to column 1. In the example above, 3 links to 1 and the row becomes a
                // cycle; a lone column-1 teleport stays unlinked because it never matches itself.
                if (focusedEntity.getNext() == null) {
                    for (int j = 0; j < SceneRenderer.getEntityCount(); j++) {
                        Sprite other = entities[j];
                        if (other instanceof SwingLink && entity != other) {
                            SwingLink swingLink = (SwingLink) other;
                            if (focusedEntity.getRow() == swingLink.getRow() && swingLink.getColumn() == 1) {
                                focusedEntity.linkTo(swingLink);
                            }
                        }
                    }
                }
            }
        }
        // Loading is enabled only when the file contained a START_POINT element.
        scene.setLoadingEnabled(startPointSeen);
        // A single EffectBlock anywhere in the tower is enough to request the speed-up, and the
        // break keeps the request to one call.
        for (int i = 0; i < brickTower.brickCount; i++) {
            if (brickTower.bricks[i] instanceof EffectBlock) {
                scene.requestSpeedUp();
                break;
            }
        }
        // The tower is stepped once with 1 before returning true.
        scene.brickTower.step(1L);
        return true;
    }

    /**
     * The environment byte picks the terrain type, which reads its own fields. A tile already set
     * on the level wins, then transferTile, then LevelManager's tile for that environment, and the
     * chosen tile is stored on the level. The tile then gets onEnter, then onEvent with the
     * terrain, and becomes LevelManager.selectedTile.
     */
    private static void readLevelSettings(DataInputStream dataInputStream, Level levelToLoad,
                                          Tile transferTile) throws IOException {
        Environment2 levelTileId = Environment2.fromId(dataInputStream.readByte());
        Terrain levelTerrain = TerrainFactory.create(levelTileId);
        levelTerrain.read(dataInputStream);
        Tile levelTile = levelToLoad.getTile();
        if (levelTile == null) {
            if (transferTile == null) {
                transferTile = LevelManager.getTileFor(levelTileId);
            }
            levelToLoad.setTile(transferTile);
            levelTile = transferTile;
        }
        levelTile.onEnter();
        levelTile.onEvent(levelTerrain);
        LevelManager.selectedTile = levelTile;
    }

    /**
     * Does nothing for null. Tower placement is skipped for SHOW_UP, RING, BRIDGE, STRING and for
     * non-brick sprites, and the layered renderer insert is skipped only for RING. A NORMAL_BRICK
     * goes through every step: placed in the tower, added at its layer, restored, flagged and
     * moved.
     */
    private static void placeObject(Sprite sprite, float posX, float posY, int layer,
                                    ElementType2 type, BrickTower brickTower, LevelScene levelScene) {
        if (sprite != null) {
            if (!(ElementType2.SHOW_UP == type || ElementType2.RING == type || ElementType2.BRIDGE == type || ElementType2.STRING == type)) {
                if (sprite instanceof BrickBase) {
                    brickTower.placeBrick((BrickBase) sprite, posX, posY);
                }
            }
            if (ElementType2.RING != type) {
                SceneRenderer.addEntityAtLayer(sprite, layer);
            }
            if (sprite instanceof BrickBase) {
                BrickBase brickSprite = (BrickBase) sprite;
                brickSprite.restore();
                // Bricks start enabled only when the scene is a BalanceStage, and disabled in
                // every other scene type.
                brickSprite.enabled = levelScene instanceof BalanceStage;
                // BRIDGE and STRING are never moved here; their constructors already received the
                // position.
                if (!(ElementType2.BRIDGE == type || ElementType2.STRING == type)) {
                    brickSprite.moveToKeepingAngle(posX, posY);
                }
            }
        }
    }

    /**
     * Queues a load with forceNextLevel false and no tile, so readLevelSettings will choose the
     * tile.
     */
    public static void enqueueLevelLoad(Level level, int localReturnId) {
        enqueueLevelLoad(level, false, null, localReturnId);
    }

    /**
     * Wraps the arguments in a RefreshTask and queues it on LoadingScene rather than loading on
     * the calling thread.
     */
    public static void enqueueLevelLoad(Level level, boolean forceNextLevel, Tile nextLevelTile,
                                        int localFileOrReturnLevel) {
        LoadingScene.queueEvent(new RefreshTask(level, forceNextLevel, nextLevelTile, localFileOrReturnLevel));
    }
}
