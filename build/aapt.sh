#!/usr/bin/env bash
# Android resources for the Maven build: puts the unpacked AARs' classes on the class path,
# runs aapt over src/main/res and the AARs' res/ (R.java for every package, and the resource
# apk), and tells Robolectric where the manifest and that apk are.
set -euo pipefail
target=$1
cd "$(dirname "$0")/.."
gen=$target/generated-sources/r
mkdir -p "$gen" "$target/classes" "$target/test-classes/com/android/tools"

res=(-S src/main/res)
packages=com.example.newuser.multiplelight
# unpack one AAR into its own folder and its classes into $2
unpack() {
    local dir=${1%.aar}
    rm -rf "$dir" && mkdir -p "$dir" && (cd "$dir" && jar xf "$1")
    if [ -f "$dir/classes.jar" ]; then (cd "$2" && jar xf "$dir/classes.jar"); fi
}
for aar in "$target"/aar/main/*.aar; do
    unpack "$aar" "$target/classes"
    dir=${aar%.aar}
    # support-compat's resources are androidx core's again, under other formats: its R comes
    # from core's
    if [ -d "$dir/res" ] && [[ $dir != */support-compat-* ]]; then res+=(-S "$dir/res"); fi
    packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
done
for aar in "$target"/aar/test/*.aar; do
    unpack "$aar" "$target/test-classes"
done

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$packages" \
    -J "$gen" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(cd "$target" && pwd)/resources.ap_
android_custom_package=com.prodatadoctor.PartyLightsMusicFlashLEDEffectsMaker
PROPS
