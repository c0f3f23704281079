/*
 * One shop entry: a ShopItemType plus how many times it has been bought. The owned count drives
 * both the price, which grows geometrically, and the value, which grows linearly. It is also
 * compared with the type's maximum, where -1 means unlimited. apply() carries out one purchase and
 * raises the count.
 */
package com.solrania.shakytower.shop;

import com.solrania.shakytower.PlayerProfile;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.ads.DeviceConfig;
import com.solrania.shakytower.full.R;
import com.solrania.shakytower.game.Level;
import com.solrania.shakytower.game.LevelManager;
import com.solrania.shakytower.scenario.screens.WorldSelectionScene;
import com.solrania.shakytower.scenario.utils.DialogUtils;

public final class ShopItem {
    private ShopItemType type;
    private int owned;
    private String description;
    private int basePrice;
    private int baseValue;

    public ShopItem(ShopItemType type, int owned) {
        this.type = type;
        this.owned = owned;
        // The description comes from the game's strings under a key built from the type, for
        // example SHOP_MONEY_400_desc for MONEY_400.
        this.description = STActivity.game.getStringByName("SHOP_" + type.toString() + "_desc");
        this.basePrice = type.getBasePrice();
        this.baseValue = type.getBaseValue();
    }

    /**
     * Returns false only when the level unlock finds no level to open; then owned stays unchanged
     * and an error dialog is shown. Every other case raises owned by one.
     */
    public final boolean apply(final WorldSelectionScene worldSelectionScene) {
        boolean answer = true;
        switch (type) {

            case NEXT_LEVEL_UNLOCK:
                final Level level = LevelManager.openNextLevel();
                if (level != null) {
                    LevelManager.markOpenedAsOmitted();
                    // Tile and level positions are shown 1-based, so tile index 2 and level index
                    // 4 read as "Level 3.5".
                    final int tileNumber = LevelManager.indexOfTile(level.getTile()) + 1;
                    final int levelNumber = 1 + level.getTile().indexOfLevel(level);
                    DialogUtils.showDialog(DialogUtils.createDialog(STActivity.getActivity(), "LEVEL UNLOCKED", "Level " + new StringBuilder(String.valueOf(tileNumber)).append(".").append(levelNumber).toString() + " '" + level.getTitle() + "'\nhas been unlocked.", R.drawable.shop_levelunlock));
                    ++this.owned;
                    // The scene may be null; then only the dialog reports the unlock.
                    if (worldSelectionScene != null) {
                        worldSelectionScene.updateLevelView(level);
                    }
                }
                else {
                    DialogUtils.showDialog(DialogUtils.createDialog(STActivity.getActivity(), "ERROR", "There are no more levels to unlock."));
                    answer = false;
                }
                break;
            case ADS_REMOVAL:
                DeviceConfig.disableAds();
                ++this.owned;
                break;
            case MONEY_400:
                PlayerProfile.getInstance().addCoins(400);
                ++this.owned;
                break;
            case MONEY_1000:
                PlayerProfile.getInstance().addCoins(1000);
                ++this.owned;
                break;
            case MONEY_3000:
                PlayerProfile.getInstance().addCoins(3000);
                ++this.owned;
                break;
            default:
                ++this.owned;
                break;
        }
        return answer;
    }

    public final int getOwned() {
        return this.owned;
    }

    public final ShopItemType getType() {
        return this.type;
    }

    public final String getDescription() {
        return this.description;
    }

    public final int getPrice() {
        // Price is basePrice times priceFactor to the power owned + 1, truncated; for example base
        // 100 and factor 1.5 give 150 when none are owned and 225 after one.
        return (int)(this.basePrice * (float)Math.pow(this.type.getPriceFactor(), 1 + this.owned));
    }

    public final int getValue() {
        // For example, base value 5, step 2 and 3 owned give 11.
        return this.baseValue + this.owned * this.type.getValueStep();
    }

    public final ShopItemType getNextType() {
        return this.type.getNextType();
    }

    public final void resetOwned() {
        this.owned = 0;
    }

    public final int getLevelRequirement() {
        return this.type.getIconRes();
    }

    public final boolean canBuyMore() {
        // A maximum of -1 means no limit; otherwise buying is allowed while owned is below the
        // maximum.
        return this.type.getMaxCount() == -1 || this.owned < this.type.getMaxCount();
    }

    public final boolean isMaxed() {
        // The opposite of canBuyMore: true once owned reaches a maximum that is not -1.
        return this.owned >= this.type.getMaxCount() && this.type.getMaxCount() != -1;
    }
}
