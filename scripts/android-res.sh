#!/usr/bin/env bash
# Builds what the Android build tools would give the app, for the Maven build and Robolectric:
#  - the classes of each AAR (target/aar/*.aar: classes.jar and libs/*.jar) go to target/classes, so that
#    they are on the compile and test class paths;
#  - R.java for the app's packages and each AAR's package, and the resource apk, from src/main/res and
#    each AAR's res/ through aapt;
#  - com/android/tools/test_config.properties, which tells Robolectric where the manifest, the
#    resource apk and the assets are.
# Usage: android-res.sh <basedir> <build dir> <app's extra R packages, colon-separated>
set -euo pipefail
base=$1 target=$2 extra=$3
aars=$target/aar
framework=/usr/share/android-framework-res/framework-res.apk

mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

res_args=()
packages=$extra
for aar in "$aars"/*.aar; do
    dir=${aar%.aar}
    if [ ! -f "$dir/.classes-done" ]; then
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            # unzip exits with 11 when a jar holds nothing but META-INF (support-v4)
            [ ! -f "$jar" ] || unzip -qo "$jar" -x 'META-INF/*' -d "$target/classes" || [ $? = 11 ]
        done
        touch "$dir/.classes-done"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        packages=$packages:$package
        # androidx.core's resources are the support library's under the same names, in other formats:
        # the support library's stand for them, in an R of androidx's package too
        case $package in androidx.*) ;; *) res_args+=(-S "$dir/res") ;; esac
    fi
done

assets=$base/src/main/assets
mkdir -p "$assets"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -J "$target/generated-sources/r" \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res_args[@]}" \
    -A "$assets" \
    -I "$framework" \
    --extra-packages "$packages" \
    -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_resources=$base/src/main/res
android_merged_assets=$assets
android_resource_apk=$target/resources.ap_
android_custom_package=app.guide.quanqiuwa
PROPS
