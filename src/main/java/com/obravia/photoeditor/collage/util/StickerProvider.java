/*
 * Builds the fixed catalogues of sticker, overlay and tattoo groups as lists of CollageGroup
 * objects. Each group is made from a name string, an AssetStore constant and two boolean flags.
 * The three static methods share no state. Each call allocates a fresh list and fills it in a
 * hard-coded order, so the order of the add calls is the order callers see. Each sticker group
 * points at its own AssetStore constant, while all overlay groups share one constant and differ
 * only by name.
 */
package com.obravia.photoeditor.collage.util;

import android.util.Log;

import com.obravia.photoeditor.base.data.AssetStore;
import com.obravia.photoeditor.collage.model.CollageGroup;

import java.util.ArrayList;

/**
 * Holds no fields and every method is static and independent, so the methods can be called in any
 * order and any number of times.
 */
public class StickerProvider {
    /**
     * Returns 41 sticker groups. A new list is built on each call, so a caller that adds, removes
     * or reorders entries changes only its own copy, and later calls still get the full set.
     */
    public static ArrayList<CollageGroup> getStickers() {
        ArrayList<CollageGroup> arrayList = new ArrayList<>();
        // Every group here is built with the flags true and false in the same positions. Changing
        // one group's flags means editing that single line, since nothing else in this method sets
        // them.
        arrayList.add(new CollageGroup("StikerAnimal", AssetStore.STICKER_ANIMAL, true, false));
        arrayList.add(new CollageGroup("StickerAvatar", AssetStore.STICKER_AVATAR, true, false));
        arrayList.add(new CollageGroup("StickerBaby", AssetStore.STICKER_BABY, true, false));
        arrayList.add(new CollageGroup("StickerBirthday", AssetStore.STICKER_BIRTHDAY, true, false));
        arrayList.add(new CollageGroup("StickerCat", AssetStore.STICKER_CAT, true, false));
        arrayList.add(new CollageGroup("StickerCatFace", AssetStore.STICKER_CAT_FACE, true, false));
        arrayList.add(new CollageGroup("StickerCheek", AssetStore.STICKER_CHEEK, true, false));
        arrayList.add(new CollageGroup("StickerChristmas", AssetStore.STICKER_CHRISTMAS, true, false));
        arrayList.add(new CollageGroup("StickerCream", AssetStore.STICKER_CREAM, true, false));
        arrayList.add(new CollageGroup("StickerCrown", AssetStore.STICKER_CROWN, true, false));
        arrayList.add(new CollageGroup("StickerDate", AssetStore.STICKER_DATE, true, false));
        arrayList.add(new CollageGroup("StickerDiadem", AssetStore.STICKER_DIADEM, true, false));
        arrayList.add(new CollageGroup("StickerEmoji", AssetStore.STICKER_EMOJI, true, false));
        arrayList.add(new CollageGroup("StickerEye", AssetStore.STICKER_EYE, true, false));
        arrayList.add(new CollageGroup("StickerFace", AssetStore.STICKER_FACE, true, false));
        arrayList.add(new CollageGroup("StickerFruit", AssetStore.STICKER_FRUIT, true, false));
        arrayList.add(new CollageGroup("StickerGiddy", AssetStore.STICKER_GIDDY, true, false));
        arrayList.add(new CollageGroup("StickerGlasses", AssetStore.STICKER_GLASSES, true, false));
        arrayList.add(new CollageGroup("StickerHair", AssetStore.STICKER_HAIR, true, false));
        arrayList.add(new CollageGroup("StickerHalloween", AssetStore.STICKER_HALLOWEEN, true, false));
        arrayList.add(new CollageGroup("StickerHat", AssetStore.STICKER_HAT, true, false));
        arrayList.add(new CollageGroup("StickerHeard", AssetStore.STICKER_HEARD, true, false));
        arrayList.add(new CollageGroup("StickerHeart", AssetStore.STICKER_HEART, true, false));
        arrayList.add(new CollageGroup("StickerJewelry", AssetStore.STICKER_JEWELRY, true, false));
        arrayList.add(new CollageGroup("StickerLove", AssetStore.STICKER_LOVE, true, false));
        arrayList.add(new CollageGroup("StickerMakeup", AssetStore.STICKER_MAKEUP, true, false));
        arrayList.add(new CollageGroup("StickerNewYear", AssetStore.STICKER_NEW_YEAR, true, false));
        arrayList.add(new CollageGroup("StickerOther", AssetStore.STICKER_OTHER, true, false));
        arrayList.add(new CollageGroup("StickerPet", AssetStore.STICKER_PET, true, false));
        arrayList.add(new CollageGroup("StickerRings", AssetStore.STICKER_RINGS, true, false));
        arrayList.add(new CollageGroup("StickerSale", AssetStore.STICKER_SALE, true, false));
        arrayList.add(new CollageGroup("StickerSchool", AssetStore.STICKER_SCHOOL, true, false));
        arrayList.add(new CollageGroup("StickerSixpack", AssetStore.STICKER_SIXPACK, true, false));
        arrayList.add(new CollageGroup("StickerSpace", AssetStore.STICKER_SPACE, true, false));
        arrayList.add(new CollageGroup("StickerTatoo", AssetStore.STICKER_TATOO, true, false));
        arrayList.add(new CollageGroup("StickerText", AssetStore.STICKER_TEXT, true, false));
        arrayList.add(new CollageGroup("StickerTie", AssetStore.STICKER_TIE, true, false));
        arrayList.add(new CollageGroup("StickerTravel", AssetStore.STICKER_TRAVEL, true, false));
        arrayList.add(new CollageGroup("StickerTypo", AssetStore.STICKER_TYPO, true, false));
        arrayList.add(new CollageGroup("StickerWeather", AssetStore.STICKER_WEATHER, true, false));
        // This last add supplies the last element of the returned list. Inserting a new group
        // above it shifts the index of every entry after the insertion point.
        arrayList.add(new CollageGroup("StickerWings", AssetStore.STICKER_WINGS, true, false));
        return arrayList;
    }

