/*
 * Holds the name lists for the editor's bundled and server-hosted art, and the helpers that turn
 * those names into addresses. Every list is built once, when the class loads, by previews, which
 * numbers files from 1, so each entry is a folder prefix plus N.png. Server addresses are put
 * together on each call from host(), so a changed KEY_HOST setting applies to the next URL built.
 * Bundled addresses are ASSET_URI plus the name, either as a string or parsed into a Uri.
 * readAsset is the only helper here that checks whether an asset exists.
 */
package com.obravia.photoeditor.base.data;

import android.net.Uri;

import com.obravia.App;

import com.dalrezo.richads.networking.ads.ConfigStore;

import java.io.IOException;

/**
 * Where the editor's art comes from: lists of bundled assets and of files on the asset server,
 * and the helpers that turn their names into paths, URLs and URIs. The server's address is the
 * ConfigStore setting KEY_HOST, which defaults to DEFAULT_HOST.
 */
public class AssetStore {
    /**
     * Also the exact prefix withHost looks for. The trailing slash matters, because the path
     * helpers append their paths directly with no separator.
     */
    public static final String DEFAULT_HOST = "https://cdn.example/";
    /**
     * ConfigStore key read by host(); a value stored under it should end in '/', since paths are
     * appended to it directly.
     */
    public static final String KEY_HOST = "asset_host";
    /**
     * The Android bundled-asset URI prefix. getAssetPath, resolveAsset, readAsset, toUri and
     * framePathPrefix all prepend it to an asset-relative path.
     */
    public static final String ASSET_URI = "file:///android_asset/";

    /** Downloadable fonts. The part after the folder prefix is the file name they are saved under. */
    public static final String[] DOWNLOAD_FONTS = {
            "fonts_download/Sans.ttf", "fonts_download/SansBold.ttf",
            "fonts_download/Serif.ttf", "fonts_download/SerifItalic.ttf"};
    /**
     * Second and third font sets, written in the same folder/file form as DOWNLOAD_FONTS.
     */
    public static final String[] DOWNLOAD_FONTS_EXTRA = {
            "fonts_extra_01/Mono.ttf", "fonts_extra_01/MonoBold.ttf"};
    public static final String[] DOWNLOAD_FONTS_OTHER = {
            "fonts_another/Condensed.ttf", "fonts_another/Light.ttf"};

    /** Bundled tab thumbnails, one per sticker, tattoo and light-ray group. */
    public static final String[] STICKER_PREVIEWS = previews("preview/sticker/", 41);
    /**
     * Generated names, e.g. preview/tattoo/1.png to preview/tattoo/12.png; the array length is the
     * number of tabs in each group.
     */
    public static final String[] TATTOO_PREVIEWS = previews("preview/tattoo/", 12);
    public static final String[] LIGHT_RAY_PREVIEWS = previews("preview/lightray/", 12);
    /** Bundled previews of the art styles, in the order of the style model's style numbers. */
    public static final String[] ASSET_NAMES = previews("preview/art/", 26);

    /** Cartoon-dialog backgrounds on the asset server (paths below its address). */
    public static final String[] BACKGROUND_PATHS = previews("photoup/Background/", 10);
    /**
     * Paths relative to the asset server. getFullPath gives the full image's URL and resolvePath
     * gives its thumbnail under photoup/thumb/.
     */
    public static final String[] EXTRA_BACKGROUND_PATHS = previews("photoup/BackgroundExtra/", 10);

