#!/usr/bin/env bash
# Maven's generate-sources step for Android (see pom.xml): unpacks the AARs that
# maven-dependency-plugin copied to target/aar, puts their classes on the class path
# (test-only ones in target/test-classes), and runs Debian's aapt once over the app's
# resources and every AAR's res/. aapt writes R for the app and each library package, and
# the resource APK that Robolectric reads through com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
top=$PWD
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf target/aar/unpacked target/generated-sources/r
mkdir -p target/aar/unpacked target/classes target/test-classes/com/android/tools target/generated-sources/r

res=()
packages=()
for aar in target/aar/test/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$top/target/aar/unpacked/$name
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$top/$aar")
    if [ -f "target/aar/main/$name.aar" ]; then
        out=$top/target/classes
        if [ -d "$dir/res" ]; then
            res+=(-S "$dir/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        fi
    else
        out=$top/target/test-classes
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then (cd "$out" && jar xf "$jar"); fi
    done
done

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -I "$framework" \
    -S src/main/res "${res[@]}" -A src/main/assets \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J target/generated-sources/r -F target/resources.ap_

cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$top/target/resources.ap_
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_custom_package=com.ixsabex.gastropatient
PROPS
