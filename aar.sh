#!/usr/bin/env bash
# Run by the build (pom.xml, generate-sources): unpacks the AARs that Maven copied to target/aar
# (main) and target/test-aar (tests), puts their classes on the class path, then makes R.java for
# the app, com.banana.lib and every AAR package with resources, and the resource package that
# Robolectric loads (named in com/android/tools/test_config.properties).
set -e
cd "$(dirname "$0")/target"
unpack() { # unpack AAR-DIR CLASSES-DIR
    for a in "$1"/*.aar; do
        d=${a%.aar}
        rm -rf "$d" && mkdir -p "$d" && unzip -qo "$a" -d "$d"
        for j in "$d"/classes.jar "$d"/libs/*.jar; do
            [ ! -f "$j" ] || unzip -qo "$j" -d "$2"
        done
    done
}
unpack aar classes
unpack test-aar test-classes
res=() packages=com.banana.lib
for d in aar/*/; do
    [ -n "$(ls -A "$d/res" 2>/dev/null)" ] || continue
    res+=(-S "$d/res")
    packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
done
mkdir -p generated-sources/r test-classes/com/android/tools
aapt package -f -m -J generated-sources/r -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$packages" -F resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
    "$PWD/../src/main/AndroidManifest.xml" "$PWD/resources.ap_" > test-classes/com/android/tools/test_config.properties