    /**
     * The sticker, tattoo and overlay (light-ray) packs of StickerProvider: the images each pack
     * holds, named as in its zip. Placeholders until the pack is downloaded and its folder listed.
     */
    public static final String[] STICKER_ANIMAL = previews("StikerAnimal/", 4);
    /**
     * Each pack gets four placeholder names, 1.png to 4.png under its folder. The entries are
     * replaced only when the pack's folder is listed, so until then their count is always 4.
     */
    public static final String[] STICKER_AVATAR = previews("StickerAvatar/", 4);
    public static final String[] STICKER_BABY = previews("StickerBaby/", 4);
    public static final String[] STICKER_BIRTHDAY = previews("StickerBirthday/", 4);
    public static final String[] STICKER_CAT = previews("StickerCat/", 4);
    public static final String[] STICKER_CAT_FACE = previews("StickerCatFace/", 4);
    public static final String[] STICKER_CHEEK = previews("StickerCheek/", 4);
    public static final String[] STICKER_CHRISTMAS = previews("StickerChristmas/", 4);
    public static final String[] STICKER_CREAM = previews("StickerCream/", 4);
    public static final String[] STICKER_CROWN = previews("StickerCrown/", 4);
    public static final String[] STICKER_DATE = previews("StickerDate/", 4);
    public static final String[] STICKER_DIADEM = previews("StickerDiadem/", 4);
    public static final String[] STICKER_EMOJI = previews("StickerEmoji/", 4);
    public static final String[] STICKER_EYE = previews("StickerEye/", 4);
    public static final String[] STICKER_FACE = previews("StickerFace/", 4);
    public static final String[] STICKER_FRUIT = previews("StickerFruit/", 4);
    public static final String[] STICKER_GIDDY = previews("StickerGiddy/", 4);
    public static final String[] STICKER_GLASSES = previews("StickerGlasses/", 4);
    public static final String[] STICKER_HAIR = previews("StickerHair/", 4);
    public static final String[] STICKER_HALLOWEEN = previews("StickerHalloween/", 4);
    public static final String[] STICKER_HAT = previews("StickerHat/", 4);
    public static final String[] STICKER_HEARD = previews("StickerHeard/", 4);
    public static final String[] STICKER_HEART = previews("StickerHeart/", 4);
    public static final String[] STICKER_JEWELRY = previews("StickerJewelry/", 4);
    public static final String[] STICKER_LOVE = previews("StickerLove/", 4);
    public static final String[] STICKER_MAKEUP = previews("StickerMakeup/", 4);
    public static final String[] STICKER_NEW_YEAR = previews("StickerNewYear/", 4);
    public static final String[] STICKER_OTHER = previews("StickerOther/", 4);
    public static final String[] STICKER_PET = previews("StickerPet/", 4);
    public static final String[] STICKER_RINGS = previews("StickerRings/", 4);
    public static final String[] STICKER_SALE = previews("StickerSale/", 4);
    public static final String[] STICKER_SCHOOL = previews("StickerSchool/", 4);
    public static final String[] STICKER_SIXPACK = previews("StickerSixpack/", 4);
    public static final String[] STICKER_SPACE = previews("StickerSpace/", 4);
    public static final String[] STICKER_TATOO = previews("StickerTatoo/", 4);
    public static final String[] STICKER_TEXT = previews("StickerText/", 4);
    public static final String[] STICKER_TIE = previews("StickerTie/", 4);
    public static final String[] STICKER_TRAVEL = previews("StickerTravel/", 4);
    public static final String[] STICKER_TYPO = previews("StickerTypo/", 4);
    public static final String[] STICKER_WEATHER = previews("StickerWeather/", 4);
    public static final String[] STICKER_WINGS = previews("StickerWings/", 4);
    /**
     * The light-ray pack, built the same way as the sticker packs.
     */
    public static final String[] OVERLAY = previews("LightRay/", 4);
    /**
     * The tattoo packs use bare folder names, so their entries read like animal/1.png. The same
     * strings also appear among the frame lists below, e.g. animalFrames, so a string alone does
     * not tell which set it came from.
     */
    public static final String[] TATTOO_ANCHOR = previews("anchor/", 4);
    public static final String[] TATTOO_ANIMAL = previews("animal/", 4);
    public static final String[] TATTOO_CROSS = previews("cross/", 4);
    public static final String[] TATTOO_DEMONIC = previews("demonic/", 4);
    public static final String[] TATTOO_DRAGONS = previews("dragons/", 4);
    public static final String[] TATTOO_FLOWER = previews("flower/", 4);
    public static final String[] TATTOO_LOVE = previews("love/", 4);
    public static final String[] TATTOO_MEN = previews("men/", 4);
    public static final String[] TATTOO_OTHER = previews("other/", 4);
    public static final String[] TATTOO_PATTERN = previews("pattern/", 4);
    public static final String[] TATTOO_PHOENIX = previews("phoenix/", 4);
    public static final String[] TATTOO_TEXT = previews("text/", 4);