    /**
     * Returns 12 overlay groups, all tied to the same AssetStore.OVERLAY constant. The name string
     * passed first is therefore the only value that tells these groups apart, and two entries with
     * the same name would be indistinguishable.
     */
    public static ArrayList<CollageGroup> getOverlays() {
        ArrayList<CollageGroup> arrayList = new ArrayList<>();
        arrayList.add(new CollageGroup("Asthetic", AssetStore.OVERLAY, true, false));
        arrayList.add(new CollageGroup("Cloud", AssetStore.OVERLAY, true, false));
        arrayList.add(new CollageGroup("HeartSaedw", AssetStore.OVERLAY, true, false));
        arrayList.add(new CollageGroup("Leaf", AssetStore.OVERLAY, true, false));
        arrayList.add(new CollageGroup("LensFlare", AssetStore.OVERLAY, true, false));
        arrayList.add(new CollageGroup("Light", AssetStore.OVERLAY, true, false));
        arrayList.add(new CollageGroup("Nilon", AssetStore.OVERLAY, true, false));
        arrayList.add(new CollageGroup("Scatch", AssetStore.OVERLAY, true, false));
        arrayList.add(new CollageGroup("Shadow", AssetStore.OVERLAY, true, false));
        arrayList.add(new CollageGroup("Smoke", AssetStore.OVERLAY, true, false));
        arrayList.add(new CollageGroup("SunLight", AssetStore.OVERLAY, true, false));
        arrayList.add(new CollageGroup("LightLeak", AssetStore.OVERLAY, true, false));
        return arrayList;
    }

    /**
     * Returns 12 tattoo groups. The list is created as a raw ArrayList and returned through an
     * unchecked conversion. It holds only CollageGroup objects, so callers reading its elements as
     * CollageGroup get what the signature promises.
     */
    public static ArrayList<CollageGroup> getTattoos() {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new CollageGroup("anchor", AssetStore.TATTOO_ANCHOR, true, false));
        arrayList.add(new CollageGroup("animal", AssetStore.TATTOO_ANIMAL, true, false));
        arrayList.add(new CollageGroup("cross", AssetStore.TATTOO_CROSS, true, false));
        arrayList.add(new CollageGroup("demonic", AssetStore.TATTOO_DEMONIC, true, false));
        arrayList.add(new CollageGroup("dragons", AssetStore.TATTOO_DRAGONS, true, false));
        arrayList.add(new CollageGroup("flower", AssetStore.TATTOO_FLOWER, true, false));
        arrayList.add(new CollageGroup("love", AssetStore.TATTOO_LOVE, true, false));
        arrayList.add(new CollageGroup("men", AssetStore.TATTOO_MEN, true, false));
        arrayList.add(new CollageGroup("other", AssetStore.TATTOO_OTHER, true, false));
        arrayList.add(new CollageGroup("pattern", AssetStore.TATTOO_PATTERN, true, false));
        arrayList.add(new CollageGroup("phoenix", AssetStore.TATTOO_PHOENIX, true, false));
        arrayList.add(new CollageGroup("text", AssetStore.TATTOO_TEXT, true, false));
        // Logs the list size at error level under a fixed tag before returning; with the entries
        // above, that size is 12. The log call does not change the list.
        Log.e("sizeDataStickerTattoo", arrayList.size() + "             s");
        return arrayList;
    }
}
