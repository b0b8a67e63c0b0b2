// Stand-in for the Flutter engine's FlutterLoader (io.flutter), which no registry serves.
package io.flutter.embedding.engine.loader;

public class FlutterLoader {
    private static final String ASSETS_DIR = "flutter_assets";

    /** Path of a Flutter asset inside the APK's assets folder. */
    public String getLookupKeyForAsset(String asset) {
        return ASSETS_DIR + "/" + asset;
    }
}