    /** Splash masks and the content drawn over them, on the asset server; thumbnails are bundled. */
    public static final String[] MASK_LINKS = previews("photoup/Splash/mask_", 2);
    /**
     * SPLASHES_NAME, SPLASHES_VALUE and SPLASHES_VALUE_1 below are the same array objects as
     * these, not copies, so writing an entry through one name changes it under the other.
     */
    public static final String[] SPLASH_CONTENT_LINKS = previews("photoup/Splash/splash_", 2);
    public static final String[] SHAPE_CONTENT_LINKS = previews("photoup/Splash/shape_", 2);
    public static final String[] SPLASHES_NAME = MASK_LINKS;
    public static final String[] SPLASHES_VALUE = SHAPE_CONTENT_LINKS;
    public static final String[] SPLASHES_VALUE_1 = SPLASH_CONTENT_LINKS;
    /**
     * Bundled thumbnails with the same numbering as the server files. Index i of SPLASHES_KEY and
     * of SPLASHES_VALUE both name shape_(i+1).png, one under splash/ and one under
     * photoup/Splash/.
     */
    public static final String[] SPLASHES_KEY = previews("splash/shape_", 2);
    public static final String[] SPLASHES_KEY_1 = previews("splash/splash_", 2);

    /** URI of a bundled asset, as a string. */
    public static String getAssetPath(String path) {
        // Returns the same string as resolveAsset and as readAsset's result, but checks nothing;
        // toUri returns the parsed Uri instead.
        return ASSET_URI + path;
    }

    /**
     * Numbering starts at 1: previews("sky/sky_", 3) gives sky/sky_1.png, sky/sky_2.png and
     * sky/sky_3.png. A count of 0 gives an empty array, and a negative count throws
     * NegativeArraySizeException. Being static, it can be called from the field initializers above
     * it.
     */
    public static String[] previews(String folder, int count) {
        String[] paths = new String[count];
        for (int i = 0; i < count; i++) {
            paths[i] = folder + (i + 1) + ".png";
        }
        return paths;
    }

    /** The asset server's address, ending in '/'. */
    public static String host() {
        // Falls back to DEFAULT_HOST both when there is no ConfigStore instance and when the key
        // is unset. The setting is read on every call and never cached here.
        ConfigStore store = ConfigStore.getInstance();
        return store == null ? DEFAULT_HOST : store.getString(KEY_HOST, DEFAULT_HOST);
    }

    /** A URL written against DEFAULT_HOST, moved to the configured host. */
    public static String withHost(String url) {
        // Swaps only a leading DEFAULT_HOST: DEFAULT_HOST + "photoup/a.png" becomes host() +
        // "photoup/a.png". Any other URL is returned unchanged, and with no host configured the
        // result equals the input.
        return url.startsWith(DEFAULT_HOST) ? host() + url.substring(DEFAULT_HOST.length()) : url;
    }

    /** URL of a downloadable font file. */
    public static String toPath(String name) {
        // Takes the bare file name, i.e. a DOWNLOAD_FONTS entry without its folder prefix, such as
        // Sans.ttf; the font and its preview share the folder photoup/Fonts/.
        return host() + "photoup/Fonts/" + name;
    }

    /** URL of a downloadable font's preview image. */
    public static String getPath(String name) {
        // replace swaps every ".ttf" in the name, not only the suffix: Sans.ttf gives
        // photoup/Fonts/Sans.png.
        return host() + "photoup/Fonts/" + name.replace(".ttf", ".png");
    }

    /** URL of a file on the asset server. */
    public static String getFullPath(String path) {
        return host() + path;
    }

    /** URL of the thumbnail of a picture on the asset server. */
    public static String resolvePath(String path) {
        // photoup/Background/3.png becomes host() + photoup/thumb/Background/3.png. replace acts
        // on every occurrence, and a path without photoup/ comes back unchanged under the host,
        // i.e. the full image's URL.
        return host() + path.replace("photoup/", "photoup/thumb/");
    }

    /** URI of a bundled asset. */
    public static Uri toUri(String path) {
        // Uri.parse does no checking, so a missing asset surfaces only when the Uri is opened.
        return Uri.parse(ASSET_URI + path);
    }

    /**
     * Identical to toUri.
     */
    public static Uri getAssetUri(String path) {
        return toUri(path);
    }

