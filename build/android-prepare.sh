#!/usr/bin/env bash
# Maven's generate-sources step for the Android side: puts the AARs' classes on the class paths
# and runs aapt once, which writes R for every package and the resource APK Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/test-aar-classes" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-aar-classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"

explode() { # $1 aar file, $2 classes target, $3 folder to unpack into
  local dir
  dir="$T/aar/$3/$(basename "$1" .aar)"
  mkdir -p "$dir"
  unzip -qo "$1" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -qo "$jar" -d "$2" -x 'module-info.class' 'META-INF/versions/*' 2>/dev/null || [ $? -eq 11 ]
  done
  return 0
}

for aar in "$T"/aars/main/*.aar; do explode "$aar" "$T/classes" main; done
for aar in "$T"/aars/test/*.aar; do
  [ -f "$T/aars/main/$(basename "$aar")" ] || explode "$aar" "$T/test-aar-classes" test
done

res_args=(-S src/main/res)
packages=(com.example.flutter_gromore_new com.ralterix.android.ad.core)
for dir in "$T"/aar/main/*/; do
  if [ -d "$dir/res" ]; then
    # Old aapt reads neither <id name=".."/> nor format on android: attrs.
    find "$dir/res" -name '*.xml' -path '*values*' -exec perl -pi -e \
      's#<id name="([^"]+)"\s*/>#<item type="id" name="$1"/>#g;
       s#(<attr\b[^>]*name="android:[^"]*"[^>]*?)\s+format="[^"]*"#$1#g;
       s#(<attr\b[^>]*?)\s+format="[^"]*"([^>]*name="android:)#$1$2#g' {} +
    res_args+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" "${res_args[@]}" -A src/main/assets \
  --extra-packages "$extra" -J "$T/generated-sources/r" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.alrafen.screencasting
PROPS
