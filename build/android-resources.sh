#!/usr/bin/env bash
# Puts the AARs' classes on the class path and makes R with Debian's aapt (see pom.xml).
set -euo pipefail
base=$1; framework=$2; target=$base/target
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
for aar in "$target"/aars/*.aar "$target"/test-aars/*.aar; do
    [ -f "$aar" ] || continue
    dir=${aar%.aar}; [ -d "$dir" ] || unzip -qo "$aar" -d "$dir"
done
for dir in "$target"/aars/* "$target"/test-aars/*; do
    [ -d "$dir" ] || continue
    out=$target/classes; case $dir in */test-aars/*) out=$target/test-classes;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$out"
    done
done
res=(-S "$base/src/main/res"); packages=()
for dir in "$target"/aars/*; do
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] || continue
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
mkdir -p "$base/src/main/assets"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
    -A "$base/src/main/assets" -I "$framework" -J "$target/generated-sources/r" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$base/src/main/assets
PROPS