    /** Bundled textures the mosaic tool paints with. */
    /** Portrait art on the asset server: the back and front layers and the full picture of each. */
    public static final String[] PORTRAIT_BACK = previews("ContentPortrait/back_", 12);
    /**
     * The three portrait lists share numbering, so index i of PORTRAIT_BACK, PORTRAIT_FRONT and
     * PORTRAIT_FULL names back_, front_ and full_ with the same number i+1.
     */
    public static final String[] PORTRAIT_FRONT = previews("ContentPortrait/front_", 12);
    public static final String[] PORTRAIT_FULL = previews("ContentPortrait/full_", 12);

    /**
     * The mosaic texture names, mosaic/shader_1.png to mosaic/shader_12.png, relative to the
     * bundled assets.
     */
    public static final String[] shaderPaths = previews("mosaic/shader_", 12);

    /** URI of a bundled asset, for thumbnails. */
    public static Uri toAssetUri(String path) {
        // Same result as toUri.
        return toUri(path);
    }

    /** URI of the full-size file behind a path: the bundled asset. */
    public static Uri toFileUri(String path) {
        // Returns the same Uri as toAssetUri, so a thumbnail and its full-size view load one
        // bundled file.
        return toUri(path);
    }

    /** Backgrounds of the change-background tool, in three sets: bundled assets. */
    public static final String[] firstBackgrounds = previews("background/first_", 4);
    /**
     * Each set holds four names numbered 1 to 4 under background/ with its own prefix, e.g.
     * background/second_2.png.
     */
    public static final String[] secondBackgrounds = previews("background/second_", 4);
    public static final String[] thirdBackgrounds = previews("background/third_", 4);

    /** The path of a bundled asset, checked to be there (IOException when it is missing). */
    public static String readAsset(String name) throws IOException {
        // Opens the asset only to prove it exists and closes it at once. It needs App.appContext
        // to be non-null, or the call throws NullPointerException before any IOException can
        // arise.
        App.appContext.getAssets().open(name).close();
        // Reached only when the open succeeded, so a returned path always names an asset present
        // at the time of the call.
        return ASSET_URI + name;
    }

    /**
     * Frames, per category: names under framePathPrefix (the bundled full-size frame) and under
     * ServerData.frameBaseUrl (its thumbnail on the asset server).
     */
    public static final String framePathPrefix = ASSET_URI + "frames/";
    /**
     * Each category has two names, e.g. animal/1.png and animal/2.png. The full frame is
     * framePathPrefix + name, under frames/ in the bundled assets, and the thumbnail is
     * ServerData.frameBaseUrl + name.
     */
    public static final String[] animalFrames = previews("animal/", 2);
    public static final String[] artFrames = previews("art/", 2);
    public static final String[] autumnFrames = previews("autumn/", 2);
    public static final String[] babyFrames = previews("baby/", 2);
    public static final String[] baby2Frames = previews("baby2/", 2);
    public static final String[] birthdayFrames = previews("birthday/", 2);
    public static final String[] birthday2Frames = previews("birthday2/", 2);
    public static final String[] bookFrames = previews("book/", 2);
    public static final String[] fashionFrames = previews("fashion/", 2);
    public static final String[] filmFrames = previews("film/", 2);
    public static final String[] flowerFrames = previews("flower/", 2);
    public static final String[] foodFrames = previews("food/", 2);
    public static final String[] halloweenFrames = previews("halloween/", 2);
    public static final String[] heartFrames = previews("heart/", 2);
    public static final String[] journalFrames = previews("journal/", 2);
    public static final String[] loveFrames = previews("love/", 2);
    public static final String[] magazineFrames = previews("magazine/", 2);
    public static final String[] styleFrames = previews("style/", 2);
    public static final String[] natureFrames = previews("nature/", 2);
    public static final String[] newsFrames = previews("news/", 2);
    public static final String[] noelFrames = previews("noel/", 2);
    public static final String[] otherFrames = previews("other/", 2);
    public static final String[] spaceFrames = previews("space/", 2);
    public static final String[] valentineFrames = previews("valentine/", 2);
    public static final String[] weddingFrames = previews("wedding/", 2);
    public static final String[] wingsFrames = previews("wings/", 2);
    public static final String[] beachFrames = previews("beach/", 2);
    public static final String[] funnyFrames = previews("funny/", 2);
    public static final String[] hoardingFrames = previews("hoarding/", 2);
    public static final String[] luxuryFrames = previews("luxury/", 2);
    public static final String[] roseFrames = previews("rose/", 2);
    public static final String[] schoolFrames = previews("school/", 2);
    public static final String[] travelFrames = previews("travel/", 2);
    public static final String[] faceChangeFrames = previews("facechange/", 2);
    public static final String[] menSuitFrames = previews("mensuit/", 2);

    /** Bundled sky pictures the sky tool offers. */
    public static final String[] assetPaths = previews("sky/sky_", 12);

    /** Address of a bundled asset that Glide loads. */
    public static String resolveAsset(String path) {
        // Same string as getAssetPath.
        return ASSET_URI + path;
    }

    /** Drip overlays and drip backgrounds on the asset server. */
    public static final String[] DRIP_ITEMS = previews("ContentDrip/drip_", 12);
    /**
     * Numbered like DRIP_ITEMS, so drip_(i+1).png and background_(i+1).png sit at the same index
     * i.
     */
    public static final String[] BACKGROUND_ITEMS = previews("ContentDrip/background_", 12);

    /** URL of a file on the asset server, given its path with or without a leading '/'. */
    public static String getUrl(String path) {
        // Strips at most one leading slash, so "/ContentDrip/drip_1.png" and
        // "ContentDrip/drip_1.png" give the same URL, while "//x.png" keeps one slash after the
        // host.
        return host() + (path.startsWith("/") ? path.substring(1) : path);
    }

    /** Where an item is fetched from: its URL on the asset server. */
    public static String getName(String key) {
        // Returns getUrl(key), a full URL on the asset server.
        return getUrl(key);
    }

    /** URL of an item's thumbnail. */
    public static String getThumbnail(String key) {
        // Only paths containing photoup/ are mapped to a thumbnail; a key such as
        // ContentDrip/drip_1.png comes back as the full file's URL.
        return resolvePath(key);
    }

    /** Spiral styles per group: the layer behind the person and the layer in front. */
    public static final String[] SPIRAL_DEFAULT_BACK = previews("spiral/default/back_", 2);
    /**
     * Each group pairs a back list and a front list numbered alike, so index i of SPIRAL_X_BACK
     * and SPIRAL_X_FRONT are the two layers of one style.
     */
    public static final String[] SPIRAL_DEFAULT_FRONT = previews("spiral/default/front_", 2);
    public static final String[] SPIRAL_CLASSIC_BACK = previews("spiral/classic/back_", 2);
    public static final String[] SPIRAL_CLASSIC_FRONT = previews("spiral/classic/front_", 2);
    public static final String[] SPIRAL_HEART_BACK = previews("spiral/heart/back_", 2);
    public static final String[] SPIRAL_HEART_FRONT = previews("spiral/heart/front_", 2);
    public static final String[] SPIRAL_STAR_BACK = previews("spiral/star/back_", 2);
    public static final String[] SPIRAL_STAR_FRONT = previews("spiral/star/front_", 2);
    public static final String[] SPIRAL_CIRCLE_BACK = previews("spiral/circle/back_", 2);
    public static final String[] SPIRAL_CIRCLE_FRONT = previews("spiral/circle/front_", 2);
    public static final String[] SPIRAL_BORDER_BACK = previews("spiral/border/back_", 2);
    public static final String[] SPIRAL_BORDER_FRONT = previews("spiral/border/front_", 2);
    public static final String[] SPIRAL_LEAF_BACK = previews("spiral/leaf/back_", 2);
    public static final String[] SPIRAL_LEAF_FRONT = previews("spiral/leaf/front_", 2);
    public static final String[] SPIRAL_WAVE_BACK = previews("spiral/wave/back_", 2);
    public static final String[] SPIRAL_WAVE_FRONT = previews("spiral/wave/front_", 2);
    public static final String[] SPIRAL_CORNER_BACK = previews("spiral/corner/back_", 2);
    public static final String[] SPIRAL_CORNER_FRONT = previews("spiral/corner/front_", 2);
    public static final String[] SPIRAL_SQUARE_BACK = previews("spiral/square/back_", 2);
    public static final String[] SPIRAL_SQUARE_FRONT = previews("spiral/square/front_", 2);
    public static final String[] SPIRAL_ROUND_BACK = previews("spiral/round/back_", 2);
    public static final String[] SPIRAL_ROUND_FRONT = previews("spiral/round/front_", 2);
}
